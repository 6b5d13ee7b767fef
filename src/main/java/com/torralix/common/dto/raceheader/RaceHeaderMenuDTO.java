/*
 * Holds a track's identifier, name and country plus a header flag for one menu entry. The first
 * three are trimmed when set and again when read, so they need non-null input and must be set
 * before their getters are called, otherwise trim throws NullPointerException.
 */
package com.torralix.common.dto.raceheader;

import com.torralix.common.dto.AbstractSerializableDTO;

public class RaceHeaderMenuDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	protected String trackID = null;
	protected String trackName = null;
	protected String country = null;
	protected String headerFlag = null;

	public String getTrackID() {
		return trackID.trim();
	}
	public void setTrackID(String trackID) {
		this.trackID = trackID.trim();
	}

	public String getTrackName() {
		return trackName.trim();
	}
	public void setTrackName(String trackName) {
		this.trackName = trackName.trim();
	}

	public String getcountry() {
		return country.trim();
	}
	public void setcountry(String country) {
		this.country = country.trim();
	}
	
	/**
	 * Unlike the other strings, headerFlag is returned without trimming, so it may be null and can
	 * keep surrounding whitespace.
	 */
	public String getheaderFlag() {
		return headerFlag;
	}
	public void setheaderFlag(String headerFlag) {
		this.headerFlag = headerFlag;
	}

}
