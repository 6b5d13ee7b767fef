/*
 * Menu entry for one track and country, to which report dates are added. Identity rests on trackId
 * and country alone: equals and hashCode both read only those two fields, so two entries with
 * different names or dates still match, and a hash set of these keeps one per track and country.
 */
package com.torralix.common.dto.clocker;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;

/**
 * One track of the clocker-report menu with the dates of its reports. Two reports are equal when
 * track id and country match; dates and track name are not compared.
 */
public class ClockerReportDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String trackId;
	private String country;
	private String trackName;
	/**
	 * Created empty and returned live by getDates, so callers add dates to this list directly.
	 */
	private List<Date> dates = new ArrayList<Date>();

	public ClockerReportDTO(String trackId, String country) {
		this.trackId = trackId;
		this.country = country;
	}

	public String getTrackId() {
		return trackId;
	}

	public String getCountry() {
		return country;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public List<Date> getDates() {
		return dates;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null-safe hash over the two compared fields; with country null and trackId "A" it gives
		// 31 * 31 + 65 = 1026.
		result = prime * result + ((country == null) ? 0 : country.hashCode());
		result = prime * result + ((trackId == null) ? 0 : trackId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ClockerReportDTO other = (ClockerReportDTO) obj;
		return ObjectUtils.equals(trackId, other.trackId) && ObjectUtils.equals(country, other.country);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ClockerReportDTO [");
		builder.append("trackId=").append(trackId).append(",");
		builder.append("country=").append(country).append(",");
		builder.append("trackName=").append(trackName).append(",");
		builder.append("dates=").append(dates).append("]");
		return builder.toString();
	}
}
