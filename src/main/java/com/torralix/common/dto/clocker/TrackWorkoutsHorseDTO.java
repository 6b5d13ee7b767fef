package com.torralix.common.dto.clocker;

/**
 * 
 * Data Transfer Object for a horse in a track's workouts.
 * 
 */
public class TrackWorkoutsHorseDTO {
    
    private String regno;
    private String horseName;
    private String timing;
    private String typeOfWorkout;
    private String gateIndicator;
    private String dogIndicator;
    /**
     * Boxed values, null until set; equals dereferences them, so both must be set before
     * comparing.
     */
    private Integer ranking;
    private Integer numberInRankingGroup;
    /**
     * Boolean holds three states: true, false and null when never set.
     */
    private Boolean status;
    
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
     * @return the timing
     */
    public String getTiming() {
        return timing;
    }
    /**
     * @param timing the timing to set
     */
    public void setTiming(String timing) {
        this.timing = timing;
    }
    /**
     * @return the typeOfWorkout
     */
    public String getTypeOfWorkout() {
        return typeOfWorkout;
    }
    /**
     * @param typeOfWorkout the typeOfWorkout to set
     */
    public void setTypeOfWorkout(String typeOfWorkout) {
        this.typeOfWorkout = typeOfWorkout;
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
     * @return the ranking
     */
    public Integer getRanking() {
        return ranking;
    }
    /**
     * @param ranking the ranking to set
     */
    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }
    /**
     * @return the numberInRankingGroup
     */
    public Integer getNumberInRankingGroup() {
        return numberInRankingGroup;
    }
    /**
     * @param numberInRankingGroup the numberInRankingGroup to set
     */
    public void setNumberInRankingGroup(Integer numberInRankingGroup) {
        this.numberInRankingGroup = numberInRankingGroup;
    }
    /**
     * @return the status
     */
    public Boolean getStatus() {
        return status;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }          
    
    /**
     * Two horses are equal only when all nine fields match. Every field on this object must be
     * non-null or equals throws NullPointerException; a null on the other object returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackWorkoutsHorseDTO) || obj == null) {
            return false;
        }
        TrackWorkoutsHorseDTO horse = (TrackWorkoutsHorseDTO)obj;
        if (!this.regno.equals(horse.regno)) {
            return false;
        }
        if (!this.horseName.equals(horse.horseName)) {
            return false;
        }
        if (!this.timing.equals(horse.timing)) {
            return false;
        }
        if (!this.typeOfWorkout.equals(horse.typeOfWorkout)) {
            return false;
        }
        if (!this.gateIndicator.equals(horse.gateIndicator)) {
            return false;
        }
        if (!this.dogIndicator.equals(horse.dogIndicator)) {
            return false;
        }
        if (!this.ranking.equals(horse.ranking)) {
            return false;
        }
        if (!this.numberInRankingGroup.equals(horse.numberInRankingGroup)) {
            return false;
        }
        if (!this.status.equals(horse.status)) {
            return false;
        }
        return true;
    }    
    
    /**
     * The hash comes from the toString text, which prints the same nine fields equals compares.
     * Equal objects therefore get equal hashes, but mutating a field after insertion into a hash
     * set or map changes the hash.
     */
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields print as "null", so toString and hashCode work on partly filled objects even
        // where equals would throw.
        StringBuilder builder = new StringBuilder();
        builder.append("TrackWorkoutsHorseDTO [regno=");
        builder.append(regno);
        builder.append(", horseName=");
        builder.append(horseName);
        builder.append(", timing=");
        builder.append(timing);
        builder.append(", typeOfWorkout=");
        builder.append(typeOfWorkout);
        builder.append(", gateIndicator=");
        builder.append(gateIndicator);
        builder.append(", dogIndicator=");
        builder.append(dogIndicator);
        builder.append(", ranking=");
        builder.append(ranking);
        builder.append(", numberInRankingGroup=");
        builder.append(numberInRankingGroup);
        builder.append(", status=");
        builder.append(status);
        builder.append("]");
        return builder.toString();
    }
}
