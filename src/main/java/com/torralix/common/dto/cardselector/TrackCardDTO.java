/*
 * Pairs a track with one of its cards, and CardSelectorDTO.findTrackCard fills both fields.
 */
package com.torralix.common.dto.cardselector;

public class TrackCardDTO 
{
	public TrackDTO track;
	
	public CardDTO card;
}
