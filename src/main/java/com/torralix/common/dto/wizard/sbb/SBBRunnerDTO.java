/*
 * Holds one runner's selection for a race, tying a registration number and race key to flags,
 * free-text analysis and the matching entry runner, plus who last changed it. For XStream it maps
 * to a runner element whose identifiers and flags are attributes, while the key, the date and the
 * text are nested elements.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.common.EntryRunner;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("runner")
public class SBBRunnerDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	@XStreamAsAttribute
	private String registrationNumber = "";
	private RaceKeyDTO raceKey = null;
	/**
	 * Starts at -1 until a user is assigned; as a primitive int it can never be null.
	 */
	@XStreamAsAttribute
	private int userId = -1;
	private DayDTO lastUpdated = null;
	/**
	 * A boxed Boolean defaulting to false; a setter call can still store null, and unboxing that
	 * null return throws NullPointerException.
	 */
	@XStreamAsAttribute
	private Boolean primaryIndicator = false;
	@XStreamAsAttribute
	private Boolean bonusIndicator = false;
	private String analysis = "";
	private EntryRunner entryRunner = null;
	
	public String getRegistrationNumber() {
		return registrationNumber;
	}
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}
	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}
	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public DayDTO getLastUpdated() {
		return lastUpdated;
	}
	public void setLastUpdated(DayDTO lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	
	public Boolean getPrimaryIndicator() {
		return primaryIndicator;
	}
	public void setPrimaryIndicator(Boolean primaryIndicator) {
		this.primaryIndicator = primaryIndicator;
	}
	public Boolean getBonusIndicator() {
		return bonusIndicator;
	}
	public void setBonusIndicator(Boolean bonusIndicator) {
		this.bonusIndicator = bonusIndicator;
	}
	public String getAnalysis() {
		return analysis;
	}
	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}
	public EntryRunner getEntryRunner() {
		return entryRunner;
	}
	public void setEntryRunner(EntryRunner entryRunner) {
		this.entryRunner = entryRunner;
	}

				
}
