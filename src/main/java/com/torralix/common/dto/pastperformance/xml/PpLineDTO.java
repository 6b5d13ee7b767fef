/*
 * Holds the values of one past-performance line, which are filled one field at a time through
 * setters. No method in the class reads the fields back. All fields are private and start null, so
 * any field whose setter is never called stays null. The fields form groups: the race identity,
 * coded values each followed by a text description, fraction times with matching unavailable
 * flags, per-call positions and margins, and the entry's odds, weight, jockey, figures and
 * comments. The numeric fields are boxed types, so a missing value is kept as null rather than 0.
 */
package com.torralix.common.dto.pastperformance.xml;

import com.torralix.common.dto.AbstractDTO;

import java.util.Date;

/**
 * One past-performance line of an entry. Every field becomes a child element named after the field.
 */
public class PpLineDTO extends AbstractDTO {

	/**
	 * These first five fields identify the race: track, date, race number, day or evening, and
	 * country. Nothing here checks that they are set together or at all.
	 */
	private String trackId;
	private Date raceDate;
	private Integer raceNumber;
	private String dayEvening;
	private String country;
	private String conditionsOfRace;
	/**
	 * Indicator fields throughout the class are Strings, not booleans, so whatever code the caller
	 * passes is stored unchanged, including null or an empty string.
	 */
	private String officialIndicator;
	/**
	 * From raceType onward, many coded fields are followed by a matching Description field. The
	 * code and its description are set through separate setters, and nothing keeps them in step.
	 */
	private String raceType;
	private String raceTypeDescription;
	private String ageRestriction;
	private String ageRestrictionDescription;
	private String sexRestriction;
	private String sexRestrictionDescription;
	/**
	 * distanceId is an Integer while distanceUnit is a String. Each has its own description, and
	 * nothing converts or combines them.
	 */
	private Integer distanceId;
	private String distanceIdDescription;
	private String distanceUnit;
	private String distanceUnitDescription;
	private String aboutDistanceIndicator;
	private String surface;
	private String surfaceDescription;
	private String courseType;
	private String courseTypeDescription;
	private String scheduledSurface;
	private String scheduledSurfaceDescription;
	private String trackCondition;
	private String trackConditionDescription;
	/**
	 * fraction1 to fraction5 and winningTime are Integers. Each has a matching UnavailableInd
	 * String further down that is set on its own, so a value and its flag can disagree.
	 */
	private Integer fraction1;
	private Integer fraction2;
	private Integer fraction3;
	private Integer fraction4;
	private Integer fraction5;
	private Integer winningTime;
	private String breedType;
	private String breedTypeDescription;
	private String division;
	private String startDescription;
	/**
	 * The two claim prices are Doubles with separate setters, and no check requires the minimum to
	 * be at or below the maximum.
	 */
	private Double minimumClaimPrice;
	private Double maximumClaimPrice;
	private String grade;
	/**
	 * numberOfRunners is stored as given; nothing compares it with the position fields below.
	 */
	private Integer numberOfRunners;
	private String raceName;
	private String abbreviatedRaceName;
	private Integer temporaryRailDistance;
	private String chuteStart;
	/**
	 * The start indicator plus the five call indicators line up with positionAt_start and
	 * positionAtPointOfCall1 to 5 further down.
	 */
	private String startObstructedIndicator;
	private String call1ObstructedIndicator;
	private String call2ObstructedIndicator;
	private String call3ObstructedIndicator;
	private String call4ObstructedIndicator;
	private String call5ObstructedIndicator;
	/**
	 * These six flags pair, in order, with fraction1 to fraction5 and winningTime above.
	 */
	private String fraction1UnavailableInd;
	private String fraction2UnavailableInd;
	private String fraction3UnavailableInd;
	private String fraction4UnavailableInd;
	private String fraction5UnavailableInd;
	private String winningTimeUnavailableInd;
	private String trackSealedIndicator;
	private Integer runUpDistance;
	/**
	 * odds is an Integer while morningLineOdds is a String. The two are set separately, and
	 * nothing converts between them.
	 */
	private Integer odds;
	private String favoriteIndicator;
	private String medication;
	private String medicationDescription;
	private String equipment;
	private String equipmentDescription;
	/**
	 * weightCarried and overweight are separate Integers, and neither is derived from the other.
	 */
	private Integer weightCarried;
	private Integer overweight;
	private String programNumber;
	private Integer postPosition;
	/**
	 * Positions run from the start through five points of call to the finish. officialPosition and
	 * the last field, mutuelOfficialPosition, are separate values with no link to
	 * positionAtFinish.
	 */
	private Integer positionAt_start;
	private Integer positionAtPointOfCall1;
	private Integer positionAtPointOfCall2;
	private Integer positionAtPointOfCall3;
	private Integer positionAtPointOfCall4;
	private Integer positionAtPointOfCall5;
	private Integer positionAtFinish;
	private Integer officialPosition;
	private String deadHeatIndicator;
	/**
	 * These are twelve margin fields: ahead and behind, each at five points of call and at the
	 * finish. Both an ahead and a behind value may be set for the same call, since nothing
	 * enforces that only one is non-null.
	 */
	private Integer lengthAheadAtPoc1;
	private Integer lengthAheadAtPoc2;
	private Integer lengthAheadAtPoc3;
	private Integer lengthAheadAtPoc4;
	private Integer lengthAheadAtPoc5;
	private Integer lengthAheadAtFinish;
	private Integer lengthBehindAtPoc1;
	private Integer lengthBehindAtPoc2;
	private Integer lengthBehindAtPoc3;
	private Integer lengthBehindAtPoc4;
	private Integer lengthBehindAtPoc5;
	private Integer lengthBehindAtFinish;
	/**
	 * claimedPriceUsa is a Double, while claimIndicator is a String set on its own.
	 */
	private Double claimedPriceUsa;
	private String claimIndicator;
	private String coupledType;
	private Integer coupledFinish;
	/**
	 * jockeyId is an Integer, and the jockey and apprentice codes beside it are Strings with a
	 * separate description.
	 */
	private Integer jockeyId;
	private String jockeyType;
	private String apprenticeType;
	private String apprenticeTypeDescription;
	private String apprenticeAllowanceWaived;
	private String previouslyTrainedBy;
	/**
	 * The two speed figures are Integers. speedFigureQhStatus, further down, is a String with its
	 * own setter.
	 */
	private Integer beyerSpeedFigure;
	private Integer brincSpeedFigure;
	private String troubleIndicator;
	private String nonbettingIndicator;
	private String scratchIndicator;
	/**
	 * The comment texts are stored whole, with no length limit or trimming in this class.
	 */
	private String shortComment;
	private String longComment;
	private String morningLineOdds;
	private String speedFigureQhStatus;
	private Integer mutuelOfficialPosition;

	/**
	 * Each setter below assigns its argument to the matching field as given, with no validation or
	 * trimming. Null is accepted, and a later call overwrites an earlier one.
	 */
	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	/**
	 * This stores the caller's Date reference, not a copy, so changing that Date object afterwards
	 * also changes this line's raceDate.
	 */
	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}

	/**
	 * An int argument is autoboxed, and passing null clears the race number.
	 */
	public void setRaceNumber(Integer raceNumber) {
		this.raceNumber = raceNumber;
	}

	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setConditionsOfRace(String conditionsOfRace) {
		this.conditionsOfRace = conditionsOfRace;
	}

	public void setOfficialIndicator(String officialIndicator) {
		this.officialIndicator = officialIndicator;
	}

	public void setRaceType(String raceType) {
		this.raceType = raceType;
	}

	/**
	 * Setting a description leaves its code field untouched, and the reverse also holds.
	 */
	public void setRaceTypeDescription(String raceTypeDescription) {
		this.raceTypeDescription = raceTypeDescription;
	}

	public void setAgeRestriction(String ageRestriction) {
		this.ageRestriction = ageRestriction;
	}

	public void setAgeRestrictionDescription(String ageRestrictionDescription) {
		this.ageRestrictionDescription = ageRestrictionDescription;
	}

	public void setSexRestriction(String sexRestriction) {
		this.sexRestriction = sexRestriction;
	}

	public void setSexRestrictionDescription(String sexRestrictionDescription) {
		this.sexRestrictionDescription = sexRestrictionDescription;
	}

	/**
	 * The id and its description are independent, so updating one does not refresh the other.
	 */
	public void setDistanceId(Integer distanceId) {
		this.distanceId = distanceId;
	}

	public void setDistanceIdDescription(String distanceIdDescription) {
		this.distanceIdDescription = distanceIdDescription;
	}

	public void setDistanceUnit(String distanceUnit) {
		this.distanceUnit = distanceUnit;
	}

	public void setDistanceUnitDescription(String distanceUnitDescription) {
		this.distanceUnitDescription = distanceUnitDescription;
	}

	public void setAboutDistanceIndicator(String aboutDistanceIndicator) {
		this.aboutDistanceIndicator = aboutDistanceIndicator;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public void setSurfaceDescription(String surfaceDescription) {
		this.surfaceDescription = surfaceDescription;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public void setCourseTypeDescription(String courseTypeDescription) {
		this.courseTypeDescription = courseTypeDescription;
	}

	public void setScheduledSurface(String scheduledSurface) {
		this.scheduledSurface = scheduledSurface;
	}

	public void setScheduledSurfaceDescription(String scheduledSurfaceDescription) {
		this.scheduledSurfaceDescription = scheduledSurfaceDescription;
	}

	public void setTrackCondition(String trackCondition) {
		this.trackCondition = trackCondition;
	}

	public void setTrackConditionDescription(String trackConditionDescription) {
		this.trackConditionDescription = trackConditionDescription;
	}

	/**
	 * This setter does not change fraction1UnavailableInd, which has its own setter; the same
	 * holds for each fraction setter below.
	 */
	public void setFraction1(Integer fraction1) {
		this.fraction1 = fraction1;
	}

	public void setFraction2(Integer fraction2) {
		this.fraction2 = fraction2;
	}

	public void setFraction3(Integer fraction3) {
		this.fraction3 = fraction3;
	}

	public void setFraction4(Integer fraction4) {
		this.fraction4 = fraction4;
	}

	public void setFraction5(Integer fraction5) {
		this.fraction5 = fraction5;
	}

	/**
	 * winningTime is likewise independent of winningTimeUnavailableInd.
	 */
	public void setWinningTime(Integer winningTime) {
		this.winningTime = winningTime;
	}

	public void setBreedType(String breedType) {
		this.breedType = breedType;
	}

	public void setBreedTypeDescription(String breedTypeDescription) {
		this.breedTypeDescription = breedTypeDescription;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public void setStartDescription(String startDescription) {
		this.startDescription = startDescription;
	}

	/**
	 * The Double is stored as passed, with no rounding and no comparison against the maximum.
	 */
	public void setMinimumClaimPrice(Double minimumClaimPrice) {
		this.minimumClaimPrice = minimumClaimPrice;
	}

	public void setMaximumClaimPrice(Double maximumClaimPrice) {
		this.maximumClaimPrice = maximumClaimPrice;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setNumberOfRunners(Integer numberOfRunners) {
		this.numberOfRunners = numberOfRunners;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public void setAbbreviatedRaceName(String abbreviatedRaceName) {
		this.abbreviatedRaceName = abbreviatedRaceName;
	}

	public void setTemporaryRailDistance(Integer temporaryRailDistance) {
		this.temporaryRailDistance = temporaryRailDistance;
	}

	public void setChuteStart(String chuteStart) {
		this.chuteStart = chuteStart;
	}

	public void setStartObstructedIndicator(String startObstructedIndicator) {
		this.startObstructedIndicator = startObstructedIndicator;
	}

	/**
	 * Each call's obstructed flag is set apart from that call's position and margin fields.
	 */
	public void setCall1ObstructedIndicator(String call1ObstructedIndicator) {
		this.call1ObstructedIndicator = call1ObstructedIndicator;
	}

	public void setCall2ObstructedIndicator(String call2ObstructedIndicator) {
		this.call2ObstructedIndicator = call2ObstructedIndicator;
	}

	public void setCall3ObstructedIndicator(String call3ObstructedIndicator) {
		this.call3ObstructedIndicator = call3ObstructedIndicator;
	}

	public void setCall4ObstructedIndicator(String call4ObstructedIndicator) {
		this.call4ObstructedIndicator = call4ObstructedIndicator;
	}

	public void setCall5ObstructedIndicator(String call5ObstructedIndicator) {
		this.call5ObstructedIndicator = call5ObstructedIndicator;
	}

	/**
	 * The flag is stored without reading or clearing fraction1; the same holds for each flag
	 * below.
	 */
	public void setFraction1UnavailableInd(String fraction1UnavailableInd) {
		this.fraction1UnavailableInd = fraction1UnavailableInd;
	}

	public void setFraction2UnavailableInd(String fraction2UnavailableInd) {
		this.fraction2UnavailableInd = fraction2UnavailableInd;
	}

	public void setFraction3UnavailableInd(String fraction3UnavailableInd) {
		this.fraction3UnavailableInd = fraction3UnavailableInd;
	}

	public void setFraction4UnavailableInd(String fraction4UnavailableInd) {
		this.fraction4UnavailableInd = fraction4UnavailableInd;
	}

	public void setFraction5UnavailableInd(String fraction5UnavailableInd) {
		this.fraction5UnavailableInd = fraction5UnavailableInd;
	}

	public void setWinningTimeUnavailableInd(String winningTimeUnavailableInd) {
		this.winningTimeUnavailableInd = winningTimeUnavailableInd;
	}

	public void setTrackSealedIndicator(String trackSealedIndicator) {
		this.trackSealedIndicator = trackSealedIndicator;
	}

	public void setRunUpDistance(Integer runUpDistance) {
		this.runUpDistance = runUpDistance;
	}

	/**
	 * This sets only the Integer odds and leaves morningLineOdds as it was.
	 */
	public void setOdds(Integer odds) {
		this.odds = odds;
	}

	public void setFavoriteIndicator(String favoriteIndicator) {
		this.favoriteIndicator = favoriteIndicator;
	}

	public void setMedication(String medication) {
		this.medication = medication;
	}

	public void setMedicationDescription(String medicationDescription) {
		this.medicationDescription = medicationDescription;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public void setEquipmentDescription(String equipmentDescription) {
		this.equipmentDescription = equipmentDescription;
	}

	/**
	 * Setting weightCarried does not recompute overweight.
	 */
	public void setWeightCarried(Integer weightCarried) {
		this.weightCarried = weightCarried;
	}

	public void setOverweight(Integer overweight) {
		this.overweight = overweight;
	}

	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}

	public void setPostPosition(Integer postPosition) {
		this.postPosition = postPosition;
	}

	/**
	 * The setter name keeps the underscore of its field.
	 */
	public void setPositionAt_start(Integer positionAt_start) {
		this.positionAt_start = positionAt_start;
	}

	public void setPositionAtPointOfCall1(Integer positionAtPointOfCall1) {
		this.positionAtPointOfCall1 = positionAtPointOfCall1;
	}

	public void setPositionAtPointOfCall2(Integer positionAtPointOfCall2) {
		this.positionAtPointOfCall2 = positionAtPointOfCall2;
	}

	public void setPositionAtPointOfCall3(Integer positionAtPointOfCall3) {
		this.positionAtPointOfCall3 = positionAtPointOfCall3;
	}

	public void setPositionAtPointOfCall4(Integer positionAtPointOfCall4) {
		this.positionAtPointOfCall4 = positionAtPointOfCall4;
	}

	public void setPositionAtPointOfCall5(Integer positionAtPointOfCall5) {
		this.positionAtPointOfCall5 = positionAtPointOfCall5;
	}

	/**
	 * The finish position is stored on its own and does not update officialPosition.
	 */
	public void setPositionAtFinish(Integer positionAtFinish) {
		this.positionAtFinish = positionAtFinish;
	}

	public void setOfficialPosition(Integer officialPosition) {
		this.officialPosition = officialPosition;
	}

	public void setDeadHeatIndicator(String deadHeatIndicator) {
		this.deadHeatIndicator = deadHeatIndicator;
	}

	/**
	 * The lengths-ahead setters accept any Integer, including negatives or null, without checks.
	 */
	public void setLengthAheadAtPoc1(Integer lengthAheadAtPoc1) {
		this.lengthAheadAtPoc1 = lengthAheadAtPoc1;
	}

	public void setLengthAheadAtPoc2(Integer lengthAheadAtPoc2) {
		this.lengthAheadAtPoc2 = lengthAheadAtPoc2;
	}

	public void setLengthAheadAtPoc3(Integer lengthAheadAtPoc3) {
		this.lengthAheadAtPoc3 = lengthAheadAtPoc3;
	}

	public void setLengthAheadAtPoc4(Integer lengthAheadAtPoc4) {
		this.lengthAheadAtPoc4 = lengthAheadAtPoc4;
	}

	public void setLengthAheadAtPoc5(Integer lengthAheadAtPoc5) {
		this.lengthAheadAtPoc5 = lengthAheadAtPoc5;
	}

	public void setLengthAheadAtFinish(Integer lengthAheadAtFinish) {
		this.lengthAheadAtFinish = lengthAheadAtFinish;
	}

	/**
	 * The lengths-behind setters are independent of the ahead values set above.
	 */
	public void setLengthBehindAtPoc1(Integer lengthBehindAtPoc1) {
		this.lengthBehindAtPoc1 = lengthBehindAtPoc1;
	}

	public void setLengthBehindAtPoc2(Integer lengthBehindAtPoc2) {
		this.lengthBehindAtPoc2 = lengthBehindAtPoc2;
	}

	public void setLengthBehindAtPoc3(Integer lengthBehindAtPoc3) {
		this.lengthBehindAtPoc3 = lengthBehindAtPoc3;
	}

	public void setLengthBehindAtPoc4(Integer lengthBehindAtPoc4) {
		this.lengthBehindAtPoc4 = lengthBehindAtPoc4;
	}

	public void setLengthBehindAtPoc5(Integer lengthBehindAtPoc5) {
		this.lengthBehindAtPoc5 = lengthBehindAtPoc5;
	}

	public void setLengthBehindAtFinish(Integer lengthBehindAtFinish) {
		this.lengthBehindAtFinish = lengthBehindAtFinish;
	}

	/**
	 * The claimed price is stored whatever claimIndicator holds.
	 */
	public void setClaimedPriceUsa(Double claimedPriceUsa) {
		this.claimedPriceUsa = claimedPriceUsa;
	}

	public void setClaimIndicator(String claimIndicator) {
		this.claimIndicator = claimIndicator;
	}

	public void setCoupledType(String coupledType) {
		this.coupledType = coupledType;
	}

	public void setCoupledFinish(Integer coupledFinish) {
		this.coupledFinish = coupledFinish;
	}

	public void setJockeyId(Integer jockeyId) {
		this.jockeyId = jockeyId;
	}

	public void setJockeyType(String jockeyType) {
		this.jockeyType = jockeyType;
	}

	public void setApprenticeType(String apprenticeType) {
		this.apprenticeType = apprenticeType;
	}

	public void setApprenticeTypeDescription(String apprenticeTypeDescription) {
		this.apprenticeTypeDescription = apprenticeTypeDescription;
	}

	public void setApprenticeAllowanceWaived(String apprenticeAllowanceWaived) {
		this.apprenticeAllowanceWaived = apprenticeAllowanceWaived;
	}

	public void setPreviouslyTrainedBy(String previouslyTrainedBy) {
		this.previouslyTrainedBy = previouslyTrainedBy;
	}

	/**
	 * Each speed figure is stored as given, and null leaves the figure absent.
	 */
	public void setBeyerSpeedFigure(Integer beyerSpeedFigure) {
		this.beyerSpeedFigure = beyerSpeedFigure;
	}

	public void setBrincSpeedFigure(Integer brincSpeedFigure) {
		this.brincSpeedFigure = brincSpeedFigure;
	}

	public void setTroubleIndicator(String troubleIndicator) {
		this.troubleIndicator = troubleIndicator;
	}

	public void setNonbettingIndicator(String nonbettingIndicator) {
		this.nonbettingIndicator = nonbettingIndicator;
	}

	public void setScratchIndicator(String scratchIndicator) {
		this.scratchIndicator = scratchIndicator;
	}

	/**
	 * Both comment setters store the full text, and one does not fill the other.
	 */
	public void setShortComment(String shortComment) {
		this.shortComment = shortComment;
	}

	public void setLongComment(String longComment) {
		this.longComment = longComment;
	}

	public void setMorningLineOdds(String morningLineOdds) {
		this.morningLineOdds = morningLineOdds;
	}

	public void setSpeedFigureQhStatus(String speedFigureQhStatus) {
		this.speedFigureQhStatus = speedFigureQhStatus;
	}

	/**
	 * The last setter only assigns mutuelOfficialPosition; positionAtFinish and officialPosition
	 * keep their own values.
	 */
	public void setMutuelOfficialPosition(Integer mutuelOfficialPosition) {
		this.mutuelOfficialPosition = mutuelOfficialPosition;
	}
}
