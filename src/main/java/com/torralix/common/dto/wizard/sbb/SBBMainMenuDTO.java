/*
 * Carries the main menu's entries as a serializable value; the setter keeps the caller's list
 * reference as is.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class SBBMainMenuDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	
	private List<SBBMenuEntryDTO> menuEntries;

	public List<SBBMenuEntryDTO> getMenuEntries() {
		return menuEntries;
	}

	public void setMenuEntries(List<SBBMenuEntryDTO> menuEntries) {
		this.menuEntries = menuEntries;
	}

}
