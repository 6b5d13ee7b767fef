/*
 * Holds one race inside a full card selection: its RaceKeyDTO, the FCSRunnerDTO list, the
 * FCSWageringDTO, the matching entry RaceDTO, and a post time already formatted as text.
 * XStreamAlias names its XML element race. Only postTimeFormatted is written as an attribute; the
 * other fields become nested elements.
 */
package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

@XStreamAlias("race")
public class FCSRaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	private RaceKeyDTO raceKey = null;
 	/**
 	 * Null until set, and the list is stored as passed, so later changes the caller makes to it
 	 * show through here.
 	 */
 	private List<FCSRunnerDTO> runners;
 	private FCSWageringDTO wagering;
 	private RaceDTO entryRace = null;
	@XStreamAsAttribute
	private String postTimeFormatted	= "";	
	
	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}

	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}

	public List<FCSRunnerDTO> getRunners() {
		return runners;
	}

	public void setRunners(List<FCSRunnerDTO> runners) {
		this.runners = runners;
	}

	public FCSWageringDTO getWagering() {
		return wagering;
	}

	public void setWagering(FCSWageringDTO wagering) {
		this.wagering = wagering;
	}

	public RaceDTO getEntryRace() {
		return entryRace;
	}

	public void setEntryRace(RaceDTO entryRace) {
		this.entryRace = entryRace;
	}

	public String getPostTimeFormatted() {
		return postTimeFormatted;
	}

	public void setPostTimeFormatted(String postTimeFormatted) {
		this.postTimeFormatted = postTimeFormatted;
	}
	
}
