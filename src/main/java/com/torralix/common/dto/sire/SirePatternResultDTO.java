/*
 * Carries one entry's result for a sire-pattern view. It holds the placement fields (program
 * number, post position, track, entry), the sire and grandsire names with their registration
 * numbers, the distance and surface, a group number with a section name, and three nested objects
 * typed RecordDTO, FoalRecord and StakesRecordDTO. It is a plain mutable bean with no validation,
 * so every field stays null, or 0 for the two int fields, until a setter runs. Unlike most sibling
 * DTOs it extends no base class, which is why it declares its own line separator for toString.
 */
package com.torralix.common.dto.sire;

public class SirePatternResultDTO {
	/**
	 * Read once at class load from the JVM's line.separator property, so toString output uses the
	 * host platform's line ending, for example \r\n on Windows.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private String programNumber;
	private int postPosition;
	private String trackName;
	private String entryName;

	private String sireName;
	private String sireRegistraionNumber;
	private String grandSireName;
	private String grandSireRegistraionNumber;

	private String distance;
	private String surface;
	
	/**
	 * Both int fields default to 0, so an unset group number cannot be told apart from group 0 by
	 * this value alone.
	 */
	private int groupNumber;
	private String sectionName;

	private RecordDTO sire;
	private FoalRecord foals;
	private StakesRecordDTO stake;

	public String getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}

	public int getPostPosition() {
		return postPosition;
	}

	public void setPostPosition(int postPosition) {
		this.postPosition = postPosition;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getEntryName() {
		return entryName;
	}

	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}

	public String getSireName() {
		return sireName;
	}

	public void setSireName(String sireName) {
		this.sireName = sireName;
	}

	public String getSireRegistraionNumber() {
		return sireRegistraionNumber;
	}

	public void setSireRegistraionNumber(String sireRegistraionNumber) {
		this.sireRegistraionNumber = sireRegistraionNumber;
	}

	public String getGrandSireName() {
		return grandSireName;
	}

	public void setGrandSireName(String grandSireName) {
		this.grandSireName = grandSireName;
	}

	public String getGrandSireRegistraionNumber() {
		return grandSireRegistraionNumber;
	}

	public void setGrandSireRegistraionNumber(String grandSireRegistraionNumber) {
		this.grandSireRegistraionNumber = grandSireRegistraionNumber;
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

	public int getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(int groupNumber) {
		this.groupNumber = groupNumber;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public RecordDTO getSire() {
		return sire;
	}

	public void setSire(RecordDTO sire) {
		this.sire = sire;
	}

	public FoalRecord getFoals() {
		return foals;
	}

	public void setFoals(FoalRecord foals) {
		this.foals = foals;
	}

	public StakesRecordDTO getStake() {
		return stake;
	}

	public void setStake(StakesRecordDTO stake) {
		this.stake = stake;
	}

	/**
	 * Builds a multi-line dump with one field per line, each followed by a comma except the last.
	 * Null fields print as the text null. The nested sire, foals and stake values are embedded
	 * through their own toString, which can add further lines.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		buffer.append("SirePatternResultDTO: [").append(LINE_SEPARATOR);
		buffer.append("programNumber=").append(this.programNumber).append(", ").append(LINE_SEPARATOR);
		buffer.append("postPosition=").append(this.postPosition).append(", ").append(LINE_SEPARATOR);
		buffer.append("trackName=").append(this.trackName).append(", ").append(LINE_SEPARATOR);
		buffer.append("entryName=").append(this.entryName).append(", ").append(LINE_SEPARATOR);
		
		buffer.append("sireName=").append(this.sireName).append(", ").append(LINE_SEPARATOR);
		// The labels here read sireRegistrationNumber and grandSireRegistrationNumber, spelled
		// differently from the fields and accessors they print, so log searches must use the label
		// spelling.
		buffer.append("sireRegistrationNumber=").append(this.sireRegistraionNumber).append(", ").append(LINE_SEPARATOR);
		buffer.append("grandSireName=").append(this.grandSireName).append(", ").append(LINE_SEPARATOR);
		buffer.append("grandSireRegistrationNumber=").append(this.grandSireRegistraionNumber).append(", ").append(LINE_SEPARATOR);
		
		buffer.append("distance=").append(this.distance).append(", ").append(LINE_SEPARATOR);
		buffer.append("surface=").append(this.surface).append(", ").append(LINE_SEPARATOR);
		
		buffer.append("groupNumber=").append(this.groupNumber).append(", ").append(LINE_SEPARATOR);
		buffer.append("sectionName=").append(this.sectionName).append(", ").append(LINE_SEPARATOR);

		buffer.append("sire=").append(this.sire).append(", ").append(LINE_SEPARATOR);
		buffer.append("foals=").append(this.foals).append(", ").append(LINE_SEPARATOR);
		buffer.append("stake=").append(this.stake).append(LINE_SEPARATOR);
		buffer.append("]").append(LINE_SEPARATOR);
		

		return buffer.toString();
	}
}
