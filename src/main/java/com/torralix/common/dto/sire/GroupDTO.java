/*
 * Pairs a snapshot section name with its category list, both fixed at construction since the class
 * has only getters, and prints them across several lines.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

/**
 * One section of a snapshot: its name and its categories.
 */
public class GroupDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private String sectionName;
	private List<CategoryDTO> categories;

	/**
	 * Stores the categories list as given, with no copy.
	 */
	public GroupDTO(String sectionName, List<CategoryDTO> categories) {
		this.sectionName = sectionName;
		this.categories = categories;
	}

	public String getSectionName() {
		return sectionName;
	}

	public List<CategoryDTO> getCategories() {
		return categories;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GroupDTO: [").append(LINE_SEPARATOR);
		builder.append("sectionName=").append(sectionName).append(", ").append(LINE_SEPARATOR);
		// The list prints through its own toString, which calls each CategoryDTO's toString, so
		// two categories a and b give categories={[a, b]}.
		builder.append("categories={").append(categories).append("} ").append(LINE_SEPARATOR);
		builder.append("]").append(LINE_SEPARATOR);
		return builder.toString();
	}
}
