/*
 * Carries one workout record for XStream XML output, under the workout alias. No field is marked
 * as an attribute, so each non-null field becomes a child element named after the field. As in the
 * race data, several values come as a code field with a matching Description field, and ranking
 * and numberInRankingGroup form a pair. The only constructor leaves everything null, so a caller
 * fills the object through its setters before it is written.
 */
package com.torralix.common.dto.pastperformance.xml;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.Date;

@XStreamAlias("workout")
public class WorkoutDTO extends AbstractDTO {

	/**
	 * trackId, country and trackOrTrainingCenterName are three separate strings, and none is
	 * looked up from another here.
	 */
	private String trackId;  //GP
	/**
	 * Stored as a java.util.Date, a mutable object. setDate keeps the reference it is given, and
	 * getDate returns it as is, so changing that Date later changes this workout.
	 */
	private Date date;
	private String country;  //USA
	private String courseType; //D
	private String courseTypeDescription;//DIRT
	/**
	 * An Integer code kept next to its text form. The two are set separately and can disagree
	 * unless the caller sets both.
	 */
	private Integer distanceId; //6
	private String distanceIdDescription; //6 FURLONGS

	private String distanceUnit; //F
	private String distanceUnitDescription; //FURLONGS
	private String trackOrTrainingCenterName; // GULFSTREAM PARK
	private String trackCondition;  //4A
	private String trackConditionDescription; //FAST EXCELLENT
	
	/**
	 * Stored as an Integer exactly as given. It is null until setTiming is called, and while null
	 * it is left out of the XML.
	 */
	private Integer timing;
	
	/**
	 * Stored as a text marker, and nothing here turns it into a boolean.
	 */
	private String dogIndicator; //*
	private String typeOfRider; //NOIMP
	private String typeOfRiderDescription; //NOT IMPORTANT
	
	private String gateIndicator; //G
	private String typeOfWorkout; 
	private String typeOfWorkoutDescription; 
	
	/**
	 * ranking and numberInRankingGroup are read together, and nothing here checks that ranking
	 * falls between 1 and numberInRankingGroup.
	 */
	private Integer ranking; 
	private Integer numberInRankingGroup; 
	
	
	public WorkoutDTO() {
		super();
	}



	public String getTrackId() {
		return trackId;
	}
	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}
	/**
	 * Returns the same Date instance that was stored, not a copy.
	 */
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public String getCourseTypeDescription() {
		return courseTypeDescription;
	}
	public void setCourseTypeDescription(String courseTypeDescription) {
		this.courseTypeDescription = courseTypeDescription;
	}
	public Integer getDistanceId() {
		return distanceId;
	}
	public void setDistanceId(Integer distanceId) {
		this.distanceId = distanceId;
	}
	public String getDistanceIdDescription() {
		return distanceIdDescription;
	}
	public void setDistanceIdDescription(String distanceIdDescription) {
		this.distanceIdDescription = distanceIdDescription;
	}
	public String getDistanceUnit() {
		return distanceUnit;
	}
	public void setDistanceUnit(String distanceUnit) {
		this.distanceUnit = distanceUnit;
	}
	public String getDistanceUnitDescription() {
		return distanceUnitDescription;
	}
	public void setDistanceUnitDescription(String distanceUnitDescription) {
		this.distanceUnitDescription = distanceUnitDescription;
	}
	public String getTrackOrTrainingCenterName() {
		return trackOrTrainingCenterName;
	}
	public void setTrackOrTrainingCenterName(String trackOrTrainingCenterName) {
		this.trackOrTrainingCenterName = trackOrTrainingCenterName;
	}
	public String getTrackCondition() {
		return trackCondition;
	}
	public void setTrackCondition(String trackCondition) {
		this.trackCondition = trackCondition;
	}
	public String getTrackConditionDescription() {
		return trackConditionDescription;
	}
	public void setTrackConditionDescription(String trackConditionDescription) {
		this.trackConditionDescription = trackConditionDescription;
	}
	/**
	 * Returns null when no timing was set, and unboxing it to int would then throw.
	 */
	public Integer getTiming() {
		return timing;
	}
	public void setTiming(Integer timing) {
		this.timing = timing;
	}
	public String getDogIndicator() {
		return dogIndicator;
	}
	public void setDogIndicator(String dogIndicator) {
		this.dogIndicator = dogIndicator;
	}
	public String getTypeOfRider() {
		return typeOfRider;
	}
	public void setTypeOfRider(String typeOfRider) {
		this.typeOfRider = typeOfRider;
	}
	public String getTypeOfRiderDescription() {
		return typeOfRiderDescription;
	}
	public void setTypeOfRiderDescription(String typeOfRiderDescription) {
		this.typeOfRiderDescription = typeOfRiderDescription;
	}
	public String getGateIndicator() {
		return gateIndicator;
	}
	public void setGateIndicator(String gateIndicator) {
		this.gateIndicator = gateIndicator;
	}
	public String getTypeOfWorkout() {
		return typeOfWorkout;
	}
	public void setTypeOfWorkout(String typeOfWorkout) {
		this.typeOfWorkout = typeOfWorkout;
	}
	public String getTypeOfWorkoutDescription() {
		return typeOfWorkoutDescription;
	}
	public void setTypeOfWorkoutDescription(String typeOfWorkoutDescription) {
		this.typeOfWorkoutDescription = typeOfWorkoutDescription;
	}
	public Integer getRanking() {
		return ranking;
	}
	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}
	/**
	 * Pairs with getRanking, and either value may be null on its own.
	 */
	public Integer getNumberInRankingGroup() {
		return numberInRankingGroup;
	}
	public void setNumberInRankingGroup(Integer numberInRankingGroup) {
		this.numberInRankingGroup = numberInRankingGroup;
	}

	
	
	
}
