/*
 * Carries one tote event feed: the event's name and date, its track details and the races run at
 * it. Fields are reached only through getters and setters, except the races list, which callers
 * can also grow one race at a time through addRace. Each race in turn owns its own wager list, so
 * the feed forms a tree of event, races and wagers. Only the scalar fields appear in the text
 * form; the races list is left out.
 */
package com.torralix.common.dto.tote;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

import java.util.ArrayList;
import java.util.List;

public class ToteEventFeedDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 267271785301100793L;

	private String eventName;
	private DayDTO eventDate;
	private String trackName;
	private String trackId;
	private String trackEventId;
	private boolean trackAnalysisIndicator;
	private String trackCountry;
	/**
	 * Starts as an empty list so addRace works on a fresh object without a prior setRaces call.
	 */
	private List<ToteEventFeedRaceDTO> races = new ArrayList<ToteEventFeedRaceDTO>();

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getTrackEventId() {
		return trackEventId;
	}

	public void setTrackEventId(String trackEventId) {
		this.trackEventId = trackEventId;
	}

	public boolean isTrackAnalysisIndicator() {
		return trackAnalysisIndicator;
	}

	public void setTrackAnalysisIndicator(boolean trackAnalysisIndicator) {
		this.trackAnalysisIndicator = trackAnalysisIndicator;
	}

	public String getTrackCountry() {
		return trackCountry;
	}

	public void setTrackCountry(String trackCountry) {
		this.trackCountry = trackCountry;
	}

	@Override
	public String toString() {
		// Builds a one-line summary from the event and track fields only; the races list is
		// omitted, so a large feed still prints as a short line.
		return "ToteEventFeedDTO [eventDate=" + eventDate + ", eventName="
				+ eventName + ", trackAnalysisIndicator="
				+ trackAnalysisIndicator + ", trackCountry=" + trackCountry
				+ ", trackEventId=" + trackEventId + ", trackId=" + trackId
				+ ", trackName=" + trackName + "]";
	}

	public List<ToteEventFeedRaceDTO> getRaces() {
		return races;
	}

	/**
	 * Replaces the list reference itself, so later addRace calls append to whatever list the
	 * caller passed in here.
	 */
	public void setRaces(List<ToteEventFeedRaceDTO> races) {
		this.races = races;
	}

	/**
	 * Appends to the current races list in call order; a race added twice appears twice.
	 */
	public void addRace(ToteEventFeedRaceDTO dto) {
		this.races.add(dto);
	}

	public DayDTO getEventDate() {
		return eventDate;
	}

	public void setEventDate(DayDTO eventDate) {
		this.eventDate = eventDate;
	}

}
