/*
 * Carries one horse's speed figure for a single race, keyed by country, track, race date, race
 * number, day/evening code and registration number, plus a processing code. Fields are set and
 * read through plain accessors with no checks. toString turns the current values into one
 * comma-separated line whose column order is fixed by the appends below.
 */
package com.torralix.common.dto.beyer.speedfigure;

import com.torralix.common.dto.AbstractSerializableDTO;

public class EntryDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = -6756983105485327773L;

	private String country;

	private String trackId;

	private String raceDate;

	/**
	 * Like the other int fields, this defaults to 0 when never set, and toString writes it without
	 * quotes.
	 */
	private int raceNumber;

	private String dayEvening;

	private String regNo;

	private int speedFigure;

	private String processingCode;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(String raceDate) {
		this.raceDate = raceDate;
	}

	public int getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(int raceNumber) {
		this.raceNumber = raceNumber;
	}

	public String getDayEvening() {
		return dayEvening;
	}

	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	public String getRegNo() {
		return regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public int getSpeedFigure() {
		return speedFigure;
	}

	public void setSpeedFigure(int speedFigure) {
		this.speedFigure = speedFigure;
	}

	public String getProcessingCode() {
		return processingCode;
	}

	public void setProcessingCode(String processingCode) {
		this.processingCode = processingCode;
	}

	/**
	 * Comma separated line, text values in double quotes.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("\"").append(this.getCountry()).append("\",");
		buffer.append("\"").append(this.getTrackId()).append("\",");
		buffer.append("\"").append(this.getRaceDate()).append("\",");

		// Numbers go out unquoted, so a raceNumber of 5 gives the bare column 5 between the quoted
		// race date and day/evening columns.
		buffer.append(this.getRaceNumber()).append(",");

		buffer.append("\"").append(this.getDayEvening()).append("\",");

		buffer.append("\"").append(this.getRegNo()).append("\",");

		buffer.append(this.getSpeedFigure()).append(",");

		// The last column has no trailing comma, and a text value that was never set is appended
		// as the word null inside the quotes.
		buffer.append("\"").append(this.getProcessingCode()).append("\"");

		return buffer.toString();
	}

}
