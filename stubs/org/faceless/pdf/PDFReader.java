// Stand-in for the commercial org.faceless.pdf library, written from its callers and backed by
// Apache PDFBox. Only the members the project calls exist here.
package org.faceless.pdf;

import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Reads a whole PDF from a stream and keeps what its callers need: the page count.
 */
public class PDFReader
{
	private final int numberOfPages;

	/**
	 * Reads the stream to its end and closes it (callers do not close it). Throws IOException
	 * when the stream is not a readable PDF.
	 */
	public PDFReader(InputStream in) throws IOException
	{
		try
		{
			PDDocument document = PDDocument.load(in);
			try
			{
				numberOfPages = document.getNumberOfPages();
			}
			finally
			{
				document.close();
			}
		}
		finally
		{
			in.close();
		}
	}

	int getNumberOfPages()
	{
		return numberOfPages;
	}
}
