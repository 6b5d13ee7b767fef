/*
 * Wraps a list of special events; toString prints the list, which calls each event's toString and,
 * through it, each race's toString.
 */
package com.torralix.common.dto.specialevent;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class SpecialEventsDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	public List<SpecialEventDTO> specialEvents;

	@Override
	public String toString() {
		return "SpecialEventsDTO [specialEvents=" + specialEvents + "]";
	}

}
