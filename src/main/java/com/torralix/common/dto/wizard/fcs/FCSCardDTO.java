/*
 * Identifies a published card by its RaceKeyDTO and records who published it and when. Ordering,
 * equality and hashing all rest on raceKey alone, so sorted lists and hash sets of cards group
 * them by race key only.
 */
package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.Date;

public class FCSCardDTO extends AbstractSerializableDTO implements Comparable<FCSCardDTO> {

	private static final long serialVersionUID = -1029212058891072639L;
	
	private RaceKeyDTO raceKey = null;
	private int publishedUserId;
	private Date publishedDate;
	
	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}
	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}

	/**
	 * Delegates to RaceKeyDTO's ordering; this.raceKey must be non-null or the call throws
	 * NullPointerException.
	 */
	public int compareTo(FCSCardDTO dto) {
		 return this.raceKey.compareTo(dto.raceKey);
	}
	
	/**
	 * publishedUserId and publishedDate are ignored here, so two cards for the same race key are
	 * equal even when different users published them. Two cards with null keys are also equal.
	 */
	public boolean equals(Object obj)
	{
	 if (this == obj)
		return true;
	 if (obj == null)
	  return false;
	 if (getClass() != obj.getClass())
	 	return false;
	 final FCSCardDTO other = (FCSCardDTO) obj;
	 if (raceKey == null)
	 {
	  if (other.raceKey != null)
	   return false;
	 }
	 else if (!raceKey.equals(other.raceKey))
	  return false;
	 return true;
	}
	
	public int hashCode()
	{
	 final int prime = 31;
	 int result = 1;
	 // With a null raceKey this gives 31 * 1 + 0 = 31, which agrees with equals treating two null
	 // keys as equal.
	 result = prime * result + ((raceKey == null) ? 0 : raceKey.hashCode());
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
