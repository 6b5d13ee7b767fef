/*
 * Records one file attached to a card: its type constant, page count and start page, the latter
 * two kept as strings.
 */
package com.torralix.common.dto.harness;

import com.torralix.common.dto.AbstractSerializableDTO;

public class FileDataDTO extends AbstractSerializableDTO implements Comparable<FileDataDTO> {

	private static final long serialVersionUID = 389515422258518313L;
	
	private FileTypeEnum fileType;
	private String filePageCount;
	private String startPage;

	

	
	public FileTypeEnum getFileType() {
		return fileType;
	}

	public void setFileType(FileTypeEnum fileType) {
		this.fileType = fileType;
	}


	/**
	 * Reports every pair as equal, so a stable sort such as Collections.sort leaves the list in
	 * its existing order.
	 */
	public int compareTo(FileDataDTO additionalDays) {
		return 0;
	}



	public String getFilePageCount() {
		return filePageCount;
	}

	public void setFilePageCount(String filePageCount) {
		this.filePageCount = filePageCount;
	}
	
	

	public String getStartPage() {
		return startPage;
	}

	public void setStartPage(String startPage) {
		this.startPage = startPage;
	}


}
