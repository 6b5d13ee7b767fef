/*
 * Pairs one card with a list of tracks, and both stay null until they are set. getTracks returns
 * the stored list itself, so a caller that edits it changes this object.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class STKMainMenuDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -3208412529235492223L;
	private STKCardDTO card;
	List<STKTrackDTO> tracks;
	
	public STKCardDTO getCard() {
		return card;
	}
	public void setCard(STKCardDTO card) {
		this.card = card;
	}
	public List<STKTrackDTO> getTracks() {
		return tracks;
	}
	public void setTracks(List<STKTrackDTO> tracks) {
		this.tracks = tracks;
	}
	
}
