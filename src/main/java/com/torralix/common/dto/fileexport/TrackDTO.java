/*
 * Pairs a race key with a track name and a build string. It is separate from the equibase TrackDTO
 * of the same simple name and has no ordering or toString of its own here.
 */
package com.torralix.common.dto.fileexport;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

public class TrackDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 3542417782839033766L;

	/**
	 * Held by reference and null until set; the key's own fields are defined by RaceKeyDTO.
	 */
	private RaceKeyDTO raceKey;

	private String trackName;

	private String build;

	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}

	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}
}
