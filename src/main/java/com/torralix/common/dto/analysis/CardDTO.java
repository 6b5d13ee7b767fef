package com.torralix.common.dto.analysis;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;
import java.util.List;

/**
 * Serialized by XStream as a <card> element; this alias sets the element name, so renaming it
 * changes the XML shape.
 */
@XStreamAlias("card")
public class CardDTO extends AbstractSerializableDTO 
{
	/**
	 * Keep this value fixed; changing it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1845343072873407003L;
	/**
	 * Fields marked as attributes are written as attributes of <card>, not as child elements.
	 */
	@XStreamAsAttribute
	private String handicapperName;
	@XStreamAsAttribute
	private String trackId;
	@XStreamAsAttribute
	private String country;
	@XStreamAsAttribute
	private String trackName;
	@XStreamAsAttribute
	private String abbreviatedTrackName;
	@XStreamAsAttribute
	private Date raceDate;
	@XStreamAsAttribute
	private HorseDTO bestBestHorse;
	@XStreamAsAttribute
	private int bestBestRaceNumber;
	@XStreamAsAttribute
	private String publishingRegion;
	/**
	 * Not marked as an attribute, so the races are written as nested elements inside <card>.
	 */
	private List<RaceDTO> races;
	
	/**
	 * @return the handicapperName
	 */
	public String getHandicapperName() {
		return handicapperName;
	}
	/**
	 * @param handicapperName the handicapperName to set
	 */
	public void setHandicapperName(String handicapperName) {
		this.handicapperName = handicapperName;
	}
	
	
	/**
	 * @return the trackId
	 */
	public String getTrackId() {
		return trackId;
	}
	/**
	 * @param trackId the trackId to set
	 */
	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}
	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}
	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * @return the trackName
	 */
	public String getTrackName() {
		return trackName;
	}
	/**
	 * @param trackName the trackName to set
	 */
	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}
	/**
	 * @return the abbreviatedTrackName
	 */
	public String getAbbreviatedTrackName() {
		return abbreviatedTrackName;
	}
	/**
	 * @param abbreviatedTrackName the abbreviatedTrackName to set
	 */
	public void setAbbreviatedTrackName(String abbreviatedTrackName) {
		this.abbreviatedTrackName = abbreviatedTrackName;
	}
	/**
	 * @return the raceDate
	 */
	public Date getRaceDate() {
		// Returns the stored Date itself, so changing it from outside changes this card.
		return raceDate;
	}
	/**
	 * @param raceDate the raceDate to set
	 */
	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}
	/**
	 * @return the bestBestHorse
	 */
	public HorseDTO getBestBestHorse() {
		return bestBestHorse;
	}
	/**
	 * @param bestBestHorse the bestBestHorse to set
	 */
	public void setBestBestHorse(HorseDTO bestBestHorse) {
		this.bestBestHorse = bestBestHorse;
	}
	
	
	/**
	 * @return the bestBestRaceNumber
	 */
	public int getBestBestRaceNumber() {
		return bestBestRaceNumber;
	}
	/**
	 * @param bestBestRaceNumber the bestBestRaceNumber to set
	 */
	public void setBestBestRaceNumber(int bestBestRaceNumber) {
		this.bestBestRaceNumber = bestBestRaceNumber;
	}
	/**
	 * @return the publishingRegion
	 */
	public String getPublishingRegion() {
		return publishingRegion;
	}
	/**
	 * @param publishingRegion the publishingRegion to set
	 */
	public void setPublishingRegion(String publishingRegion) {
		this.publishingRegion = publishingRegion;
	}
	/**
	 * @return the races
	 */
	public List<RaceDTO> getRaces() {
		// Returns the live list, not a copy. It stays null until set.
		return races;
	}
	/**
	 * @param races the races to set
	 */
	public void setRaces(List<RaceDTO> races) {
		this.races = races;
	}
		
}
