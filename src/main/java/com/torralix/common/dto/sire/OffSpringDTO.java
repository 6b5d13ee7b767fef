/*
 * Describes one race run by a runner identified by name and registration number: where and when it
 * ran, the race conditions, and figures such as beyer, finish, margin and odds. Numeric fields are
 * boxed Integer and Double, so a missing value stays null instead of becoming 0. Reading a null
 * one into an int or double unboxes it and throws NullPointerException. Values come in through the
 * 17-argument constructor, or through setters after the no-argument one, and toString prints them
 * all on one line.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

public class OffSpringDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 1L;
	private String name;
	private String registrationNumber;
	private String trackId;
	/**
	 * raceDate and daysOff are plain strings. No date parsing or arithmetic happens here, and
	 * their format is whatever the caller supplies.
	 */
	private String raceDate;
	private Integer raceNumber;
	private String daysOff;
	private String raceClass; 
	private String distance; 
	private String surface; 
	private Integer beyer; 
	private Integer postPosition; 
	private Integer finish; 
	private Integer offFinish;
	/**
	 * margin and odds are Double, so a value such as 2.5 keeps its fraction but carries binary
	 * floating-point rounding, unlike the BigDecimal percentages in FoalRecord.
	 */
	private Double margin; 
	private Double odds; 
	private String jockey;
	/**
	 * sts is boxed like the other counts, so the no-argument constructor leaves it null rather
	 * than 0.
	 */
	private Integer sts;
	
	public OffSpringDTO() {
	}
	
	/**
	 * The argument order puts registrationNumber before name, the reverse of the field order. Both
	 * are Strings, so swapping them compiles silently. The same holds inside the neighbouring runs
	 * of one type, such as raceClass, distance and surface, or margin and odds.
	 */
	public OffSpringDTO(String registrationNumber, String name, String trackId,
			String raceDate, Integer raceNumber, String daysOff,
			String raceClass, String distance, String surface, Integer beyer,
			Integer postPosition, Integer finish, Integer offFinish,
			Double margin, Double odds, String jockey, Integer sts) {
		this.registrationNumber = registrationNumber;
		this.name = name;
		this.trackId = trackId;
		this.raceDate = raceDate;
		this.raceNumber = raceNumber;
		this.daysOff = daysOff;
		this.raceClass = raceClass;
		this.distance = distance;
		this.surface = surface;
		this.beyer = beyer;
		this.postPosition = postPosition;
		this.finish = finish;
		this.offFinish = offFinish;
		this.margin = margin;
		this.odds = odds;
		this.jockey = jockey;
		this.sts = sts;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Integer getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(Integer raceNumber) {
		this.raceNumber = raceNumber;
	}

	public String getDaysOff() {
		return daysOff;
	}

	public void setDaysOff(String daysOff) {
		this.daysOff = daysOff;
	}

	public String getRaceClass() {
		return raceClass;
	}

	public void setRaceClass(String raceClass) {
		this.raceClass = raceClass;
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

	public Integer getBeyer() {
		return beyer;
	}

	public void setBeyer(Integer beyer) {
		this.beyer = beyer;
	}

	public Integer getPostPosition() {
		return postPosition;
	}

	public void setPostPosition(Integer postPosition) {
		this.postPosition = postPosition;
	}

	public Integer getFinish() {
		return finish;
	}

	public void setFinish(Integer finish) {
		this.finish = finish;
	}

	public Integer getOffFinish() {
		return offFinish;
	}

	public void setOffFinish(Integer offFinish) {
		this.offFinish = offFinish;
	}

	public Double getMargin() {
		return margin;
	}

	public void setMargin(Double margin) {
		this.margin = margin;
	}

	public Double getOdds() {
		return odds;
	}

	public void setOdds(Double odds) {
		this.odds = odds;
	}
	
	public String getJockey() {
		return jockey;
	}
	
	public void setJockey(String jockey) {
		this.jockey = jockey;
	}

	public Integer getSts() {
		return sts;
	}

	public void setSts(Integer sts) {
		this.sts = sts;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The jockey label prints as Jockey with a capital J, unlike every other label, so text
		// searches on the output must match that case. Null boxed values print as null, for
		// example beyer=null.
		builder.append("OffSpringDTO [");
		builder.append("registrationNumber=").append(registrationNumber)
		       .append(", ");
		builder.append("name=").append(name)
		       .append(", ");
		builder.append("trackId=").append(trackId)
		       .append(", ");
		builder.append("raceDate=").append(raceDate)
		       .append(", ");
		builder.append("raceNumber=").append(raceNumber)
		       .append(", ");
		builder.append("daysOff=").append(daysOff)
		       .append(", ");
		builder.append("raceClass=").append(raceClass)
		       .append(", ");
		builder.append("distance=").append(distance)
		       .append(", ");
		builder.append("surface=").append(surface)
		       .append(", ");
		builder.append("beyer=").append(beyer)
		       .append(", ");
		builder.append("postPosition=").append(postPosition)
		       .append(", ");
		builder.append("finish=").append(finish)
		       .append(", ");
		builder.append("offFinish=").append(offFinish)
		       .append(", ");
		builder.append("margin=").append(margin)
		       .append(", ");
		builder.append("odds=").append(odds)
		       .append(", ");
		builder.append("Jockey=").append(jockey)
		       .append(", ");
		builder.append("sts=").append(sts);
		builder.append("]")
		       .append(LINE_SEPARATOR);
		return builder.toString();
	}	
}
