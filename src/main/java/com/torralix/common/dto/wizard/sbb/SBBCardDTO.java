/*
 * Serializable holder for a card's race day plus the user id and time it was published; the class
 * only stores what callers set.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

import java.util.Date;

public class SBBCardDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -2000597790383109940L;
	private DayDTO raceDate = null;
	/**
	 * A primitive int, so an unset publisher reads as 0 rather than null.
	 */
	private int publishedUserId;
	private Date publishedDate;
	
	public DayDTO getRaceDate() {
		return raceDate;
	}
	public void setRaceDate(DayDTO raceDate) {
		this.raceDate = raceDate;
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
