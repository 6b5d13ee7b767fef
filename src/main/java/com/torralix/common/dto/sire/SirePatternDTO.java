/*
 * Bundles one race with its list of PatternEntryDTO and a map from String keys to lists of
 * OffSpringDTO, and prints all three across lines. The two-argument constructor leaves offSpring
 * null, so it must be set through setOffSpring before it can be read as a map. Collections are
 * stored and returned by reference.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;
import java.util.Map;

public class SirePatternDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * No RaceDTO is imported, so this is the sire package's own type, separate from the RaceDTO
	 * that SiblingSummaryDTO uses.
	 */
	private RaceDTO race;
	private List<PatternEntryDTO> entries;
	private Map<String, List<OffSpringDTO>> offSpring;
	
	public SirePatternDTO() {
	}
	
	public SirePatternDTO(RaceDTO race, List<PatternEntryDTO> entries) {
		this.race = race;
		this.entries = entries;
	}

	public RaceDTO getRace() {
		return race;
	}

	public void setRace(RaceDTO race) {
		this.race = race;
	}

	public List<PatternEntryDTO> getEntries() {
		return entries;
	}

	public void setEntries(List<PatternEntryDTO> entries) {
		this.entries = entries;
	}

	public Map<String, List<OffSpringDTO>> getOffSpring() {
		return offSpring;
	}

	public void setOffSpring(Map<String, List<OffSpringDTO>> offSpring) {
		this.offSpring = offSpring;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SirePatternDTO: [")
		       .append(LINE_SEPARATOR);
		builder.append("race=").append(race)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		// The ", " comes after the line separator, so each separating comma opens the next line,
		// and a lone comma comes just before the closing bracket.
		builder.append("entries={").append(entries)
		       .append("}")
		       .append(LINE_SEPARATOR)
		       .append(", ");
		builder.append("offSpring={").append(offSpring)
		       .append("}")
		       .append(LINE_SEPARATOR)
		       .append(", ");
		builder.append("]")
			   .append(LINE_SEPARATOR);
		return builder.toString();
	}	
}
