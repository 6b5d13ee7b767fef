/*
 * Output stream that turns bare line feeds into CRLF pairs and writes an ESC byte before closing.
 */
package com.torralix.common.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CRLFOutputStream extends FilterOutputStream {

	private int lastChar = -1;
	
	public CRLFOutputStream(OutputStream out) {
		super(out);
	}
	
	@Override
	public void write(int b) throws IOException {
		// A '\n' right after '\r' passes unchanged, so CRLF pairs already in the input are not
		// doubled.
		if (((char)b) == '\n' && lastChar != '\r') {
			super.write('\r');
		}
		lastChar = b;
		super.write(b);
	}
	
	@Override
	public void close() throws IOException {
		super.write(27); // ESC terminator before closing
		super.flush();
		super.close();
	}
}
