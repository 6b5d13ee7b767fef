/*
 * Identifies one card by race date plus a day/evening value. equals and hashCode use only these
 * two fields, so cards can be grouped in sets or maps. numberRaces is transient, so it plays no
 * part in equality or Java serialization. getJson turns a list of cards into comma-joined JSON
 * objects.
 */
package com.torralix.common.dto.easyform;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.util.FormatHelper;

import java.util.Date;
import java.util.List;

public class CardDTO extends AbstractSerializableDTO implements Comparable<CardDTO>{

	private static final long serialVersionUID = -8394334743927295985L;
	
	private Date raceDate;
	private String dayEvening;
	/**
	 * Transient, so after Java deserialization it reads 0 until it is set again.
	 */
	private transient int numberRaces;
	
	/**
	 * Orders by raceDate alone, so two cards on the same date compare as 0 even when their
	 * dayEvening differs and equals is false. A null raceDate throws.
	 */
	public int compareTo(CardDTO another){
		return this.raceDate.compareTo(another.raceDate);
	}

	/**
	 * Uses the same two fields as equals, so equal cards always give the same hash.
	 */
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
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
        // The exact-class check means an instance of a subclass is never equal to a plain CardDTO.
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

	public int getNumberRaces() {
		return numberRaces;
	}

	public void setNumberRaces(int numberRaces) {
		this.numberRaces = numberRaces;
	}
	
	/**
	 * A running counter decides the comma. Example with three cards: commas after indexes 0 and 1,
	 * none after 2. An empty list returns "".
	 */
	public static String getJson(List<CardDTO> cards){
		StringBuffer json = new StringBuffer();
		int lastElement = cards.size() - 1;
		int index = 0;
		for(CardDTO card: cards){
			json.append("{");
			json.append("\"raceDate\": \"").append(FormatHelper.formatDate(card.getRaceDate(), "yyyyMMdd")).append("\", ");
			json.append("\"dayEvening\": \"").append(card.getDayEvening()).append("\", ");
			// The race count is written as a quoted string, for example "numRaces": "9", not as a
			// JSON number.
			json.append("\"numRaces\": \"").append(card.getNumberRaces()).append("\"");
			json.append("}");
			if(index++ != lastElement){
				json.append(",");
			}
		}
		return json.toString();
	}
}
