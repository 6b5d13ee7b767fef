/*
 * Holds one race of a results card: its key, track and condition texts, post and off times, and
 * its lists of claims, runners, scratches, also-rans, payoffs and wager types. Every member is a
 * plain property whose setter stores the given reference and whose getter returns it, so lists and
 * dates are shared with callers rather than copied. Text fields start as empty strings while
 * object and list fields start as null, so callers must check lists for null before iterating.
 */
package com.torralix.common.dto.results;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.FractionTypeDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.Date;
import java.util.List;

public class RaceDTO extends AbstractSerializableDTO {

    /**
     * Serialization version id checked on deserialization; changing it makes previously serialized
     * instances fail to load. The sibling result classes use the same value.
     */
    private static final long serialVersionUID = 2078827056290017397L;

    /**
     * Null until set; nothing here builds a key from the other fields.
     */
    private RaceKeyDTO raceKey = null;

    private String trackName = "";

    /**
     * Description texts default to empty strings, so display code can use them without a null
     * check unless a setter is given null.
     */
    private String trackConditionDescription = "";
    private String surfaceDescription = "";
    private String distanceDescription = "";
    private String raceRestrictionDescription = "";
    private String ageRestrictionDescription = "";
    /**
     * Both times start as null and are stored by reference, so altering a returned Date changes
     * this race's state.
     */
    private Date postTime;
    private Date offTime;
    /**
     * List fields start as null, not empty, so an unset list must be told apart from a race that
     * has none.
     */
    private List<ClaimDTO> claims = null;
    private List<RunnerDTO> runners = null;
    /**
     * Scratches and also-rans are held as plain strings, not as runner objects.
     */
    private List<String> scratches = null;
    private FractionTypeDTO fraction = null;
    private List<String> alsoRan = null;
    private List<PayoffDTO> payoffs = null;
    private List<WagerTypeDTO> wagerTypes = null;
    private String raceTypeDescription = "";
    private String raceName = "";
    private String aboutDistanceIndicator = "";
    /**
     * Kept apart from surfaceDescription; setting one leaves the other unchanged.
     */
    private String surface = "";
    /**
     * Claim prices and purse are stored as strings, so no numeric range or format is enforced
     * here.
     */
    private String minimumClaimPrice = "";
    private String maximumClaimPrice = "";
    private String totalPurse = "";
    /**
     * Independent of raceTypeDescription; each has its own setter.
     */
    private String raceType = "";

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

    public String getDistanceDescription() {
        return distanceDescription;
    }

    public void setDistanceDescription(String distanceDescription) {
        this.distanceDescription = distanceDescription;
    }


    public String getAgeRestrictionDescription() {
        return ageRestrictionDescription;
    }

    public void setAgeRestrictionDescription(String ageRestrictionDescription) {
        this.ageRestrictionDescription = ageRestrictionDescription;
    }

    public String getSurfaceDescription() {
        return surfaceDescription;
    }

    public void setSurfaceDescription(String surfaceDescription) {
        this.surfaceDescription = surfaceDescription;
    }

    public String getRaceRestrictionDescription() {
        return raceRestrictionDescription;
    }

    public void setRaceRestrictionDescription(String raceRestrictionDescription) {
        this.raceRestrictionDescription = raceRestrictionDescription;
    }

    public String getTrackConditionDescription() {
        return trackConditionDescription;
    }

    public void setTrackConditionDescription(String trackConditionDescription) {
        this.trackConditionDescription = trackConditionDescription;
    }

    public List<ClaimDTO> getClaims() {
        return claims;
    }

    public void setClaims(List<ClaimDTO> claims) {
        this.claims = claims;
    }

    /**
     * Returns the stored list itself, so adding to it changes this race.
     */
    public List<RunnerDTO> getRunners() {
        return runners;
    }

    /**
     * Keeps the caller's list without copying it; later changes the caller makes show through
     * here.
     */
    public void setRunners(List<RunnerDTO> runners) {
        this.runners = runners;
    }

    public List<String> getScratches() {
        return scratches;
    }

    public void setScratches(List<String> scratches) {
        this.scratches = scratches;
    }

    public FractionTypeDTO getFraction() {
        return fraction;
    }

    public void setFraction(FractionTypeDTO fraction) {
        this.fraction = fraction;
    }

    public List<String> getAlsoRan() {
        return alsoRan;
    }

    public void setAlsoRan(List<String> alsoRan) {
        this.alsoRan = alsoRan;
    }

    public List<PayoffDTO> getPayoffs() {
        return payoffs;
    }

    public void setPayoffs(List<PayoffDTO> payoffs) {
        this.payoffs = payoffs;
    }

    public List<WagerTypeDTO> getWagerTypes() {
        return wagerTypes;
    }

    public void setWagerTypes(List<WagerTypeDTO> wagerTypes) {
        this.wagerTypes = wagerTypes;
    }

    /**
     * Returned as is; null when never set.
     */
    public Date getPostTime() {
        return postTime;
    }

    public void setPostTime(Date postTime) {
        this.postTime = postTime;
    }

    public Date getOffTime() {
        return offTime;
    }

    public void setOffTime(Date offTime) {
        this.offTime = offTime;
    }

    public String getAboutDistanceIndicator() {
        return aboutDistanceIndicator;
    }

    public void setAboutDistanceIndicator(String aboutDistanceIndicator) {
        this.aboutDistanceIndicator = aboutDistanceIndicator;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getMinimumClaimPrice() {
        return minimumClaimPrice;
    }

    public void setMinimumClaimPrice(String minimumClaimPrice) {
        this.minimumClaimPrice = minimumClaimPrice;
    }

    public String getMaximumClaimPrice() {
        return maximumClaimPrice;
    }

    public void setMaximumClaimPrice(String maximumClaimPrice) {
        this.maximumClaimPrice = maximumClaimPrice;
    }

    public String getTotalPurse() {
        return totalPurse;
    }

    public void setTotalPurse(String totalPurse) {
        this.totalPurse = totalPurse;
    }

    public String getRaceType() {
        return raceType;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }
}
