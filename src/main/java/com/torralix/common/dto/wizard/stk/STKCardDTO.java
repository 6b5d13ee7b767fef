/*
 * Holds one card's race key together with its publishing and event details, and takes its identity
 * and ordering from the race key alone. equals and hashCode read only raceKey, so two cards with
 * different event names, prices or publish data still count as equal and hash alike. compareTo
 * hands off to the RaceKeyDTO ordering, so sorting cards sorts them by race key.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.Date;

public class STKCardDTO extends AbstractSerializableDTO implements
		Comparable<STKCardDTO> {

	private static final long serialVersionUID = -1029212058891072639L;
	private RaceKeyDTO raceKey = null;
	
	private int publishedUserId;
	private Date publishedDate;
	private String eventName;
	private String eventNamePostfix;
	private String eventPrice;
	
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
	public String getEventNamePostfix() {
		return eventNamePostfix;
	}
	public void setEventNamePostfix(String eventNamePostfix) {
		this.eventNamePostfix = eventNamePostfix;
	}
	
	public String getEventPrice() {
		return eventPrice;
	}
	public void setEventPrice(String eventPrice) {
		this.eventPrice = eventPrice;
	}
	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}
	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}
	@Override
	public int compareTo(STKCardDTO proFootballCardDTO) {
		return this.raceKey.compareTo(proFootballCardDTO.raceKey);
	}
	@Override
	public boolean equals(Object arg) {
		if (this == arg)
			return true;
		if (arg == null)
			return false;
		if (getClass() != arg.getClass())
			return false;
		STKCardDTO other = (STKCardDTO) arg;
		// Two cards that both lack a key are equal, and a card without a key never equals one that
		// has a key.
		if (this.raceKey == null) {
			if (other.raceKey != null)
				return false;
		} else if (!raceKey.equals(other.raceKey))
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null key adds 0, which keeps hashCode in step with equals when both keys are null.
		result = prime * result	+ ((raceKey == null) ? 0 : raceKey.hashCode());
		return result;
	}
	
	public int getPublishedUserId() {
		return publishedUserId;
	}
	public void setPublishedUserId(int publishedUserId) {
		this.publishedUserId = publishedUserId;
	}
	public Date getPublishedDate() {
		return publishedDate;
	}
	public void setPublishedDate(Date publishedDate) {
		this.publishedDate = publishedDate;
	}
	
}
