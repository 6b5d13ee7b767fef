/*
 * Carries one race report for a track and date as a serializable object that XStream maps to a
 * report element. It is built either empty and filled by setters, or at once by the three-argument
 * constructor.
 */
package com.torralix.common.dto.clocker;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

/**
 * XStream uses this alias as the element name only when the annotations of the class are
 * processed.
 */
@XStreamAlias("report")
public class ClockerReportXmlDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String trackName;
	/**
	 * Kept as a plain string; no parsing or format check is done here.
	 */
	private String raceDate;

	private List<ClockerReportRaceDTO> races;

	public ClockerReportXmlDTO() {
		// Empty
	}

	/**
	 * Stores the given list reference without copying, so later changes to that list show here.
	 */
	public ClockerReportXmlDTO(String trackName, String raceDate, List<ClockerReportRaceDTO> races) {
		this.trackName = trackName;
		this.raceDate = raceDate;
		this.races = races;
	}

	/**
	 * @return the trackName
	 */
	public String getTrackName() {
		return trackName;
	}

	/**
	 * @param trackName
	 *            the trackName to set
	 */
	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	/**
	 * @return the raceDate
	 */
	public String getRaceDate() {
		return raceDate;
	}

	/**
	 * @param raceDate
	 *            the raceDate to set
	 */
	public void setRaceDate(String raceDate) {
		this.raceDate = raceDate;
	}

	/**
	 * @return the races
	 */
	public List<ClockerReportRaceDTO> getRaces() {
		return races;
	}

	/**
	 * @param races
	 *            the races to set
	 */
	public void setRaces(List<ClockerReportRaceDTO> races) {
		this.races = races;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ClockerReportXmlDTO [");
		builder.append("trackName=").append(trackName).append(",");
		builder.append("raceDate=").append(raceDate).append(",");
		builder.append("races=").append(races).append("]");
		return builder.toString();
	}
}
