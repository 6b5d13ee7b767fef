/*
 * Test-side stand-in for xercesImpl's SAX driver. JDOM b8's SAXBuilder reaches the JDK's JAXP parser
 * by reflection, which JDK 9+ refuses, and then falls back to this class name; the pom has no
 * xercesImpl, so every SAXBuilder.build would fail under the test JDK. This hands the work to the
 * JDK's namespace-aware SAX parser. Drop it once xerces:xercesImpl is a runtime dependency.
 */
package org.apache.xerces.parsers;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.XMLFilterImpl;

public class SAXParser extends XMLFilterImpl
{
	public SAXParser() throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		setParent(factory.newSAXParser().getXMLReader());
	}
}
