package com.torralix.common.dto.clocker;

import java.util.Date;

/**
 * Data Transfer Object for a Horse's Workout.
 *
 */
public class HorseWorkoutDTO {
    
    /**
     * This class extends nothing and implements no interface, so unlike the other clocker DTOs it
     * is not Serializable. It has no equals or hashCode override, so two instances with identical
     * fields count as different keys in sets and maps.
     */
    private String trackId;
    private String country;
    /**
     * Holds the very Date passed to setDate, so mutating that Date afterwards also changes this
     * workout.
     */
    private Date date; 
    private String trackName;
    /**
     * Boxed Integer, null until set; unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer distanceId;
    /**
     * Each of these code fields has a matching Desc field below. The setters keep them
     * independent, so callers must set both to keep them in step.
     */
    private String distanceUnit;
    private String courseType;
    private String trackCondition;
    private String regno;
    private String horseName;
    /**
     * Three separate timing strings; nothing here checks their format or ties them to the fraction
     * groups below.
     */
    private String timing1;
    private String timing2;
    private String timing3;
    private String typeWorkout;
    private String gateIndicator;
    private String dogIndicator;
    
    /**
     * Description counterparts of distanceUnit, courseType and trackCondition; this class never
     * derives them from the codes.
     */
    private String distanceUnitDesc;
    private String courseTypeDesc;
    private String trackConditionDesc;
    private String clockerRating;
    private String clockerDesc;
    private String riderName;
    /**
     * Four fractions, each split into three string parts, named fraction N Part M; the setters
     * accept any text, including null.
     */
    private String fraction1Part1;
    private String fraction1Part2;
    private String fraction1Part3;
    private String fraction2Part1;
    private String fraction2Part2;
    private String fraction2Part3;
    private String fraction3Part1;
    private String fraction3Part2;
    private String fraction3Part3;
    private String fraction4Part1;
    private String fraction4Part2;
    private String fraction4Part3;
    
    /**
     * Every field starts null and no constructor fills them, so all values arrive through setters.
     */
    public HorseWorkoutDTO() {
        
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
     * @return the date
     */
    public Date getDate() {
        // Returns the stored Date itself, not a copy.
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(Date date) {
        this.date = date;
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
     * @return the distanceId
     */
    public Integer getDistanceId() {
        // Null when setDistanceId was never called.
        return distanceId;
    }

    /**
     * @param distanceId the distanceId to set
     */
    public void setDistanceId(Integer distanceId) {
        this.distanceId = distanceId;
    }

    /**
     * @return the distanceUnit
     */
    public String getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * @param distanceUnit the distanceUnit to set
     */
    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    /**
     * @return the courseType
     */
    public String getCourseType() {
        return courseType;
    }

    /**
     * @param courseType the courseType to set
     */
    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * @return the trackCondition
     */
    public String getTrackCondition() {
        return trackCondition;
    }

    /**
     * @param trackCondition the trackCondition to set
     */
    public void setTrackCondition(String trackCondition) {
        this.trackCondition = trackCondition;
    }

    /**
     * @return the regno
     */
    public String getRegno() {
        return regno;
    }

    /**
     * @param regno the regno to set
     */
    public void setRegno(String regno) {
        this.regno = regno;
    }

    /**
     * @return the horseName
     */
    public String getHorseName() {
        return horseName;
    }

    /**
     * @param horseName the horseName to set
     */
    public void setHorseName(String horseName) {
        this.horseName = horseName;
    }

    /**
     * @return the timing1
     */
    public String getTiming1() {
        return timing1;
    }

    /**
     * @param timing1 the timing1 to set
     */
    public void setTiming1(String timing1) {
        this.timing1 = timing1;
    }

    /**
     * @return the timing2
     */
    public String getTiming2() {
        return timing2;
    }

    /**
     * @param timing2 the timing2 to set
     */
    public void setTiming2(String timing2) {
        this.timing2 = timing2;
    }

    /**
     * @return the timing3
     */
    public String getTiming3() {
        return timing3;
    }

    /**
     * @param timing3 the timing3 to set
     */
    public void setTiming3(String timing3) {
        this.timing3 = timing3;
    }

    /**
     * @return the typeWorkout
     */
    public String getTypeWorkout() {
        return typeWorkout;
    }

    /**
     * @param typeWorkout the typeWorkout to set
     */
    public void setTypeWorkout(String typeWorkout) {
        this.typeWorkout = typeWorkout;
    }

    /**
     * @return the gateIndicator
     */
    public String getGateIndicator() {
        return gateIndicator;
    }

    /**
     * @param gateIndicator the gateIndicator to set
     */
    public void setGateIndicator(String gateIndicator) {
        this.gateIndicator = gateIndicator;
    }

    /**
     * @return the dogIndicator
     */
    public String getDogIndicator() {
        return dogIndicator;
    }

    /**
     * @param dogIndicator the dogIndicator to set
     */
    public void setDogIndicator(String dogIndicator) {
        this.dogIndicator = dogIndicator;
    }

    /**
     * @return the distanceUnitDesc
     */
    public String getDistanceUnitDesc() {
        return distanceUnitDesc;
    }

    /**
     * @param distanceUnitDesc the distanceUnitDesc to set
     */
    public void setDistanceUnitDesc(String distanceUnitDesc) {
        this.distanceUnitDesc = distanceUnitDesc;
    }

    /**
     * @return the courseTypeDesc
     */
    public String getCourseTypeDesc() {
        return courseTypeDesc;
    }

    /**
     * @param courseTypeDesc the courseTypeDesc to set
     */
    public void setCourseTypeDesc(String courseTypeDesc) {
        this.courseTypeDesc = courseTypeDesc;
    }

    /**
     * @return the trackConditionDesc
     */
    public String getTrackConditionDesc() {
        return trackConditionDesc;
    }

    /**
     * @param trackConditionDesc the trackConditionDesc to set
     */
    public void setTrackConditionDesc(String trackConditionDesc) {
        this.trackConditionDesc = trackConditionDesc;
    }

    /**
     * @return the clockerRating
     */
    public String getClockerRating() {
        return clockerRating;
    }

    /**
     * @param clockerRating the clockerRating to set
     */
    public void setClockerRating(String clockerRating) {
        this.clockerRating = clockerRating;
    }

    /**
     * @return the clockerDesc
     */
    public String getClockerDesc() {
        return clockerDesc;
    }

    /**
     * @param clockerDesc the clockerDesc to set
     */
    public void setClockerDesc(String clockerDesc) {
        this.clockerDesc = clockerDesc;
    }

    /**
     * @return the riderName
     */
    public String getRiderName() {
        return riderName;
    }

    /**
     * @param riderName the riderName to set
     */
    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    /**
     * @return the fraction1Part1
     */
    public String getFraction1Part1() {
        return fraction1Part1;
    }

    /**
     * @param fraction1Part1 the fraction1Part1 to set
     */
    public void setFraction1Part1(String fraction1Part1) {
        this.fraction1Part1 = fraction1Part1;
    }

    /**
     * @return the fraction1Part2
     */
    public String getFraction1Part2() {
        return fraction1Part2;
    }

    /**
     * @param fraction1Part2 the fraction1Part2 to set
     */
    public void setFraction1Part2(String fraction1Part2) {
        this.fraction1Part2 = fraction1Part2;
    }

    /**
     * @return the fraction1Part3
     */
    public String getFraction1Part3() {
        return fraction1Part3;
    }

    /**
     * @param fraction1Part3 the fraction1Part3 to set
     */
    public void setFraction1Part3(String fraction1Part3) {
        this.fraction1Part3 = fraction1Part3;
    }

    /**
     * @return the fraction2Part1
     */
    public String getFraction2Part1() {
        return fraction2Part1;
    }

    /**
     * @param fraction2Part1 the fraction2Part1 to set
     */
    public void setFraction2Part1(String fraction2Part1) {
        this.fraction2Part1 = fraction2Part1;
    }

    /**
     * @return the fraction2Part2
     */
    public String getFraction2Part2() {
        return fraction2Part2;
    }

    /**
     * @param fraction2Part2 the fraction2Part2 to set
     */
    public void setFraction2Part2(String fraction2Part2) {
        this.fraction2Part2 = fraction2Part2;
    }

    /**
     * @return the fraction2Part3
     */
    public String getFraction2Part3() {
        return fraction2Part3;
    }

    /**
     * @param fraction2Part3 the fraction2Part3 to set
     */
    public void setFraction2Part3(String fraction2Part3) {
        this.fraction2Part3 = fraction2Part3;
    }

    /**
     * @return the fraction3Part1
     */
    public String getFraction3Part1() {
        return fraction3Part1;
    }

    /**
     * @param fraction3Part1 the fraction3Part1 to set
     */
    public void setFraction3Part1(String fraction3Part1) {
        this.fraction3Part1 = fraction3Part1;
    }

    /**
     * @return the fraction3Part2
     */
    public String getFraction3Part2() {
        return fraction3Part2;
    }

    /**
     * @param fraction3Part2 the fraction3Part2 to set
     */
    public void setFraction3Part2(String fraction3Part2) {
        this.fraction3Part2 = fraction3Part2;
    }

    /**
     * @return the fraction3Part3
     */
    public String getFraction3Part3() {
        return fraction3Part3;
    }

    /**
     * @param fraction3Part3 the fraction3Part3 to set
     */
    public void setFraction3Part3(String fraction3Part3) {
        this.fraction3Part3 = fraction3Part3;
    }

    /**
     * @return the fraction4Part1
     */
    public String getFraction4Part1() {
        return fraction4Part1;
    }

    /**
     * @param fraction4Part1 the fraction4Part1 to set
     */
    public void setFraction4Part1(String fraction4Part1) {
        this.fraction4Part1 = fraction4Part1;
    }

    /**
     * @return the fraction4Part2
     */
    public String getFraction4Part2() {
        return fraction4Part2;
    }

    /**
     * @param fraction4Part2 the fraction4Part2 to set
     */
    public void setFraction4Part2(String fraction4Part2) {
        this.fraction4Part2 = fraction4Part2;
    }

    /**
     * @return the fraction4Part3
     */
    public String getFraction4Part3() {
        return fraction4Part3;
    }

    /**
     * @param fraction4Part3 the fraction4Part3 to set
     */
    public void setFraction4Part3(String fraction4Part3) {
        this.fraction4Part3 = fraction4Part3;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints every field in declaration order; a null field prints as "null", so this never
        // throws on an unset object.
        StringBuilder builder = new StringBuilder();
        builder.append("HorseWorkoutDTO [");
        builder.append("trackId=").append(trackId).append(",");
        builder.append("country=").append(country).append(",");
        // Date.toString renders in the JVM default time zone, so the same instant logs differently
        // on hosts with different zones.
        builder.append("date=").append(date).append(",");
        builder.append("trackName=").append(trackName).append(",");
        builder.append("distanceId=").append(distanceId).append(",");
        builder.append("distanceUnit=").append(distanceUnit).append(",");
        builder.append("courseType=").append(courseType).append(",");
        builder.append("trackCondition=").append(trackCondition).append(",");
        builder.append("regno=").append(regno).append(",");
        builder.append("horseName=").append(horseName).append(",");
        builder.append("timing1=").append(timing1).append(",");
        builder.append("timing2=").append(timing2).append(",");
        builder.append("timing3=").append(timing3).append(",");
        builder.append("typeWorkout=").append(typeWorkout).append(",");
        builder.append("gateIndicator=").append(gateIndicator).append(",");
        builder.append("dogIndicator=").append(dogIndicator).append(",");
        builder.append("distanceUnitDesc=").append(distanceUnitDesc).append(",");
        builder.append("courseTypeDesc=").append(courseTypeDesc).append(",");
        builder.append("trackConditionDesc=").append(trackConditionDesc).append(",");
        builder.append("clockerRating=").append(clockerRating).append(",");
        builder.append("clockerDesc=").append(clockerDesc).append(",");
        builder.append("riderName=").append(riderName).append(",");
        builder.append("fraction1Part1=").append(fraction1Part1).append(",");
        builder.append("fraction1Part2=").append(fraction1Part2).append(",");
        builder.append("fraction1Part3=").append(fraction1Part3).append(",");
        builder.append("fraction2Part1=").append(fraction2Part1).append(",");
        builder.append("fraction2Part2=").append(fraction2Part2).append(",");
        builder.append("fraction2Part3=").append(fraction2Part3).append(",");
        builder.append("fraction3Part1=").append(fraction3Part1).append(",");
        builder.append("fraction3Part2=").append(fraction3Part2).append(",");
        builder.append("fraction3Part3=").append(fraction3Part3).append(",");
        builder.append("fraction4Part1=").append(fraction4Part1).append(",");
        builder.append("fraction4Part2=").append(fraction4Part2).append(",");
        // The last entry closes with "]" instead of a comma; a field added after it must take over
        // the bracket.
        builder.append("fraction4Part3=").append(fraction4Part3).append("]");
        return builder.toString();
    }
    
}
