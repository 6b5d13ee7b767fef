/*
 * Bundles one card with its races, special notes and weather, plus a pre-formatted race date.
 * XStream writes it as a "stakes" element, with the date as an attribute and the other fields as
 * nested elements.
 */
package com.torralix.common.dto.wizard.stk;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * This is the Pro Stakes DTO
 */
@XStreamAlias("stakes")
public class StakesDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 5059571473910459940L;
	private STKCardDTO card = null;
	/**
	 * Stays null until setRaces is called, so code that loops over getRaces needs a null check.
	 */
	private List<STKRaceDTO> races = null;
	private STKSpecialNotesDTO specialNotes = null;
	/**
	 * Weather is attached per card here, not per race, so every race in the list shares this one
	 * value.
	 */
	private WeatherDTO weather = null;
	
	@XStreamAsAttribute
	private String raceDateFormatted = "";
	
	public STKCardDTO getCard() {
		return card;
	}
	public void setCard(STKCardDTO card) {
		this.card = card;
	}
	public List<STKRaceDTO> getRaces() {
		return races;
	}
	public void setRaces(List<STKRaceDTO> races) {
		this.races = races;
	}
	public STKSpecialNotesDTO getSpecialNotes() {
		return specialNotes;
	}
	public void setSpecialNotes(STKSpecialNotesDTO specialNotes) {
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
