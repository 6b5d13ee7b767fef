/*
 * Represents one track (id, country, name) and its race cards, and turns a list of tracks into
 * JSON objects for the menu. Each object nests CardDTO.getJson output under "data".
 * TrackDTOComparator orders tracks by name.
 */
package com.torralix.common.dto.dailyracing;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TrackDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1969029937407726565L;

	private String id;

	private String country;

	private String name;

	/**
	 * Final and created empty, so callers add cards through the list that getCards returns rather
	 * than replacing it.
	 */
	private final List<CardDTO> cards = new ArrayList<CardDTO>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CardDTO> getCards() {
		return cards;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Like CardDTO.getJson, returns comma-joined objects without brackets. Values are appended as
	 * they are, so a null name prints as null inside the quotes. Example: two tracks give {…},{…}.
	 */
	public static String getJson(List<TrackDTO> tracks){
		StringBuffer json = new StringBuffer();
		int lastElement = tracks.size() - 1;
		for(TrackDTO track: tracks){
			json.append("{");
			json.append("\"rowKey\": \"").append(track.getName()).append("\", ");
			json.append("\"trackId\": \"").append(track.getId()).append("\", ");
			json.append("\"country\": \"").append(track.getCountry()).append("\", ");
			json.append("\"data\": [").append(CardDTO.getJson(track.getCards())).append("]");
			json.append("}");
			if(tracks.indexOf(track) != lastElement){
				json.append(",");
			}
		}
		return json.toString();
	}
	
	/**
	 * Uses String.compareTo, so the order is case-sensitive (uppercase before lowercase), and a
	 * null name throws.
	 */
	public class TrackDTOComparator implements Comparator<TrackDTO>{
		
		public int compare(TrackDTO track1, TrackDTO track2){
			return(track1.getName().compareTo(track2.getName()));
		}		
	}
}
