/*
 * Describes one ticket as a list of legs, each a list of horses for that leg, with a ticket
 * number, a bet count and an emphasis value.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.AbstractDTO;

import java.util.List;

public class TicketDTO extends AbstractDTO {
	private int ticketNumber;
	private List<List<HorseDTO>> races;
	private int bets;
	/**
	 * Emphasis defaults to 1, while bets and ticketNumber default to 0; nothing here keeps bets
	 * consistent with the leg lists.
	 */
	private int emphasis = 1;

	public int getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(int ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public List<List<HorseDTO>> getRaces() {
		return races;
	}

	public void setRaces(List<List<HorseDTO>> races) {
		this.races = races;
	}

	public int getBets() {
		return bets;
	}

	public void setBets(int bets) {
		this.bets = bets;
	}

	public int getEmphasis() {
		return emphasis;
	}

	public void setEmphasis(int emphasis) {
		this.emphasis = emphasis;
	}

}
