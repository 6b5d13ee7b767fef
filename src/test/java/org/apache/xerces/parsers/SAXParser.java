package org.apache.xerces.parsers;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.XMLFilterImpl;

/**
 * Test-only stand-in for Xerces' SAX parser, which the pom does not bring. JDOM b8's SAXBuilder
 * reaches the JDK's JAXP reader by reflection, which JDK 9+ refuses, and then falls back to this
 * class name. It hands all the work to the JDK's own SAX parser.
 */
public class SAXParser extends XMLFilterImpl
{
	public SAXParser() throws Exception
	{
		super(SAXParserFactory.newInstance().newSAXParser().getXMLReader());
	}
}
