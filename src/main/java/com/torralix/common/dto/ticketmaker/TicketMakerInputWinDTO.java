/*
 * Extends the ticket request with a win bet amount that defaults to 20, and offers a copy
 * constructor that takes the ids and race-key fields from a generic request.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.common.RaceKeyDTO;

public class TicketMakerInputWinDTO extends TicketMakerInputDTO {
	private double betAmount = 20;

	public TicketMakerInputWinDTO() {

	}

	/**
	 * Copies only the ticket id, customer id and four race-key fields into a new key, so the bet
	 * amount keeps its default of 20 and a null source key throws.
	 */
	public TicketMakerInputWinDTO(TicketMakerInputDTO source) {
		this.setTicketId(source.getTicketId());
		this.setCustomerId(source.getCustomerId());
		this.setRaceKey(new RaceKeyDTO());
		this.getRaceKey().trackId = source.getRaceKey().getTrackId();
		this.getRaceKey().country = source.getRaceKey().getCountry();
		this.getRaceKey().raceDate = source.getRaceKey().getRaceDate();
		this.getRaceKey().dayEvening = source.getRaceKey().getDayEvening();
	}

	public double getBetAmount() {
		return betAmount;
	}

	public void setBetAmount(double betAmount) {
		this.betAmount = betAmount;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
