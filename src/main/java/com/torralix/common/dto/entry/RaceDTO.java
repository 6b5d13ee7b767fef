/*
 * Describes one race (timing, claim-price range, distance, purse, restrictions, course and its
 * horses) as an XStream-mapped serializable holder. Attribute-marked fields become XML attributes;
 * raceKey, wagerText, coupledLines and horses carry no mark and are written as nested elements.
 * Every method only reads or stores a field, so any link between a code and its description field
 * is left to the caller.
 */
package com.torralix.common.dto.entry;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 2078827056290017397L;
	/**
	 * Null until set; this class never builds or checks it.
	 */
	private RaceKeyDTO raceKey = null;

	/**
	 * Null until set; the getter returns the stored Date itself, so mutating that object alters
	 * this race.
	 */
	@XStreamAsAttribute
	private Date postTime = null;
	
	/**
	 * Kept as text beside postTime; nothing in this class applies it to the date.
	 */
	@XStreamAsAttribute
	private String timeZone = "";
	
	/**
	 * Both claim bounds start as NaN rather than 0, so an unset range can be told apart from a
	 * zero price; check them with Double.isNaN, since NaN never equals itself.
	 */
	@XStreamAsAttribute
	private double minClaimPrice = Double.NaN;
	@XStreamAsAttribute
	private double maxClaimPrice = Double.NaN;
	
	@XStreamAsAttribute
	private String raceType = "";
	
	@XStreamAsAttribute
	private String trackName = "";
	
	@XStreamAsAttribute
	private String raceTypeDescription = "";
	
	
	/**
	 * Starts as NaN; the number carries no unit of its own and is read together with distanceUnit.
	 */
	@XStreamAsAttribute
	private double distanceValue = Double.NaN;
	
	@XStreamAsAttribute
	private String distanceUnit = "";
	
	@XStreamAsAttribute
	private String distanceDescription = "";
	
	/**
	 * Starts as NaN, so a race with no purse set is distinct from one with a zero purse.
	 */
	@XStreamAsAttribute
	private double purse = Double.NaN;
		
	private String wagerText = "";
	
	/**
	 * Unlike most text fields here, this starts as null rather than "", so callers must null-check
	 * it before use; courseType below behaves the same way.
	 */
	@XStreamAsAttribute
	private String ageRestriction;
	
	@XStreamAsAttribute
	private String ageRestrictionDescription = "";
	
	@XStreamAsAttribute
	private String courseType;
	
	@XStreamAsAttribute
	private String surfaceDescription = "";
	
	@XStreamAsAttribute
	private String courseTypeClass = "";
	
	@XStreamAsAttribute
	private String sexRestriction = "";
	
	@XStreamAsAttribute
	private String sexRestrictionDescription = "";
	
	@XStreamAsAttribute
	private String raceRestriction = "";
	
	@XStreamAsAttribute
	private String raceRestrictionDescription = "";
	
	@XStreamAsAttribute
	private String toteTrackId = "";
	
	@XStreamAsAttribute
	private String raceName = "";
	
	@XStreamAsAttribute
	private String courseDiagram = "";
	
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only that class; it starts
	 * null.
	 */
	private ArrayList<String> coupledLines;
	
	/**
	 * Null until set; getHorses returns this same list, so edits made by a caller change the
	 * race's own list.
	 */
	private List<HorseDTO> horses;	

	@XStreamAsAttribute
	private String grade = "";
	
	@XStreamAsAttribute
	private String raceClass = "";
	
	@XStreamAsAttribute
	private String aboutDistanceIndicator = "";
	
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public ArrayList<String> getCoupledLines() {
		return coupledLines;
	}

	public void setCoupledLines(ArrayList<String> coupledLines) {
		this.coupledLines = coupledLines;
	}

	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}

	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}
	
	public String getDistanceUnit() {
		return distanceUnit;
	}

	public void setDistanceUnit(String distanceUnit) {
		this.distanceUnit = distanceUnit;
	}

	public Date getPostTime() {
		return postTime;
	}

	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	
	public double getMinClaimPrice() {
		return minClaimPrice;
	}

	public void setMinClaimPrice(double minClaimPrice) {
		this.minClaimPrice = minClaimPrice;
	}

	public double getMaxClaimPrice() {
		return maxClaimPrice;
	}

	public void setMaxClaimPrice(double maxClaimPrice) {
		this.maxClaimPrice = maxClaimPrice;
	}	

	public String getRaceType() {
		return raceType;
	}

	public void setRaceType(String raceType) {
		this.raceType = raceType;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getRaceTypeDescription() {
		return raceTypeDescription;
	}

	public void setRaceTypeDescription(String raceTypeDescription) {
		this.raceTypeDescription = raceTypeDescription;
	}

	public double getDistanceValue() {
		return distanceValue;
	}

	public void setDistanceValue(double distanceValue) {
		this.distanceValue = distanceValue;
	}

	public String getDistanceDescription() {
		return distanceDescription;
	}

	public void setDistanceDescription(String distanceDescription) {
		this.distanceDescription = distanceDescription;
	}

	public double getPurse() {
		return purse;
	}

	public void setPurse(double purse) {
		this.purse = purse;
	}

	public String getWagerText() {
		return wagerText;
	}

	public void setWagerText(String wagerText) {
		this.wagerText = wagerText;
	}

	public String getAgeRestriction() {
		return ageRestriction;
	}

	public void setAgeRestriction(String ageRestriction) {
		this.ageRestriction = ageRestriction;
	}

	public String getAgeRestrictionDescription() {
		return ageRestrictionDescription;
	}

	public void setAgeRestrictionDescription(String ageRestrictionDescription) {
		this.ageRestrictionDescription = ageRestrictionDescription;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getSurfaceDescription() {
		return surfaceDescription;
	}

	public void setSurfaceDescription(String surfaceDescription) {
		this.surfaceDescription = surfaceDescription;
	}

	public String getCourseTypeClass() {
		return courseTypeClass;
	}

	public void setCourseTypeClass(String courseTypeClass) {
		this.courseTypeClass = courseTypeClass;
	}

	public String getSexRestriction() {
		return sexRestriction;
	}

	public void setSexRestriction(String sexRestriction) {
		this.sexRestriction = sexRestriction;
	}

	public String getSexRestrictionDescription() {
		return sexRestrictionDescription;
	}

	public void setSexRestrictionDescription(String sexRestrictionDescription) {
		this.sexRestrictionDescription = sexRestrictionDescription;
	}

	public String getRaceRestriction() {
		return raceRestriction;
	}

	public void setRaceRestriction(String raceRestriction) {
		this.raceRestriction = raceRestriction;
	}

	public String getRaceRestrictionDescription() {
		return raceRestrictionDescription;
	}

	public void setRaceRestrictionDescription(String raceRestrictionDescription) {
		this.raceRestrictionDescription = raceRestrictionDescription;
	}

	public List<HorseDTO> getHorses() {
		return horses;
	}

	public void setHorses(List<HorseDTO> horses) {
		this.horses = horses;
	}

	public String getToteTrackId() {
		return toteTrackId;
	}

	public void setToteTrackId(String toteTrackId) {
		this.toteTrackId = toteTrackId;
	}

	public String getCourseDiagram() {
		return courseDiagram;
	}

	public void setCourseDiagram(String courseDiagram) {
		this.courseDiagram = courseDiagram;
	}

	public String getRaceClass() {
		return raceClass;
	}

	public void setRaceClass(String raceClass) {
		this.raceClass = raceClass;
	}

	public String getAboutDistanceIndicator() {
		return aboutDistanceIndicator;
	}

	public void setAboutDistanceIndicator(String aboutDistanceIndicator) {
		this.aboutDistanceIndicator = aboutDistanceIndicator;
	}
	

}
