/*
 * Records one user's selection for a runner in a race. It holds the runner's registration number
 * and race key, who set it and when, two finish positions, a crystal ball flag, analysis text and
 * the linked EntryRunner details. Under XStream the element is named runner. The registration
 * number, user id, both finish positions and the flag become attributes; the race key,
 * lastUpdated, analysis and entryRunner become child elements.
 */
package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.common.EntryRunner;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;

@XStreamAlias("runner")
public class FCSRunnerDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	
	@XStreamAsAttribute
	private String registrationNumber	= "";
	private RaceKeyDTO raceKey = null;
	@XStreamAsAttribute
	private int userId = -1;		
	private Date lastUpdated = null;
	@XStreamAsAttribute
	private int finishPosition		= -1;
	@XStreamAsAttribute
	private int turfFinishPosition		= -1;
	@XStreamAsAttribute
	private Boolean crystalBallIndicator		= false;
	private String analysis		= "";
	/**
	 * Null until set; it carries the post position, program number, horse name and odds text held
	 * by EntryRunner.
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
	public Date getLastUpdated() {
		return lastUpdated;
	}
	public void setLastUpdated(Date lastUpdated) {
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
	public Boolean getCrystalBallIndicator() {
		return crystalBallIndicator;
	}
	public void setCrystalBallIndicator(Boolean crystalBallIndicator) {
		this.crystalBallIndicator = crystalBallIndicator;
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
