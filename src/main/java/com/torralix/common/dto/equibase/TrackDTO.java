/*
 * Groups a track id and name with that track's list of CardDTO entries. Tracks sort alphabetically
 * by name, and toString nests the cards' own text.
 */
package com.torralix.common.dto.equibase;

import com.torralix.common.dto.SerializableDTO;

import java.util.List;

public class TrackDTO implements SerializableDTO, Comparable<TrackDTO> {

	private static final long serialVersionUID = 1L;

	public String trackId;

	public String trackName;

	/**
	 * The list reference from the constructor or setter is kept as is, so later changes the caller
	 * makes to that list show through here. It is null after the no-argument constructor.
	 */
	public List<CardDTO> cards;

	public TrackDTO() {
	}

	public TrackDTO(String trackId, String trackName, List<CardDTO> cards) {
		this.trackId = trackId;
		this.trackName = trackName;
		this.cards = cards;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public List<CardDTO> getCards() {
		return cards;
	}

	public void setCards(List<CardDTO> cards) {
		this.cards = cards;
	}

	@Override
	public int compareTo(TrackDTO t) {
		// Case-sensitive String comparison of trackName, so "Zed" sorts before "abc". A null name
		// on either side throws NullPointerException.
		return this.trackName.compareTo(t.trackName);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TrackDTO [");
		builder.append("trackId=").append(this.trackId).append(", ");
		builder.append("trackName=").append(this.trackName).append(", ");
		// Appends the list's own toString, which for standard lists prints each CardDTO through
		// CardDTO.toString. A null list appends as "null".
		builder.append("cards=").append(this.cards).append("]");
		return builder.toString();
	}

}
