/*
 * Holds the menu entries for a main menu. The list starts null and is stored and returned by
 * reference without copying.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class PPODMainMenuDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5353524155439300479L;

    private List<PPODMenuEntryDTO> menuEntries;

    public List<PPODMenuEntryDTO> getMenuEntries() {
        return menuEntries;
    }

    public void setMenuEntries(List<PPODMenuEntryDTO> menuEntries) {
        this.menuEntries = menuEntries;
    }
}
