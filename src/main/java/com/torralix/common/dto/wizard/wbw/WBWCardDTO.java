/*
 * Holds one card as a serializable value, identified only by its race key; the publisher id,
 * published date and updated flag travel with it but play no part in ordering, equality or
 * hashing. Sorting, equals and hashCode all delegate to the RaceKeyDTO, so set the key before
 * placing a card in a sorted or hashed collection.
 */
package com.torralix.common.dto.wizard.wbw;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.Date;

public class WBWCardDTO extends AbstractSerializableDTO implements Comparable<WBWCardDTO> {

	private static final long serialVersionUID = -1029212058891072639L;

	/**
	 * Identity of the card: the only field read by compareTo, equals and hashCode.
	 */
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

	/**
	 * Orders cards purely by their race keys; both this card and the argument need a non-null
	 * raceKey, or the field access throws NullPointerException.
	 */
	@Override
	public int compareTo(final WBWCardDTO o) {
		return raceKey.compareTo(o.raceKey);
	}

	/**
	 * Two cards are equal when their race keys are equal or both null, so cards that differ only
	 * in publisher, date or updated flag count as duplicates in sets and maps.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final WBWCardDTO other = (WBWCardDTO) obj;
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
		// Mirrors equals by hashing only raceKey: a null key gives 31 * 1 + 0 = 31, and a key with
		// hash h gives 31 + h.
		result = prime * result + ((raceKey == null) ? 0 : raceKey.hashCode());
		return result;
	}



}
