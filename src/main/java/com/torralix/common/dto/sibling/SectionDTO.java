/*
 * Holds one section's scectionName, its category name and a list of sibling-package RecordDTO
 * rows, and prints them across lines for logging. The getters return the stored list itself and
 * the setter keeps the reference it is given, so changes made through either the caller's list or
 * the getter also change this object.
 */
package com.torralix.common.dto.sibling;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

/**
 * RecordDTO here resolves to the sibling package's own RecordDTO, not
 * com.torralix.common.dto.sire.RecordDTO, because no other RecordDTO is imported.
 */
public class SectionDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private String scectionName;
	private String categoryName;
	private List<RecordDTO> records;
	public String getScectionName() {
		return scectionName;
	}
	public void setScectionName(String scectionName) {
		this.scectionName = scectionName;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public List<RecordDTO> getRecords() {
		return records;
	}
	public void setRecords(List<RecordDTO> records) {
		this.records = records;
	}
	@Override
	public String toString() {
		// Unlike the other DTOs, the output opens with a line separator; with scectionName "A", a
		// null categoryName and an empty ArrayList it reads <sep>SectionDTO [<sep>scectionName=A,
		// <sep>categoryName=null, <sep>records=[]<sep>].
		StringBuilder builder = new StringBuilder();
		builder.append(LINE_SEPARATOR).append("SectionDTO [")
		       .append(LINE_SEPARATOR);
		builder.append("scectionName=").append(scectionName)
		       .append(", ").append(LINE_SEPARATOR);
		builder.append("categoryName=").append(categoryName)
		       .append(", ").append(LINE_SEPARATOR);
		builder.append("records=").append(records)
		       .append(LINE_SEPARATOR);
		builder.append("]");
		return builder.toString();
	}		
}
