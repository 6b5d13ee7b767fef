/*
 * Models a menu track that owns a card list; identity comes from id and country in equals and
 * hashCode, ordering from name alone in compareTo, so the two can disagree.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One track of the main menu. Equal on id + country, so List.indexOf finds the listed track;
 * sorted by name.
 */
public class STKTrackDTO extends AbstractSerializableDTO implements Comparable<STKTrackDTO> {

	private static final long serialVersionUID = -6204938170235127754L;

	private String id;
	private String country;
	private String name;
	/**
	 * Allocated with the object and exposed by getCards itself, not a copy, so callers fill it in
	 * place.
	 */
	private List<STKCardDTO> cards = new ArrayList<STKCardDTO>();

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

	public List<STKCardDTO> getCards() {
		return cards;
	}

	/**
	 * Null names sort first.
	 */
	public int compareTo(STKTrackDTO track) {
		// A null argument throws NullPointerException when track.name is read; otherwise two
		// non-null names fall to case-sensitive String.compareTo.
		if (name == null)
			return (track.name == null) ? 0 : -1;
		if (track.name == null)
			return 1;
		return name.compareTo(track.name);
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((country == null) ? 0 : country.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing classes keeps a subclass instance unequal to an STKTrackDTO even with the same
		// id and country.
		if (obj == null || getClass() != obj.getClass())
			return false;
		final STKTrackDTO other = (STKTrackDTO) obj;
		if (id == null ? other.id != null : !id.equals(other.id))
			return false;
		if (country == null ? other.country != null : !country.equals(other.country))
			return false;
		return true;
	}
}
