/*
 * Holds one special event as public fields: an id, a short text and its list of race entries, with
 * a toString that nests each race's own text form.
 */
package com.torralix.common.dto.specialevent;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class SpecialEventDTO extends AbstractSerializableDTO  {

	private static final long serialVersionUID = 1L;

	public int eventId = -1;
	public String shortDescription = "";
	public List<SpecialEventRaceDTO> specialEventRaces;
	
	@Override
	public String toString() {
		return "SpecialEventDTO [eventId=" + eventId + ", shortDescription=" + shortDescription + ", specialEventRaces=" + specialEventRaces + "]";
	}
}
