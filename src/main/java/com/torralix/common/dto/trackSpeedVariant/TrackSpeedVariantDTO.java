/*
 * Stores a track's speed rating with its id, name and country, trimming whitespace both when a
 * value is set and when it is read. Because every field starts null and each getter calls trim on
 * it, a getter throws NullPointerException unless its setter ran first.
 */
package com.torralix.common.dto.trackSpeedVariant;

import com.torralix.common.dto.AbstractSerializableDTO;

public class TrackSpeedVariantDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	// Declare Variables
	protected String country = null;
	protected String trackID = null;
	protected String trackName = null;
	protected String speedRating = null;

	// Methods
	public String getTrackID() {
		return this.trackID.trim();
	}

	public void setTrackID(String trackId) {
		// Trims on write, so " AQU " is stored as "AQU"; a null argument throws
		// NullPointerException.
		this.trackID = trackId.trim();
	}

	public String getTrackName() {
		return this.trackName.trim();
	}

	public void setTrackName(String name) {
		this.trackName = name.trim();
	}

	public String getcountry() {
		return this.country.trim();
	}

	public void setcountry(String countryName) {
		this.country = countryName.trim();
	}

	public String getSpeedRating() {
		return this.speedRating.trim();
	}

	public void setSpeedRating(String rating) {
		this.speedRating = rating.trim();
	}

}
