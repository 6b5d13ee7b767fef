/*
 * Holds one race card (track id, race date, code), which XStream marshals with all three fields as
 * XML attributes rather than child elements. getJson turns a list of cards into JSON fragments
 * that TrackDTO nests under each track's "data" key. Ordering by race date comes from compareTo or
 * from CardDTOComparator.
 */
package com.torralix.common.dto.dailyracing;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.util.FormatHelper;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CardDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 4073163016996683874L;

	@XStreamAsAttribute
	public String trackId;
	@XStreamAsAttribute
	public Date raceDate;
	@XStreamAsAttribute
	public String code;

	public CardDTO() {
	}

	public CardDTO(String trackId, Date raceDate, String code) {
		this.trackId = trackId;
		this.raceDate = raceDate;
		this.code = code;
	}

	public String getTrackId() {
		return trackId;
	}

	public Date getRaceDate() {
		return raceDate;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns only the comma-joined objects, with no enclosing brackets, so the caller adds "["
	 * and "]". Each object holds just raceDate, formatted as yyyyMMdd. An empty list gives
	 * lastElement -1 and an empty string.
	 */
	public static String getJson(List<CardDTO> cards){
		StringBuffer json = new StringBuffer();
		int lastElement = cards.size() - 1;
		for(CardDTO card: cards){
			json.append("{");
			json.append("\"raceDate\": \"").append(FormatHelper.formatDate(card.getRaceDate(), "yyyyMMdd")).append("\"");
			json.append("}");
			// The comma is left off only at the position of the last element, as found by indexOf.
			if(cards.indexOf(card) != lastElement){
				json.append(",");
			}
		}
		return json.toString();
	}
	
	public int compareTo(CardDTO another){
		return this.raceDate.compareTo(another.raceDate);
	}
	
	/**
	 * Being a non-static inner class, it can only be created through an existing CardDTO instance;
	 * a null race date on either card throws.
	 */
	public class CardDTOComparator implements Comparator<CardDTO>{

		public int compare(CardDTO card1, CardDTO card2) {
			Date date1 = card1.getRaceDate();
			Date date2 = card2.getRaceDate();
			if(date1.after(date2)){
				return 1;
			}
			if(date2.after(date1)){
				return -1;
			}
			return 0;
		}
	}
}
