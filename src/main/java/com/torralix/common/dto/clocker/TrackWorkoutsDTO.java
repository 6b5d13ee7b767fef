package com.torralix.common.dto.clocker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Data Transfer Object for the workouts at a track, with the horses that ran them.
 *
 */
public class TrackWorkoutsDTO {   
        
    private String trackId;
    private String trackName;
    private Date date; 
    private Integer distanceId;
    private String distanceUnit;
    private String courseType;
    private String trackCondition;
    private String distanceUnitDesc;
    private String courseTypeDesc;
    private String trackConditionDesc;
    /**
     * Starts as an empty list, so getHorses returns null only after setHorses(null). setHorses
     * swaps in the caller's list without copying it.
     */
    private List<TrackWorkoutsHorseDTO> horses = new ArrayList<TrackWorkoutsHorseDTO>();
    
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
     * @return the date
     */
    public Date getDate() {
        return date;
    }
    /**
     * @param date the date to set
     */
    public void setDate(Date date) {
        this.date = date;
    }
    /**
     * @return the distanceId
     */
    public Integer getDistanceId() {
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
     * @return the horses
     */
    public List<TrackWorkoutsHorseDTO> getHorses() {
        return horses;
    }
    /**
     * @param horses the horses to set
     */
    public void setHorses(List<TrackWorkoutsHorseDTO> horses) {
        this.horses = horses;
    }
    
    /**
     * Compares the nine descriptive fields only; trackId and horses are not part of equality. Each
     * field is dereferenced on this object, so any null field here throws NullPointerException. A
     * null field on the other object simply yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackWorkoutsDTO) || obj == null) {
            return false;
        }
        TrackWorkoutsDTO summary = (TrackWorkoutsDTO)obj;
        if (!this.trackName.equals(summary.trackName)) {
            return false;
        }
        if (!this.date.equals(summary.date)) {
            return false;
        }
        if (!this.distanceId.equals(summary.distanceId)) {
            return false;
        }
        if (!this.distanceUnit.equals(summary.distanceUnit)) {
            return false;
        }
        if (!this.courseType.equals(summary.courseType)) {
            return false;
        }
        if (!this.trackCondition.equals(summary.trackCondition)) {
            return false;
        }
        if (!this.distanceUnitDesc.equals(summary.distanceUnitDesc)) {
            return false;
        }
        if (!this.courseTypeDesc.equals(summary.courseTypeDesc)) {
            return false;
        }
        if (!this.trackConditionDesc.equals(summary.trackConditionDesc)) {
            return false;
        }
        return true;
    }    
    
    /**
     * The hash follows the nine descriptive fields compared by equals. Changing any of them after
     * storing this object in a hash set or map changes its hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {trackName, date, distanceId, distanceUnit, courseType,
                trackCondition, distanceUnitDesc, courseTypeDesc, trackConditionDesc});
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // trackId is not printed, so it has no effect on toString or hashCode.
        StringBuilder builder = new StringBuilder();
        builder.append("TrackWorkoutsDTO [");
        builder.append("trackName=");
        builder.append(trackName);
        builder.append(", date=");
        builder.append(date);
        builder.append(", distanceId=");
        builder.append(distanceId);
        builder.append(", distanceUnit=");
        builder.append(distanceUnit);
        builder.append(", courseType=");
        builder.append(courseType);
        builder.append(", trackCondition=");
        builder.append(trackCondition);
        builder.append(", distanceUnitDesc=");
        builder.append(distanceUnitDesc);
        builder.append(", courseTypeDesc=");
        builder.append(courseTypeDesc);
        builder.append(", trackConditionDesc=");
        builder.append(trackConditionDesc);
        builder.append(", horses=");
        builder.append(horses);
        builder.append("]");
        return builder.toString();
    }
}
