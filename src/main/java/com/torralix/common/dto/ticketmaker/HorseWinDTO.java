/*
 * Adds win-betting figures to the ticketmaker horse: odds as text and as a number, a win
 * percentage, and two chances counters reset to zero. setHorseDTO reads odds from the tote when
 * one is given and from the entry's morning line otherwise, then marks the horse scratched when
 * those odds equal a sentinel value.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.tote.ToteDTO;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.TicketMakerHelper;

import java.math.BigDecimal;

public class HorseWinDTO extends HorseDTO {
	private int chancesIndicator;
	private int chancesValue;
	private String odds;
	private Double oddsDouble;
	private Double winPercentage;

	private static final char DELIMITER_ODDS_TOTE = '/';

	public void setHorseDTO(com.torralix.common.dto.entry.HorseDTO horseDTO, ToteDTO toteDTO) {
		// Builds the tote sentinel 0/1, which is passed to the tote lookup and then compared
		// against its result.
		String zeroOdds = new String("0".concat(String.valueOf(DELIMITER_ODDS_TOTE).concat("1")));
		String emptyString = "";

		// Runs first so the program number is set before this object is handed to the tote lookup;
		// the scratched flag it sets is overwritten below.
		super.setHorseDTO(horseDTO, toteDTO);

		this.chancesIndicator = 0;
		this.chancesValue = 0;

		// Morning-line odds are split on a hyphen, and tote odds on the slash.
		String splitDelimiter = "-";

		if (toteDTO != null) {
			this.odds = TicketMakerHelper.getToteOdds(toteDTO, zeroOdds, this);
			splitDelimiter = String.valueOf(DELIMITER_ODDS_TOTE);
		} else {
			this.odds = horseDTO.getMorningLineOdds().trim();
		}
		// Without a tote, an empty morning line means scratched; with a tote, the 0/1 sentinel
		// does.
		this.setScratched(this.odds.equals(((toteDTO == null) ? emptyString : zeroOdds)));

		// For a scratched horse, oddsDouble and winPercentage keep their earlier values, which may
		// be null.
		if (!this.isScratched()) {
			this.oddsDouble = ParseHelper.parseOdds(this.odds, splitDelimiter.charAt(0));
			// Converts fractional odds to a percentage rounded up at two decimals: odds of 2 give
			// 100 / 3 = 33.333…, which becomes 33.34.
			this.winPercentage = new BigDecimal(100 * (1 / (1 + this.oddsDouble))).divide(new BigDecimal(1), 2,
					BigDecimal.ROUND_UP).doubleValue();
		}
	}

	public int getChancesIndicator() {
		return chancesIndicator;
	}

	public void setChancesIndicator(int chancesIndicator) {
		this.chancesIndicator = chancesIndicator;
	}

	public int getChancesValue() {
		return chancesValue;
	}

	public void setChancesValue(int chancesValue) {
		this.chancesValue = chancesValue;
	}

	public String getOdds() {
		return odds;
	}

	public void setOdds(String odds) {
		this.odds = odds;
	}

	public Double getOddsDouble() {
		return oddsDouble;
	}

	public void setOddsDouble(Double oddsDouble) {
		this.oddsDouble = oddsDouble;
	}

	public Double getWinPercentage() {
		return winPercentage;
	}

	public void setWinPercentage(Double winPercentage) {
		this.winPercentage = winPercentage;
	}
}
