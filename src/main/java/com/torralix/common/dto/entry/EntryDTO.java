/*
 * Carries an entry's races, its card key, a final flag, weather, and the previous and next race
 * dates. It is a serializable holder with plain getters and setters and no logic of its own.
 */
package com.torralix.common.dto.entry;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.weather.WeatherDTO;

import java.util.Date;
import java.util.List;

public class EntryDTO extends AbstractSerializableDTO 
{

	private static final long serialVersionUID = -1029212058891072639L;

	private List<RaceDTO> races = null;

	private RaceKeyDTO card = null;

	private boolean isFinal = false;
	
	private WeatherDTO weather;

	private Date nextRaceDate;

	private Date prevRaceDate;

	/**
	 * Hands back the stored Date object itself, so a caller that mutates it changes this entry's
	 * value.
	 */
	public Date getNextRaceDate() {
		return nextRaceDate;
	}

	public void setNextRaceDate(Date nextRaceDate) {
		this.nextRaceDate = nextRaceDate;
	}

	public Date getPrevRaceDate() {
		return prevRaceDate;
	}

	public void setPrevRaceDate(Date prevRaceDate) {
		this.prevRaceDate = prevRaceDate;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show up in this entry.
	 */
	public List<RaceDTO> getRaces() {
		return races;
	}

	public void setRaces(List<RaceDTO> races) {
		this.races = races;
	}

	public RaceKeyDTO getCard() {
		return card;
	}

	public void setCard(RaceKeyDTO card) {
		this.card = card;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}

	public WeatherDTO getWeather() {
		return weather;
	}

	public void setWeather(WeatherDTO weather) {
		this.weather = weather;
	}
}
