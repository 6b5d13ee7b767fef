/*
 * Represents a track with its name, country, id and race cards, and renders track lists as JSON
 * fragments that nest each track's cards. Tracks sort by name, while equals compares country
 * exactly and id ignoring case, with hashCode built to agree.
 */
package com.torralix.common.dto.harness;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrackDTO extends AbstractSerializableDTO implements Comparable<TrackDTO> {

	private static final long serialVersionUID = 2340656533745565166L;

	private String name;
	private String country;
	private String id;
	/**
	 * Starts empty; getCards hands back this same list object, so callers can add cards to it
	 * directly, and setCards replaces it.
	 */
	private List<CardDTO> cards = new ArrayList<CardDTO>();
	
	/**
	 * Case-sensitive String order on name; a null name on either side throws NullPointerException.
	 */
	public int compareTo(TrackDTO track) {
		return this.name.compareTo(track.name);
	}

    /**
     * @see java.lang.Object#hashCode()
     */
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((country == null) ? 0 : country.hashCode());
		// Case-folds the id before hashing so ids equal under equalsIgnoreCase, such as ABC and
		// abc, both hash as abc and stay consistent with equals.
		result = prime * result
				+ ((id == null) ? 0 : id.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode());
		return result;
	}

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final TrackDTO other = (TrackDTO) obj;
		if (country == null) 
		{
			if (other.country != null)
				return false;
		} 
		else if (!country.equals(other.country))
			return false;
		if (id == null) 
		{
			if (other.id != null)
				return false;
		} 
		else if (!id.equalsIgnoreCase(other.id))
			return false;
		return true;
	}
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

	public void setCards(List<CardDTO> cards) {
		this.cards = cards;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Emits comma-separated track objects without outer brackets, which getJsonMenu supplies. The
	 * comma logic matches CardDTO.getJson, and an empty list gives an empty string. Each object's
	 * data array holds CardDTO.getJson of that track's cards, and null names, ids or countries
	 * appear as the text null.
	 */
	public static String getJson(List<TrackDTO> tracks)
	{
		StringBuffer jsonTracks = new StringBuffer();

		int last = tracks.size() - 1;
		int index = 0;
		for (TrackDTO track : tracks)
		{
			jsonTracks.append("{");
			jsonTracks.append("\"rowKey\": \"").append(track.getName()).append("\", ");
			jsonTracks.append("\"trackId\": \"").append(track.getId()).append("\", ");
			jsonTracks.append("\"country\": \"").append(track.getCountry()).append("\", ");
			jsonTracks.append("\"data\": [").append(CardDTO.getJson(track.getCards())).append("]");
			jsonTracks.append("}");
			if (index++ != last)
				jsonTracks.append(",");
		}
		
		return jsonTracks.toString();
	}



	
	

}
