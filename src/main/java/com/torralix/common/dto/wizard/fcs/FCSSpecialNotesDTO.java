/*
 * Keeps the free-text special notes written for a card, together with the card's RaceKeyDTO, the
 * id of the user who wrote them and the day of the last update. Its XML element is named
 * specialNotes, and only userId is written as an attribute.
 */
package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("specialNotes")
public class FCSSpecialNotesDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	
	private RaceKeyDTO card = null;
	@XStreamAsAttribute
	private int userId = -1;		
	/**
	 * Both the card key and this day start null, so callers must set them before reading fields
	 * from them.
	 */
	private DayDTO lastUpdate = null;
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
