/*
 * Holds one past-performance line for a horse: the race key, track, surface and distance,
 * fractional and final times, class labels, calls and finish, jockey, weight, odds, speed and pace
 * figures, comments and notes. Most fields are public with empty-string, -1, NaN or false
 * defaults. A custom readObject restores baseFraction after deserialization so that it is never
 * left null.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.FractionTypeDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.trainerpattern.IndexDTO;

import java.io.IOException;
import java.io.ObjectInputStream;

public class LineDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = -4671641547675183776L;

	/**
	 * Marker codes for int figures: a Java int cannot hold a negative zero or a hyphen, so each of
	 * these gets its own value.
	 */
	public static final int SPEED_FIGURE_NEGATIVE_ZERO = 998;
	public static final int SPEED_FIGURE_HYPHEN = 999;
	
	public boolean videoIndicator = false;
	public boolean layoffLine = false;
	public boolean doubleLayoffLine = false;
	public boolean isForeignRace = false;
	public boolean isDoubleForeignLine = false;
	public boolean isThoroughBred = false;
	public boolean isQhRace = false;
	public boolean isStakes = false;

	public RaceKeyDTO race = null;
	public String month = "";
	public String track = "";
	public String condition = "";
	public String distance = "";
	public String windDirection = "";
	/**
	 * windSpeed defaults to 0 rather than the -1 used by the other int fields, so an unset speed
	 * reads the same as an assigned zero.
	 */
	public int windSpeed = 0;
	public String aboutDistance = "";
	public String courseIcon = "";
	public String courseType = "";
	public String courseSpecialName = "";

	public String fraction1 = "";
	public String fraction2 = "";
	public String fraction3 = "";
	
	public String winningTime = "";
	public FractionTypeDTO baseFraction = null;
	public FractionTypeDTO leaderElapsed = null;
	public FractionTypeDTO horseElapsed = null;
	public FractionTypeDTO leaderIncremental = null;
	public FractionTypeDTO horseIncremental = null;
	public String timeOfHorse = "";
	public String grade = "";
	public String ageRestriction = "";	
	public String restrictionIcons = "";
	public String raceClass1 = "";
	public String raceClass2 = "";
	public String raceClass3 = "";
	public String raceClass4 = "";
	public String raceClass5 = "";
	public String raceClass6 = "";
	
	public int speedFigure = -1;
	public String start1 = "";
	public String start2 = "";
	
	public String poc1 = "";
	public String poc2 = "";
	//3rd call not used
	public String poc5 = "";
	public String finish = "";
	
	public String deadHeatIcon = "";
	public String jockeyName = "";
	
	public String medication = "";
	public int weight = -1;
	public String equipment = "";
	public double odds = Double.NaN;
	public String favoriteMark = "";
	/**
	 * coupledIcon starts null rather than empty, as do trainerType, index, runupDistance and
	 * temporaryRailDistance further down, none of which has an initializer; trainerId starts at 0.
	 */
	public String coupledIcon;
	
	public int speedRating = -1;
	
	public int trackVariant = -1;
	public CompanyLineDTO companyLine = null;
	public String comment = "";
	
	public String shortComment = "";
	public String longComment = "";
	
	public int numberOfRunners = -1;
	public String previouslyTrainedBy = "";
	public String claimedFrom = "";
	public String trackDirection = "";
	public String filliesOrMares = "";
	public String raceName = "";
	public String timeformRating = "";
	
	/*
	 * This flag represents a pace line
	 */
	public boolean paceLineIndicator = false;
	
	public String raceShape1 = "";
	public String raceShape2 = "";
	public String raceShape3 = "";
	
	public int raceBeyer = -1;
	
	public int paceFig1 = -1;
	public int paceFig2 = -1;
	public int paceFig3 = -1;
	public int paceFig4 = -1;
	public int paceSpeedFigure = -1;
	public String raceShapeProgression = "";
	
	public String cardNote = "";
	public String tripNote = "";
	public String raceNote = "";
	
	public int trainerId;
	public String trainerType;
	
	public IndexDTO index;
	public String runupDistance;
	public String temporaryRailDistance;
	
	/*
	 * Ensures baseFraction is never null after deserialization
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// This must run first, because it fills the fields from the stream and only then can
		// baseFraction be checked. Field initializers are not run when a Serializable class is
		// read back, so a stream that lacks this field or holds null for it would leave it null.
		// Other fields missing from an older stream likewise read as null, 0 or false rather than
		// their declared defaults.
		in.defaultReadObject();
		if (baseFraction == null) {
			baseFraction = new FractionTypeDTO();
		}
	}
}
