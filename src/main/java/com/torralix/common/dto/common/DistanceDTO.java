/*
 * Holds one distance record as plain getter/setter properties with no validation or cross-field
 * checks. The only derived value is a composite key that getId rebuilds on each call from four of
 * the fields. Unset int properties read as 0 and unset String properties read as null, because the
 * fields are never initialised.
 */
package com.torralix.common.dto.common;

import com.torralix.common.dto.AbstractDTO;

public class DistanceDTO extends AbstractDTO {

	/* Distance Id */
	private int distanceId;

	/* Distance Unit */
	private String distanceUnit;

	/* Breed Type */
	private String breedType;

	/* About Distance Indicator */
	private String aboutDistanceIndicator;

	/* Value for distance in published form */
	private String publishedValue;

	/* Domestic/Foreign Indicator */
	private String domesticIndicator;

	/* Start Indicator */
	private String startIndicator;

	/* Call Indicator 1 */
	private String call1;

	/* Call Indicator 2 */
	private String call2;

	/* Call Indicator 3 */
	private String call3;

	/* Call Indicator 4 */
	private String call4;

	/* Stretch Indicator */
	private String stretch;

	/* Finish Indicator */
	private String finish;

	/* Value of Distance in Furlongs */
	private int valueInFurlongs;

	/* About Distance in Furlongs Indicator */
	private String furlongsAboutDistance;

	/* TJCIS Acceptable Record Time */
	private int tjcisAcceptableRecordTime;

	/* Distance Description */
	private String description;

	/* Web Description */
	private String equibaseWebDescription;

	/* Workout Invalid Low Time */
	private int workoutInvalidLowTime;

	/* Workout Invalid High Time */
	private int workoutInvalidHighTime;

	/* Workout Low Time */
	private int workoutLowTime;

	/* Workout High Time */
	private int workoutHighTime;

	/* Foreign Low Time */
	private int foreignLowTime;

	/* Foreign High Time */
	private int foreignHighTime;

	private String id;

	/**
	 * Joins distanceId, distanceUnit, breedType and aboutDistanceIndicator with '|' on every call,
	 * so the key always reflects the current field values. The leading empty string makes the
	 * whole expression string concatenation. A null String field is printed as the text "null":
	 * for example, distanceId 6, unit "F", breed "TB" and no indicator give "6|F|TB|null".
	 */
	public String getId() {
		return "" + distanceId + "|" + distanceUnit + "|" + breedType + "|" + aboutDistanceIndicator;
	}

	public int getDistanceId() {
		return distanceId;
	}

	/**
	 * Changing this value also changes the key that getId returns. Any map or set that already
	 * holds this object under its old key will not find it under the new one.
	 */
	public void setDistanceId(int distanceId) {
		this.distanceId = distanceId;
	}

	public String getDistanceUnit() {
		return distanceUnit;
	}

	/**
	 * This is part of the getId key. Setting it to null makes the key contain "null" in this
	 * position instead of failing.
	 */
	public void setDistanceUnit(String distanceUnit) {
		this.distanceUnit = distanceUnit;
	}

	public String getBreedType() {
		return breedType;
	}

	/**
	 * This is part of the getId key, so two records that differ only in breed type produce
	 * different keys.
	 */
	public void setBreedType(String breedType) {
		this.breedType = breedType;
	}

	public String getAboutDistanceIndicator() {
		return aboutDistanceIndicator;
	}

	/**
	 * This is the last part of the getId key. Null is stored as given and shows up as "null" in
	 * the key.
	 */
	public void setAboutDistanceIndicator(String aboutDistanceIndicator) {
		this.aboutDistanceIndicator = aboutDistanceIndicator;
	}

	public String getPublishedValue() {
		return publishedValue;
	}

	public void setPublishedValue(String publishedValue) {
		this.publishedValue = publishedValue;
	}

	public String getDomesticIndicator() {
		return domesticIndicator;
	}

	public void setDomesticIndicator(String domesticIndicator) {
		this.domesticIndicator = domesticIndicator;
	}

	public String getStartIndicator() {
		return startIndicator;
	}

	public void setStartIndicator(String startIndicator) {
		this.startIndicator = startIndicator;
	}

	public String getCall1() {
		return call1;
	}

	public void setCall1(String call1) {
		this.call1 = call1;
	}

	public String getCall2() {
		return call2;
	}

	public void setCall2(String call2) {
		this.call2 = call2;
	}

	public String getCall3() {
		return call3;
	}

	public void setCall3(String call3) {
		this.call3 = call3;
	}

	public String getCall4() {
		return call4;
	}

	public void setCall4(String call4) {
		this.call4 = call4;
	}

	public String getStretch() {
		return stretch;
	}

	public void setStretch(String stretch) {
		this.stretch = stretch;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public int getValueInFurlongs() {
		return valueInFurlongs;
	}

	/**
	 * Only whole furlongs can be stored, because the property is an int. Any finer value has to be
	 * kept somewhere else, such as publishedValue.
	 */
	public void setValueInFurlongs(int valueInFurlongs) {
		this.valueInFurlongs = valueInFurlongs;
	}

	public String getFurlongsAboutDistance() {
		return furlongsAboutDistance;
	}

	public void setFurlongsAboutDistance(String furlongsAboutDistance) {
		this.furlongsAboutDistance = furlongsAboutDistance;
	}

	public int getTjcisAcceptableRecordTime() {
		return tjcisAcceptableRecordTime;
	}

	/**
	 * Any int is accepted, including negatives. An object on which this setter is never called
	 * reports 0.
	 */
	public void setTjcisAcceptableRecordTime(int tjcisAcceptableRecordTime) {
		this.tjcisAcceptableRecordTime = tjcisAcceptableRecordTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEquibaseWebDescription() {
		return equibaseWebDescription;
	}

	public void setEquibaseWebDescription(String equibaseWebDescription) {
		this.equibaseWebDescription = equibaseWebDescription;
	}

	public int getWorkoutInvalidLowTime() {
		return workoutInvalidLowTime;
	}

	/**
	 * The low and high workout bounds are set independently. Nothing here checks that low is at
	 * most high.
	 */
	public void setWorkoutInvalidLowTime(int workoutInvalidLowTime) {
		this.workoutInvalidLowTime = workoutInvalidLowTime;
	}

	public int getWorkoutInvalidHighTime() {
		return workoutInvalidHighTime;
	}

	public void setWorkoutInvalidHighTime(int workoutInvalidHighTime) {
		this.workoutInvalidHighTime = workoutInvalidHighTime;
	}

	public int getWorkoutLowTime() {
		return workoutLowTime;
	}

	public void setWorkoutLowTime(int workoutLowTime) {
		this.workoutLowTime = workoutLowTime;
	}

	public int getWorkoutHighTime() {
		return workoutHighTime;
	}

	public void setWorkoutHighTime(int workoutHighTime) {
		this.workoutHighTime = workoutHighTime;
	}

	public int getForeignLowTime() {
		return foreignLowTime;
	}

	public void setForeignLowTime(int foreignLowTime) {
		this.foreignLowTime = foreignLowTime;
	}

	public int getForeignHighTime() {
		return foreignHighTime;
	}

	/**
	 * Like every setter in this class, this one simply overwrites the field and triggers no other
	 * update.
	 */
	public void setForeignHighTime(int foreignHighTime) {
		this.foreignHighTime = foreignHighTime;
	}

}
