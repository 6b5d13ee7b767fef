package com.torralix.common.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.util.JDOMHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.ProcessingInstruction;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.eclipse.jetty.servlet.ServletHolder;

public class XmlErrorServletTest
{
	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		env.context.addServlet(new ServletHolder(new HttpServlet()
		{
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException
			{
				throw new ServletException("outer", new IllegalStateException("bad \u0001 byte"));
			}
		}), "/infra/fail");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * INF-5: a failing request reaches the error page, which answers 500 with the exception chain
	 * as XML that validates against the servlet's own XSD and renders with its own XSL.
	 */
	@Test
	public void rendersTheFailureAsXml() throws Exception
	{
		HttpURLConnection connection = open("/infra/fail");
		assertEquals(500, connection.getResponseCode());
		assertTrue(connection.getContentType().startsWith("text/xml"));
		byte[] body = IOUtils.toByteArray(connection.getErrorStream());

		JDOMHelper.validateDocument(new URL(env.url() + "/error?xsd"), body);
		Document document = JDOMHelper.buildDocumentFromString(new String(body, "UTF-8"));
		ProcessingInstruction stylesheet = (ProcessingInstruction) document.getContent().get(0);
		assertEquals("type='text/xsl' href='" + env.url() + "/error?xsl'", stylesheet.getData());
		Element error = document.getRootElement();
		assertEquals(env.url() + "/error?xsd", error.getAttributeValue("noNamespaceSchemaLocation", error.getNamespace("xsi")));
		List<?> exceptions = error.getChildren("exception");
		Element inner = (Element) exceptions.get(exceptions.size() - 1);
		assertEquals(IllegalStateException.class.getName(), inner.getAttributeValue("class"));
		assertEquals("bad ? byte", inner.getChildText("message"));
		Element line = (Element) inner.getChild("trace").getChildren("line").get(0);
		assertTrue(line.getAttributeValue("class").startsWith(XmlErrorServletTest.class.getName()));
		assertEquals("false", line.getAttributeValue("native"));

		StringWriter html = new StringWriter();
		TransformerFactory.newInstance().newTransformer(new StreamSource(new URL(env.url() + "/error?xsl").openStream()))
				.transform(new StreamSource(new ByteArrayInputStream(body)), new StreamResult(html));
		assertTrue(html.toString(), html.toString().contains("bad ? byte"));
		assertTrue(html.toString().contains(IllegalStateException.class.getName()));
	}

	/** ?xsl and ?xsd serve the classpath files as attachments; ?showErrorXML drops the stylesheet. */
	@Test
	public void servesItsStylesheetAndSchema() throws Exception
	{
		HttpURLConnection xsl = open("/error?xsl");
		assertEquals("text/xsl", xsl.getContentType());
		assertEquals("attachment; filename=XmlErrorServlet.xsl", xsl.getHeaderField("Content-Disposition"));
		assertArrayEquals(resource("XmlErrorServlet.xsl"), IOUtils.toByteArray(xsl.getInputStream()));
		HttpURLConnection xsd = open("/error?xsd");
		assertEquals("text/xsd", xsd.getContentType());
		assertEquals("attachment; filename=XmlErrorServlet.xsd", xsd.getHeaderField("Content-Disposition"));
		assertArrayEquals(resource("XmlErrorServlet.xsd"), IOUtils.toByteArray(xsd.getInputStream()));

		HttpURLConnection raw = open("/error?showErrorXML");
		assertEquals(500, raw.getResponseCode());
		byte[] body = IOUtils.toByteArray(raw.getErrorStream());
		JDOMHelper.validateDocument(new URL(env.url() + "/error?xsd"), body);
		Document document = JDOMHelper.buildDocumentFromString(new String(body, "UTF-8"));
		assertEquals(1, document.getContent().size());
		assertTrue(document.getRootElement().getChildren("exception").isEmpty());
	}

	private static HttpURLConnection open(String path) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(env.url() + path).openConnection();
		connection.setInstanceFollowRedirects(false);
		return connection;
	}

	private static byte[] resource(String name) throws Exception
	{
		try (InputStream in = XmlErrorServlet.class.getResourceAsStream(name))
		{
			return IOUtils.toByteArray(in);
		}
	}
}
