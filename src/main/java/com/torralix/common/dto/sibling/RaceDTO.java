/*
 * Keys a race for a sibling summary by track, country, day or evening, date and race number, fixed
 * at construction because those five have only getters, and carries header, post time, time zone
 * and wager text set afterwards; toString writes every field on its own line.
 */
package com.torralix.common.dto.sibling;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

/**
 * The race a sibling summary is for: its key from the constructor, then the header, post time,
 * time zone and wager text, which stay null until set.
 */
public class RaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private String trackId;
	private String country;
	private String dayEvening;
	private Date raceDate;
	/**
	 * An int, so a race number always has a value and never the null state the String fields can
	 * have.
	 */
	private int raceNumber;
	private String header;
	private String postTime;
	private String timeZone;
	private String wager;

	/**
	 * Stores raceDate as the passed Date object, so later changes to that object show through
	 * getRaceDate.
	 */
	public RaceDTO(String trackId, String country, String dayEvening, Date raceDate, int raceNumber) {
		this.trackId = trackId;
		this.country = country;
		this.dayEvening = dayEvening;
		this.raceDate = raceDate;
		this.raceNumber = raceNumber;
	}

	public String getTrackId() {
		return trackId;
	}

	public String getCountry() {
		return country;
	}

	public String getDayEvening() {
		return dayEvening;
	}

	public Date getRaceDate() {
		return raceDate;
	}

	public int getRaceNumber() {
		return raceNumber;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getWager() {
		return wager;
	}

	public void setWager(String wager) {
		this.wager = wager;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// LINE_SEPARATOR is inherited rather than declared here; each field ends with it, so every
		// field lands on its own line.
		builder.append("RaceDTO [")
		       .append(LINE_SEPARATOR);
		builder.append("trackId=").append(trackId)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("country=").append(country)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("dayEvening=").append(dayEvening)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		// raceDate prints through Date.toString, in the JVM's default time zone, not the timeZone
		// field.
		builder.append("raceDate=").append(raceDate)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("raceNumber=").append(raceNumber)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("header=").append(header)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("postTime=").append(postTime)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("timeZone=").append(timeZone)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		// wager is the last field, so it gets no comma, and the closing bracket that follows has
		// no line separator after it.
		builder.append("wager=").append(wager)
		       .append(LINE_SEPARATOR);
		builder.append("]");
		return builder.toString();
	}
}
