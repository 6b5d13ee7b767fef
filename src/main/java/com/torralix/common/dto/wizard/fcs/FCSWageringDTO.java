/*
 * Stores the wagering part of a race in a full card selection: the race key, the user who last
 * changed it, the day of that change, a status type and a strategy text. The XML element is named
 * wagering. userId, statusType and strategy are written as attributes, and the race key and day as
 * child elements.
 */
package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("wagering")
public class FCSWageringDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	
	private RaceKeyDTO raceKey = null;
	@XStreamAsAttribute
	private int userId = -1;		
	private DayDTO lastUpdated = null;
	@XStreamAsAttribute
	private String statusType		= "";
	@XStreamAsAttribute
	private String strategy = "";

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

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
}
