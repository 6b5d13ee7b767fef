/*
 * Stores the wagering strategy text for one race, keyed by its race key, with a status type and
 * the user and day of the last update. XStream maps it to a wagering element, putting userId and
 * statusType in attributes and the strategy text in a child element.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("wagering")
public class SBBWageringDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	private RaceKeyDTO raceKey = null;
	@XStreamAsAttribute
	private int userId = -1;
	private DayDTO lastUpdated = null;
	private String wageringStrategy = "";
	/**
	 * A free-form string rather than an enum, so any status value is accepted; it defaults to
	 * empty.
	 */
	@XStreamAsAttribute
	private String statusType = "";
	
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
	public String getWageringStrategy() {
		return wageringStrategy;
	}
	public void setWageringStrategy(String wageringStrategy) {
		this.wageringStrategy = wageringStrategy;
	}
	public String getStatusType() {
		return statusType;
	}
	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}
	
	
	
}
