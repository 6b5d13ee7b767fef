/*
 * Workout line fixed at construction: it has no setters and no getters, so its three text values
 * are only visible through toString.
 */
package com.torralix.common.dto.clocker;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * One workout line of a clocker-report entry.
 */
public class ClockerReportWorkoutDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The workout date as text, "MMM dd".
	 */
	private String date;
	/**
	 * Description and rating are stored as the given text; nothing checks their content or range.
	 */
	private String clockerDescription;
	private String clockerRating;

	public ClockerReportWorkoutDTO(String date, String clockerDescription, String clockerRating) {
		this.date = date;
		this.clockerDescription = clockerDescription;
		this.clockerRating = clockerRating;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ClockerReportWorkoutDTO [");
		builder.append("date=").append(date).append(",");
		builder.append("clockerDescription=").append(clockerDescription).append(",");
		builder.append("clockerRating=").append(clockerRating).append("]");
		return builder.toString();
	}
}
