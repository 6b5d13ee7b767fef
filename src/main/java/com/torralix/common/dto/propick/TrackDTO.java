package com.torralix.common.dto.propick;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;

public class TrackDTO extends AbstractSerializableDTO implements Comparable<TrackDTO> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String country;
	private String name;
	/**
	 * Created here, so cards can be added to a new track without setting a list.
	 */
	private List<CardDTO> cards = new ArrayList<CardDTO>();

	/**
	 * Sorts by name. A track not published has a null name; such tracks sort after named ones.
	 */
	public int compareTo(TrackDTO track) {
		if (this.name == null) {
			return (track.name == null) ? 0 : 1;
		}
		if (track.name == null) {
			return -1;
		}
		return this.name.compareTo(track.name);
	}

	/**
	 * Uses id and country, the same fields as equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((country == null) ? 0 : country.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Equal when id and country match, nulls matching nulls. The name is ignored, so the files of
	 * one track merge into one entry.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TrackDTO other = (TrackDTO) obj;
		if (country == null) {
			if (other.country != null)
				return false;
		} else if (!country.equals(other.country))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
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

	/**
	 * Like CardDTO.getJson, returns comma-joined objects with no enclosing brackets. The name is
	 * written as rowKey, and each track's cards nest under data.
	 */
	public static String getJson(List<TrackDTO> tracks) {
		StringBuffer json = new StringBuffer();
		int lastElement = tracks.size() - 1;
		int index = 0;
		for (TrackDTO track : tracks) {
			json.append("{");
			json.append("\"rowKey\": \"").append(track.getName()).append("\", ");
			json.append("\"trackId\": \"").append(track.getId()).append("\", ");
			json.append("\"country\": \"").append(track.getCountry()).append("\", ");
			json.append("\"data\": [").append(CardDTO.getJson(track.getCards())).append("]");
			json.append("}");
			if (index++ != lastElement) {
				json.append(",");
			}
		}
		return json.toString();
	}
}
