/*
 * Pairs a track name with a list of PromotionDownloadRace entries; the list is whatever the caller
 * passes in.
 */
package com.torralix.common.dto.xpressbet;

import java.util.List;

public class PromotionDownload {
	
	private String trackName;
	
	/**
	 * Null until setRaces is called.
	 */
	private List<PromotionDownloadRace> races;

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public List<PromotionDownloadRace> getRaces() {
		return races;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getRaces.
	 */
	public void setRaces(List<PromotionDownloadRace> races) {
		this.races = races;
	}
	

}
