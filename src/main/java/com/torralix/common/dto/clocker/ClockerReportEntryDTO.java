/*
 * One horse of a race, identified by its name alone; its workout list starts empty and is handed
 * out live by getWorkouts for callers to fill. hashCode is the name's own hash, or 0 for a null
 * name, which matches equals, where two null names count as equal.
 */
package com.torralix.common.dto.clocker;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;

/**
 * One horse of a clocker-report race. Two entries are equal when their horse names match;
 * workouts are not compared.
 */
public class ClockerReportEntryDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String horseName;

	private List<ClockerReportWorkoutDTO> workouts = new ArrayList<ClockerReportWorkoutDTO>();

	public ClockerReportEntryDTO(String horseName) {
		this.horseName = horseName;
	}

	public List<ClockerReportWorkoutDTO> getWorkouts() {
		return workouts;
	}

	@Override
	public int hashCode() {
		return (horseName == null) ? 0 : horseName.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals an
		// instance of this class.
		if (obj == null || getClass() != obj.getClass())
			return false;
		return ObjectUtils.equals(horseName, ((ClockerReportEntryDTO) obj).horseName);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ClockerReportEntryDTO [");
		builder.append("horseName=").append(horseName).append(",");
		builder.append("workouts=").append(workouts).append("]");
		return builder.toString();
	}
}
