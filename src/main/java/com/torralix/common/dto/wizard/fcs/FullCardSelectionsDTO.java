/*
 * Top of the full card selection tree, holding one card key, its FCSRaceDTO list, the card's
 * FCSSpecialNotesDTO, a WeatherDTO and a formatted race date. XStream writes it as
 * fullCardSelections, with race elements nested inside, each carrying its runners and wagering, so
 * one object holds the whole card.
 */
package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

@XStreamAlias("fullCardSelections")
public class FullCardSelectionsDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5059571473910459940L;
	
	/**
	 * The card key is held separately from each race's own raceKey, and nothing here checks that
	 * the races belong to this card.
	 */
	private RaceKeyDTO card = null;
	/**
	 * The reference fields start null, so readers must check them before use.
	 */
	private List<FCSRaceDTO> races = null;
	private FCSSpecialNotesDTO specialNotes = null;
	private WeatherDTO weather = null;
	@XStreamAsAttribute
	private String raceDateFormatted = "";
	
	public RaceKeyDTO getCard() {
		return card;
	}
	public void setCard(RaceKeyDTO card) {
		this.card = card;
	}
	public List<FCSRaceDTO> getRaces() {
		return races;
	}
	public void setRaces(List<FCSRaceDTO> races) {
		this.races = races;
	}
	public FCSSpecialNotesDTO getSpecialNotes() {
		return specialNotes;
	}
	public void setSpecialNotes(FCSSpecialNotesDTO specialNotes) {
		this.specialNotes = specialNotes;
	}
	public WeatherDTO getWeather() {
		return weather;
	}
	public void setWeather(WeatherDTO weather) {
		this.weather = weather;
	}
	public String getRaceDateFormatted() {
		return raceDateFormatted;
	}
	public void setRaceDateFormatted(String raceDateFormatted) {
		this.raceDateFormatted = raceDateFormatted;
	}
	

}
