/*
 * Wraps the list of menu entries for a main menu. The list starts null and is stored and returned
 * by reference, not copied.
 */
package com.torralix.common.dto.wizard.p346t;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class P346TMainMenuDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5353524155439300479L;

    private List<P346TMenuEntryDTO> menuEntries;

    public List<P346TMenuEntryDTO> getMenuEntries() {
        return this.menuEntries;
    }

    public void setMenuEntries(List<P346TMenuEntryDTO> value) {
        this.menuEntries = value;
    }
}
