/*
 * Lists the two file types and finds one by exact, case-sensitive code text, returning null for no
 * match or null input.
 */
package com.torralix.common.dto.harness;

public enum FileTypeEnum {

	PPS ("PPS"),
	SEL ("SEL");

	public static FileTypeEnum findByString(String fileType) {
		for (FileTypeEnum e : values()) 
		{
			if (e.fileType.equals(fileType))
				return e;
		}
		return null;
	}

	private String fileType;

	private FileTypeEnum(String fileType) 
	{
		this.fileType = fileType;
	}

	public String getFileType() {
		return fileType;
	}
	

}
