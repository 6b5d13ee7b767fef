/*
 * Checks HTTPHelper's outgoing GET and POST calls and its OPUS URL building against a test
 * environment built from a temporary folder and a parameter map. The start method writes the files
 * that the GET and POST calls read back, then sets the weather URL, the OPUS server and the OPUS
 * URL pattern. Each test reads these settings back through CommonConfiguration and HTTPHelper. The
 * stub service keeps its requests so that a test can check what was sent.
 */
package com.torralix.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.enumeration.MimeTypeEnum;
import com.torralix.common.util.HTTPHelper.OpusVersion;

import java.io.BufferedInputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StubHttpServer;

public class HTTPHelperTest
{
	@ClassRule
	public static TemporaryFolder services = new TemporaryFolder();
	private static TestEnvironment env;
	private static final byte[] FEED = "<feed><race n=\"1\"/></feed>".getBytes();

	@BeforeClass
	public static void start() throws Exception
	{
		// The GET assertions below expect exactly these bytes back through the weatherUrl setting.
		Files.write(services.newFile("feed.xml").toPath(), FEED);
		Files.write(services.newFile("rest").toPath(), "{\"ok\":true}".getBytes());
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("weatherUrl", "{services}/feed.xml");
		parameters.put("publishServer", "http://opus.example");
		// Positional slots: 1 version, 2 xml path, 3 xsl path, 4 mime type, 5 parameter string;
		// Version1 with a.xml, b.xsl, application/pdf and no parameters gives
		// /opus/v1/render?xml=a.xml&xsl=b.xsl&mime=application/pdf&p= after publishServer.
		parameters.put("publishUrl", "/opus/v%1$s/render?xml=%2$s&xsl=%3$s&mime=%4$s&p=%5$s");
		env = new TestEnvironment(services.getRoot(), parameters);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** INF-14: GET through commons-httpclient as stream or bytes, POST of a UTF-8 body; other statuses fail. */
	@Test
	public void callsOutsideServices() throws Exception
	{
		String url = com.torralix.common.config.CommonConfiguration.getInstance().getWeatherUrl();
		assertArrayEquals(FEED, HTTPHelper.runURLAsByteArray(url, 1, 1));
		BufferedInputStream stream = HTTPHelper.runURL(url, 1, 1);
		assertArrayEquals(FEED, IOUtils.toByteArray(stream));
		// runURL hands back an open stream, so the caller closes it.
		stream.close();

		// The é in the body checks that the POST body is sent as UTF-8, since the stub records it
		// unchanged.
		assertEquals("{\"ok\":true}", new String(HTTPHelper.runRestService(env.services.getUrl() + "/rest", "<q>caf\u00e9</q>",
				"application/json", "application/xml"), "UTF-8"));
		// The POST is the latest call, so it is the last recorded request.
		List<StubHttpServer.Request> requests = env.services.getRequests();
		assertEquals("POST /rest <q>caf\u00e9</q>", requests.get(requests.size() - 1).toString());

		try
		{
			// No file named missing exists in the folder, so the stub answers 404.
			HTTPHelper.runURLAsByteArray(env.services.getUrl() + "/missing", 1, 1);
			fail("404");
		} catch (Exception expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("HTTP call did not return a status of 200"));
		}
		try
		{
			HTTPHelper.runRestService(env.services.getUrl() + "/missing", "x", "text/plain", "text/plain");
			fail("404");
		} catch (Exception expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("Rest service error: response code='404'"));
		}
	}

	/** INF-15: the OPUS URL is publishServer plus publishUrl filled with version, paths, mime type and |k=v| parameters. */
	@Test
	public void buildsOpusUrls() throws Exception
	{
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("race", "3");
		parameters.put("track", "AQU");
		// The LinkedHashMap keeps insertion order, giving |race=3|track=AQU|; the slash and space
		// in the xml path stay raw here.
		assertEquals("http://opus.example/opus/v1/render?xml=pp/a b.xml&xsl=pp.xsl&mime=text/html&p=|race=3|track=AQU|",
				HTTPHelper.generateOpusUrl("pp/a b.xml", "pp.xsl", MimeTypeEnum.HTML, parameters));
		// The encoded form turns / into %2F and the space into +, with the PDF mime type and an
		// empty parameter string.
		assertEquals("http://opus.example/opus/v1/render?xml=pp%2Fa+b.xml&xsl=pp.xsl&mime=application/pdf&p=",
				HTTPHelper.generateOpusEncodedUrl("pp/a b.xml", "pp.xsl"));
		assertEquals("http://opus.example/opus/v1/render?xml=a.xml&xsl=b.xsl&mime=application/pdf&p=|k=v|",
				HTTPHelper.generateOpusUrl("a.xml", "b.xsl", Collections.singletonMap("k", "v")));
	}

	/** The OPUS version reaches the URL, Version1 by default. */
	@Test
	public void putsTheOpusVersionInTheUrl() throws Exception
	{
		// Version2 changes only the v2 segment of the path.
		assertEquals("http://opus.example/opus/v2/render?xml=a.xml&xsl=b.xsl&mime=application/pdf&p=",
				HTTPHelper.generateOpusUrl("a.xml", "b.xsl", OpusVersion.Version2));
		assertEquals(HTTPHelper.generateOpusUrl("a.xml", "b.xsl", OpusVersion.Version1), HTTPHelper.generateOpusUrl("a.xml", "b.xsl"));
	}
}
