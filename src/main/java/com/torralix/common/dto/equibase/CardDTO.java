/*
 * Holds one race card entry (a race date, a race day and a file name) as a serializable value that
 * sorts by its race date string. The public fields and their getters and setters reach the same
 * data, and toString prints all three fields.
 */
package com.torralix.common.dto.equibase;

import com.torralix.common.dto.SerializableDTO;

public class CardDTO implements SerializableDTO, Comparable<CardDTO> {

	private static final long serialVersionUID = 1L;

	public String raceDate;

	public String raceDay;

	public String fileName;

	public CardDTO() {
	}

	public CardDTO(String raceDate, String raceDay, String fileName) {
		this.raceDate = raceDate;
		this.raceDay = raceDay;
		this.fileName = fileName;
	}

	public String getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(String raceDate) {
		this.raceDate = raceDate;
	}

	public String getRaceDay() {
		return raceDay;
	}

	public void setRaceDay(String raceDay) {
		this.raceDay = raceDay;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public int compareTo(CardDTO c) {
		// Ordering is a plain lexicographic String comparison of raceDate. It matches date order
		// only when every date uses the same fixed-width, largest-unit-first layout. A null
		// raceDate on either side throws NullPointerException.
		return this.raceDate.compareTo(c.raceDate);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CardDTO [");
		builder.append("raceDate=").append(this.raceDate).append(", ");
		builder.append("raceDay=").append(this.raceDay).append(", ");
		builder.append("fileName=").append(this.fileName).append("]");
		return builder.toString();
	}

}
