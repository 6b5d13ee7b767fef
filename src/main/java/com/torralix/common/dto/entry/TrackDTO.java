package com.torralix.common.dto.entry;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;

/**
 * A track of the entries menu with its cards. Two tracks are equal when id and country match;
 * cards, name and months are not compared.
 */
public class TrackDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String id;
	private String country;
	private String name;
	private List<Integer> trackActiveMonths;
	private List<CardDTO> cards = new ArrayList<CardDTO>();

	public void setId(String id) {
		this.id = id;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Integer> getTrackActiveMonths() {
		return trackActiveMonths;
	}

	public void setTrackActiveMonths(List<Integer> trackActiveMonths) {
		this.trackActiveMonths = trackActiveMonths;
	}

	public List<CardDTO> getCards() {
		return cards;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((country == null) ? 0 : country.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TrackDTO other = (TrackDTO) obj;
		return ObjectUtils.equals(id, other.id) && ObjectUtils.equals(country, other.country);
	}

	/**
	 * Orders tracks by name; a null name sorts first.
	 */
	public static class NameComparator implements Comparator<TrackDTO> {

		public int compare(TrackDTO track1, TrackDTO track2) {
			return ObjectUtils.compare(track1.name, track2.name);
		}
	}
}
