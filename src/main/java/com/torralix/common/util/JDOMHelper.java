package com.torralix.common.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Provides utility methods to make common JDOM tasks easier
 */
public final class JDOMHelper
{
	private static final Logger log = Logger.getLogger(JDOMHelper.class);
    private static final Pattern ESCAPE_CHARS_PATTERN = Pattern.compile("&#(\\d+);");

	/**
	 * Creates a SAXBuilder that does not resolve external entities
	 * 
	 * @return a new SAXBuilder
	 */
	private static SAXBuilder newSAXBuilder()
	{
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		return builder;
	}

	/**
	 * Builds a JDOM document object given a path to an xml template
	 * 
	 * @param _path - The path to template
	 * @return The parsed in document
	 * @throws JDOMException - When an error in generation occurs
	 */
	public static Document buildDocument(String _path) throws JDOMException
	{
		File xmlFile = new File(_path);
		SAXBuilder builder = newSAXBuilder();
		Document document = builder.build(xmlFile);

		return document;
	}

	/**
	 * Builds a JDOM document object given an xml as a string
	 * 
	 * @param _xml The xml to build from
	 * @return The parsed in document
	 * @throws JDOMException - When an error in generation occurs
	 */
	public static Document buildDocumentFromString(String _xml) throws JDOMException
	{
		StringReader sr = new StringReader(_xml);

		try
		{
			SAXBuilder builder = newSAXBuilder();
			Document document = builder.build(sr);

			return document;
		} finally
		{
			IOUtils.closeQuietly(sr);
		}
	}

	/**
	 * Given an xml element, attribute name and attribute type (int), parse attribute
	 * string into an int. 0 will be the default value.
	 * 
	 * @param _element - The element to parse from
	 * @param _attribute - The attribute name
	 * @return The parsed in value or 0 if value was non numeric
	 */
	public static int getAttributeValueAsInt(Element _element, String _attribute)
	{
		return ParseHelper.parseInt(_element.getAttributeValue(_attribute));
	}

	/**
	 * Given an xml element, attribute name and attribute type (int), parse attribute
	 * string into an int
	 * 
	 * @param _element - The element to parse from
	 * @param _attribute - The attribute name
	 * @param _defaultVal - The default value to return
	 * @return The parsed in value or default if value was non-numeric
	 */
	public static int getAttributeValueAsInt(Element _element, String _attribute, int _defaultVal)
	{
		return ParseHelper.parseInt(_element.getAttributeValue(_attribute), _defaultVal);
	}

	/**
	 * Given an xml element, child name and attribute type (int), parse child
	 * element's value into an int. 0 returned if non-numeric
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @return The parsed in value or 0 if value was non numeric
	 */
	public static int getChildTextAsInt(Element _element, String _childName)
	{
		return ParseHelper.parseInt(_element.getChildText(_childName));
	}

	/**
	 * Given an xml element, child name and attribute type (int), parse child
	 * element's value into an int
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @param _defaultVal - The default value to return
	 * @return The parsed in value or default if value was non-numeric
	 */
	public static int getChildTextAsInt(Element _element, String _childName, int _defaultVal)
	{
		return ParseHelper.parseInt(_element.getChildText(_childName), _defaultVal);
	}

	/**
	 * Given an xml element, child name and attribute type (double), parse child
	 * element's value into a double. 0.0 returned if non-numeric
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @return The parsed in value or 0.0 if value was non numeric
	 */
	public static double getChildTextAsDouble(Element _element, String _childName)
	{
		return ParseHelper.parseDouble(_element.getChildText(_childName));
	}

	/**
	 * Given an xml element, child name and attribute type (double), parse child
	 * element's value into a double
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @param _defaultVal - The default value to return
	 * @return The parsed in value or default if value was non-numeric
	 */
	public static double getChildTextAsDouble(Element _element, String _childName, double _defaultVal)
	{
		return ParseHelper.parseDouble(_element.getChildText(_childName), _defaultVal);
	}

	/**
	 * Given an xml element, child name and attribute type (boolean), parse child
	 * element's value into a boolean.
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @return The parsed in value
	 */
	public static boolean getChildTextABoolean(Element _element, String _childName)
	{
		return ParseHelper.parseBoolean(_element.getChildText(_childName));
	}

	/**
	 * Given an xml element, child name and a date (using default xml format),
	 * returns parsed in date
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @return The parsed in value or null if invalid format
	 */
	public static Date getChildTextAsDate(Element _element, String _childName)
	{
		return ParseHelper.parseDate(_element.getChildText(_childName));
	}

	/**
	 * Given an xml element, child name and a date format, returns that date
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @param _dateFormat - The format to use to parse
	 * @return The parsed in value or null if invalid format
	 */
	public static Date getChildTextAsDate(Element _element, String _childName, String _dateFormat)
	{
		return ParseHelper.parseDate(_element.getChildText(_childName), _dateFormat);
	}

	/**
	 * Given an xml element, child name and a date format, returns that date
	 * 
	 * @param _element - The element to parse from
	 * @param _childName - The name of the child element
	 * @param _dateFormat - The format to use to parse
	 * @return The parsed in value or null if invalid format
	 */
	public static Date getChildTextAsDate(Element _element, String _childName, DateFormat _dateFormat)
	{
		return ParseHelper.parseDate(_element.getChildText(_childName), _dateFormat);
	}

	/**
	 * This method will replace the escaped chars
	 * 
	 * @param _content
	 * @return The fixed String without the escaped chars.
	 */
	public static String replaceEscapedChars(String _content)
	{
		if ((_content == null) || (_content.equals("")))
		{
			return _content;
		}

		Matcher foundEscapedChars = ESCAPE_CHARS_PATTERN.matcher(_content);
		while (foundEscapedChars.find())
		{
			int nonUnicode = Integer.parseInt(foundEscapedChars.group(1));
			char unicode = (char) nonUnicode;
			_content = _content.replace(foundEscapedChars.group(), String.valueOf(unicode));
		}

		return _content;
	}

	/**
	 * Re-writes the contents of an inputstream into a Document, trimming any white
	 * space surrounding the content.
	 *
	 * @param _is - InputStream to read.
	 * @return Document - Document for the trimmed input stream.
	 *
	 * @throws JDOMException - If the content isn't valid xml
	 * @throws IOException - If the stream can't be read
	 */
	public static Document trimStream(InputStream _is) throws JDOMException, IOException
	{
		String content = null;
		try
		{
			content = IOUtils.toString(_is).trim();
		} finally
		{
			IOUtils.closeQuietly(_is);
		}

		log.debug(content);

		StringReader sr = new StringReader(content);
		try
		{
			SAXBuilder builder = newSAXBuilder();
			Document document = builder.build(sr);

			return document;
		} finally
		{
			IOUtils.closeQuietly(sr);
		}
	}

	/**
	 * Builds a Document object representation of an xml file.
	 * 
	 * @param _file - File object pointing to an xml file
	 * @return Document - An object representation of the xml file
	 * @throws FileNotFoundException - If the file isn't found
	 * @throws JDOMException - If the file isn't valid xml
	 */
	public static Document build(File _file) throws FileNotFoundException, JDOMException
	{
		return build(_file, null);
	}

	/**
	 * Builds a Document object representation of an xml file.
	 * 
	 * @param _file - File object pointing to an xml file
	 * @param _charset - The character set
	 * @return Document - An object representation of the xml file
	 * @throws FileNotFoundException - If the file isn't found
	 * @throws JDOMException - If the file isn't valid xml
	 */
	public static Document build(File _file, String _charset) throws FileNotFoundException, JDOMException
	{
		SAXBuilder builder = newSAXBuilder();
		FileInputStream stream = new FileInputStream(_file);
		InputStreamReader reader = null;
		try
		{
			if (_charset == null)
			{
				// the parser reads the bytes itself, so the file's encoding declaration holds
				return builder.build(stream);

			} else
			{
				reader = new InputStreamReader(stream, Charset.forName(_charset));
			}

			Document doc = builder.build(reader);

			return doc;
		} finally
		{
			IOUtils.closeQuietly(reader);
			IOUtils.closeQuietly(stream);
		}

	}

	/**
	 * This method will validate the given content
	 * 
	 * @param _xsdURL - The XSD url
	 * @param _data - The document to validate
	 * @throws SAXException - When a parse error occurs
	 * @throws IOException - When a reading error occurs
	 */
	public static void validateDocument(URL _xsdURL, byte[] _data) throws SAXException, IOException
	{
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Schema schema = schemaFactory.newSchema(_xsdURL);
		Validator validator = schema.newValidator();

		validator.validate(new StreamSource(new ByteArrayInputStream(_data)));
	}
	
	/**
	 * Works around the difference in Element.addContent between JDOM
	 * versions before and after 1.1.
	 * 
	 * @param parent
	 * @param child
	 * @return Element
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static Element addContent(Element parent, Element child) throws SecurityException, NoSuchMethodException,
        IllegalArgumentException, IllegalAccessException, InvocationTargetException
    {
        Class contentClass = null;
        try
        {
            contentClass = Class.forName("org.jdom.Content");
        }
        catch (ClassNotFoundException e)
        {
            // We just need check it before, no need throw exception here
        }
	      
        if (contentClass == null)
        {
            contentClass = Element.class;
        }
        
        Method addContentMethod = Element.class.getMethod("addContent", contentClass);
        addContentMethod.invoke(parent, child);
	      
	    return parent;
	 }
	
	/**
	 * Constructor for JDOMHelper
	 */
	private JDOMHelper()
	{
	}
}
