/*
 * Stores a track's data as private fields filled by setters; only id, country and drfName have
 * getters, so the other six fields cannot be read back through a method of this class.
 */
package com.torralix.common.dto.track;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * A track as the track procedures return it: ids, names, weather code, rankings and the chart
 * index flag.
 */
public class TrackDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Null, like every other string here, until its setter runs.
	 */
	private String id;
	private String country;
	private String name;
	private String drfName;
	private String displayId;
	private String weatherCode;
	/**
	 * The rankings are ints and read 0 until set.
	 */
	private int resultRanking;
	private int entryRanking;
	/**
	 * False until setChartIndex is called.
	 */
	private boolean chartIndex;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDrfName() {
		return drfName;
	}

	public void setDrfName(String drfName) {
		this.drfName = drfName;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}

	public void setResultRanking(int resultRanking) {
		this.resultRanking = resultRanking;
	}

	public void setEntryRanking(int entryRanking) {
		this.entryRanking = entryRanking;
	}

	public void setChartIndex(boolean chartIndex) {
		this.chartIndex = chartIndex;
	}
}
