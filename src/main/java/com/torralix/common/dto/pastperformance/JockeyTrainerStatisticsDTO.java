/*
 * Holds a jockey's or trainer's record as starts, wins, places and shows, with win and
 * in-the-money percentages and average win payoff. It then splits starts and wins by sprint,
 * route, turf, main course, maiden claiming and other races, by ten- and thirty-day streaks, and
 * by a combination line.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class JockeyTrainerStatisticsDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -6810917073921442311L;
	/**
	 * Every count starts at -1 and every double at NaN, so an assigned zero stays distinguishable
	 * from a field never set.
	 */
	public int starts = -1;
	public int wins = -1;
	public int places = -1; 
	public int shows = -1;
	public double percentWin = Double.NaN;
	public double percentITM = Double.NaN; // In the money
	public double averageWinPayoff = Double.NaN;

	public int sprintStarts = -1;
	public int sprintWins = -1;
	public int routeStarts = -1;
	public int routeWins = -1;
	public int turfStarts = -1;
	public int turfWins = -1;
	
	public int mainCourseStarts = -1;
	public int mainCourseWins = -1;
	
	public int maidenClaimingStarts = -1;
	public int maidenClaimingWins = -1;

	public int otherStarts = -1;
	public int otherWins = -1;
	
	public int thirtyDayStreakStarts = -1;
	public int thirtyDayStreakWins = -1;
	
	public int tenDayStreakStarts = -1;
	public int tenDayStreakWins = -1;
	
	public int comboStarts = -1;
	public int comboWins = -1;
	public int comboPlaces = -1;
	public int comboShows = -1;
	public double comboAverageWinPayoff = Double.NaN;
}
