/*
 * Describes how one export setting turns input files into output: file type, header, input and
 * output name patterns, excluded and combined column lists, and a row processor class name. The
 * header and both column lists are stored as comma-separated text and split on every read, so each
 * call builds a new array.
 */
package com.torralix.common.dto.fileexport;

import com.torralix.common.dto.AbstractSerializableDTO;

public class FileExportDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5654425160378468082L;

	private String setting;

	private String fileType;

	private String header;

	private String inputFilePattern;

	private String outFilePattern;

	private String excludeColumns;

	private String rowProcessorClass;

	private String combineColumns;

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String[] getHeader() {
		// Splits on commas without trimming, so "a, b" gives "a" and " b". A null header throws
		// NullPointerException.
		return header.split(",");
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getInputFilePattern() {
		return inputFilePattern;
	}

	public void setInputFilePattern(String inputFilePattern) {
		this.inputFilePattern = inputFilePattern;
	}

	public String getOutFilePattern() {
		return outFilePattern;
	}

	public void setOutFilePattern(String outFilePattern) {
		this.outFilePattern = outFilePattern;
	}

	public int[] getExcludeColumns() {
		String[] result = excludeColumns.split(",");
		int[] arr = new int[0];

		// A blank or empty string splits into one blank part and returns an empty array. Otherwise
		// each trimmed part is parsed, so "2, 5" gives {2, 5}.
		if (result.length == 1 && result[0].trim().equals("")) {
			return arr;
		}

		arr = new int[result.length];
		for (int i = 0; i < result.length; i++)
			if (!result[i].trim().isEmpty()) {
				arr[i] = Integer.parseInt(result[i].trim());
			}
		return arr;
	}

	public void setExcludeColumns(String excludeColumns) {
		this.excludeColumns = excludeColumns;
	}

	public String getRowProcessorClass() {
		return rowProcessorClass;
	}

	public void setRowProcessorClass(String rowProcessorClass) {
		this.rowProcessorClass = rowProcessorClass;
	}

	public int[] getCombineColumns() {
		// Parses exactly as getExcludeColumns does, with the same empty-array, zero-fill and
		// exception cases. A null combineColumns throws NullPointerException.
		String[] result = combineColumns.split(",");
		int[] arr = new int[0];

		if (result.length == 1 && result[0].trim().equals("")) {
			return arr;
		}

		arr = new int[result.length];
		for (int i = 0; i < result.length; i++)
			if (!result[i].trim().isEmpty()) {
				arr[i] = Integer.parseInt(result[i].trim());
			}
		return arr;
	}

	public void setCombineColumns(String combineColumns) {
		this.combineColumns = combineColumns;
	}
}
