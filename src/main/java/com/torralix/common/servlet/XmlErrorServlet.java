/*
 * Renders the exception stored on an error request as an XML document with status 500, and also
 * serves the stylesheet and schema that document refers to. init reads both resources into byte
 * arrays once and caches the local host name, so doGet only copies the cached bytes. doGet either
 * streams one of those arrays when an xsl or xsd parameter is present, or builds an error element
 * holding one exception child per link in the cause chain. The stylesheet and schema references
 * are the request URL plus "?xsl" or "?xsd", so the same servlet answers those follow-up requests.
 */
package com.torralix.common.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.ProcessingInstruction;
import org.jdom.output.XMLOutputter;

public class XmlErrorServlet extends HttpServlet {

  private static final long serialVersionUID = -1192666227791291861L;

  private static final Logger LOG = Logger.getLogger(XmlErrorServlet.class);
  /**
   * Matches characters outside the XML 1.0 character ranges; messages are filtered through it
   * because JDOM rejects such characters in element text.
   */
  private static final String ILLEGAL_CHARACTER_REGEX = "[^\\x09\\x0A\\x0D\\x20-\\uD7FF\\uE000-\\uFFFD]";
  private static final String ILLEGAL_CHARACTER_REPLACEMENT = "?";

  private String serverName;
  private byte[] xsl;
  private byte[] xsd;

  public static InputStream getXsl() {
    return XmlErrorServlet.class.getResourceAsStream("XmlErrorServlet.xsl");
  }

  public static InputStream getXsd() {
    return XmlErrorServlet.class.getResourceAsStream("XmlErrorServlet.xsd");
  }

  @Override
  public void init() throws ServletException {
    try {
      // Lowercased so the server attribute is stable; the "unknown" fallback means the attribute
      // is always set.
      serverName = InetAddress.getLocalHost().getHostName().toLowerCase();
    } catch (UnknownHostException e) {
      serverName = "unknown";
    }
    InputStream xslIn = null;
    InputStream xsdIn = null;
    try {
      xslIn = getXsl();
      this.xsl = IOUtils.toByteArray(xslIn);
      xsdIn = getXsd();
      this.xsd = IOUtils.toByteArray(xsdIn);
    } catch (IOException e) {
      throw new ServletException("Unable to read xsl or xsd", e);
    } finally {
      // Both closes run even when reading the first stream failed and the second was never opened;
      // closeQuietly accepts a null stream.
      IOUtils.closeQuietly(xslIn);
      IOUtils.closeQuietly(xsdIn);
    }
  }

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    try {
      if (request.getParameter("xsl") != null) {
        response.setContentType("text/xsl");
        response.addHeader("Content-Disposition", "attachment; filename=XmlErrorServlet.xsl");
        IOUtils.write(xsl, response.getOutputStream());
        return;
      }
      
      if (request.getParameter("xsd") != null) {
        response.setContentType("text/xsd");
        response.addHeader("Content-Disposition", "attachment; filename=XmlErrorServlet.xsd");
        IOUtils.write(xsd, response.getOutputStream());
        return;
      }
      
      ProcessingInstruction pi = new ProcessingInstruction("xml-stylesheet",
            "type='text/xsl'" + " href='" + request.getRequestURL().toString() + "?xsl'");
      Element error = new Element("error");
      Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
      error.addNamespaceDeclaration(ns);
      error.setAttribute("noNamespaceSchemaLocation", request.getRequestURL().toString() + "?xsd", ns);
      Document doc;
      // With showErrorXML present the stylesheet instruction is left out, so a browser shows the
      // raw XML instead of transforming it.
      if (request.getParameter("showErrorXML") == null) {
        doc = new Document(Arrays.asList(pi, error));
      } else {
        doc = new Document(error);
      }

      // The JSP exception attribute takes precedence; the generic servlet error attribute is used
      // only when it is absent.
      Throwable error2 = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");
      if (error2 == null) {
        error2 = (Throwable) request.getAttribute("javax.servlet.error.exception");
      }
      error.setAttribute("server", serverName);
      // Walks the cause chain outermost first, for example a ServletException caused by an
      // SQLException yields two exception elements in that order.
      while (error2 != null) {
        Element e = new Element("exception");
        error.addContent(e);
        e.setAttribute("class", error2.getClass().getName());

        e.addContent(new Element("message").setText(error2.getMessage() == null ? "" : error2.getMessage().replaceAll(
            ILLEGAL_CHARACTER_REGEX, ILLEGAL_CHARACTER_REPLACEMENT)));
        Element trace = new Element("trace");
        e.addContent(trace);
        for (StackTraceElement el : error2.getStackTrace()) {
          // The file attribute falls back to "Unknown" when the frame has no file name; the line
          // attribute keeps the frame's number as given, including negative values.
          trace.addContent(new Element("line").setText(el.toString()).setAttribute("class", el.getClassName())
              .setAttribute("file", el.getFileName() == null ? "Unknown" : el.getFileName())
              .setAttribute("line", String.valueOf(el.getLineNumber())).setAttribute("method", el.getMethodName())
              .setAttribute("native", String.valueOf(el.isNativeMethod())));
        }
        error2 = error2.getCause();
      }

      response.setContentType("text/xml");
      response.setStatus(500);
      new XMLOutputter().output(doc, response.getOutputStream());
    } catch (Exception e) {
      LOG.error("Error", e);
      throw new ServletException("Error in XmlErrorServlet", e);
    }
  }
}
