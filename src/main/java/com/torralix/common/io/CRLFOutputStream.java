package com.torralix.common.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CRLFOutputStream extends FilterOutputStream {

	private int lastChar = -1;
	
	public CRLFOutputStream(OutputStream out) {
		super(out);
	}
	
	@Override
	public void write(int b) throws IOException {
		if (((char)b) == '\n' && lastChar != '\r') {
			super.write('\r');
		}
		lastChar = b;
		super.write(b);
	}
	
	@Override
	public void write(byte[] b) throws IOException {
		out.write(new String(b, StandardCharsets.ISO_8859_1)
			.replaceAll("\\n", "\r\n")
				.replaceAll("\\r\\r\\n", "\r\n").getBytes(StandardCharsets.ISO_8859_1));
	}
	
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(new String(b, off, len, StandardCharsets.ISO_8859_1)
			.replaceAll("\\n", "\r\n")
				.replaceAll("\\r\\r\\n", "\r\n").getBytes(StandardCharsets.ISO_8859_1));
	}

	@Override
	public void close() throws IOException {
		super.write(27); // ESC terminator before closing
		super.flush();
		super.close();
	}
}
