// Stand-in for the commercial org.faceless.pdf library, written from its callers and backed by
// Apache PDFBox. Only the members the project calls exist here.
package org.faceless.pdf;

/**
 * A PDF document opened from a PDFReader.
 */
public class PDF
{
	private final int numberOfPages;

	public PDF(PDFReader reader)
	{
		this.numberOfPages = reader.getNumberOfPages();
	}

	/**
	 * @return the number of pages in the document
	 */
	public int getNumberOfPages()
	{
		return numberOfPages;
	}
}
