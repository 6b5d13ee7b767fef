/*
 * Serializable menu entry pairing a race day with a post time, ordered by race day so that a list
 * of entries can be sorted.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

import java.util.Date;

public class SBBMenuEntryDTO extends AbstractSerializableDTO implements Comparable<SBBMenuEntryDTO> {

	private static final long serialVersionUID = 2340656533745565166L;
	private DayDTO raceDate;
	private Date postTime;
	
	/**
	 * Delegates to DayDTO's ordering; a null raceDate on this entry throws NullPointerException.
	 */
	@Override
	public int compareTo(SBBMenuEntryDTO o) {
		return this.raceDate.compareTo(o.raceDate);
	}
	
	
		
	public DayDTO getRaceDate() {
		return raceDate;
	}
	public void setRaceDate(DayDTO raceDate) {
		this.raceDate = raceDate;
	}
	public Date getPostTime() {
		return postTime;
	}
	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	}
	
	
}
