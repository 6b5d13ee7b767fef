package com.torralix.common.dto.cardselector;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

import java.util.List;

/**
 * This DTO is for the objects in the {@link CardSelectorDTO} 
 * It represents all the applicable races on a track.
 */
public class TrackDTO extends AbstractSerializableDTO
{

	private static final long serialVersionUID = -784522189420676199L;

	
	public String trackId;
	
	public String country;
	
	public String trackName;
	
	public boolean hasLiveVideo;
	
	public String trackImportanceType;
	
	public String newspaperIndicator;
	
	/**
	 * List of cards for this track for this day.
	 */
	public List<CardDTO> cards;
	
	/**
	 * find a specific card for this track. Returns null if not found
	 */
	public CardDTO findCard(DayDTO raceDate, String dayEvening) 
	{
		// cards must be non-null, and every card needs a raceKey with a raceDate and dayEvening,
		// or this throws NullPointerException. The first match wins.
		for (CardDTO card : cards) 
		{
			if (card.raceKey.raceDate.equals(raceDate) 
					&& card.raceKey.dayEvening.equals(dayEvening)) 
			{
				return card;
			}
		}
		return null;
	}

}
