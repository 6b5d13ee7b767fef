/*
 * Attaches a block of comment text to a card and stamps it with a user id and a last-update day.
 * XStream writes it as a "specialNotes" element with userId as an attribute.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("specialNotes")
public class STKSpecialNotesDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	
	/**
	 * Despite its name this field holds a RaceKeyDTO, not an STKCardDTO, so the notes point to a
	 * card by its key only.
	 */
	private RaceKeyDTO card = null;
	@XStreamAsAttribute
	private int userId = -1;
	private DayDTO lastUpdate = null;
	/**
	 * Starts as an empty string, so reading the text before any setter runs gives "" and not null.
	 */
	private String commentText = "";
	
	public RaceKeyDTO getCard() {
		return card;
	}
	public void setCard(RaceKeyDTO card) {
		this.card = card;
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
