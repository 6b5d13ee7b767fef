package com.torralix.common.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.HttpMethod;

/**
 * Buffers the response body of an executed HttpMethod. Closing the stream also releases the
 * method's connection, so callers only need to close the stream.
 */
public class HTTPBufferedInputStream extends BufferedInputStream {

	private final HttpMethod method;

	public HTTPBufferedInputStream(HttpMethod method) throws IOException {
		super(bodyOf(method));
		this.method = method;
	}

	/**
	 * A response without a body reads as an empty stream.
	 */
	private static InputStream bodyOf(HttpMethod method) throws IOException {
		InputStream body = method.getResponseBodyAsStream();
		return body != null ? body : new ByteArrayInputStream(new byte[0]);
	}

	@Override
	public void close() throws IOException {
		try {
			super.close();
		} finally {
			method.releaseConnection();
		}
	}
}
