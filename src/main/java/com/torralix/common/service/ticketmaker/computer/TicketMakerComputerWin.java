/*
 * Recommends a win bet for the ticket's current race and builds the advice text that goes with it.
 * compute picks the race, and both the text and the recommended horse come from the same ratio
 * search over the race's selections group. That ratio is a horse's chancesValue divided by its
 * winPercentage, and a horse is kept when the ratio reaches a threshold. When no horse reaches
 * 1.2, getNoWinBet picks a sentence by falling back through a lower ratio threshold and then
 * chancesValue thresholds. Every horse is cast to HorseWinDTO, which is what the win reader's
 * group handler builds.
 */
package com.torralix.common.service.ticketmaker.computer;

import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.HorseWinDTO;
import com.torralix.common.dto.ticketmaker.RaceWinDTO;
import com.torralix.common.dto.ticketmaker.ResultDTO;
import com.torralix.common.dto.ticketmaker.ResultWinDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.util.TicketMakerHelper;

import java.util.List;

public class TicketMakerComputerWin extends TicketMakerComputer
{
	private static final Double MINIMUM_OVERLAY_UNDERLAY_WIN = 1.2;
	private static final Double MINIMUM_OVERLAY_UNDERLAY_NO_WIN = 1.1;
	private static final int MINIMUM_CHANCES_VALUE_WIN = 40;
	private static final int MINIMUM_CHANCES_VALUE_NO_WIN = 30;
	
	private static final String WAY_TO_PLAY_WIN = "DRF TicketMaker recommends a win bet on the ";
	private static final String WAY_TO_PLAY_NO_WIN = "There is currently no TicketMaker-recommended win bet in this race.";
	private static final String WAY_TO_PLAY_NO_WIN_2 = " However, you have high confidence in this horse's chances to be competitive or win. Keep your win bet small, have fun, and enjoy the race!";
	private static final String WAY_TO_PLAY_NO_WIN_3 = " Consider betting this horse in exactas if it's not one of the betting favorites. Good luck, and have fun!";
	private static final String WAY_TO_PLAY_NO_WIN_4 = " However, horse #%s is very close to being recommended. Keep an eye on the odds board and consider a win bet if this horse's odds drift up. Good luck!";
	private static final String WAY_TO_PLAY_NO_WIN_5 = " However, you have confidence in number %s's chances to be competitive. Keep your win bet very small, have fun, and enjoy the race!";
	private static final String WAY_TO_PLAY_NO_WIN_6 = " You should keep an eye on the board and see if the odds drift up on any of the horses you've entered.";
	
	@Override
	public ResultDTO compute(TicketMakerInputDTO input)
	{
		log.debug("Starting win computations");
		ResultWinDTO result = new ResultWinDTO();
		
		// The race is chosen by the helper's index into the input's races, not by position 0, so
		// the input must hold a race at that index.
		RaceWinDTO race = (RaceWinDTO) input.getRaces().get(TicketMakerHelper.getRaceNumberIndex(input));
		result.setWaysToPlayTheRaces(this.computeWaysToPlayTheRaces(race.getGroupSelections().getGroup()));
		// This uses the same search and threshold as computeWaysToPlayTheRaces, so it is non-null
		// exactly when the text took the recommended branch.
		result.setRecommendedWinBet(this.getHorseWithMaxOverlayUnderlay(race.getGroupSelections().getGroup(), MINIMUM_OVERLAY_UNDERLAY_WIN));
		
		log.debug("Win computations complete");
		return result;
	}
	
	private String computeWaysToPlayTheRaces(List<HorseDTO> horses) 
	{
		String ways = "";
		HorseWinDTO horse = this.getHorseWithMaxOverlayUnderlay(horses, MINIMUM_OVERLAY_UNDERLAY_WIN);
		if (horse != null)
			ways = WAY_TO_PLAY_WIN;
		else
			ways = this.getNoWinBet(horses);
		
		return ways;
	}
	
	/**
	 * Keeps the horse with the highest chancesValue that is at least minimumChancesValue. Because
	 * the comparison is >=, a later horse with an equal value replaces an earlier one: with
	 * minimum 30 and values 35, 20, 35, the third horse is returned. It returns null when no horse
	 * reaches the minimum or the list is empty.
	 */
	private HorseWinDTO getHorseWithMaxChancesValue(List<HorseDTO> horses, int minimumChancesValue) 
	{
		HorseWinDTO recommendedHorse = null;
		int maxChancesValue = minimumChancesValue;
		log.debug("Computing horse with maximum chancesValue with minumum chancesValue of " + maxChancesValue);
		for (HorseDTO h : horses)
		{
			HorseWinDTO horse = (HorseWinDTO) h;
			int currentChancesValue = horse.getChancesValue();
			
			log.debug("Horse " + horse.getProgramNumber() + " currentChancesValue " + currentChancesValue);
			log.debug("Horse " + horse.getProgramNumber() + " chancesValue " + maxChancesValue);
			
			if (currentChancesValue >= maxChancesValue)
			{
				maxChancesValue = currentChancesValue;
				recommendedHorse = horse;
			}
		}
		
		if (recommendedHorse != null)
			log.debug("Horse " + recommendedHorse.getProgramNumber() + " has maximum chancesValue with " + maxChancesValue);
		else
			log.debug("No horse has maximum chancesValue with " + maxChancesValue);
		return recommendedHorse;
	}
	
	/**
	 * Works like getHorseWithMaxChancesValue but on the ratio from getOverlayUnderlay, so the
	 * threshold is also the starting maximum. With minimum 1.2, chances 40 at 25.0 gives 1.6 and
	 * chances 30 at 30.0 gives 1.0, so the first horse is returned. Ties go to the later horse,
	 * and an empty list gives null.
	 */
	private HorseWinDTO getHorseWithMaxOverlayUnderlay(List<HorseDTO> horses, Double minimumOverlayUnderlay) 
	{
		HorseWinDTO recommendedHorse = null;
		Double maxOverlayUnderlay = minimumOverlayUnderlay;
		log.debug("Computing horse with maximum overlayUnderlay with minumum overlayUnderlay of " + maxOverlayUnderlay);
		for (HorseDTO h : horses)
		{
			HorseWinDTO horse = (HorseWinDTO) h;
			Double currentOverlayUnderlay = this.getOverlayUnderlay(horse.getWinPercentage(), horse.getChancesValue());
			
			log.debug("Horse " + horse.getProgramNumber() + " currentOverlayUnderlay " + currentOverlayUnderlay);
			log.debug("Horse " + horse.getProgramNumber() + " overlayUnderlay " + maxOverlayUnderlay);
			log.debug("Horse " + horse.getProgramNumber() + " winPercentage " + horse.getWinPercentage());
			log.debug("Horse " + horse.getProgramNumber() + " chancesValue " + horse.getChancesValue());
			
			if (currentOverlayUnderlay >= maxOverlayUnderlay)
			{
				maxOverlayUnderlay = currentOverlayUnderlay;
				recommendedHorse = horse;
			}
		}
		
		if (recommendedHorse != null)
			log.debug("Horse " + recommendedHorse.getProgramNumber() + " has maximum overlayUnderlay with " + maxOverlayUnderlay);
		else
			log.debug("No horse has maximum overlayUnderlay with " + maxOverlayUnderlay);
		return recommendedHorse;
	}
	
	/**
	 * With no selections, only the base sentence is returned. With one selection, the text depends
	 * on whether the selected horse reaches 40.
	 */
	private String getNoWinBet(List<HorseDTO> horses)
	{
		log.debug("Getting no win bet");
		String noWinBet = WAY_TO_PLAY_NO_WIN;
		int numberOfSelections = this.getNumberOfSelections(horses);
		
		if (numberOfSelections == 1)
		{
			// A selection has a chancesValue above 0, so with a minimum of 1 the single selected
			// horse always qualifies and this is never null.
			HorseWinDTO horse = this.getHorseWithMaxChancesValue(horses, 1);
			if (horse.getChancesValue() >= MINIMUM_CHANCES_VALUE_WIN)
				noWinBet = noWinBet.concat(WAY_TO_PLAY_NO_WIN_2);
			else
				noWinBet = noWinBet.concat(WAY_TO_PLAY_NO_WIN_3);
		}
		else if (numberOfSelections > 1)
		{
			// This is reached only after the 1.2 search in computeWaysToPlayTheRaces found
			// nothing, so any horse found here has a ratio from 1.1 up to just under 1.2.
			HorseWinDTO horse = this.getHorseWithMaxOverlayUnderlay(horses, MINIMUM_OVERLAY_UNDERLAY_NO_WIN);
			if (horse != null)
				noWinBet = noWinBet.concat(String.format(WAY_TO_PLAY_NO_WIN_4, horse.getProgramNumber()));
			else
			{
				// Example: two selections with chances 35 and 20 at win percentages 40.0 and 30.0
				// give ratios 0.875 and 0.67, both under 1.1. The 35 horse reaches 30, so its
				// program number goes into the sentence.
				HorseWinDTO horseWithChanceValue = this.getHorseWithMaxChancesValue(horses, MINIMUM_CHANCES_VALUE_NO_WIN);
				if (horseWithChanceValue != null)
					noWinBet = noWinBet.concat(String.format(WAY_TO_PLAY_NO_WIN_5, horseWithChanceValue.getProgramNumber()));
				else
					noWinBet = noWinBet.concat(WAY_TO_PLAY_NO_WIN_6);
			}
		}
		
		return noWinBet;
	}
	
	/**
	 * Counts horses whose chancesValue is above 0; horses with zero or negative values are not
	 * selections.
	 */
	private int getNumberOfSelections(List<HorseDTO> horses)
	{
		int numberOfSelections = 0;
		
		for (HorseDTO h : horses)
		{
			HorseWinDTO horse = (HorseWinDTO) h;
			if (horse.getChancesValue() > 0)
				numberOfSelections++;
		}
		
		log.debug("Number of selections set to " + numberOfSelections);
		
		return numberOfSelections;
	}
	
	// Ratio of the player's chances value to the horse's win percentage
	private Double getOverlayUnderlay(Double winPercentage, int chancesValue)
	{
		// The int becomes a double so the division is floating point. A winPercentage of 0 gives
		// Infinity for positive chances, which passes any threshold, and NaN for zero chances,
		// which fails every comparison.
		Double d_chancesValue = Double.parseDouble(Integer.toString(chancesValue));
		return d_chancesValue / winPercentage;
	}
}
