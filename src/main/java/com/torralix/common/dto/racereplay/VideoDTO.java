/*
 * Describes one video by id, track id, country, an RCNTrackId, a race date held as a DayDTO, a
 * race number and a file name. It has plain getters and setters and does no validation.
 */
package com.torralix.common.dto.racereplay;

import com.torralix.common.dto.AbstractDTO;
import com.torralix.common.dto.common.DayDTO;

public class VideoDTO extends AbstractDTO {
	
	/**
	 * videoId and raceNumber default to 0, and the reference fields default to null, until they
	 * are set.
	 */
	private int videoId;
	private String trackId;
	private String country;
	private String RCNTrackId;
	private DayDTO raceDate;
	private int raceNumber;
	private String fileName;
	
	
	public String getTrackId() {
		return trackId;
	}
	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	
	public DayDTO getRaceDate() {
		return raceDate;
	}
	public void setRaceDate(DayDTO raceDate) {
		this.raceDate = raceDate;
	}
	
	public int getRaceNumber() {
		return raceNumber;
	}
	public void setRaceNumber(int raceNumber) {
		this.raceNumber = raceNumber;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	
	public int getVideoId() {
		return videoId;
	}
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	public String getRCNTrackId() {
		return RCNTrackId;
	}
	/**
	 * The parameter is named rCNTrackId, so the assignment to the field RCNTrackId needs no this
	 * qualifier. The field's capitalised name is why the accessors are getRCNTrackId and
	 * setRCNTrackId.
	 */
	public void setRCNTrackId(String rCNTrackId) {
		RCNTrackId = rCNTrackId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
}
