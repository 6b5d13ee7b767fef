package com.torralix.common.dto.wizard.common;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * One item of a pick list: an id and the text shown for it.
 */
public class ListItemDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String listId;
	private String description;

	public String getListId() {
		return listId;
	}
	public void setListId(String listId) {
		this.listId = listId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
