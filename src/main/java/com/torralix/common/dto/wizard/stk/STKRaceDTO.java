/*
 * Gathers one race's runners, wagering details and entry race under its race key. XStream writes
 * it as a "race" element, with the formatted post time as an attribute and the other fields as
 * nested elements.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

@XStreamAlias("race")
public class STKRaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	private RaceKeyDTO raceKey = null;
	private List<STKRunnerDTO> runners;
	private STKWageringDTO wagering; 
	private RaceDTO entryRace = null;
	
	@XStreamAsAttribute
	private String postTimeFormatted = "";
	
	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}
	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}
	public List<STKRunnerDTO> getRunners() {
		return runners;
	}
	public void setRunners(List<STKRunnerDTO> runners) {
		this.runners = runners;
	}
	public STKWageringDTO getWagering() {
		return wagering;
	}
	public void setWagering(STKWageringDTO wagering) {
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
