/*
 * Serializable pair of a change code and its display text. The no-argument constructor leaves both
 * null for the setters to fill; text has no getter, so toString is the only place it is read.
 */
package com.torralix.common.dto.changes;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * One late change of a race: the change code and its display text.
 */
public class ChangesDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String type;

	private String text;

	public ChangesDTO() {
	}

	public ChangesDTO(final String type, final String text) {
		this.type = type;
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setText(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "ChangesDTO [type=" + type + ", text=" + text + "]";
	}
}
