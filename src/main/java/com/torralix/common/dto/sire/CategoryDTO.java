/*
 * Groups SnapshotEntryDTO items under a title. It can be filled through the two-argument
 * constructor, or through setters after the no-argument one. The list reference is stored and
 * returned as it is.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class CategoryDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private String title;
	private List<SnapshotEntryDTO> entries;
			
	public CategoryDTO() {
	}
	
	public CategoryDTO(String title,
			List<SnapshotEntryDTO> entries) {
		this.title = title;
		this.entries = entries;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<SnapshotEntryDTO> getEntries() {
		return entries;
	}
	public void setEntries(List<SnapshotEntryDTO> entries) {
		this.entries = entries;
	}

	@Override
	public String toString() {
		// The entries list is wrapped in braces, so an empty ArrayList shows as entries={[]}. The
		// output ends with a line separator, so each category in a printed list finishes its own
		// line.
		StringBuilder builder = new StringBuilder();
		builder.append("CategoryDTO: [")
		       .append(LINE_SEPARATOR);
		builder.append("title=")
		       .append(title)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("entries={")
		       .append(entries)
		       .append("} ")
		       .append(LINE_SEPARATOR);
		builder.append("]")
		       .append(LINE_SEPARATOR);
		return builder.toString();
	}			
}
