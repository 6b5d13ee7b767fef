/*
 * Holds a card's race key, publisher id, publish date and an updated flag, and takes its identity
 * and ordering from the race key alone. equals and hashCode ignore the publish fields and the
 * updated flag, so changing them does not move a card in a hash-based collection or change how it
 * sorts.
 */
package com.torralix.common.dto.wizard.wbf;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.Date;

public class WBFCardDTO extends AbstractSerializableDTO implements
		Comparable<WBFCardDTO> {

	private static final long serialVersionUID = 7042484991332736453L;
	
	private RaceKeyDTO raceKey = null;
	private int publishedUserId;
	private Date publishedDate;
	private boolean updated;
	
	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}
	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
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
	public boolean isUpdated() {
		return updated;
	}
	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
	@Override
	public int compareTo(WBFCardDTO other) {
		// Ordering is the RaceKeyDTO ordering. A null raceKey on this card makes the call throw
		// NullPointerException.
		return raceKey.compareTo(other.raceKey);
	}
	@Override
	public boolean equals(Object arg) {
		if (this == arg) {
			return true;
		}
		
		if (arg == null) {
			return false;
		}
		
		if (getClass() != arg.getClass()) {
			return false;
		}
		
		WBFCardDTO other = (WBFCardDTO) arg;
		// Two cards that both lack a key are equal, and a card without a key never equals one that
		// has a key.
		if (raceKey == null) {
			if (other.raceKey != null) {
				return false;
			}
		} else if (!raceKey.equals(other.raceKey)) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null key adds 0, which matches equals treating two null keys as equal.
		result = prime * result	+ ((raceKey == null) ? 0 : raceKey.hashCode());
		return result;
	}
}
