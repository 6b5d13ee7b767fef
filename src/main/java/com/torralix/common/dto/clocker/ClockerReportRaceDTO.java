/*
 * One race of the clocker report, identified by its number; its entry list starts empty and
 * getEntries returns it live for callers to fill.
 */
package com.torralix.common.dto.clocker;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One race of the clocker report. Two races are equal when their race numbers match; entries
 * are not compared.
 */
public class ClockerReportRaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private int raceNumber;

	private List<ClockerReportEntryDTO> entries = new ArrayList<ClockerReportEntryDTO>();

	public ClockerReportRaceDTO(int raceNumber) {
		this.raceNumber = raceNumber;
	}

	public List<ClockerReportEntryDTO> getEntries() {
		return entries;
	}

	@Override
	public int hashCode() {
		// The number serves as its own hash, so race 3 hashes to 3 and equal races always share a
		// hash.
		return raceNumber;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Null, other types and subclasses never match.
		if (obj == null || getClass() != obj.getClass())
			return false;
		return raceNumber == ((ClockerReportRaceDTO) obj).raceNumber;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ClockerReportRaceDTO [");
		builder.append("raceNumber=").append(raceNumber).append(",");
		builder.append("entries=").append(entries).append("]");
		return builder.toString();
	}
}
