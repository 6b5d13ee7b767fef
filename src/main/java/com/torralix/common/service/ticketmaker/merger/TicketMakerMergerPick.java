/*
 * Merges a pick ticket with a shell by overwriting a run of the ticket's races with the shell's
 * races, then returns a clone of the shell carrying the ticket's race list.
 */
package com.torralix.common.service.ticketmaker.merger;

import com.torralix.common.dto.ticketmaker.RaceDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputPickDTO;
import com.torralix.common.util.TicketMakerHelper;

public class TicketMakerMergerPick extends TicketMakerMerger 
{
	@Override
	public TicketMakerInputDTO merge(TicketMakerInputDTO ticket, TicketMakerInputDTO shell) throws Exception 
	{
		log.debug("Starting pick merge");
		ticket.setRaceKey(shell.getRaceKey());
		int sr = TicketMakerHelper.getRaceNumberIndex(ticket);
		// Example: with the current race at index 2 and three shell races, indexes 2, 3 and 4 are
		// replaced; the ticket needs that many races or set throws.
		int er = sr + shell.getRaces().size();
		int cs = 0;
		
		// Replace the ticket's races, starting at the current race, with the shell's races
		for (int i = sr; i < er; i++)
		{
			log.debug("Merging race " + ((RaceDTO) ticket.getRaces().get(i)).getRaceNumber());
			ticket.getRaces().set(i, shell.getRaces().get(cs++));
		}
		
		// The shell must be a TicketMakerInputPickDTO. The result keeps the shell's other fields
		// but shares the ticket's race list object.
		TicketMakerInputDTO output = (TicketMakerInputPickDTO) shell.clone();
		((TicketMakerInputPickDTO) output).setRaces(ticket.getRaces());
		log.debug("Finished pick merge");
		return output;
	}
}
