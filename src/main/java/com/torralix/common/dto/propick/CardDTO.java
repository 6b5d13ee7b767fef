/*
 * Identifies a card by a race date and a dayEvening string, with equality and hashing on that
 * pair, ordering by date alone, and a static helper that writes a list of cards as comma-separated
 * JSON objects. compareTo looks only at raceDate, so two cards that differ only in dayEvening
 * compare as 0 while equals returns false; keep this in mind when sorting them or using sorted
 * sets.
 */
package com.torralix.common.dto.propick;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.util.FormatHelper;

import java.util.Date;
import java.util.List;

public class CardDTO extends AbstractSerializableDTO implements Comparable<CardDTO>  {
	private static final long serialVersionUID = 1L;

	private Date raceDate;
	private String dayEvening;
	
	@Override
	public int compareTo(CardDTO comparable) {
		// Both cards need a non-null raceDate; the order is chronological by Date.
		return this.raceDate.compareTo(comparable.raceDate);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines both fields with the usual 31 multiplier, counting null as 0, so it matches the
		// two fields that equals compares.
		result = prime * result + ((dayEvening == null) ? 0 : dayEvening.hashCode());
		result = prime * result + ((raceDate == null) ? 0 : raceDate.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals a CardDTO.
		if (getClass() != obj.getClass())
			return false;
		CardDTO other = (CardDTO) obj;
		if (dayEvening == null) {
			if (other.dayEvening != null)
				return false;
		} else if (!dayEvening.equals(other.dayEvening))
			return false;
		if (raceDate == null) {
			if (other.raceDate != null)
				return false;
		} else if (!raceDate.equals(other.raceDate))
			return false;
		return true;
	}

	
	public Date getRaceDate() {
		return raceDate;
	}
	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}
	
	public String getDayEvening() {
		return dayEvening;
	}
	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}
	
	/**
	 * Returns only the objects, without enclosing brackets, so the caller must add them.
	 * cardsCount holds the last index, so a comma follows every object except the last. For three
	 * cards, indexes 0 and 1 get a comma and index 2 does not. An empty list gives an empty
	 * string.
	 */
	public static  String getJson( List<CardDTO> cards ) {
		StringBuffer origBuffer = new StringBuffer();

		int cardsCount = cards.size() - 1;
		int cardIndex = 0;
		for( CardDTO card : cards ) {
			origBuffer.append( "{" );
			origBuffer.append( "\"raceDate\": \"" ).append( FormatHelper.formatDate( card.getRaceDate(), "yyyyMMdd" ) ).append( "\", " );
			// dayEvening is appended as it is between quotes, so a null value becomes the text
			// null.
			origBuffer.append( "\"dayEvening\": \"" ).append( card.getDayEvening() ).append( "\"" );
			origBuffer.append( "}" );
			if ( cardIndex++ != cardsCount )
				origBuffer.append( "," );
		}

		return origBuffer.toString();
	}

}
