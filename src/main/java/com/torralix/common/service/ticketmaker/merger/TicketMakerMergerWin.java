/*
 * Merges a win ticket with a shell. The ticket's current race is replaced by the shell's first
 * race. Odds and win percentage from the old race's running horses are then copied onto the
 * matching horses in the new race. The ticket itself is changed and returned.
 */
package com.torralix.common.service.ticketmaker.merger;

import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.HorseWinDTO;
import com.torralix.common.dto.ticketmaker.RaceDTO;
import com.torralix.common.dto.ticketmaker.RaceWinDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.util.TicketMakerHelper;

public class TicketMakerMergerWin extends TicketMakerMerger 
{
	@Override
	public TicketMakerInputDTO merge(TicketMakerInputDTO ticket, TicketMakerInputDTO shell) throws Exception 
	{
		log.debug("Starting win merge");
		log.debug("Merging race " + ((RaceDTO) ticket.getRaces().get(0)).getRaceNumber());
		ticket.setRaceKey(shell.getRaceKey());
		// The old race must be captured before the set below overwrites that slot, since its
		// horses are the source of the copied values.
		RaceWinDTO sourceRace = (RaceWinDTO) ticket.getRaces().get(TicketMakerHelper.getRaceNumberIndex(ticket));
		int targetRaceIndex = TicketMakerHelper.getRaceNumberIndex(ticket); 
		ticket.getRaces().set(targetRaceIndex, shell.getRaces().get(0));
		
		// Carry the odds of each previously known horse over to the matching horse in the new race
		for (HorseDTO sourceHorse : sourceRace.getGroupRunning().getGroup())
		{
			Boolean foundHorse = false;
			
			for (HorseDTO targetHorse : ((RaceWinDTO) ticket.getRaces().get(targetRaceIndex)).getGroupRunning().getGroup())
			{
				if (sourceHorse.equals(targetHorse))
				{
					this.mergeHorse((HorseWinDTO) sourceHorse, (HorseWinDTO) targetHorse);
					foundHorse = true;
					break;
				}
			}
			
			// The new selections group is searched only when no running horse matched; in each
			// group only the first equal horse is updated.
			if (!foundHorse)
			{
				for (HorseDTO targetHorse : ((RaceWinDTO) ticket.getRaces().get(targetRaceIndex)).getGroupSelections().getGroup())
				{
					if (sourceHorse.equals(targetHorse))
					{
						this.mergeHorse((HorseWinDTO) sourceHorse, (HorseWinDTO) targetHorse);
						break;
					}
				}
			}
		}
			
		log.debug("Finished win merge");
		return ticket;
	}
	
	/**
	 * winPercentage is the divisor the win computer uses for each horse's ratio, so copying it
	 * carries the old race's odds into the new recommendation.
	 */
	private void mergeHorse(HorseWinDTO source, HorseWinDTO target)
	{
		target.setOdds(source.getOdds());
		target.setOddsDouble(source.getOddsDouble());
		target.setWinPercentage(source.getWinPercentage());
	}
}
