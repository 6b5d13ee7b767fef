/*
 * Keys the race of a sire report by track, country, day or evening, date and race number, which
 * have only getters and so keep their constructor values, and holds track name, distance, surface,
 * breed, sex, race type and purse set afterwards; toString lists every field on its own line.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The race a sire report is for: its key from the constructor, then the header fields, which stay
 * null until set.
 */
public class RaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private String trackId;
	private String country;
	private String dayEvening;
	private Date raceDate;
	private int raceNumber;
	private String trackName;
	/**
	 * distance and surface are plain text, so no unit or conversion is applied here.
	 */
	private String distance;
	private String surface;
	private String breedType;
	private String sex;
	private String raceType;
	/**
	 * A BigDecimal, so the purse keeps the exact scale it was given, and it stays null until
	 * setPurse runs.
	 */
	private BigDecimal purse;

	/**
	 * raceDate is kept as the passed Date object, so later changes to that object show through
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

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSurface() {
		return surface;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public String getBreedType() {
		return breedType;
	}

	public void setBreedType(String breedType) {
		this.breedType = breedType;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRaceType() {
		return raceType;
	}

	public void setRaceType(String raceType) {
		this.raceType = raceType;
	}

	public BigDecimal getPurse() {
		return purse;
	}

	public void setPurse(BigDecimal purse) {
		this.purse = purse;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The header reads RaceDTO: with a colon, and the closing bracket below is also followed
		// by a line separator.
		builder.append("RaceDTO: [").append(LINE_SEPARATOR);
		builder.append("trackId=").append(trackId).append(", ").append(LINE_SEPARATOR);
		builder.append("country=").append(country).append(", ").append(LINE_SEPARATOR);
		builder.append("dayEvening=").append(dayEvening).append(", ").append(LINE_SEPARATOR);
		// raceDate prints through Date.toString in the JVM's default time zone.
		builder.append("raceDate=").append(raceDate).append(", ").append(LINE_SEPARATOR);
		builder.append("raceNumber=").append(raceNumber).append(", ").append(LINE_SEPARATOR);
		builder.append("trackName=").append(trackName).append(", ").append(LINE_SEPARATOR);
		builder.append("distance=").append(distance).append(", ").append(LINE_SEPARATOR);
		builder.append("surface=").append(surface).append(", ").append(LINE_SEPARATOR);
		builder.append("breedType=").append(breedType).append(", ").append(LINE_SEPARATOR);
		builder.append("sex=").append(sex).append(", ").append(LINE_SEPARATOR);
		builder.append("raceType=").append(raceType).append(", ").append(LINE_SEPARATOR);
		// purse is last, so it ends with a space instead of a comma; BigDecimal.toString keeps the
		// scale, so 25000.00 prints as purse=25000.00, and an unset purse prints null.
		builder.append("purse=").append(purse).append(" ").append(LINE_SEPARATOR);
		builder.append("]").append(LINE_SEPARATOR);
		return builder.toString();
	}
}
