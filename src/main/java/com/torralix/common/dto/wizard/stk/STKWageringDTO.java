/*
 * Holds one user's wagering notes for a single race, keyed by race key and stamped with a
 * last-updated day. XStream writes it as a "wagering" element with userId and statusType as
 * attributes and the rest as nested elements.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("wagering")
public class STKWageringDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 5353524155439300479L;
	private RaceKeyDTO raceKey = null;
	
	@XStreamAsAttribute
	private int userId = -1;
	
	private DayDTO lastUpdated = null;
	
	@XStreamAsAttribute
	private String statusType = "";
	
	private String wageringStrategy = "";
	/**
	 * Like wageringStrategy, this starts empty, so both text getters return "" and not null before
	 * they are set.
	 */
	private String paceScenario = "";
	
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
	public String getStatusType() {
		return statusType;
	}
	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}
	public String getWageringStrategy() {
		return wageringStrategy;
	}
	public void setWageringStrategy(String wageringStrategy) {
		this.wageringStrategy = wageringStrategy;
	}
	public String getPaceScenario() {
		return paceScenario;
	}
	public void setPaceScenario(String paceScenario) {
		this.paceScenario = paceScenario;
	}
}
