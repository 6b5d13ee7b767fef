package com.torralix.common.dto.changes;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

/**
 * The late changes of one card, race by race.
 */
public class TrackDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String trackId;

	private String trackName;

	private String country;

	/**
	 * The race date as yyyyMMdd.
	 */
	private String raceDate;

	/**
	 * The race date as display text.
	 */
	private String fullRaceDate;

	private List<RaceDTO> races;

	public TrackDTO(final String trackId, final String trackName, final String country,
			final String raceDate, final String fullRaceDate, final List<RaceDTO> races) {
		this.trackId = trackId;
		this.trackName = trackName;
		this.country = country;
		this.raceDate = raceDate;
		this.fullRaceDate = fullRaceDate;
		this.races = races;
	}
}
