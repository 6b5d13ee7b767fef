/*
 * Holds one result row of a snapshot query. It records the race conditions the row was run for
 * (breed type, track, surface, distance, sex, age, race type and purse), the group number and
 * section name that place it in the output, the list of SnapshotCategoryDTO entries found, and a
 * sire registration number. Like SirePatternResultDTO it extends no base class and declares its
 * own line separator. All fields are plain mutable state with no validation.
 */
package com.torralix.common.dto.sire;

import java.math.BigDecimal;
import java.util.List;

public class SnapshotResultDTO {
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	private String breedType;
	private String trackName;
	private String surface;
	private String distance;
	private String sex;
	private String age;
	private String raceType;
	/**
	 * Purse is a BigDecimal, so amounts keep their exact scale. In toString it prints through
	 * BigDecimal.toString, which can use exponent form: a value with unscaled value 1 and scale -3
	 * prints as 1E+3.
	 */
	private BigDecimal purse;
	private int groupNumber;
	private String sectionName;
	/**
	 * The setter stores the caller's list reference, so later additions to that list appear here
	 * without another set call.
	 */
	private List<SnapshotCategoryDTO> categories;
	private String sireRegistrationNumber;

	public String getBreedType() {
		return breedType;
	}

	public void setBreedType(String breedType) {
		this.breedType = breedType;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getSurface() {
		return surface;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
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

	public List<SnapshotCategoryDTO> getCategories() {
		return categories;
	}

	public void setCategories(List<SnapshotCategoryDTO> categories) {
		this.categories = categories;
	}

	public String getSireRegistrationNumber() {
		return sireRegistrationNumber;
	}

	public void setSireRegistrationNumber(String sireRegistrationNumber) {
		this.sireRegistrationNumber = sireRegistrationNumber;
	}
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		buffer.append("SnapshotResultDTO: [").append(LINE_SEPARATOR);
		buffer.append("breedType=").append(this.breedType).append(", ").append(LINE_SEPARATOR);
		buffer.append("trackName=").append(this.trackName).append(", ").append(LINE_SEPARATOR);

		buffer.append("surface=").append(this.surface).append(", ").append(LINE_SEPARATOR);
		buffer.append("distance=").append(this.distance).append(", ").append(LINE_SEPARATOR);

		buffer.append("sex=").append(this.sex).append(", ").append(LINE_SEPARATOR);
		buffer.append("age=").append(this.age).append(", ").append(LINE_SEPARATOR);

		buffer.append("raceType=").append(this.raceType).append(", ").append(LINE_SEPARATOR);
		buffer.append("purse=").append(this.purse).append(", ").append(LINE_SEPARATOR);

		buffer.append("groupNumber=").append(this.groupNumber).append(", ").append(LINE_SEPARATOR);
		buffer.append("sectionName=").append(this.sectionName).append(", ").append(LINE_SEPARATOR);

		// Categories print as {[...]} with each category's own line-ended text inside, or {null}
		// when unset. sireRegistrationNumber closes the dump without a trailing comma.
		buffer.append("categories={").append(this.categories).append("}, ").append(LINE_SEPARATOR);
		buffer.append("sireRegistrationNumber=").append(this.sireRegistrationNumber).append(LINE_SEPARATOR);


		buffer.append("]").append(LINE_SEPARATOR);

		return buffer.toString();
	}

}
