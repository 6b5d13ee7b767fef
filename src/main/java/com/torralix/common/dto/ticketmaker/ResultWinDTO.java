/*
 * Holds a win-ticket result: text describing ways to play the races and one recommended horse,
 * both null until set.
 */
package com.torralix.common.dto.ticketmaker;

public class ResultWinDTO extends ResultDTO {
	private String waysToPlayTheRaces;
	private HorseDTO recommendedWinBet;

	public String getWaysToPlayTheRaces() {
		return waysToPlayTheRaces;
	}

	public void setWaysToPlayTheRaces(String waysToPlayTheRaces) {
		this.waysToPlayTheRaces = waysToPlayTheRaces;
	}

	public HorseDTO getRecommendedWinBet() {
		return recommendedWinBet;
	}

	public void setRecommendedWinBet(HorseDTO recommendedWinBet) {
		this.recommendedWinBet = recommendedWinBet;
	}

}
