/*
 * Carries the tickets built for one bet type, with a bet count and a per-bet amount that callers
 * set; nothing here derives totalBets from the ticket list or checks that the two agree.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.AbstractDTO;

import java.util.List;

public class BetTypeTicketsDTO extends AbstractDTO {
	private int totalBets;
	private double amountPerBet;
	/**
	 * The list reference is stored and returned as is, so holders share one list.
	 */
	private List<TicketDTO> tickets;

	public int getTotalBets() {
		return totalBets;
	}

	public void setTotalBets(int totalBets) {
		this.totalBets = totalBets;
	}

	public double getAmountPerBet() {
		return amountPerBet;
	}

	public void setAmountPerBet(double amountPerBet) {
		this.amountPerBet = amountPerBet;
	}

	public List<TicketDTO> getTickets() {
		return tickets;
	}

	public void setTickets(List<TicketDTO> tickets) {
		this.tickets = tickets;
	}

}
