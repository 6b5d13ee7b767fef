/*
 * Pairs one race with its list of entries, both of them types from this same package, and prints
 * them across lines for logging. The two-argument constructor and the setters store the references
 * they are given without copying.
 */
package com.torralix.common.dto.sibling;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class SiblingSummaryDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private RaceDTO race;
	private List<EntryDTO> entries;
	
	public SiblingSummaryDTO() {
	}
	
	public SiblingSummaryDTO(RaceDTO race,
			List<EntryDTO> entries) {
		this.race = race;
		this.entries = entries;
	}
	public RaceDTO getRace() {
		return race;
	}
	public void setRace(RaceDTO race) {
		this.race = race;
	}
	public void setEntries(List<EntryDTO> entries) {
		this.entries = entries;
	}
	public List<EntryDTO> getEntries() {
		return entries;
	}

	@Override
	public String toString() {
		// Unlike SectionDTO, the output starts directly with the class label and puts no separator
		// before the closing bracket.
		StringBuilder builder = new StringBuilder();
		builder.append("SiblingSummaryDTO [")
		       .append(LINE_SEPARATOR);
		builder.append("race=").append(race)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("entries=").append(entries);
		builder.append("]");
		return builder.toString();
	}	
}
