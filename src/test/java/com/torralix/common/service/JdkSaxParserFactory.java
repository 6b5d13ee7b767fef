package com.torralix.common.service;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Test-side workaround: JDOM b8's SAXBuilder reaches the JDK's parser through JAXP by reflection on
 * the parser's class, which JDK 17 does not export, and otherwise wants Xerces, which is not on the
 * classpath. This factory hands out the JDK's parser in a public class of its own.
 */
public class JdkSaxParserFactory extends SAXParserFactory
{
	private static final String JDK_FACTORY = "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl";

	/** Makes JAXP (and so every new SAXBuilder) use this factory. */
	public static void install()
	{
		System.setProperty("javax.xml.parsers.SAXParserFactory", JdkSaxParserFactory.class.getName());
	}

	private final SAXParserFactory jdk = SAXParserFactory.newInstance(JDK_FACTORY, null);

	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException
	{
		jdk.setNamespaceAware(isNamespaceAware());
		jdk.setValidating(isValidating());
		return new JdkSaxParser(jdk.newSAXParser());
	}

	public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException
	{
		jdk.setFeature(name, value);
	}

	public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException
	{
		return jdk.getFeature(name);
	}

	/** The JDK's parser, in a public class so that a reflective getXMLReader() call may reach it. */
	public static class JdkSaxParser extends SAXParser
	{
		private final SAXParser parser;

		JdkSaxParser(SAXParser parser)
		{
			this.parser = parser;
		}

		@SuppressWarnings("deprecation")
		public Parser getParser() throws SAXException
		{
			return parser.getParser();
		}

		public XMLReader getXMLReader() throws SAXException
		{
			return parser.getXMLReader();
		}

		public boolean isNamespaceAware()
		{
			return parser.isNamespaceAware();
		}

		public boolean isValidating()
		{
			return parser.isValidating();
		}

		public void setProperty(String name, Object value) throws SAXNotRecognizedException, SAXNotSupportedException
		{
			parser.setProperty(name, value);
		}

		public Object getProperty(String name) throws SAXNotRecognizedException, SAXNotSupportedException
		{
			return parser.getProperty(name);
		}
	}
}
