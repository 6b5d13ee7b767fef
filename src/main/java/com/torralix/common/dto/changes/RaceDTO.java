/*
 * Groups the list of changes recorded for one race number. It has constructors for an empty object
 * or one with only the number set, and a toString that prints both fields.
 */
package com.torralix.common.dto.changes;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class RaceDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * The race number.
	 */
	private int raceNumber;

	/**
	 * The changes for this race.
	 */
	private List<ChangesDTO> changes;

	public RaceDTO() {
	}

	/**
	 * The changes list stays null until setChanges is called, so toString then shows changes=null.
	 */
	public RaceDTO(final int raceNumber) {
		this.raceNumber = raceNumber;
	}

	public int getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(final int raceNumber) {
		this.raceNumber = raceNumber;
	}

	public List<ChangesDTO> getChanges() {
		return changes;
	}

	public void setChanges(final List<ChangesDTO> changes) {
		this.changes = changes;
	}

	@Override
	public String toString() {
		return "RaceDTO [raceNumber=" + raceNumber + ", changes=" + changes + "]";
	}



}
