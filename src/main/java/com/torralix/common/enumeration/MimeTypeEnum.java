/*
 * Pairs each supported output format with its MIME type string and a file extension without a
 * leading dot. For example, PDF gives application/pdf and pdf.
 */
package com.torralix.common.enumeration;

public enum MimeTypeEnum {
	PDF("application/pdf", "pdf"),
	TEXT("text/plain", "txt"),
	EXCEL("application/excel", "xls"),
	XML("application/xml", "xml"),
	HTML("text/html", "html");

	private final String mimeType;
	private final String fileExtension;
	
	MimeTypeEnum(String mimeType, String fileExtension) {
		this.mimeType = mimeType;
		this.fileExtension = fileExtension;
	}
	
	public String getMimeType() {
		return this.mimeType;
	}
	
	public String getFileExtension() {
		return this.fileExtension;
	}
}
