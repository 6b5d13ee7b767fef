/*
 * Top-level simulcast best-bets value for one race day, holding its races and special notes;
 * XStream writes it as a simulcast element.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("simulcast")
public class SimulcastBestBetsDTO extends AbstractSerializableDTO
{
	private static final long serialVersionUID = 5059571473910459940L;
	private DayDTO raceDate = null;
	/**
	 * Null until set; the list is kept as given and is not sorted here, so SBBRaceDTO's post-time
	 * ordering applies only if a caller sorts it.
	 */
	private List<SBBRaceDTO> races = null;
	private SBBSpecialNotesDTO specialNotes = null;

	public DayDTO getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(DayDTO raceDate) {
		this.raceDate = raceDate;
	}

	public List<SBBRaceDTO> getRaces() {
		return races;
	}

	public void setRaces(List<SBBRaceDTO> races) {
		this.races = races;
	}

	public SBBSpecialNotesDTO getSpecialNotes() {
		return specialNotes;
	}

	public void setSpecialNotes(SBBSpecialNotesDTO specialNotes) {
		this.specialNotes = specialNotes;
	}
	
	
}
