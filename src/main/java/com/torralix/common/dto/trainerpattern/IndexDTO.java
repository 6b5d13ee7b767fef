/*
 * Records one past start of a horse for trainer pattern analysis: race identity, result, odds and
 * people involved, plus many boolean flags for surface, equipment, class and layoff situations.
 * All fields are public and written directly, with no accessors or checks. Instances are ordered
 * by horse name, then track id, then race date, then race number, which lets them sit in a sorted
 * set keyed on that identity.
 */
package com.torralix.common.dto.trainerpattern;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

public class IndexDTO extends AbstractSerializableDTO implements Comparable<IndexDTO>{
	private static final long serialVersionUID = -1521977768184575774L;
	
	public String horseName;
	public String track;
	public DayDTO raceDate;
	public int raceNumber;
	public int daysOff;
	public String raceClass;
	public String distance;
	public String surface;
	public int beyerNumber;
	public int postPosition;
	public int finish;
	public int officialFinish;
	public double margin;
	public String marginStr;
	public double odds;
	public String jockeyName;
	public int starters;
	public int trainerId;
	public String trainerType;
	public int previousTrainerId;
	public String previousTrainerType;
	public String registrationNumber;
	
	/**
	 * Surface flags are independent booleans, so nothing here stops more than one of them being
	 * true at once.
	 */
	public boolean dirt;
	public boolean turf;
	public boolean innerDirt;
	public boolean firstTimeTurf;
	public boolean offTheTurf;
	public boolean dirtToTurf;
	public boolean turfToDirt;
	public boolean wet;
	public boolean mainDirt;
	
	public boolean synthetic;
	public boolean dirtToSynthetic;
	public boolean syntheticToDirt;
	public boolean syntheticToTurf;
	public boolean turfToSynthetic;
	public boolean firstTimeSynthetic;
	
	/**
	 * Form and recent-result flags; each defaults to false until set.
	 */
	public boolean winnerLastOut;
	public boolean itmLastOut;
	public boolean maidenWinnerLastOut;
	public double winPayOff;
	public boolean topBeyerLastOut;
	public boolean lastThreeAscending;
	public int racingAge;
	public boolean threeYOVersusOlder;
	public boolean male;
	
	public boolean lasix;
	public boolean firstTimeLasix;
	public boolean secondTimeLasix;
	public boolean switchToLasix;
	public boolean switchOffLasix;
	
	public boolean blinkers;
	public boolean firstTimeBlinkers;
	public boolean firstTimeBlinkersOff;
	public boolean switchToBlinkers;
	public boolean swithcOffBlinkers;
	
	public boolean firstAfterClaimedBy;
	public boolean secondAfterClaimerBy;
	public boolean firstAfterClaimedFrom;
	public boolean firstAfterTrainerSwitch;
	public boolean claimingTagJump;
	public boolean claimingTagDrop;
	public boolean firstTimeForTag;
	public boolean maidenSpecialWeightToClaiming;
	
	public boolean allowanceToClaiming;
	public boolean claimingToAllowance;
	public boolean domesticShipper;
	public boolean foreignShipper;
	
	public boolean firstStart;
	public boolean secondStart;
	public boolean firstAfterLayoff;
	public boolean secondAfterLayoff;
	public boolean thirdAfterLayoff;
	
	/**
	 * Counts default to 0, indistinguishable from a real zero unless the writer sets them.
	 */
	public int daysSinceLastStart;
	public boolean favorite;
	public boolean oddsOn;
	
	public double distanceValue;
	public String formattedDistanceValue;
	public boolean firstRoute;
	public boolean secondRoute;
	public boolean sprintToRoute;
	public boolean routeToSprint;
	
	public double purse;
	
	public boolean maiden;
	public boolean claiming;
	public boolean maidenClaiming;
	public boolean maidenSpecialWeight;
	public boolean maidenWinnerOut;
	public double claimingPrice;
	
	public boolean optionalClaiming;
	public boolean conditionalClaiming;
	public boolean allowance;
	public boolean handicap;
	
	public boolean nonGradedStakes;
	public boolean gradedStakes;
	public boolean gradeOneStakes;
	public boolean gradeTwoStakes;
	public boolean gradeThreeStakes;
	
	public boolean stateBredRestrictedRace;
	public String trackId;
	public String trackName;
	public String country;
	/**
	 * Starts at -1 rather than 0, so an unassigned facility can be told apart from id 0.
	 */
	public int facilityId = -1;
	
	public int circuitId;
	public String circuitName;
	
	public int jockeyId;
	public String jockeyType;
	public boolean jockeyChange;
	
	public int ownerId;
	public String ownerType;
	
	public boolean bute;
	public boolean offTrack;
	
	public boolean racedOnTheLead;
	public boolean racedWithinTwoLengths;
	
	@Override
	public int compareTo(IndexDTO dto){
		// Compares names first; a null horseName, trackId or raceDate on either side throws
		// NullPointerException.
		int result = this.horseName.compareTo(dto.horseName);
		if(result != 0)
			return result;
		result = this.trackId.compareTo(dto.trackId);
		if(result != 0)
			return result;
		// Delegates to DayDTO's own ordering for the race date.
		result = this.raceDate.compareTo(dto.raceDate);
		if(result != 0)
			return result;
		// Boxes both numbers to compare them; for example, race 3 against race 7 at the same
		// horse, track and date gives a negative result.
		result = new Integer(this.raceNumber).compareTo(new Integer(dto.raceNumber));
		if(result != 0)
			return result;
		
		// Only these four keys decide order, so two starts matching on all of them compare as 0
		// and a sorted set keeps just the first inserted.
		return 0;
	}
}
