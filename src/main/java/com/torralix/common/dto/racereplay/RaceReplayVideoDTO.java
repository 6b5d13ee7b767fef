/*
 * Plain holder for one replay entry: a date-time, a horse name, the pastPerfReplay value and a
 * race number. Each is a String stored exactly as given, with no parsing or trimming, so callers
 * format or parse dates and race numbers themselves.
 */
package com.torralix.common.dto.racereplay;

import com.torralix.common.dto.AbstractDTO;

public class RaceReplayVideoDTO extends AbstractDTO {
	private String dateTime;
	private String horseName;
	private String pastPerfReplay;
	private String raceNo;

	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getHorseName() {
		return horseName;
	}
	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}

	public String getPastPerfReplay() {
		return pastPerfReplay;
	}
	public void setPastPerfReplay(String pastPerfReplay) {
		this.pastPerfReplay = pastPerfReplay;
	}

	public String getRaceNo() {
		return raceNo;
	}
	public void setRaceNo(String raceNo) {
		this.raceNo = raceNo;
	}
}
