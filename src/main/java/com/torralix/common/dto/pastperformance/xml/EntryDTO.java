/*
 * Holds one race entry read from or written to the past-performance XML through XStream. The class
 * maps to an entry element, the registration number travels as an attribute of that element, and
 * by default every other field becomes a child element named after the field. The object is a
 * plain mutable bean with no logic: each getter returns its field and each setter overwrites it,
 * with no validation, defaulting or copying. Scalar values use wrapper types, so an element
 * missing from the XML leaves the field null rather than zero. Three lists carry the nested
 * past-performance lines, workouts and trainer category statistics, and two nested
 * JockeyTrainerDTO objects sit alongside them.
 */
package com.torralix.common.dto.pastperformance.xml;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;
import java.util.List;

/**
 * Class that represents the Race Entry in the past performance XML file.
 *
 */
@XStreamAlias("entry")
public class EntryDTO extends AbstractDTO  {

    /**
     * Written as an attribute of the entry element rather than as a child element, so it appears
     * on the element's start tag. XStream can place a value as an attribute only when a
     * single-value converter exists for its type. String has one, but changing this field to a
     * compound type would stop it being written as an attribute. Like every field here, it stays
     * null when the attribute is absent.
     */
    @XStreamAsAttribute
    private String registrationNumber;

    /**
     * Several values come in pairs of a code and a description, such as this field and the next.
     * The two are separate fields with separate setters, and nothing here keeps them in step, so
     * setting a new code leaves the old description in place until the description is set too.
     */
    private String apprenticeType;
    private String apprenticeTypeDescription;
    /**
     * Scalar numbers use Integer and Double rather than int and double, so an element missing from
     * the XML leaves null instead of a misleading zero. Assigning one of these to a primitive
     * auto-unboxes it, which throws NullPointerException on null, so check for null first.
     */
    private Integer apprenticeWeightAllowance;
    private String areaFoaled;
    private String areaFoaledName;
    private String auctionName;
    /**
     * Monetary amounts are held as Double. These include this price, the claimed price, the stud
     * fee and the statbox earnings. The class stores whatever value is set and applies no
     * currency, rounding or range check.
     */
    private Double auctionPrice;
    private String breedType;
    private String breedTypeDescription;
    private String breederName;
    private Double claimedPriceUsa;
    /**
     * Held independently of horseName. No code here derives one name from the other, so each must
     * be set on its own.
     */
    private String compressedName;
    private String coupledType;
    private String damName;
    private String damsSireName;
    private String equipment;
    private String equipmentDescription;
    /**
     * Stored as a mutable java.util.Date. The text format accepted from and written to the XML is
     * decided by the Date converter registered with XStream, not by this class.
     */
    private Date foalingDate;
    private String horseColor;
    private String horseColorDescription;
    private String horseName;
    private String jockeyFirstName;
    /**
     * The jockey, owner and trainer identifiers are Integer values kept next to their first,
     * middle and last name fields. Nothing here checks that an id and its names refer to the same
     * person.
     */
    private Integer jockeyId;
    private String jockeyLastName;
    private String jockeyMiddleName;
    /**
     * The jockey meet figures are stored as delivered, and none is computed from the others. For
     * example, holding 3 for meet wins and 12 for meet starts does not fill in the win percent.
     * That value must be set separately and may disagree with the counts.
     */
    private Integer jockeyStatsMeetPlace;
    private Integer jockeyStatsMeetWinPercent;
    private Integer jockeyStatsMeetShow;
    private Integer jockeyStatsMeetStarts;
    private Integer jockeyStatsMeetWin;
    /**
     * The jockey year-to-date block has starts, wins and a year but no year-to-date win percent.
     * Its win field is singular (jockeyStatsYtdWin), where the trainer block uses
     * trainerStatsYtdWins. Code that handles jockey and trainer figures together cannot rely on
     * matching accessor names.
     */
    private Integer jockeyStatsYtdStarts;
    private Integer jockeyStatsYtdWin;
    /**
     * Kept as an Integer beside the year-to-date counts. The class does not compare it with the
     * current date or with foalingDate.
     */
    private Integer jockeyStatsYtdYear;
    /**
     * Two nested JockeyTrainerDTO objects, each written as its own child element containing that
     * class's fields. Either may be null when its element is absent. Both use the same class, so
     * only the field name tells them apart, in the XML and in code.
     */
    private JockeyTrainerDTO jockeyTrainerAllTrackStats;
    private JockeyTrainerDTO jockeyTrainerTrackStats;
    private String jockeyType;
    private String medication;
    private String medicationDescription;
    /**
     * Kept as text and never parsed into a number here. Any arithmetic on odds needs its own
     * parsing and must cope with null.
     */
    private String morningLineOdds;
    private String ownerFirstName;
    /**
     * ownerFormatType and ownerType sit beside the owner name fields as plain strings. The class
     * does not use either of them to decide which name fields are filled, so any of the name parts
     * may be null.
     */
    private String ownerFormatType;
    private Integer ownerId;
    private String ownerLastName;
    private String ownerMiddleName;
    private String ownerType;
    /**
     * postPosition is numeric while programNumber is text, so the two cannot be assumed equal or
     * interchangeable. A program number keeps whatever characters the XML supplies.
     */
    private Integer postPosition;
    private String programNumber;
    private String racingOwnerSilks;
    /**
     * A String rather than a boolean. This class attaches no meaning to any particular value, so
     * callers decide how to test it. Its description, in the next field, is set separately.
     */
    private String scratchIndicator;
    private String scratchIndicatorDescription;
    private String sex;
    private String sexDescription;
    private String sireName;
    private String siresSireName;
    /**
     * The statbox fields repeat one group per category: best Beyer as Integer, earnings as Double,
     * and starts, wins, seconds and thirds as Integer counts. No rule ties the counts together.
     * For instance, starts 5 with wins 3, seconds 2 and thirds 1 would be accepted even though the
     * finishes add up to 6, so any consistency check belongs to the caller.
     */
    private Integer statboxAtTheTrackBestBeyer;
    private Double statboxAtTheTrackEarnings;
    private Integer statboxAtTheTrackSeconds;
    private Integer statboxAtTheTrackStarts;
    private Integer statboxAtTheTrackThirds;
    private Integer statboxAtTheTrackWins;
    private Integer statboxCurrentYearBestBeyer;
    private Double statboxCurrentYearEarnings;
    private Integer statboxCurrentYearSeconds;
    private Integer statboxCurrentYearStarts;
    private Integer statboxCurrentYearThirds;
    private Integer statboxCurrentYearWins;
    /**
     * The Dfast group has the same six members as most groups and no Tomlinson field. Use the name
     * as it stands when adding or mapping fields, because the XML element is named after the
     * field.
     */
    private Integer statboxDfastBestBeyer;
    private Double statboxDfastEarnings;
    private Integer statboxDfastSeconds;
    private Integer statboxDfastStarts;
    private Integer statboxDfastThirds;
    private Integer statboxDfastWins;
    private Integer statboxDistanceBestBeyer;
    private Double statboxDistanceEarnings;
    private Integer statboxDistanceSeconds;
    private Integer statboxDistanceStarts;
    private Integer statboxDistanceThirds;
    /**
     * Unlike the numeric statbox members, this one is a String, as are its turf and wet
     * counterparts. It must be parsed before use in arithmetic and may hold text that is not a
     * number.
     */
    private String statboxDistanceTomlinson;
    private Integer statboxDistanceWins;
    /**
     * Each category is a flat set of fields, so adding a new statbox category means adding six or
     * seven fields plus their accessors. The XML element names then follow the new field names
     * directly.
     */
    private Integer statboxLifeBestBeyer;
    private Double statboxLifeEarnings;
    private Integer statboxLifeSeconds;
    private Integer statboxLifeStarts;
    private Integer statboxLifeThirds;
    private Integer statboxLifeWins;
    private Integer statboxPreviousYearBestBeyer;
    private Double statboxPreviousYearEarnings;
    private Integer statboxPreviousYearSeconds;
    private Integer statboxPreviousYearStarts;
    private Integer statboxPreviousYearThirds;
    private Integer statboxPreviousYearWins;
    private Integer statboxSyntheticBestBeyer;
    private Double statboxSyntheticEarnings;
    private Integer statboxSyntheticSeconds;
    private Integer statboxSyntheticStarts;
    private Integer statboxSyntheticThirds;
    private Integer statboxSyntheticWins;
    private Integer statboxTurfBestBeyer;
    private Double statboxTurfEarnings;
    private Integer statboxTurfSeconds;
    private Integer statboxTurfStarts;
    private Integer statboxTurfThirds;
    /**
     * Distance, turf and wet are the groups carrying a Tomlinson String, which makes them seven
     * fields wide instead of six.
     */
    private String statboxTurfTomlinson;
    private Integer statboxTurfWins;
    private Integer statboxWetBestBeyer;
    private Double statboxWetEarnings;
    private Integer statboxWetSeconds;
    private Integer statboxWetStarts;
    private Integer statboxWetThirds;
    private String statboxWetTomlinson;
    private Integer statboxWetWins;
    /**
     * A Double like the other amounts, and null when absent.
     */
    private Double studFee;
    private String trainerFirstName;
    private Integer trainerId;
    private String trainerLastName;
    private String trainerMiddleName;
    /**
     * The trainer meet block mirrors the jockey meet block field for field: place, win percent,
     * show, starts and win. All are Integer and all are independent of one another.
     */
    private Integer trainerStatsMeetPlace;
    private Integer trainerStatsMeetWinPercent;
    private Integer trainerStatsMeetShow;
    private Integer trainerStatsMeetStarts;
    private Integer trainerStatsMeetWin;
    /**
     * The trainer year-to-date block adds a win percent that the jockey block lacks. As with the
     * meet figures, it is stored as given and not computed from trainerStatsYtdWins and
     * trainerStatsYtdStarts.
     */
    private Integer trainerStatsYtdWinPercent;
    private Integer trainerStatsYtdStarts;
    private Integer trainerStatsYtdWins;
    private Integer trainerStatsYtdYear;
    private String trainerType;
    /**
     * An Integer with no unit or range enforced here. apprenticeWeightAllowance is a separate
     * field, and the class never adds it to or subtracts it from this value.
     */
    private Integer weightCarried;

    /**
     * The three lists have no initializer, so they are null until set, including after reading XML
     * that lacks their elements. Iterate them only after a null check. With XStream's default
     * collection handling, each list is written as a wrapper element named after the field,
     * holding one child element per item.
     */
    private List<PpLineDTO> pastPerformanceLines;
    private List<WorkoutDTO> workouts;
    /**
     * The XML element for this list is named after the field, trainerStats, even though its
     * setter's parameter is named categoryDTOs. Renaming the field would change the element name,
     * and existing XML would no longer map to it.
     */
    private List<CategoryDTO> trainerStats;

    /**
     * All accessors in this class are plain field reads and writes. The getters for lists, nested
     * objects and the Date return the stored instance itself rather than a copy.
     */
    public String getRegistrationNumber() {
		return registrationNumber;
	}
	
    /**
     * XStream's default reflection converter reads and writes fields directly without calling
     * setters. Logic added to a setter would therefore not run when an entry is read from XML.
     */
    public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}
	
    public String getApprenticeType() {
		return apprenticeType;
	}
	
    public void setApprenticeType(String apprenticeType) {
		this.apprenticeType = apprenticeType;
	}
	
    public String getApprenticeTypeDescription() {
		return apprenticeTypeDescription;
	}
	
    public void setApprenticeTypeDescription(String apprenticeTypeDescription) {
		this.apprenticeTypeDescription = apprenticeTypeDescription;
	}
	
    public Integer getApprenticeWeightAllowance() {
		return apprenticeWeightAllowance;
	}
	
    public void setApprenticeWeightAllowance(Integer apprenticeWeightAllowance) {
		this.apprenticeWeightAllowance = apprenticeWeightAllowance;
	}
	
    public String getAreaFoaled() {
		return areaFoaled;
	}
	
    public void setAreaFoaled(String areaFoaled) {
		this.areaFoaled = areaFoaled;
	}
	
    public String getAreaFoaledName() {
		return areaFoaledName;
	}
	
    public void setAreaFoaledName(String areaFoaledName) {
		this.areaFoaledName = areaFoaledName;
	}
	
    public String getAuctionName() {
		return auctionName;
	}
	
    public void setAuctionName(String auctionName) {
		this.auctionName = auctionName;
	}
	
    public Double getAuctionPrice() {
		return auctionPrice;
	}
	
    public void setAuctionPrice(Double auctionPrice) {
		this.auctionPrice = auctionPrice;
	}
	
    public String getBreedType() {
		return breedType;
	}
	
    public void setBreedType(String breedType) {
		this.breedType = breedType;
	}
	
    public String getBreedTypeDescription() {
		return breedTypeDescription;
	}
	
    public void setBreedTypeDescription(String breedTypeDescription) {
		this.breedTypeDescription = breedTypeDescription;
	}
	
    public String getBreederName() {
		return breederName;
	}
	
    public void setBreederName(String breederName) {
		this.breederName = breederName;
	}
	
    public Double getClaimedPriceUsa() {
		return claimedPriceUsa;
	}
	
    public void setClaimedPriceUsa(Double claimedPriceUsa) {
		this.claimedPriceUsa = claimedPriceUsa;
	}
	
    public String getCompressedName() {
		return compressedName;
	}
	
    public void setCompressedName(String compressedName) {
		this.compressedName = compressedName;
	}
	
    public String getCoupledType() {
		return coupledType;
	}
	
    public void setCoupledType(String coupledType) {
		this.coupledType = coupledType;
	}
	
    public String getDamName() {
		return damName;
	}
	
    public void setDamName(String damName) {
		this.damName = damName;
	}
	
    public String getDamsSireName() {
		return damsSireName;
	}
	
    public void setDamsSireName(String damsSireName) {
		this.damsSireName = damsSireName;
	}
	
    public String getEquipment() {
		return equipment;
	}
	
    public void setEquipment(String equipment) {
		this.equipment = equipment;
	}
	
    public String getEquipmentDescription() {
		return equipmentDescription;
	}
	
    public void setEquipmentDescription(String equipmentDescription) {
		this.equipmentDescription = equipmentDescription;
	}
	
    /**
     * Returns the stored Date instance, so calling a mutator such as setTime on the result also
     * changes this entry's foaling date.
     */
    public Date getFoalingDate() {
		return foalingDate;
	}
	
    /**
     * Keeps the caller's Date reference. If the caller later changes that Date, the entry sees the
     * change.
     */
    public void setFoalingDate(Date foalingDate) {
		this.foalingDate = foalingDate;
	}
	
    public String getHorseColor() {
		return horseColor;
	}
	
    public void setHorseColor(String horseColor) {
		this.horseColor = horseColor;
	}
	
    public String getHorseColorDescription() {
		return horseColorDescription;
	}
	
    public void setHorseColorDescription(String horseColorDescription) {
		this.horseColorDescription = horseColorDescription;
	}
	
    public String getHorseName() {
		return horseName;
	}
	
    public void setHorseName(String horseName) {
		this.horseName = horseName;
	}
	
    public String getJockeyFirstName() {
		return jockeyFirstName;
	}
	
    public void setJockeyFirstName(String jockeyFirstName) {
		this.jockeyFirstName = jockeyFirstName;
	}
	
    public Integer getJockeyId() {
		return jockeyId;
	}
	
    public void setJockeyId(Integer jockeyId) {
		this.jockeyId = jockeyId;
	}
	
    public String getJockeyLastName() {
		return jockeyLastName;
	}
	
    public void setJockeyLastName(String jockeyLastName) {
		this.jockeyLastName = jockeyLastName;
	}
	
    public String getJockeyMiddleName() {
		return jockeyMiddleName;
	}
	
    public void setJockeyMiddleName(String jockeyMiddleName) {
		this.jockeyMiddleName = jockeyMiddleName;
	}
	
    public Integer getJockeyStatsMeetPlace() {
		return jockeyStatsMeetPlace;
	}
	
    public void setJockeyStatsMeetPlace(Integer jockeyStatsMeetPlace) {
		this.jockeyStatsMeetPlace = jockeyStatsMeetPlace;
	}
	
    public Integer getJockeyStatsMeetWinPercent() {
		return jockeyStatsMeetWinPercent;
	}
	
    public void setJockeyStatsMeetWinPercent(Integer jockeyStatsMeetWinPercent) {
		this.jockeyStatsMeetWinPercent = jockeyStatsMeetWinPercent;
	}
	
    public Integer getJockeyStatsMeetShow() {
		return jockeyStatsMeetShow;
	}
	
    public void setJockeyStatsMeetShow(Integer jockeyStatsMeetShow) {
		this.jockeyStatsMeetShow = jockeyStatsMeetShow;
	}
	
    public Integer getJockeyStatsMeetStarts() {
		return jockeyStatsMeetStarts;
	}
	
    public void setJockeyStatsMeetStarts(Integer jockeyStatsMeetStarts) {
		this.jockeyStatsMeetStarts = jockeyStatsMeetStarts;
	}
	
    public Integer getJockeyStatsMeetWin() {
		return jockeyStatsMeetWin;
	}
	
    public void setJockeyStatsMeetWin(Integer jockeyStatsMeetWin) {
		this.jockeyStatsMeetWin = jockeyStatsMeetWin;
	}
	
    public Integer getJockeyStatsYtdStarts() {
		return jockeyStatsYtdStarts;
	}
	
    public void setJockeyStatsYtdStarts(Integer jockeyStatsYtdStarts) {
		this.jockeyStatsYtdStarts = jockeyStatsYtdStarts;
	}
	
    public Integer getJockeyStatsYtdWin() {
		return jockeyStatsYtdWin;
	}
	
    public void setJockeyStatsYtdWin(Integer jockeyStatsYtdWin) {
		this.jockeyStatsYtdWin = jockeyStatsYtdWin;
	}
	
    public Integer getJockeyStatsYtdYear() {
		return jockeyStatsYtdYear;
	}
	
    public void setJockeyStatsYtdYear(Integer jockeyStatsYtdYear) {
		this.jockeyStatsYtdYear = jockeyStatsYtdYear;
	}
	
    /**
     * Returns the nested object itself, which is null when the corresponding element was missing.
     * Changes made to the returned object are changes to this entry.
     */
    public JockeyTrainerDTO getJockeyTrainerAllTrackStats() {
		return jockeyTrainerAllTrackStats;
	}
	
    public void setJockeyTrainerAllTrackStats(JockeyTrainerDTO jockeyTrainerAllTrackStats) {
		this.jockeyTrainerAllTrackStats = jockeyTrainerAllTrackStats;
	}
	
    public JockeyTrainerDTO getJockeyTrainerTrackStats() {
		return jockeyTrainerTrackStats;
	}
	
    public void setJockeyTrainerTrackStats(JockeyTrainerDTO jockeyTrainerTrackStats) {
		this.jockeyTrainerTrackStats = jockeyTrainerTrackStats;
	}
	
    public String getJockeyType() {
		return jockeyType;
	}
	
    public void setJockeyType(String jockeyType) {
		this.jockeyType = jockeyType;
	}
	
    public String getMedication() {
		return medication;
	}
	
    public void setMedication(String medication) {
		this.medication = medication;
	}
	
    public String getMedicationDescription() {
		return medicationDescription;
	}
	
    public void setMedicationDescription(String medicationDescription) {
		this.medicationDescription = medicationDescription;
	}
	
    public String getMorningLineOdds() {
		return morningLineOdds;
	}
	
    public void setMorningLineOdds(String morningLineOdds) {
		this.morningLineOdds = morningLineOdds;
	}
	
    public String getOwnerFirstName() {
		return ownerFirstName;
	}
	
    public void setOwnerFirstName(String ownerFirstName) {
		this.ownerFirstName = ownerFirstName;
	}
	
    public String getOwnerFormatType() {
		return ownerFormatType;
	}
	
    public void setOwnerFormatType(String ownerFormatType) {
		this.ownerFormatType = ownerFormatType;
	}
	
    public Integer getOwnerId() {
		return ownerId;
	}
	
    public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}
	
    public String getOwnerLastName() {
		return ownerLastName;
	}
	
    public void setOwnerLastName(String ownerLastName) {
		this.ownerLastName = ownerLastName;
	}
	
    public String getOwnerMiddleName() {
		return ownerMiddleName;
	}
	
    public void setOwnerMiddleName(String ownerMiddleName) {
		this.ownerMiddleName = ownerMiddleName;
	}
	
    public String getOwnerType() {
		return ownerType;
	}
	
    public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}
	
    /**
     * Returns an Integer, so comparing two positions with == compares references and can fail
     * outside the small cached range of Integer values. Use equals, or unbox after a null check.
     */
    public Integer getPostPosition() {
		return postPosition;
	}
	
    public void setPostPosition(Integer postPosition) {
		this.postPosition = postPosition;
	}
	
    public String getProgramNumber() {
		return programNumber;
	}
	
    public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}
	
    public String getRacingOwnerSilks() {
		return racingOwnerSilks;
	}
	
    public void setRacingOwnerSilks(String racingOwnerSilks) {
		this.racingOwnerSilks = racingOwnerSilks;
	}
	
    public String getScratchIndicator() {
		return scratchIndicator;
	}
	
    public void setScratchIndicator(String scratchIndicator) {
		this.scratchIndicator = scratchIndicator;
	}
	
    public String getScratchIndicatorDescription() {
		return scratchIndicatorDescription;
	}
	
    public void setScratchIndicatorDescription(String scratchIndicatorDescription) {
		this.scratchIndicatorDescription = scratchIndicatorDescription;
	}
	
    public String getSex() {
		return sex;
	}
	
    public void setSex(String sex) {
		this.sex = sex;
	}
	
    public String getSexDescription() {
		return sexDescription;
	}
	
    public void setSexDescription(String sexDescription) {
		this.sexDescription = sexDescription;
	}
	
    public String getSireName() {
		return sireName;
	}
	
    public void setSireName(String sireName) {
		this.sireName = sireName;
	}
	
    public String getSiresSireName() {
		return siresSireName;
	}
	
    public void setSiresSireName(String siresSireName) {
		this.siresSireName = siresSireName;
	}
	
    public Integer getStatboxAtTheTrackBestBeyer() {
		return statboxAtTheTrackBestBeyer;
	}
	
    public void setStatboxAtTheTrackBestBeyer(Integer statboxAtTheTrackBestBeyer) {
		this.statboxAtTheTrackBestBeyer = statboxAtTheTrackBestBeyer;
	}
	
    public Double getStatboxAtTheTrackEarnings() {
		return statboxAtTheTrackEarnings;
	}
	
    public void setStatboxAtTheTrackEarnings(Double statboxAtTheTrackEarnings) {
		this.statboxAtTheTrackEarnings = statboxAtTheTrackEarnings;
	}
	
    public Integer getStatboxAtTheTrackSeconds() {
		return statboxAtTheTrackSeconds;
	}
	
    public void setStatboxAtTheTrackSeconds(Integer statboxAtTheTrackSeconds) {
		this.statboxAtTheTrackSeconds = statboxAtTheTrackSeconds;
	}
	
    /**
     * A zero count and a missing count are distinct here: 0 means the value was supplied as zero,
     * while null means it was never set. A rate such as wins divided by starts must check both
     * cases before dividing. For example, 2 / 0 in int arithmetic throws ArithmeticException.
     */
    public Integer getStatboxAtTheTrackStarts() {
		return statboxAtTheTrackStarts;
	}
	
    public void setStatboxAtTheTrackStarts(Integer statboxAtTheTrackStarts) {
		this.statboxAtTheTrackStarts = statboxAtTheTrackStarts;
	}
	
    public Integer getStatboxAtTheTrackThirds() {
		return statboxAtTheTrackThirds;
	}
	
    public void setStatboxAtTheTrackThirds(Integer statboxAtTheTrackThirds) {
		this.statboxAtTheTrackThirds = statboxAtTheTrackThirds;
	}
	
    public Integer getStatboxAtTheTrackWins() {
		return statboxAtTheTrackWins;
	}
	
    public void setStatboxAtTheTrackWins(Integer statboxAtTheTrackWins) {
		this.statboxAtTheTrackWins = statboxAtTheTrackWins;
	}
	
    public Integer getStatboxCurrentYearBestBeyer() {
		return statboxCurrentYearBestBeyer;
	}
	
    public void setStatboxCurrentYearBestBeyer(Integer statboxCurrentYearBestBeyer) {
		this.statboxCurrentYearBestBeyer = statboxCurrentYearBestBeyer;
	}
	
    public Double getStatboxCurrentYearEarnings() {
		return statboxCurrentYearEarnings;
	}
	
    public void setStatboxCurrentYearEarnings(Double statboxCurrentYearEarnings) {
		this.statboxCurrentYearEarnings = statboxCurrentYearEarnings;
	}
	
    public Integer getStatboxCurrentYearSeconds() {
		return statboxCurrentYearSeconds;
	}
	
    public void setStatboxCurrentYearSeconds(Integer statboxCurrentYearSeconds) {
		this.statboxCurrentYearSeconds = statboxCurrentYearSeconds;
	}
	
    public Integer getStatboxCurrentYearStarts() {
		return statboxCurrentYearStarts;
	}
	
    public void setStatboxCurrentYearStarts(Integer statboxCurrentYearStarts) {
		this.statboxCurrentYearStarts = statboxCurrentYearStarts;
	}
	
    public Integer getStatboxCurrentYearThirds() {
		return statboxCurrentYearThirds;
	}
	
    public void setStatboxCurrentYearThirds(Integer statboxCurrentYearThirds) {
		this.statboxCurrentYearThirds = statboxCurrentYearThirds;
	}
	
    public Integer getStatboxCurrentYearWins() {
		return statboxCurrentYearWins;
	}
	
    public void setStatboxCurrentYearWins(Integer statboxCurrentYearWins) {
		this.statboxCurrentYearWins = statboxCurrentYearWins;
	}
	
    public Integer getStatboxDfastBestBeyer() {
		return statboxDfastBestBeyer;
	}
	
    public void setStatboxDfastBestBeyer(Integer statboxDfastBestBeyer) {
		this.statboxDfastBestBeyer = statboxDfastBestBeyer;
	}
	
    public Double getStatboxDfastEarnings() {
		return statboxDfastEarnings;
	}
	
    public void setStatboxDfastEarnings(Double statboxDfastEarnings) {
		this.statboxDfastEarnings = statboxDfastEarnings;
	}
	
    public Integer getStatboxDfastSeconds() {
		return statboxDfastSeconds;
	}
	
    public void setStatboxDfastSeconds(Integer statboxDfastSeconds) {
		this.statboxDfastSeconds = statboxDfastSeconds;
	}
	
    public Integer getStatboxDfastStarts() {
		return statboxDfastStarts;
	}
	
    public void setStatboxDfastStarts(Integer statboxDfastStarts) {
		this.statboxDfastStarts = statboxDfastStarts;
	}
	
    public Integer getStatboxDfastThirds() {
		return statboxDfastThirds;
	}
	
    public void setStatboxDfastThirds(Integer statboxDfastThirds) {
		this.statboxDfastThirds = statboxDfastThirds;
	}
	
    public Integer getStatboxDfastWins() {
		return statboxDfastWins;
	}
	
    public void setStatboxDfastWins(Integer statboxDfastWins) {
		this.statboxDfastWins = statboxDfastWins;
	}
	
    public Integer getStatboxDistanceBestBeyer() {
		return statboxDistanceBestBeyer;
	}
	
    public void setStatboxDistanceBestBeyer(Integer statboxDistanceBestBeyer) {
		this.statboxDistanceBestBeyer = statboxDistanceBestBeyer;
	}
	
    public Double getStatboxDistanceEarnings() {
		return statboxDistanceEarnings;
	}
	
    public void setStatboxDistanceEarnings(Double statboxDistanceEarnings) {
		this.statboxDistanceEarnings = statboxDistanceEarnings;
	}
	
    public Integer getStatboxDistanceSeconds() {
		return statboxDistanceSeconds;
	}
	
    public void setStatboxDistanceSeconds(Integer statboxDistanceSeconds) {
		this.statboxDistanceSeconds = statboxDistanceSeconds;
	}
	
    public Integer getStatboxDistanceStarts() {
		return statboxDistanceStarts;
	}
	
    public void setStatboxDistanceStarts(Integer statboxDistanceStarts) {
		this.statboxDistanceStarts = statboxDistanceStarts;
	}
	
    public Integer getStatboxDistanceThirds() {
		return statboxDistanceThirds;
	}
	
    public void setStatboxDistanceThirds(Integer statboxDistanceThirds) {
		this.statboxDistanceThirds = statboxDistanceThirds;
	}
	
    /**
     * Returns the raw text. Integer.parseInt on a null or non-numeric value throws, so parse
     * defensively.
     */
    public String getStatboxDistanceTomlinson() {
		return statboxDistanceTomlinson;
	}
	
    public void setStatboxDistanceTomlinson(String statboxDistanceTomlinson) {
		this.statboxDistanceTomlinson = statboxDistanceTomlinson;
	}
	
    public Integer getStatboxDistanceWins() {
		return statboxDistanceWins;
	}
	
    public void setStatboxDistanceWins(Integer statboxDistanceWins) {
		this.statboxDistanceWins = statboxDistanceWins;
	}
	
    public Integer getStatboxLifeBestBeyer() {
		return statboxLifeBestBeyer;
	}
	
    public void setStatboxLifeBestBeyer(Integer statboxLifeBestBeyer) {
		this.statboxLifeBestBeyer = statboxLifeBestBeyer;
	}
	
    public Double getStatboxLifeEarnings() {
		return statboxLifeEarnings;
	}
	
    public void setStatboxLifeEarnings(Double statboxLifeEarnings) {
		this.statboxLifeEarnings = statboxLifeEarnings;
	}
	
    public Integer getStatboxLifeSeconds() {
		return statboxLifeSeconds;
	}
	
    public void setStatboxLifeSeconds(Integer statboxLifeSeconds) {
		this.statboxLifeSeconds = statboxLifeSeconds;
	}
	
    public Integer getStatboxLifeStarts() {
		return statboxLifeStarts;
	}
	
    public void setStatboxLifeStarts(Integer statboxLifeStarts) {
		this.statboxLifeStarts = statboxLifeStarts;
	}
	
    public Integer getStatboxLifeThirds() {
		return statboxLifeThirds;
	}
	
    public void setStatboxLifeThirds(Integer statboxLifeThirds) {
		this.statboxLifeThirds = statboxLifeThirds;
	}
	
    public Integer getStatboxLifeWins() {
		return statboxLifeWins;
	}
	
    public void setStatboxLifeWins(Integer statboxLifeWins) {
		this.statboxLifeWins = statboxLifeWins;
	}
	
    public Integer getStatboxPreviousYearBestBeyer() {
		return statboxPreviousYearBestBeyer;
	}
	
    public void setStatboxPreviousYearBestBeyer(Integer statboxPreviousYearBestBeyer) {
		this.statboxPreviousYearBestBeyer = statboxPreviousYearBestBeyer;
	}
	
    public Double getStatboxPreviousYearEarnings() {
		return statboxPreviousYearEarnings;
	}
	
    public void setStatboxPreviousYearEarnings(Double statboxPreviousYearEarnings) {
		this.statboxPreviousYearEarnings = statboxPreviousYearEarnings;
	}
	
    public Integer getStatboxPreviousYearSeconds() {
		return statboxPreviousYearSeconds;
	}
	
    public void setStatboxPreviousYearSeconds(Integer statboxPreviousYearSeconds) {
		this.statboxPreviousYearSeconds = statboxPreviousYearSeconds;
	}
	
    public Integer getStatboxPreviousYearStarts() {
		return statboxPreviousYearStarts;
	}
	
    public void setStatboxPreviousYearStarts(Integer statboxPreviousYearStarts) {
		this.statboxPreviousYearStarts = statboxPreviousYearStarts;
	}
	
    public Integer getStatboxPreviousYearThirds() {
		return statboxPreviousYearThirds;
	}
	
    public void setStatboxPreviousYearThirds(Integer statboxPreviousYearThirds) {
		this.statboxPreviousYearThirds = statboxPreviousYearThirds;
	}
	
    public Integer getStatboxPreviousYearWins() {
		return statboxPreviousYearWins;
	}
	
    public void setStatboxPreviousYearWins(Integer statboxPreviousYearWins) {
		this.statboxPreviousYearWins = statboxPreviousYearWins;
	}
	
    public Integer getStatboxSyntheticBestBeyer() {
		return statboxSyntheticBestBeyer;
	}
	
    public void setStatboxSyntheticBestBeyer(Integer statboxSyntheticBestBeyer) {
		this.statboxSyntheticBestBeyer = statboxSyntheticBestBeyer;
	}
	
    public Double getStatboxSyntheticEarnings() {
		return statboxSyntheticEarnings;
	}
	
    public void setStatboxSyntheticEarnings(Double statboxSyntheticEarnings) {
		this.statboxSyntheticEarnings = statboxSyntheticEarnings;
	}
	
    public Integer getStatboxSyntheticSeconds() {
		return statboxSyntheticSeconds;
	}
	
    public void setStatboxSyntheticSeconds(Integer statboxSyntheticSeconds) {
		this.statboxSyntheticSeconds = statboxSyntheticSeconds;
	}
	
    public Integer getStatboxSyntheticStarts() {
		return statboxSyntheticStarts;
	}
	
    public void setStatboxSyntheticStarts(Integer statboxSyntheticStarts) {
		this.statboxSyntheticStarts = statboxSyntheticStarts;
	}
	
    public Integer getStatboxSyntheticThirds() {
		return statboxSyntheticThirds;
	}
	
    public void setStatboxSyntheticThirds(Integer statboxSyntheticThirds) {
		this.statboxSyntheticThirds = statboxSyntheticThirds;
	}
	
    public Integer getStatboxSyntheticWins() {
		return statboxSyntheticWins;
	}
	
    public void setStatboxSyntheticWins(Integer statboxSyntheticWins) {
		this.statboxSyntheticWins = statboxSyntheticWins;
	}
	
    public Integer getStatboxTurfBestBeyer() {
		return statboxTurfBestBeyer;
	}
	
    public void setStatboxTurfBestBeyer(Integer statboxTurfBestBeyer) {
		this.statboxTurfBestBeyer = statboxTurfBestBeyer;
	}
	
    public Double getStatboxTurfEarnings() {
		return statboxTurfEarnings;
	}
	
    public void setStatboxTurfEarnings(Double statboxTurfEarnings) {
		this.statboxTurfEarnings = statboxTurfEarnings;
	}
	
    public Integer getStatboxTurfSeconds() {
		return statboxTurfSeconds;
	}
	
    public void setStatboxTurfSeconds(Integer statboxTurfSeconds) {
		this.statboxTurfSeconds = statboxTurfSeconds;
	}
	
    public Integer getStatboxTurfStarts() {
		return statboxTurfStarts;
	}
	
    public void setStatboxTurfStarts(Integer statboxTurfStarts) {
		this.statboxTurfStarts = statboxTurfStarts;
	}
	
    public Integer getStatboxTurfThirds() {
		return statboxTurfThirds;
	}
	
    public void setStatboxTurfThirds(Integer statboxTurfThirds) {
		this.statboxTurfThirds = statboxTurfThirds;
	}
	
    public String getStatboxTurfTomlinson() {
		return statboxTurfTomlinson;
	}
	
    public void setStatboxTurfTomlinson(String statboxTurfTomlinson) {
		this.statboxTurfTomlinson = statboxTurfTomlinson;
	}
	
    public Integer getStatboxTurfWins() {
		return statboxTurfWins;
	}
	
    public void setStatboxTurfWins(Integer statboxTurfWins) {
		this.statboxTurfWins = statboxTurfWins;
	}
	
    public Integer getStatboxWetBestBeyer() {
		return statboxWetBestBeyer;
	}
	
    public void setStatboxWetBestBeyer(Integer statboxWetBestBeyer) {
		this.statboxWetBestBeyer = statboxWetBestBeyer;
	}
	
    public Double getStatboxWetEarnings() {
		return statboxWetEarnings;
	}
	
    public void setStatboxWetEarnings(Double statboxWetEarnings) {
		this.statboxWetEarnings = statboxWetEarnings;
	}
	
    public Integer getStatboxWetSeconds() {
		return statboxWetSeconds;
	}
	
    public void setStatboxWetSeconds(Integer statboxWetSeconds) {
		this.statboxWetSeconds = statboxWetSeconds;
	}
	
    public Integer getStatboxWetStarts() {
		return statboxWetStarts;
	}
	
    public void setStatboxWetStarts(Integer statboxWetStarts) {
		this.statboxWetStarts = statboxWetStarts;
	}
	
    public Integer getStatboxWetThirds() {
		return statboxWetThirds;
	}
	
    public void setStatboxWetThirds(Integer statboxWetThirds) {
		this.statboxWetThirds = statboxWetThirds;
	}
	
    public String getStatboxWetTomlinson() {
		return statboxWetTomlinson;
	}
	
    public void setStatboxWetTomlinson(String statboxWetTomlinson) {
		this.statboxWetTomlinson = statboxWetTomlinson;
	}
	
    public Integer getStatboxWetWins() {
		return statboxWetWins;
	}
	
    public void setStatboxWetWins(Integer statboxWetWins) {
		this.statboxWetWins = statboxWetWins;
	}
	
    public Double getStudFee() {
		return studFee;
	}
	
    public void setStudFee(Double studFee) {
		this.studFee = studFee;
	}
	
    public String getTrainerFirstName() {
		return trainerFirstName;
	}
	
    public void setTrainerFirstName(String trainerFirstName) {
		this.trainerFirstName = trainerFirstName;
	}
	
    public Integer getTrainerId() {
		return trainerId;
	}
	
    public void setTrainerId(Integer trainerId) {
		this.trainerId = trainerId;
	}
	
    public String getTrainerLastName() {
		return trainerLastName;
	}
	
    public void setTrainerLastName(String trainerLastName) {
		this.trainerLastName = trainerLastName;
	}
	
    public String getTrainerMiddleName() {
		return trainerMiddleName;
	}
	
    public void setTrainerMiddleName(String trainerMiddleName) {
		this.trainerMiddleName = trainerMiddleName;
	}
	
    public Integer getTrainerStatsMeetPlace() {
		return trainerStatsMeetPlace;
	}
	
    public void setTrainerStatsMeetPlace(Integer trainerStatsMeetPlace) {
		this.trainerStatsMeetPlace = trainerStatsMeetPlace;
	}
	
    public Integer getTrainerStatsMeetWinPercent() {
		return trainerStatsMeetWinPercent;
	}
	
    public void setTrainerStatsMeetWinPercent(Integer trainerStatsMeetWinPercent) {
		this.trainerStatsMeetWinPercent = trainerStatsMeetWinPercent;
	}
	
    public Integer getTrainerStatsMeetShow() {
		return trainerStatsMeetShow;
	}
	
    public void setTrainerStatsMeetShow(Integer trainerStatsMeetShow) {
		this.trainerStatsMeetShow = trainerStatsMeetShow;
	}
	
    public Integer getTrainerStatsMeetStarts() {
		return trainerStatsMeetStarts;
	}
	
    public void setTrainerStatsMeetStarts(Integer trainerStatsMeetStarts) {
		this.trainerStatsMeetStarts = trainerStatsMeetStarts;
	}
	
    public Integer getTrainerStatsMeetWin() {
		return trainerStatsMeetWin;
	}
	
    public void setTrainerStatsMeetWin(Integer trainerStatsMeetWin) {
		this.trainerStatsMeetWin = trainerStatsMeetWin;
	}
	
    public Integer getTrainerStatsYtdWinPercent() {
		return trainerStatsYtdWinPercent;
	}
	
    public void setTrainerStatsYtdWinPercent(Integer trainerStatsYtdWinPercent) {
		this.trainerStatsYtdWinPercent = trainerStatsYtdWinPercent;
	}
	
    public Integer getTrainerStatsYtdStarts() {
		return trainerStatsYtdStarts;
	}
	
    public void setTrainerStatsYtdStarts(Integer trainerStatsYtdStarts) {
		this.trainerStatsYtdStarts = trainerStatsYtdStarts;
	}
	
    public Integer getTrainerStatsYtdWins() {
		return trainerStatsYtdWins;
	}
	
    public void setTrainerStatsYtdWins(Integer trainerStatsYtdWins) {
		this.trainerStatsYtdWins = trainerStatsYtdWins;
	}
	
    public Integer getTrainerStatsYtdYear() {
		return trainerStatsYtdYear;
	}
	
    public void setTrainerStatsYtdYear(Integer trainerStatsYtdYear) {
		this.trainerStatsYtdYear = trainerStatsYtdYear;
	}
	
    public String getTrainerType() {
		return trainerType;
	}
	
    public void setTrainerType(String trainerType) {
		this.trainerType = trainerType;
	}
	
    public Integer getWeightCarried() {
		return weightCarried;
	}
	
    /**
     * Passing null clears a previously set value. No setter in this class rejects null or any
     * other value.
     */
    public void setWeightCarried(Integer weightCarried) {
		this.weightCarried = weightCarried;
	}
	
    /**
     * Returns the live list rather than a copy, or null when none was set. Adding or removing
     * items through it changes this entry directly.
     */
    public List<PpLineDTO> getPastPerformanceLines() {
        return pastPerformanceLines;
    }
    
    /**
     * Replaces the whole list reference: the previous list is dropped, not merged. Later changes
     * the caller makes to the passed list show through this entry.
     */
    public void setPastPerformanceLines(List<PpLineDTO> pastPerformanceLines) {
        this.pastPerformanceLines = pastPerformanceLines;
    }
    
    /**
     * Same contract as the past-performance lines: returns the stored list itself, or null.
     */
    public List<WorkoutDTO> getWorkouts() {
        return workouts;
    }
    
    /**
     * Stores the reference as given, and an empty list and null stay distinct. XStream writes an
     * empty wrapper element for an empty list and omits the element for null.
     */
    public void setWorkouts(List<WorkoutDTO> workouts) {
        this.workouts = workouts;
    }
    
    /**
     * Returns the CategoryDTO list held under the trainerStats field. Despite sharing a prefix
     * with the trainerStats Integer fields, it is a separate value and is not computed from them.
     */
    public List<CategoryDTO> getTrainerStats() {
        return trainerStats;
    }
    
    /**
     * Assigns the categoryDTOs argument to trainerStats. The differing parameter name has no
     * effect on XML mapping, which follows only the field name.
     */
    public void setTrainerStats(List<CategoryDTO> categoryDTOs) {
        this.trainerStats = categoryDTOs;
    }
	
}
