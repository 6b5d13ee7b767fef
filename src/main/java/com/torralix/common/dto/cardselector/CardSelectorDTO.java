package com.torralix.common.dto.cardselector;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.List;

/**
 * Top level card selector object.
 * This object contains all data for all applicable races for the specified day.
 */
public class CardSelectorDTO extends AbstractSerializableDTO
{
	private static final long serialVersionUID = -5852100700081640114L;

	/**
	 * The list of {@link TrackDTO} for each track is for all applicable races on this day. 
	 */
	public List<TrackDTO> tracks;

	/**
	 * Simple lookup for a track. Case sensitive. Returns null if not found
	 */
	public TrackDTO findTrack(String trackId, String country) 
	{
		// tracks must be non-null, and so must each track's trackId and country, or this throws
		// NullPointerException. If tracks repeat, the first match is returned.
		for (TrackDTO track : tracks) 
		{
			if (track.trackId.equals(trackId) 
					&& track.country.equals(country)) 
			{
				return track;
			}
		}
		return null;
	}
	
	/**
	 * Simple lookup for a card for a race key. Case sensitive. Returns null if not found
	 */
	public TrackCardDTO findTrackCard(RaceKeyDTO raceKey) 
	{
		// This returns null when either the track or its card is missing. A caller therefore never
		// gets a TrackCardDTO whose card is null.
		TrackDTO track = findTrack(raceKey.trackId, raceKey.country);
		TrackCardDTO trackCard = new TrackCardDTO();
		
		if (track == null) 
		{
			return null;
		}
		
		trackCard.track = track;
		// The date is matched through DayDTO.equals, not by reference.
		trackCard.card = track.findCard(raceKey.raceDate, raceKey.dayEvening);
		
		if (trackCard.card == null) 
		{
			return null;
		}
		
		return trackCard;
	}
	
}
