package com.torralix.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.junit.Test;

public class CRLFOutputStreamTest
{
	/** INF-21: LF becomes CRLF, an existing CRLF stays, and closing ends the stream with ESC. */
	@Test
	public void writesCrlfLinesEndedByEsc() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CRLFOutputStream out = new CRLFOutputStream(bytes);
		out.write('a');
		out.write('\n');
		out.write('\r');
		out.write('\n');
		out.close();
		assertEquals("a\r\n\r\n\u001b", bytes.toString("US-ASCII"));
	}

	/** Array writes, as a Writer makes them, convert the same way instead of recursing. */
	@Test
	public void convertsArrayWrites() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CRLFOutputStream out = new CRLFOutputStream(bytes);
		out.write("x\ny\r\n".getBytes("US-ASCII"));
		out.write("--z\n--".getBytes("US-ASCII"), 2, 2);
		Writer writer = new OutputStreamWriter(out, "US-ASCII");
		writer.write("line 1\nline 2\n");
		writer.close();
		assertEquals("x\r\ny\r\nz\r\nline 1\r\nline 2\r\n\u001b", bytes.toString("US-ASCII"));
	}

	/** Array writes pass every byte through unchanged but for the line endings, whatever the platform charset. */
	@Test
	public void arrayWritesKeepNonAsciiBytes() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CRLFOutputStream out = new CRLFOutputStream(bytes);
		byte[] text = "Se\u00f1or\nB".getBytes("ISO-8859-1");
		out.write(text);
		out.write(text, 0, text.length);
		assertArrayEquals(new byte[] { 0x53, 0x65, (byte) 0xF1, 0x6F, 0x72, 0x0D, 0x0A, 0x42, 0x53, 0x65, (byte) 0xF1, 0x6F, 0x72, 0x0D, 0x0A, 0x42 },
				bytes.toByteArray());
	}
}
