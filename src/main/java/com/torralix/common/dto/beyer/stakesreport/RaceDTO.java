/*
 * Holds one horse's result in a stakes race: the race identity (date, track, number, country,
 * day/evening), the horse's post position, name and registration number, two finish positions, its
 * speed figure and the race name. Values are set and read through unchecked accessors. toString
 * renders them as a single comma-separated line whose column order starts with race date, unlike
 * the speed-figure entry line, which starts with country.
 */
package com.torralix.common.dto.beyer.stakesreport;

import com.torralix.common.dto.AbstractSerializableDTO;

public class RaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -8217176102612328878L;

	private String raceDate;

	private String trackId;

	private int raceNumber;

	private String country;

	private String dayEvening;

	private int postPosition;

	private String horseName;

	private String regNo;

	/**
	 * This is kept separate from officalFinish, and toString writes both, with positionAtFinish
	 * first.
	 */
	private int positionAtFinish;

	private int officalFinish;

	private int speedFigure;

	private String raceName;

	public String getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(String raceDate) {
		this.raceDate = raceDate;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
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

	public String getDayEvening() {
		return dayEvening;
	}

	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	public int getPostPosition() {
		return postPosition;
	}

	public void setPostPosition(int postPosition) {
		this.postPosition = postPosition;
	}

	public String getHorseName() {
		return horseName;
	}

	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}

	public String getRegNo() {
		return regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public int getPositionAtFinish() {
		return positionAtFinish;
	}

	public void setPositionAtFinish(int positionAtFinish) {
		this.positionAtFinish = positionAtFinish;
	}

	public int getOfficalFinish() {
		return officalFinish;
	}

	public void setOfficalFinish(int officalFinish) {
		this.officalFinish = officalFinish;
	}

	public int getSpeedFigure() {
		return speedFigure;
	}

	public void setSpeedFigure(int speedFigure) {
		this.speedFigure = speedFigure;
	}

	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	/**
	 * Comma separated line, text values in double quotes.
	 */
	@Override
	public String toString() {
		// The line has twelve columns in all: seven quoted text values and five bare integers.
		StringBuilder buffer = new StringBuilder();
		buffer.append("\"").append(this.getRaceDate()).append("\",");
		buffer.append("\"").append(this.getTrackId()).append("\",");
		buffer.append(this.getRaceNumber()).append(",");
		buffer.append("\"").append(this.getCountry()).append("\",");
		buffer.append("\"").append(this.getDayEvening()).append("\",");
		// With postPosition 4 and horseName Alpha, this part of the line reads 4,"Alpha", so
		// quotes mark text and bare values mark numbers.
		buffer.append(this.getPostPosition()).append(",");
		buffer.append("\"").append(this.getHorseName()).append("\",");
		buffer.append("\"").append(this.getRegNo()).append("\",");
		buffer.append(this.getPositionAtFinish()).append(",");
		buffer.append(this.getOfficalFinish()).append(",");
		buffer.append(this.getSpeedFigure()).append(",");
		// raceName ends the line with no trailing comma, and if it was never set the column reads
		// null in quotes.
		buffer.append("\"").append(this.getRaceName()).append("\"");
		return buffer.toString();
	}

}
