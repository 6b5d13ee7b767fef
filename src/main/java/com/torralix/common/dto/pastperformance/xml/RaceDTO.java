/*
 * Carries one race's data for XStream XML output, under the race alias. Only number is written as
 * an attribute, and every other field becomes a child element named after the field. Most
 * descriptive values come in pairs: a code and its Description text. The prize add-ons come in
 * three numbered include slots and three numbered plus slots, each with an amount, a type and a
 * type description. The only constructor leaves every field null, so the object is filled through
 * setters, and entries holds the nested EntryDTO list.
 */
package com.torralix.common.dto.pastperformance.xml;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * When XStream processes this annotation, the element is named race instead of taking the fully
 * qualified class name.
 */
@XStreamAlias("race")
public class RaceDTO extends AbstractDTO {

	/**
	 * Written as an attribute of the race element, so it must stay a value XStream can turn into a
	 * single string, as this Integer is.
	 */
	@XStreamAsAttribute
	private Integer number;
	
	/**
	 * No annotation follows from here on, so each field below is written as a child element named
	 * after the field, and XStream leaves out fields that are null.
	 */
	private String abbreviatedRaceName;
	private String aboutDistanceIndicator;
	private Double addedMoneyUsa;
	/**
	 * Each code field such as this one has a Description partner. The two are set separately and
	 * nothing here derives one from the other, so a caller changing one must set both.
	 */
	private String ageRestriction;
	private String ageRestrictionDescription;
	/**
	 * Declared as Integer rather than int, so an unset value stays null and is left out of the XML
	 * instead of being written as 0.
	 */
	private Integer beyerPar;
	private String breedType;
	private String breedTypeDescription;
	private String conditionsOfRace;
	private String courseType;
	private String courseTypeDescription;
	/**
	 * distanceId is a numeric code and distanceIdDescription is its text; distanceUnit and its
	 * description are kept apart from them.
	 */
	private Integer distanceId;
	private String distanceIdDescription;
	private String distanceUnit;
	private String distanceUnitDescription;
	private String division;
	private String grade;
	private String guaranteedIndicator;
	private String guaranteedIndicatorDescription;
	/**
	 * Slots 1 to 3 line up by number: includeAmount1 goes with includeEnhanceType1 and
	 * includeEnhanceType1Desc, and so on, and an unused slot is left null.
	 */
	private Double includeAmount1;
	private Double includeAmount2;
	private Double includeAmount3;
	private String includeEnhanceType1;
	private String includeEnhanceType1Desc;
	private String includeEnhanceType2;
	private String includeEnhanceType2Desc;
	private String includeEnhanceType3;
	private String includeEnhanceType3Desc;
	/**
	 * The two claim prices are independent fields, and nothing here checks that the minimum is not
	 * above the maximum.
	 */
	private Double maximumClaimPrice;
	private Double minimumClaimPrice;
	
	/**
	 * Set on its own, so it can differ from the size of entries unless the caller keeps them
	 * matched.
	 */
	private Integer numberOfRunners;
	/**
	 * The plus slots follow the same 1 to 3 numbering as the include slots, with amount, type and
	 * description sharing a number.
	 */
	private Double plusAmount1;
	private Double plusAmount2;
	private Double plusAmount3;
	private String plusEnhanceType1;
	private String plusEnhanceType1Desc;	
	private String plusEnhanceType2;
	private String plusEnhanceType2Desc;
	private String plusEnhanceType3;
	private String plusEnhanceType3Desc;
	
	/**
	 * Kept as text and not parsed into a time, so its format is whatever the caller stores.
	 */
	private String postTime;
	/**
	 * Amounts are Double, so they are binary floating-point values and may be null; code that sums
	 * them must check for null before unboxing.
	 */
	private Double purseUsa;
	private String raceHeaderText;
	private String raceName;
	private String raceType;
	private String raceTypeDescription;
	private String restrictionType;
	private String restrictionTypeDescription;
	private String sexRestriction;
	private String sexRestrictionDescription;

	/**
	 * Holds the race's EntryDTO objects and is null until setEntries is called.
	 */
	private List<EntryDTO> entries;
	
	
	/**
	 * Leaves every field null; no constructor fills the fields in one call.
	 */
	public RaceDTO() {
		super();
	}

	/**
	 * Returns null if the number was never set, so unboxing it to int would throw a
	 * NullPointerException.
	 */
	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getAbbreviatedRaceName() {
		return abbreviatedRaceName;
	}

	public void setAbbreviatedRaceName(String abbreviatedRaceName) {
		this.abbreviatedRaceName = abbreviatedRaceName;
	}

	public String getAboutDistanceIndicator() {
		return aboutDistanceIndicator;
	}

	public void setAboutDistanceIndicator(String aboutDistanceIndicator) {
		this.aboutDistanceIndicator = aboutDistanceIndicator;
	}

	public Double getAddedMoneyUsa() {
		return addedMoneyUsa;
	}

	public void setAddedMoneyUsa(Double addedMoneyUsa) {
		this.addedMoneyUsa = addedMoneyUsa;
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

	public Integer getBeyerPar() {
		return beyerPar;
	}

	public void setBeyerPar(Integer beyerPar) {
		this.beyerPar = beyerPar;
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

	public String getConditionsOfRace() {
		return conditionsOfRace;
	}

	public void setConditionsOfRace(String conditionsOfRace) {
		this.conditionsOfRace = conditionsOfRace;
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

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGuaranteedIndicator() {
		return guaranteedIndicator;
	}

	public void setGuaranteedIndicator(String guaranteedIndicator) {
		this.guaranteedIndicator = guaranteedIndicator;
	}

	public String getGuaranteedIndicatorDescription() {
		return guaranteedIndicatorDescription;
	}

	public void setGuaranteedIndicatorDescription(
			String guaranteedIndicatorDescription) {
		this.guaranteedIndicatorDescription = guaranteedIndicatorDescription;
	}

	public Double getIncludeAmount1() {
		return includeAmount1;
	}

	public void setIncludeAmount1(Double includeAmount1) {
		this.includeAmount1 = includeAmount1;
	}

	public Double getIncludeAmount2() {
		return includeAmount2;
	}

	public void setIncludeAmount2(Double includeAmount2) {
		this.includeAmount2 = includeAmount2;
	}

	public Double getIncludeAmount3() {
		return includeAmount3;
	}

	public void setIncludeAmount3(Double includeAmount3) {
		this.includeAmount3 = includeAmount3;
	}

	public String getIncludeEnhanceType1() {
		return includeEnhanceType1;
	}

	public void setIncludeEnhanceType1(String includeEnhanceType1) {
		this.includeEnhanceType1 = includeEnhanceType1;
	}

	public String getIncludeEnhanceType1Desc() {
		return includeEnhanceType1Desc;
	}

	public void setIncludeEnhanceType1Desc(String includeEnhanceType1Desc) {
		this.includeEnhanceType1Desc = includeEnhanceType1Desc;
	}

	public String getIncludeEnhanceType2() {
		return includeEnhanceType2;
	}

	public void setIncludeEnhanceType2(String includeEnhanceType2) {
		this.includeEnhanceType2 = includeEnhanceType2;
	}

	public String getIncludeEnhanceType2Desc() {
		return includeEnhanceType2Desc;
	}

	public void setIncludeEnhanceType2Desc(String includeEnhanceType2Desc) {
		this.includeEnhanceType2Desc = includeEnhanceType2Desc;
	}

	public String getIncludeEnhanceType3() {
		return includeEnhanceType3;
	}

	public void setIncludeEnhanceType3(String includeEnhanceType3) {
		this.includeEnhanceType3 = includeEnhanceType3;
	}

	public String getIncludeEnhanceType3Desc() {
		return includeEnhanceType3Desc;
	}

	public void setIncludeEnhanceType3Desc(String includeEnhanceType3Desc) {
		this.includeEnhanceType3Desc = includeEnhanceType3Desc;
	}

	/**
	 * No ordering against getMinimumClaimPrice is enforced, so read both values together.
	 */
	public Double getMaximumClaimPrice() {
		return maximumClaimPrice;
	}

	public void setMaximumClaimPrice(Double maximumClaimPrice) {
		this.maximumClaimPrice = maximumClaimPrice;
	}

	public Double getMinimumClaimPrice() {
		return minimumClaimPrice;
	}

	public void setMinimumClaimPrice(Double minimumClaimPrice) {
		this.minimumClaimPrice = minimumClaimPrice;
	}

	/**
	 * Reports the stored count, not a count of the entries list.
	 */
	public Integer getNumberOfRunners() {
		return numberOfRunners;
	}

	public void setNumberOfRunners(Integer numberOfRunners) {
		this.numberOfRunners = numberOfRunners;
	}

	public Double getPlusAmount1() {
		return plusAmount1;
	}

	public void setPlusAmount1(Double plusAmount1) {
		this.plusAmount1 = plusAmount1;
	}

	public Double getPlusAmount2() {
		return plusAmount2;
	}

	public void setPlusAmount2(Double plusAmount2) {
		this.plusAmount2 = plusAmount2;
	}

	public Double getPlusAmount3() {
		return plusAmount3;
	}

	public void setPlusAmount3(Double plusAmount3) {
		this.plusAmount3 = plusAmount3;
	}

	public String getPlusEnhanceType1() {
		return plusEnhanceType1;
	}

	public void setPlusEnhanceType1(String plusEnhanceType1) {
		this.plusEnhanceType1 = plusEnhanceType1;
	}

	public String getPlusEnhanceType1Desc() {
		return plusEnhanceType1Desc;
	}

	public void setPlusEnhanceType1Desc(String plusEnhanceType1Desc) {
		this.plusEnhanceType1Desc = plusEnhanceType1Desc;
	}

	public String getPlusEnhanceType2() {
		return plusEnhanceType2;
	}

	public void setPlusEnhanceType2(String plusEnhanceType2) {
		this.plusEnhanceType2 = plusEnhanceType2;
	}

	public String getPlusEnhanceType2Desc() {
		return plusEnhanceType2Desc;
	}

	public void setPlusEnhanceType2Desc(String plusEnhanceType2Desc) {
		this.plusEnhanceType2Desc = plusEnhanceType2Desc;
	}

	public String getPlusEnhanceType3() {
		return plusEnhanceType3;
	}

	public void setPlusEnhanceType3(String plusEnhanceType3) {
		this.plusEnhanceType3 = plusEnhanceType3;
	}

	public String getPlusEnhanceType3Desc() {
		return plusEnhanceType3Desc;
	}

	public void setPlusEnhanceType3Desc(String plusEnhanceType3Desc) {
		this.plusEnhanceType3Desc = plusEnhanceType3Desc;
	}

	/**
	 * Returns the same text that was given to setPostTime, with no formatting.
	 */
	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public Double getPurseUsa() {
		return purseUsa;
	}

	public void setPurseUsa(Double purseUsa) {
		this.purseUsa = purseUsa;
	}

	public String getRaceHeaderText() {
		return raceHeaderText;
	}

	public void setRaceHeaderText(String raceHeaderText) {
		this.raceHeaderText = raceHeaderText;
	}

	/**
	 * raceName, abbreviatedRaceName and raceHeaderText are separate stored strings, and none is
	 * built from the others.
	 */
	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public String getRaceType() {
		return raceType;
	}

	public void setRaceType(String raceType) {
		this.raceType = raceType;
	}

	public String getRaceTypeDescription() {
		return raceTypeDescription;
	}

	public void setRaceTypeDescription(String raceTypeDescription) {
		this.raceTypeDescription = raceTypeDescription;
	}

	public String getRestrictionType() {
		return restrictionType;
	}

	public void setRestrictionType(String restrictionType) {
		this.restrictionType = restrictionType;
	}

	public String getRestrictionTypeDescription() {
		return restrictionTypeDescription;
	}

	public void setRestrictionTypeDescription(String restrictionTypeDescription) {
		this.restrictionTypeDescription = restrictionTypeDescription;
	}

	public String getSexRestriction() {
		return sexRestriction;
	}

	public void setSexRestriction(String sexRestriction) {
		this.sexRestriction = sexRestriction;
	}

	/**
	 * The last code and Description pair; like the others, it returns exactly what its setter
	 * stored.
	 */
	public String getSexRestrictionDescription() {
		return sexRestrictionDescription;
	}

	public void setSexRestrictionDescription(String sexRestrictionDescription) {
		this.sexRestrictionDescription = sexRestrictionDescription;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this race's entries.
	 */
	public List<EntryDTO> getEntries() {
		return entries;
	}

	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setEntries(List<EntryDTO> entries) {
		this.entries = entries;
	}


	
}
