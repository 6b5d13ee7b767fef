/*
 * Holds a free-text note on a horse in one race, identified by track id, race date, country and
 * race number, plus a counter value. All values are plain properties read and written through
 * getters and setters with no checks.
 */
package com.torralix.common.dto.notes;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

public class NotesDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 5654425160378468082L;

	private String trackId;
	private DayDTO raceDate;
	private String country;
	private String note;
	private String horseName;
	/**
	 * raceNumber and counter are primitive ints, so they read 0 until set, while the object-typed
	 * fields read null.
	 */
	private int raceNumber;
	private int counter;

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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getHorseName() {
		return horseName;
	}

	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public int getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(int raceNumber) {
		this.raceNumber = raceNumber;
	}

}
