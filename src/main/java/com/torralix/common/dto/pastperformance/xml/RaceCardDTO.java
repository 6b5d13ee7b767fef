/*
 * Carries the data of a racecard as the root of an XStream object tree, with its element named
 * racecard by the alias. trackId, country, raceDate and dayEvening are written as attributes of
 * that element. The other scalar fields are written as child elements, and races nests the RaceDTO
 * objects. The ten-argument constructor fills every scalar field but not races, so a caller builds
 * the card first and then attaches its races through setRaces.
 */
package com.torralix.common.dto.pastperformance.xml;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;
import java.util.List;

@XStreamAlias("racecard")
public class RaceCardDTO extends AbstractDTO {

	@XStreamAsAttribute
	private String trackId;    //GP
    @XStreamAsAttribute
	private String country;    //USA
    @XStreamAsAttribute
	private Date raceDate;
    @XStreamAsAttribute
	private String dayEvening; //D
    
	private String countryName;
    private String displayAbbriviatedName;
	private String displayId;
    private String displayTrackName;
    /**
     * numberRaces is stored on its own, and nothing here ties it to the size of races, so callers
     * must keep the two in step.
     */
    private Integer numberRaces;
	private String trackName; //GULFSTREAM PARK
    
    /**
     * Stays null until setRaces is called, because neither constructor sets it.
     */
    private List<RaceDTO> races; 
	
    public RaceCardDTO() {
		super();
	}
	
    
	/**
	 * Stores every scalar argument as given, with no null or range checks.
	 */
	public RaceCardDTO(String trackId, String country, Date raceDate,
			String dayEvening, String countryName,
			String displayAbbriviatedName, String displayId,
			String displayTrackName, Integer numberRaces, String trackName) {
		super();
		this.trackId = trackId;
		this.country = country;
		this.raceDate = raceDate;
		this.dayEvening = dayEvening;
		this.countryName = countryName;
		this.displayAbbriviatedName = displayAbbriviatedName;
		this.displayId = displayId;
		this.displayTrackName = displayTrackName;
		this.numberRaces = numberRaces;
		this.trackName = trackName;
	}


	public String getTrackId() {
		return trackId;
	}


	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}


	public String getCountry() {
		return country;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public Date getRaceDate() {
		return raceDate;
	}


	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}


	public String getDayEvening() {
		return dayEvening;
	}


	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}


	public String getCountryName() {
		return countryName;
	}


	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}


	public String getDisplayAbbriviatedName() {
		return displayAbbriviatedName;
	}


	public void setDisplayAbbriviatedName(String displayAbbriviatedName) {
		this.displayAbbriviatedName = displayAbbriviatedName;
	}


	public String getDisplayId() {
		return displayId;
	}


	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}


	public String getDisplayTrackName() {
		return displayTrackName;
	}


	public void setDisplayTrackName(String displayTrackName) {
		this.displayTrackName = displayTrackName;
	}


	public Integer getNumberRaces() {
		return numberRaces;
	}


	public void setNumberRaces(Integer numberRaces) {
		this.numberRaces = numberRaces;
	}


	public String getTrackName() {
		return trackName;
	}


	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}


	/**
	 * Returns the stored list itself, so changes made through it show up in this card.
	 */
	public List<RaceDTO> getRaces() {
		return races;
	} 

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setRaces(List<RaceDTO> races) {
		this.races = races;
	}


}
