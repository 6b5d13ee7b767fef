/*
 * Holds the data for one runner and writes it through XStream as a "runner" element. The
 * registration number, user id and both finish positions become attributes, and the race key,
 * last-updated day, analysis text and linked entry runner become nested elements. The numeric
 * fields start at -1 and the strings start empty, so a 0 passed to a setter can still be told
 * apart from the untouched default.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.common.EntryRunner;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("runner")
public class STKRunnerDTO extends AbstractSerializableDTO {

	/**
	 * Other classes in this package use the same value. For Java serialization it only has to
	 * match between versions of this one class.
	 */
	private static final long serialVersionUID = 5353524155439300479L;
	
	@XStreamAsAttribute
	private String registrationNumber = "";
	private RaceKeyDTO raceKey = null;
	@XStreamAsAttribute
	private int userId = -1;
	private DayDTO lastUpdated = null;
	@XStreamAsAttribute
	private int finishPosition = -1;
	@XStreamAsAttribute
	private int turfFinishPosition = -1;
	private String analysis = "";
	/**
	 * Stays null until setEntryRunner is called, so getEntryRunner can return null.
	 */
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
	public int getFinishPosition() {
		return finishPosition;
	}
	public void setFinishPosition(int finishPosition) {
		this.finishPosition = finishPosition;
	}
	public int getTurfFinishPosition() {
		return turfFinishPosition;
	}
	public void setTurfFinishPosition(int turfFinishPosition) {
		this.turfFinishPosition = turfFinishPosition;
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
