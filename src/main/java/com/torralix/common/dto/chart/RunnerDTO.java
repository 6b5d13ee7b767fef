package com.torralix.common.dto.chart;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.FractionTypeDTO;

/**
 * A runner in the race.
 */
public class RunnerDTO extends AbstractSerializableDTO {

	/**
	 * Changing this UID makes runners serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -7710116811326415803L;

	/**
	 * The registration number
	 */
	public String registrationNumber = "";

	/**
	 * The finishing position
	 */
	public int officialPosition = -1;

	/**
	 * Whether the horse is a dead heat winner?
	 */
	public boolean deadHeat = false;

	/**
	 * Whether the horse is a betting favorite?
	 */
	public boolean isFavorite = false;

	/**
	 * Whether the odds are tied
	 */
	public boolean oddsTie = false;

	/**
	 * Days since last raced or a string
	 */
	public String lastRaced = "";

	/**
	 * The horse's name
	 */
	public String horseName = "";

	/**
	 * The medication
	 */
	public String medication = "";

	/**
	 * The equipment
	 */
	public String equipment = "";

	/**
	 * The age of this participant
	 */
	public int age = -1;

	/**
	 * The weight the player is carrying
	 */
	public int weight = -1;

	/**
	 * The post position
	 */
	public int postPosition = -1;

	/**
	 * The horse's position at the start of the race
	 */
	public String startLength = "";

	/**
	 * The horse's position at the first call
	 */
	public String call1Length = "";

	/**
	 * The horse's position at the second call
	 */
	public String call2Length = "";

	/**
	 * The horse's position at the third call
	 */
	public String call3Length = "";

	/**
	 * The horse's position at the stretch
	 */
	public String stretchLength = "";

	/**
	 * The horse's position at the finish
	 */
	public String finishLength = "";

	/**
	 * The name of the jockey
	 */
	public String jockeyName = "";

	/**
	 * The horse's claimed price if a horse race
	 */
	public double claimedPrice = Double.NaN;

	/**
	 * The coupled entry this horse belongs to.
	 */
	public String coupledType = "";

	/**
	 * The betting odds
	 */
	public double odds = Double.NaN;

	/**
	 * Data for future race
	 */
	public String nextRace = "";
	/**
	 * These describe the horse's next start. Missing values are -1 for ints, NaN for doubles and
	 * an empty string for text.
	 */
	public String nextRaceType = "";
	public String nextRaceDistance = "";
	public String nextRaceSurface = "";
	public int nextRaceBeyer = -1;
	public int nextRaceFinish = -1;
	public String nextRaceJockey = "";
	/**
	 * NaN never equals itself, so test these doubles with Double.isNaN rather than ==.
	 */
	public double nextRaceOdds = Double.NaN;

	/**
	 * Historical Beyer figures
	 */
	public int beyer1 = -1;
	/**
	 * Ten fixed slots, with -1 meaning no figure. Holding more figures needs new fields, not a
	 * list.
	 */
	public int beyer2 = -1;
	public int beyer3 = -1;
	public int beyer4 = -1;
	public int beyer5 = -1;
	public int beyer6 = -1;
	public int beyer7 = -1;
	public int beyer8 = -1;
	public int beyer9 = -1;
	public int beyer10 = -1;

	/**
	 * The beyer number for this race
	 */
	public int beyerChart = -1;

	/**
	 * The formatted horse's time on the chart.
	 */
	public String formattedHorseTime = "";

	/**
	 * The elapsed fractions
	 */
	public FractionTypeDTO elapsedFractions;

	/**
	 * The incremental fractions
	 */
	public FractionTypeDTO incrementalFractions;

	/**
	 * The race ending comment
	 */
	public String comment = "";
}
