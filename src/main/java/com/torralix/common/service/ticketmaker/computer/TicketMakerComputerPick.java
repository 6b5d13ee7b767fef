package com.torralix.common.service.ticketmaker.computer;

import com.torralix.common.dto.ticketmaker.BetTypeTicketsDTO;
import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.RaceDTO;
import com.torralix.common.dto.ticketmaker.RacePickDTO;
import com.torralix.common.dto.ticketmaker.ResultDTO;
import com.torralix.common.dto.ticketmaker.ResultPickDTO;
import com.torralix.common.dto.ticketmaker.TicketDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputPickDTO;
import com.torralix.common.util.TicketMakerHelper;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the four pick ticket groups (all A, all A with one B, all A with two B, all A with one C)
 * from each race's A, B and C selections. It then spreads the budget over them in base bet units.
 */
public class TicketMakerComputerPick extends TicketMakerComputer
{
	/**
	 * Ticket numbers run on across groups: each group starts after the bettable tickets of the
	 * groups before it, and unselected groups count as zero. Example: all A selected (#1), one B
	 * selected with 3 tickets (#2 to #4), two B unselected; the one C group then starts at #5. The
	 * input must be a TicketMakerInputPickDTO and every race a RacePickDTO, or the casts throw.
	 */
	public ResultDTO compute(TicketMakerInputDTO ticketMakerInputDTO)
	{
		
		log.debug("Starting pick computations");
		
		ResultPickDTO resultPickDTO = new ResultPickDTO();
		TicketMakerInputPickDTO ticketMakerInputPickDTO = (TicketMakerInputPickDTO)ticketMakerInputDTO;
		List<RacePickDTO> races = new ArrayList<RacePickDTO>();
		
		// Get the races and convert them to RacePickDTO
		for( RaceDTO raceDTO : TicketMakerHelper.getRaces(ticketMakerInputPickDTO))
			races.add((RacePickDTO)raceDTO);

		// Compute All A tickets
		resultPickDTO.setAllA(this.computeAllATickets(
				ticketMakerInputPickDTO.isAllASelected(),
				1, // Initial ticket number
				races));
		
		// Compute All A with One B tickets
		resultPickDTO.setAllAWithOneB(this.computeAllAWithOneBTickets(
				ticketMakerInputPickDTO.isAllAWithOneBSelected(),
				this.getNumberOfBettableTickets(resultPickDTO.getAllA(), ticketMakerInputPickDTO.isAllASelected()) + 1, // Initial ticket number
				races));

		// Compute All A with Two B tickets
		resultPickDTO.setAllAWithTwoB(this.computeAllAWithTwoBTickets(
				ticketMakerInputPickDTO.isAllAWithTwoBSelected(),
				this.getNumberOfBettableTickets(resultPickDTO.getAllA(), ticketMakerInputPickDTO.isAllASelected()) +
					this.getNumberOfBettableTickets(resultPickDTO.getAllAWithOneB(), ticketMakerInputPickDTO.isAllAWithOneBSelected()) + 1, // Initial ticket number 
				races));

		// Compute All A with One C tickets
		resultPickDTO.setAllAWithOneC(this.computeAllAWithOneCTickets(
				ticketMakerInputPickDTO.isAllAWithOneCSelected(),
				this.getNumberOfBettableTickets(resultPickDTO.getAllA(), ticketMakerInputPickDTO.isAllASelected()) +
					this.getNumberOfBettableTickets(resultPickDTO.getAllAWithOneB(), ticketMakerInputPickDTO.isAllAWithOneBSelected()) +
					this.getNumberOfBettableTickets(resultPickDTO.getAllAWithTwoB(), ticketMakerInputPickDTO.isAllAWithTwoBSelected()) + 1, // Initial ticket number
				races));
		
		this.computeAmountsPerBet(ticketMakerInputPickDTO, resultPickDTO);
		
		log.debug("Pick computations complete");
		
		return resultPickDTO;		
	}
	
	/**
	 *  Computes all ticket numbers and total bets for all the "A" picks
	 *  
	 * @param selected
	 * @param startingTicketNumber
	 * @param races
	 * @return
	 */
	private BetTypeTicketsDTO computeAllATickets(Boolean selected, int startingTicketNumber, List<RacePickDTO> races)
	{
		// The all A group is always a single ticket whose bets are the product of the group A
		// sizes, e.g. 2 × 3 × 1 = 6. An empty group A in any race gives 0 bets. The ticket is
		// built even when unselected, numbered 0, and its bets still count in totalBets.
		int ticketNumber = startingTicketNumber;
		
		BetTypeTicketsDTO betTypeTicketsDTO = new BetTypeTicketsDTO();
		
		// Generate all A tickets. This will be used by the algorithm to sum up the totals. 
		TicketDTO tempTicketDTO = new TicketDTO();
		tempTicketDTO.setRaces(new ArrayList<List<HorseDTO>>());
		betTypeTicketsDTO.setTickets(new ArrayList<TicketDTO>());
		betTypeTicketsDTO.getTickets().add(tempTicketDTO);
		
		if(selected)
			tempTicketDTO.setTicketNumber(ticketNumber++);
		else // We add the all a tickets even if not selected, but flag them as not being bet on.
			tempTicketDTO.setTicketNumber(0);
		
		// Compute all the A pick tickets and bet totals
		for(int i = 0; i < races.size(); i++)
		{
			if(i == 0)
				tempTicketDTO.setBets(races.get(i).getGroupA().getGroup().size());
			else
				tempTicketDTO.setBets(tempTicketDTO.getBets() * races.get(i).getGroupA().getGroup().size());
			
			tempTicketDTO.getRaces().add(races.get(i).getGroupA().getGroup());
		}
		
		betTypeTicketsDTO.setTotalBets(tempTicketDTO.getBets());
				
		log.debug("All A Tickets: " + betTypeTicketsDTO.getTickets().toString());
		
		return betTypeTicketsDTO;
	}
	
	/**
	 * Computes the ticket numbers and total bets for the all A with one B pick
	 * 
	 * @param selected
	 * @param startingTicketNumber
	 * @param races
	 * @return
	 */
	private BetTypeTicketsDTO computeAllAWithOneBTickets(Boolean selected, int startingTicketNumber, List<RacePickDTO> races)
	{
		// One ticket per race whose B group is non-empty and has no 0. That race uses its B group
		// and every other race its A group. With A sizes 2, 3, 2 and a B of size 2 in the middle
		// race, the ticket has 2 × 2 × 2 = 8 bets. totalBets sums all tickets, selected or not.
		int ticketNumber = startingTicketNumber;
		
		BetTypeTicketsDTO betTypeTicketsDTO = new BetTypeTicketsDTO();
		TicketDTO tempTicketDTO = null;
		
		betTypeTicketsDTO.setTickets(new ArrayList<TicketDTO>());
		betTypeTicketsDTO.setTotalBets(0);
		for(int i = 0; i < races.size(); i++)
		{
			tempTicketDTO = new TicketDTO();
			tempTicketDTO.setRaces(new ArrayList<List<HorseDTO>>());
			
			// Don't compute B picks if nothing was selected
			if(races.get(i).getGroupB().getGroup().size() == 0)
				continue;
				
			// Or, if 0 is among the picks
			if(races.get(i).getGroupB().getGroup().stream().anyMatch(h -> "0".equals(h.getProgramNumber())))
				continue;
			
			if(selected)
				tempTicketDTO.setTicketNumber(ticketNumber++);
			else // We add the tickets even if not selected, but flag them as not being bet on.
				tempTicketDTO.setTicketNumber(0);
			
			for(int j = 0; j < races.size(); j++)
			{
				if(j == 0)
					tempTicketDTO.setBets((i == j) ? races.get(j).getGroupB().getGroup().size() :
						races.get(j).getGroupA().getGroup().size());
				else
					tempTicketDTO.setBets(tempTicketDTO.getBets() * ((i == j) ? races.get(j).getGroupB().getGroup().size() :
						races.get(j).getGroupA().getGroup().size()));
				
				// Use the B pick for the race we are on, else use the A pick
				if(i == j)
				{
					tempTicketDTO.getRaces().add(races.get(j).getGroupB().getGroup());
				}
				else
				{
					tempTicketDTO.getRaces().add(races.get(j).getGroupA().getGroup());
				}				
			}
						
			betTypeTicketsDTO.getTickets().add(tempTicketDTO);
			betTypeTicketsDTO.setTotalBets(betTypeTicketsDTO.getTotalBets() + tempTicketDTO.getBets());
		}
				
		log.debug("All A With One B Tickets: " + betTypeTicketsDTO.getTickets().toString());
		
		return betTypeTicketsDTO;
	}
	
	/**
	 * Computes the ticket numbers and total bets for the all a with two b's pick 
	 * 
	 * @param selected
	 * @param startingTicketNumber
	 * @param races
	 * @return
	 */
	private BetTypeTicketsDTO computeAllAWithTwoBTickets(Boolean selected, int startingTicketNumber, List<RacePickDTO> races)
	{
		// One ticket per unordered pair of different races that both have a usable B group
		// (non-empty, no 0); both races use B and the rest use A. Each pair is stored smallest
		// index first, and Point equality compares x and y, so (2,0) matches the (0,2) already
		// used. B usable in races 0, 2 and 3 yields (0,2), (0,3), (2,3): three tickets, numbered
		// in that order.
		int ticketNumber = startingTicketNumber, i = 0, j = 0;
		
		BetTypeTicketsDTO betTypeTicketsDTO = new BetTypeTicketsDTO();
		TicketDTO tempTicketDTO = null;
		Point pB1 = null;
		
		betTypeTicketsDTO.setTickets(new ArrayList<TicketDTO>());
		betTypeTicketsDTO.setTotalBets(0);
		
		// Keep track of B combinations used
		List<Point> usedTwos = new ArrayList<Point>();
		
		for(i = 0; i < races.size(); i++)
		{		
			// Don't compute B's if nothing was selected for the starting race
			if(races.get(i).getGroupB().getGroup().size() == 0)
				continue;
			
			// Or, if 0 is among the picks
			if(races.get(i).getGroupB().getGroup().stream().anyMatch(h -> "0".equals(h.getProgramNumber())))
				continue;
			
			// Since the bet type allows for two B's in separate races, we need to take all possible B combinations
			for(j = 0; j < races.size(); j++)
			{
				tempTicketDTO = new TicketDTO();
				tempTicketDTO.setRaces(new ArrayList<List<HorseDTO>>());
				
				// Get the Point (index) combinations
				pB1 =  new Point((i < j) ? i : j,
						(i < j) ? j : i);
				
				// Don't compute B's if nothing was selected
				if(races.get(j).getGroupB().getGroup().size() == 0)
					continue;
				
				// Or, if 0 is among the picks
				if(races.get(j).getGroupB().getGroup().stream().anyMatch(h -> "0".equals(h.getProgramNumber())))
					continue;
					
				// Don't allow the same race B to be used, we want one B from two different races
				if(i == j)
					continue;
				
				// If the combination already exists, continue
				if(usedTwos.contains(pB1))
					continue;
								
				// Add the combination
				usedTwos.add(pB1);
				
				if(selected)
					tempTicketDTO.setTicketNumber(ticketNumber++);
				else // We add the tickets even if not selected, but flag them as not being bet on.
					tempTicketDTO.setTicketNumber(0);

				for(int k = 0; k < races.size(); k++)
				{
					if(k == 0)
						tempTicketDTO.setBets(((i == k) || (j == k)) ? races.get(k).getGroupB().getGroup().size() :
							races.get(k).getGroupA().getGroup().size());
					else
						tempTicketDTO.setBets(tempTicketDTO.getBets() * (((i == k) || (j == k)) ? races.get(k).getGroupB().getGroup().size() :
							races.get(k).getGroupA().getGroup().size()));
										
					// Use the B pick for the race we are on, else use the A pick
					if((i == k) || (j == k))
					{
						tempTicketDTO.getRaces().add(races.get(k).getGroupB().getGroup());
					}
					else
					{
						tempTicketDTO.getRaces().add(races.get(k).getGroupA().getGroup());
					}
				}
				
				betTypeTicketsDTO.getTickets().add(tempTicketDTO);
				betTypeTicketsDTO.setTotalBets(betTypeTicketsDTO.getTotalBets() + tempTicketDTO.getBets());	
			}
		}
		
		log.debug("All A With Two B Tickets: " + betTypeTicketsDTO.getTickets().toString());
		
		return betTypeTicketsDTO;
	}
	
	/**
	 * Computes all ticket numbers and total bets for the C Pick
	 * @param selected
	 * @param startingTicketNumber
	 * @param races
	 * @return
	 */
	private BetTypeTicketsDTO computeAllAWithOneCTickets(Boolean selected, int startingTicketNumber, List<RacePickDTO> races)
	{
		// Same shape as the one B group but with C: one ticket per race whose C group is non-empty
		// and has no 0, with C there and A elsewhere.
		int ticketNumber = startingTicketNumber;
		
		BetTypeTicketsDTO betTypeTicketsDTO = new BetTypeTicketsDTO();
		TicketDTO tempTicketDTO = null;
		
		betTypeTicketsDTO.setTickets(new ArrayList<TicketDTO>());
		betTypeTicketsDTO.setTotalBets(0);
		for(int i = 0; i < races.size(); i++)
		{
			
			tempTicketDTO = new TicketDTO();
			tempTicketDTO.setRaces(new ArrayList<List<HorseDTO>>());
						
			// Don't compute C's if nothing was selected
			if(races.get(i).getGroupC().getGroup().size() == 0)
				continue;
			
			// Or, if 0 is among the picks
			if(races.get(i).getGroupC().getGroup().stream().anyMatch(h -> "0".equals(h.getProgramNumber())))
				continue;
							
			if(selected)
				tempTicketDTO.setTicketNumber(ticketNumber++);
			else // We add the tickets even if not selected, but flag them as not being bet on.
				tempTicketDTO.setTicketNumber(0);
			
			for(int j = 0; j < races.size(); j++)
			{	
				if(j == 0)
					tempTicketDTO.setBets((i == j) ? races.get(j).getGroupC().getGroup().size() :
						races.get(j).getGroupA().getGroup().size());
				else
					tempTicketDTO.setBets(tempTicketDTO.getBets() * ((i == j) ? races.get(j).getGroupC().getGroup().size() :
						races.get(j).getGroupA().getGroup().size()));
									
				// Use the C pick for the race we are on, else use the A pick
				if(i == j)
				{
					tempTicketDTO.getRaces().add(races.get(j).getGroupC().getGroup());
				}
				else
				{
					tempTicketDTO.getRaces().add(races.get(j).getGroupA().getGroup());
				}
			}
						
			betTypeTicketsDTO.getTickets().add(tempTicketDTO);
			betTypeTicketsDTO.setTotalBets(betTypeTicketsDTO.getTotalBets() + tempTicketDTO.getBets());			
		}

		log.debug("All A With One C Tickets: " + betTypeTicketsDTO.getTickets().toString());
		
		return betTypeTicketsDTO;
	}

	/**
	 * Every group starts at one base bet. Base bet units are then added in a repeating four-step
	 * cycle until the total passes the budget, and the last step is taken back. Per cycle, all A
	 * gets two units (steps 0 and 2), one B gets one, and two B and one C get one each together.
	 */
	private void computeAmountsPerBet(TicketMakerInputPickDTO ticketMakerInputPickDTO, ResultPickDTO resultPickDTO)
	{
		resultPickDTO.getAllA().setAmountPerBet(ticketMakerInputPickDTO.getBaseBet());
		resultPickDTO.getAllAWithOneB().setAmountPerBet(ticketMakerInputPickDTO.getBaseBet());
		resultPickDTO.getAllAWithTwoB().setAmountPerBet(ticketMakerInputPickDTO.getBaseBet());
		resultPickDTO.getAllAWithOneC().setAmountPerBet(ticketMakerInputPickDTO.getBaseBet());
		
		if(TicketMakerInputDTO.WagerType.Pick_6.equals(ticketMakerInputPickDTO.getWagerType()))
			return;
		
		// If the base bet is 0, then we will not make any increments
		// to avoid running into an infinite loop
		if((ticketMakerInputPickDTO.getBaseBet() == 0) || (ticketMakerInputPickDTO.getBudgetAmount() == 0))
		{
			log.debug("The ticket maker with ticket ID " + ticketMakerInputPickDTO.getTicketId() + " has a base bet of zero. Returning from computeAmountsPerBet without making any computations.");
			return;
		}
		
		// If no group has any bets, the total can never grow, so there is nothing to spread
		if(this.getTotal(resultPickDTO) == 0)
		{
			log.debug("The ticket maker with ticket ID " + ticketMakerInputPickDTO.getTicketId() + " has no bets in any group. Returning from computeAmountsPerBet without making any computations.");
			return;
		}
		
		log.debug("Computing amounts per bet: base bet = $" + ticketMakerInputPickDTO.getBaseBet() +
				", budget amount = $" + ticketMakerInputPickDTO.getBudgetAmount() +
				", starting total = $" + this.getTotal(resultPickDTO));
		
		// Starts at -1 so the first pass moves to step 0. If the starting total already exceeds
		// the budget, the loop never runs and step stays -1. No case below then matches, and every
		// group keeps one base bet.
		int step = -1;
		
		// 0, 2 - all A
		// 1 - all a with 1 b
		// 3 - all a with 2 b and all a with 1 c
		while(this.getTotal(resultPickDTO) <= ticketMakerInputPickDTO.getBudgetAmount())
		{
			// Example with base bet 1 and budget 20, all A at 6 bets, one B at 4 and the others at
			// 0: the start total is 10. Step 0 makes all A 2 (16). Step 1 makes one B 2 (20, still
			// within budget). Step 2 makes all A 3 (26), which ends the loop.
			step = (step == 3) ? 0 : step + 1;
			
			switch(step)
			{
				case 0:
				case 2: log.debug("Incrementing 'All A' amount per bet");
						resultPickDTO.getAllA().setAmountPerBet(resultPickDTO.getAllA().getAmountPerBet() + ticketMakerInputPickDTO.getBaseBet());
						break;
				case 1:	log.debug("Incrementing 'All A with One B' amount per bet");
						resultPickDTO.getAllAWithOneB().setAmountPerBet(resultPickDTO.getAllAWithOneB().getAmountPerBet() + ticketMakerInputPickDTO.getBaseBet());
						break;
				case 3:	log.debug("Incrementing 'All A with Two B' and 'All A with One C' amount per bet");
						resultPickDTO.getAllAWithTwoB().setAmountPerBet(resultPickDTO.getAllAWithTwoB().getAmountPerBet() + ticketMakerInputPickDTO.getBaseBet());
						resultPickDTO.getAllAWithOneC().setAmountPerBet(resultPickDTO.getAllAWithOneC().getAmountPerBet() + ticketMakerInputPickDTO.getBaseBet());
						break;
			}
		}
		
		// Only the last step is undone, which returns the total to the last value within budget;
		// in the example, all A goes back to 2 and the total to 20. Step 3 had raised two groups,
		// so both come down.
		if(this.getTotal(resultPickDTO) > ticketMakerInputPickDTO.getBudgetAmount())
		{
			log.debug("Total cost exceeds budget amount by $" + (this.getTotal(resultPickDTO) - ticketMakerInputPickDTO.getBudgetAmount()));
			
			// Need to take one bet unit off
			switch(step)
			{
				case 0:
				case 2: log.debug("Decrementing 'All A' amount per bet");
					resultPickDTO.getAllA().setAmountPerBet(resultPickDTO.getAllA().getAmountPerBet() - ticketMakerInputPickDTO.getBaseBet());
					break;
			case 1:	log.debug("Decrementing 'All A with One B' amount per bet");
					resultPickDTO.getAllAWithOneB().setAmountPerBet(resultPickDTO.getAllAWithOneB().getAmountPerBet() - ticketMakerInputPickDTO.getBaseBet());
					break;
			case 3:	log.debug("Decrementing 'All A with Two B' and 'All A with One C' amount per bet");
					resultPickDTO.getAllAWithTwoB().setAmountPerBet(resultPickDTO.getAllAWithTwoB().getAmountPerBet() - ticketMakerInputPickDTO.getBaseBet());
					resultPickDTO.getAllAWithOneC().setAmountPerBet(resultPickDTO.getAllAWithOneC().getAmountPerBet() - ticketMakerInputPickDTO.getBaseBet());
					break;				
			}			
		}
		
		log.debug("Finished computing amounts per bet: total cost = $" + this.getTotal(resultPickDTO) +
				", 'All A' = $" + resultPickDTO.getAllA().getAmountPerBet() +
				", 'All A with One B' = $" + resultPickDTO.getAllAWithOneB().getAmountPerBet() + 
				", 'All A with Two B' and 'All A with One C' = $" + resultPickDTO.getAllAWithTwoB().getAmountPerBet());
	}
	
	/**
	 * This functions computes the total bet cost for the group
	 * @param betTypeTickets
	 * @return
	 */
	private double getGroupTotal(BetTypeTicketsDTO betTypeTickets)
	{
		// Cost of a group: amount per bet times its total bets, counted whether or not the group
		// is selected.
		return betTypeTickets.getAmountPerBet() * betTypeTickets.getTotalBets();
	}
	
	/**
	 * This functions computes the total bet cost for all groups
	 * @param resultPickDTO
	 * @return
	 */
	private double getTotal(ResultPickDTO resultPickDTO)
	{
		// Sum of the four groups; this is the figure compared with the budget.
		return this.getGroupTotal(resultPickDTO.getAllA()) + 
		this.getGroupTotal(resultPickDTO.getAllAWithOneB()) + 
		this.getGroupTotal(resultPickDTO.getAllAWithTwoB()) +
		this.getGroupTotal(resultPickDTO.getAllAWithOneC());
	}
	
	/**
	 * This function returns the number of bettable tickets, based on
	 * the group of tickets and whether it has actually been selected
	 * for this pick wager type.
	 * @param betTypeTickets
	 * @param selected
	 * @return
	 */
	private int getNumberOfBettableTickets(BetTypeTicketsDTO betTypeTickets, Boolean selected)
	{
		// Unselected groups contribute no ticket numbers, so they do not shift the numbering of
		// the groups after them.
		return (selected ? betTypeTickets.getTickets().size() : 0);
	}
}
