/*
 * Holds the free-text special notes for a race day, with the user who wrote them and the day of
 * the last update; XStream writes it as a specialNotes element with userId as an attribute.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("specialNotes")
public class SBBSpecialNotesDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	private DayDTO raceDate = null;
	/**
	 * Stays -1 until set, just as the comment text stays empty rather than null.
	 */
	@XStreamAsAttribute
	private int userId = -1;
	private DayDTO lastUpdate = null;
	private String commentText = "";
	
	public DayDTO getRaceDate() {
		return raceDate;
	}
	public void setRaceDate(DayDTO raceDate) {
		this.raceDate = raceDate;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public DayDTO getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(DayDTO lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public String getCommentText() {
		return commentText;
	}
	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}
	

}
