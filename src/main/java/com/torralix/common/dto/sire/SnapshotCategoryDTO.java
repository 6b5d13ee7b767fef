/*
 * Labels one SnapshotEntryDTO with a category name. It extends no base class, so it keeps its own
 * line separator.
 */
package com.torralix.common.dto.sire;

public class SnapshotCategoryDTO {
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	private String categoryName;
	private SnapshotEntryDTO snapshot;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public SnapshotEntryDTO getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(SnapshotEntryDTO snapshot) {
		this.snapshot = snapshot;
	}


	/**
	 * Prints on one line, but the nested SnapshotEntryDTO's toString already ends with a line
	 * separator, so the closing bracket lands at the start of the next line.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		buffer.append("SnapshotCategoryDTO").append(": [");

		buffer.append("categoryName=").append(this.categoryName).append(", ");
		buffer.append("snapshot=").append(this.snapshot);
		buffer.append("]").append(LINE_SEPARATOR);

		return buffer.toString();
	}

}
