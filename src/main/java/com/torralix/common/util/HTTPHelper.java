package com.torralix.common.util;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.enumeration.MimeTypeEnum;
import com.torralix.common.io.HTTPBufferedInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * This class will provide utils methods for handling HTTP process
 */
public class HTTPHelper
{
	private static final Logger LOG = Logger.getLogger(HTTPHelper.class);

	public static BufferedInputStream runURL(final String url, final int connectionTimeout, final int timeout)
			throws IOException, Exception
	{

		HttpClient httpClient = new HttpClient();

		// Set the timeout (given in minutes)
		httpClient.setConnectionTimeout(60000 * connectionTimeout);
		httpClient.setTimeout(60000 * timeout);

		HttpMethod method = null;
		int successCode = 0;

		LOG.debug("Running url " + url);
		try
		{
			method = new GetMethod(url);
			successCode = httpClient.executeMethod(method);
		} catch (Exception ex)
		{
			throw new Exception("Error running HTTP call, url='" + url + "'", ex);
		}

		if (successCode != 200)
		{
			throw new Exception("HTTP call did not return a status of 200. status text='" + method.getStatusText()
					+ "', url='" + url + "'");
		}

		return new HTTPBufferedInputStream(method);
	}

	/**
	 * This method will run the HTTP call and return the result as a byte[]
	 * 
	 * @param _url - The URL to make the call to
	 * @param _connectionTimeOutMinute The connection timeout in minutes
	 * @param _timeoutMinute The timeout in minutes
	 * @return byte[]
	 * @throws IOException
	 * @throws Exception
	 */
	public static byte[] runURLAsByteArray(final String _url, final int _connectionTimeOutMinute, final int _timeoutMinute)
			throws IOException, Exception
	{
		BufferedInputStream bis = null;
		try
		{
			bis = runURL(_url, _connectionTimeOutMinute, _timeoutMinute);
			return IOUtils.toByteArray(bis);
			// We catch the stream here so that we can close it in a finally.
		} finally
		{
			IOUtils.closeQuietly(bis);
		}
	}

	/**
	 * This method will POST the payload and return the response
	 * 
	 * @param _url - The URL to make the call to
	 * @param _payload - The payload to send on the request
	 * @param _responseMimeType - The mime type to accept
	 * @param _requestMimeType - The mime type of the payload
	 * @return The byte[] result from the service call
	 */
	public static byte[] runRestService(final String _url, final String _payload, final String _responseMimeType,
			final String _requestMimeType) throws IOException, Exception
	{
		LOG.debug("payload: " + _payload);
		HttpURLConnection connection = (HttpURLConnection) (new URL(_url)).openConnection();
		BufferedInputStream bis = null;
		try
		{
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Accept", _responseMimeType);
			connection.setRequestProperty("Content-Type", _requestMimeType);

			OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
			out.write(_payload);
			out.close();

			bis = new BufferedInputStream(connection.getInputStream());
			return IOUtils.toByteArray(bis);
		} catch (Exception ex)
		{
			throw new Exception(String.format(
					"Rest service error: response code='%s', url='%s', payload='%s'",
					connection.getResponseCode(), _url, _payload));
		} finally
		{
			connection.disconnect();
			IOUtils.closeQuietly(bis);
		}
	}

	/**
	 * This method will generate an url for OPUS
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _mimeType - The mime type of the output
	 * @param _parameters - The report parameters
	 * @param _isEncoded - indicates if the URL should be encoded
	 * @param _version - The OPUS version
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	private static String generateOpusUrl(String _xmlPath, String _stylesheetPath, MimeTypeEnum _mimeType,
			Map<String, String> _parameters, boolean _isEncoded, OpusVersion _version)
			throws Exception
	{
		final String MISSING_VALUE = "";
		StringBuffer url = new StringBuffer(MISSING_VALUE);
		StringBuffer params = new StringBuffer(MISSING_VALUE);

		try
		{
			final String publishServer = CommonConfiguration.getInstance().getPublishServer();
			final String publishUrl = CommonConfiguration.getInstance().getPublishUrl();

			if (_isEncoded)
			{
				_xmlPath = FormatHelper.encodeURL(_xmlPath);
				_stylesheetPath = FormatHelper.encodeURL(_stylesheetPath);
			}

			// render pattern
			if (!_parameters.isEmpty())
			{
				params.append("|").append(CollectionHelper.toString(_parameters, "=", "|")).append("|");
			}

			LOG.debug(String.format("opus version: '%1$s' mime: '%2$s' xml: '%3$s' xsl: '%4$s' parms: '%5$s'",
					_version.getType(), _mimeType.toString(), _xmlPath, _stylesheetPath, params));


			String urlPart = String.format(publishUrl, _version.getType(), _xmlPath, _stylesheetPath,
					_mimeType.getMimeType(), params);
			url.append(publishServer).append(urlPart);
		} catch (Exception ex)
		{
			LOG.warn("Exception generating report path", ex);

			throw ex;
		}

		return url.toString();
	}

	/**
	 * This method will generate an url for OPUS using version 1
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _mimeType - The mime type of the output
	 * @param _parameters - The report parameters
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusUrl(String _xmlPath, String _stylesheetPath, MimeTypeEnum _mimeType,
			Map<String, String> _parameters)
			throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, _mimeType, _parameters, false, OpusVersion.Version1);
	}

	/**
	 * This method will generate an url for OPUS using the given version
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _mimeType - The mime type of the output
	 * @param _parameters - The report parameters
	 * @param _version - The OPUS version
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusUrl(String _xmlPath, String _stylesheetPath, MimeTypeEnum _mimeType,
			Map<String, String> _parameters, OpusVersion _version)
			throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, _mimeType, _parameters, false, _version);
	}

	/**
	 * This method will generate an url for OPUS using version 1
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _parameters - The report parameters
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusUrl(String _xmlPath, String _stylesheetPath, Map<String, String> _parameters)
			throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, _parameters, false, OpusVersion.Version1);
	}

	/**
	 * This method will generate an url for OPUS using the given version
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _parameters - The report parameters
	 * @param _version - The OPUS version
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusUrl(String _xmlPath, String _stylesheetPath,
			Map<String, String> _parameters, OpusVersion _version) throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, _parameters, false, _version);
	}

	/**
	 * This method will generate an url for OPUS using version 1
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusUrl(String _xmlPath, String _stylesheetPath) throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, new HashMap<String, String>(), false,
				OpusVersion.Version1);
	}

	/**
	 * This method will generate an url for OPUS using the given version
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _version - The OPUS version
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusUrl(String _xmlPath, String _stylesheetPath, OpusVersion _version) throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, new HashMap<String, String>(), false, _version);
	}

	/**
	 * This method will generate an encoded url for OPUS using version 1
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _mimeType - The mime type of the output
	 * @param _parameters - The report parameters
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusEncodedUrl(String _xmlPath, String _stylesheetPath, MimeTypeEnum _mimeType,
			Map<String, String> _parameters) throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, _mimeType, _parameters, true, OpusVersion.Version1);
	}

	/**
	 * This method will generate an encoded url for OPUS using the given version
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _mimeType - The mime type of the output
	 * @param _parameters - The report parameters
	 * @param _version - The OPUS version
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusEncodedUrl(String _xmlPath, String _stylesheetPath, MimeTypeEnum _mimeType,
			Map<String, String> _parameters, OpusVersion _version)
			throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, _mimeType, _parameters, true, _version);
	}

	/**
	 * This method will generate an encoded url for OPUS using version 1
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusEncodedUrl(String _xmlPath, String _stylesheetPath) throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, new HashMap<String, String>(), true,
				OpusVersion.Version1);
	}

	/**
	 * This method will generate an encoded url for OPUS using the given version
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _version - The OPUS version
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusEncodedUrl(String _xmlPath, String _stylesheetPath, OpusVersion _version) throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, new HashMap<String, String>(), true, _version);
	}

	/**
	 * This method will generate an encoded url for OPUS using version 1
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _parameters - The report parameters
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusEncodedUrl(String _xmlPath, String _stylesheetPath, Map<String, String> _parameters)
			throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, _parameters, true, OpusVersion.Version1);
	}

	/**
	 * This method will generate an encoded url for OPUS using the given version
	 * 
	 * @param _xmlPath - path of the XML
	 * @param _stylesheetPath - path of the stylesheet
	 * @param _parameters - The report parameters
	 * @param _version - The OPUS version
	 * @return an url to give to OPUS
	 * @throws Exception
	 */
	public static String generateOpusEncodedUrl(String _xmlPath, String _stylesheetPath,
			Map<String, String> _parameters, OpusVersion _version) throws Exception
	{
		return generateOpusUrl(_xmlPath, _stylesheetPath, MimeTypeEnum.PDF, _parameters, true, _version);
	}

	/**
	 * A simple enum for the OPUS version
	 */
	public enum OpusVersion
	{
		Version1("1"), Version2("2");

		private String type;

		OpusVersion(String _type)
		{
			type = _type;
		}

		public String getType()
		{
			return type;
		}
	}
}
