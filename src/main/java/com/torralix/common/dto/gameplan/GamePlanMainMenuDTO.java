package com.torralix.common.dto.gameplan;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * <br>DTO : GamePlanMainMenuDTO
 * <br>Purpose: For Game Plan Tracks and dates details
 */
public class GamePlanMainMenuDTO extends AbstractSerializableDTO 
{
	
	protected String trackID=null;
    protected String trackName=null;
    protected String country=null;
    protected Date raceDate=null;
    protected Time firstPost=null;
    protected int numRaces=0;
    protected int tbRaces=0;
    protected int otherRaces=0;
    protected String stakesOnCard=null;    
	
	
	private static final long serialVersionUID = 1L;
    /**
     * Not initialised here. setRaceDates must be called before addRaceDate, or the add throws
     * NullPointerException.
     */
    ArrayList<Date> raceDates;

	public ArrayList<Date> getRaceDates() {
		return raceDates;
	}

	public void setRaceDates(ArrayList<Date> raceDates) {
		this.raceDates = raceDates;
	}
    
    public void addRaceDate(Date raceDate)
    {
    	this.raceDates.add(raceDate);
    }
 
    
    /**
     * @return the trackID
     */
    public String getTrackID() {
		// Throws NullPointerException until setTrackID has been called, since the field starts as
		// null.
		return trackID.trim();
	}

	/**
	 * @param trackID the trackID to set
	 */
	public void setTrackID(String trackID) {
		// The value is trimmed on the way in, so a null argument throws NullPointerException.
		this.trackID = trackID.trim();
	}

	/**
	 * @return the trackName
	 */
	public String getTrackName() {
		// trackName follows the same rule as trackID: set it before reading, and never set it to
		// null.
		return trackName.trim();
	}

	/**
	 * @param trackName the trackName to set
	 */
	public void setTrackName(String trackName) {
		this.trackName = trackName.trim();
	}

	/**
	 * @return the country
	 */
	public String getcountry() {
		// country follows the same rule. stakesOnCard, by contrast, is stored and returned
		// untrimmed.
		return country.trim();
	}

	/**
	 * @param country the country to set
	 */
	public void setcountry(String country) {
		this.country = country.trim();
	}

	/**
	 * @return the raceDate
	 */
	public Date getraceDate() {
		return raceDate;
	}

	/**
	 * @param raceDate the raceDate to set
	 */
	public void setraceDate(Date raceDate) {
		this.raceDate = raceDate;
	}
	
	/**
	 * @return the firstPost
	 */
	public Time getfirstPost() {
		return firstPost;
	}
	
	/**
	 * @param firstPost the firstPost to set
	 */
	public void setfirstPost(Time firstPost) {
		this.firstPost = firstPost;
	}
	
	/**
	 * @return the numRaces
	 */
	public int getnumRaces() {
		return numRaces;
	}
	
	/**
	 * @param numRaces the numRaces to set
	 */
	public void setnumRaces(int numRaces) {
		this.numRaces = numRaces;
	}
	
	/**
	 * @return the tbRaces
	 */
	public int gettbRaces() {
		return tbRaces;
	}
	
	/**
	 * @param tbRaces the tbRaces to set
	 */
	public void settbRaces(int tbRaces) {
		this.tbRaces = tbRaces;
	}
	
	/**
	 * @return the otherRaces
	 */
	public int getotherRaces() {
		return otherRaces;
	}
	
	/**
	 * @param otherRaces the otherRaces to set
	 */
	public void setotherRaces(int otherRaces) {
		this.otherRaces = otherRaces;
	}
	/**
	 * @return the stakesOnCard
	 */	
	public String getstakesOnCard() {
		return stakesOnCard;
	}
	/**
	 * @param stakesOnCard the stakesOnCard to set
	 */	
	public void setstakesOnCard(String stakesOnCard) {
		this.stakesOnCard = stakesOnCard;
	}
}
