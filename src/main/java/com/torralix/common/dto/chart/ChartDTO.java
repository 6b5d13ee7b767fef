package com.torralix.common.dto.chart;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.List;

public class ChartDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -2935870398364414872L;

    @Deprecated
	public static final String FILE_NAME_FORMAT_STRING = "%1$s%2$s%3$tY%3$tm%3$td%4$s%5$02d.ser";
    @Deprecated
	public static final String SUB_DIRECTORY_FORMAT_STRING = "%1$tY%1$tm";
    @Deprecated
	public static final String DIRECTORY_NAME = "charts/data";


	/**
	 * The race key
	 */
	public RaceKeyDTO raceKey;

	/*
	 * header data fields
	 */

	/**
	 * Race number text
	 */
	public String formatedRaceNumber = "";

	/**
	 * The track name
	 */
	public String trackName = "";

	/**
	 * The race header text
	 */
	public String raceHeaderText = "";

	/**
	 * A dead heat line
	 */
	public String deadHeatLine = "";

	/**
	 * The betting favorite
	 */
	public String bettingFavoriteLine = "";

	/**
	 * The off at line
	 */
	public String offAtLine = "";

	/**
	 * The time line
	 */
	public String timeLine = "";

	/**
	 * a race with a new track record
	 */
	public String newTrackRecord = "";


	/**
	 * the text to be shown if exotic data is missing
	 */
	public String exoticWagerLine = "";


	/**
	 * The winner line
	 */
	public String winnerLine = "";


	/**
	 * the weather line or the footer line
	 */
	public String footNoteLine = "";

	/**
	 * The owners line
	 */
	public String ownersLine = "";

	/**
	 * The trainers line
	 */
	public String trainersLine = "";

	/**
	 * The scratched line
	 */
	public String scratchedLine = "";

	/**
	 * The day summary line
	 */
	public String daySummaryLine = "";

	/*
	 * columns headers
	 */

	/**
	 * The start header
	 */
	public String startHeader;

	/**
	 * The column headers, startHeader included, start as null, unlike the header text lines above,
	 * which start as empty strings. The lists below also start as null.
	 */
	public String header1;

	public String header2;

	public String header3;

	/**
	 * word representing stretch
	 */
	public String stretchHeader;

	/**
	 * word representing finish
	 */
	public String finishHeader;

	/*
	 * body data fields
	 */

	/**
	 * The list of winners for this race
	 */
	public List<WinnerDTO> winners;

	/**
	 * The list of runners for this race.
	 */
	public List<RunnerDTO> runners;

	/**
	 * The list of exotic payoffs
	 */
	public List<String> exoticPayoffs;

	/**
	 * The exotic payoffs that have 2 or more legs, kept apart from the regular
	 * exotic payoffs.
	 */
	public List<String> multiLegExoticPayoffs;

	/**
	 * The claims for the race
	 */
	public List<String> claimedLines;

	/**
	 * The official disqualified lines
	 */
	public List<String> disqualifiedLines;

	/**
	 * The coupled entries
	 */
	public List<String> coupledLines;

	/*
	 * special indicators
	 */

	/**
	 * The track's surface
	 */
	public String surface = "";

	/**
	 * The course type
	 */
	public String courseType = "";

	/**
	 * Race type
	 */
	public String raceType = "";

	/**
	 * the breed type
	 */
	public String breedType = "";

	/**
	 * Is this a stakes race
	 */
	public boolean isStakesRace = false;

	/**
	 * is there any chute start for this race
	 */
	public boolean isChuteStart = false;

	/**
	 * whether the race was taken off the turf
	 */
	public boolean isOffTurf = false;

	/**
	 * does this race have a favorite.
	 */
	public boolean hasFavorite = false;

	/**
	 * The grade of this race
	 */
	public int grade = -1;
	
	/**
	 * if this field is true then use the Canadian chart format
	 * for this chart.
	 */
	public boolean useCanadian = false;

	/**
	 * Has there been a disqualification in this race
	 */
	public boolean disqualified = false;

	/**
	 * Is this a dead heat race.
	 */
	public boolean deadHeat = false;

	/**
	 * Track sealed or not.
	 */
	public boolean trackSealed = false;

	/**
	 * Whether this is the last race
	 */
	public boolean lastRace = false;

	/**
	 * If this is true then the claims column is shown on the chart.
	 */
	public boolean showClaimColumn = false;

}
