/*
 * Extends the ticket request with a budget, a base bet and four flags choosing which pick bet
 * types to build, all on by default. The copy constructor takes only the ids and some race-key
 * fields from a generic request, so the wager type, races, ticket name and tote data start null.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.common.RaceKeyDTO;

public class TicketMakerInputPickDTO extends TicketMakerInputDTO {
	private double budgetAmount;
	private double baseBet;
	private boolean allASelected = true;
	private boolean allAWithOneBSelected = true;
	private boolean allAWithTwoBSelected = true;
	private boolean allAWithOneCSelected = true;



	/**
	 * Leaves the budget and base bet at 0 and all four flags true.
	 */
	public TicketMakerInputPickDTO() {

	}

	public TicketMakerInputPickDTO(TicketMakerInputDTO source) {
		this.setTicketId(source.getTicketId());
		this.setCustomerId(source.getCustomerId());
		// A new RaceKeyDTO is made so the copy does not share the source's key object; only track,
		// country, date and day/evening are filled in, and a null source key throws.
		this.setRaceKey(new RaceKeyDTO());
		this.getRaceKey().trackId = source.getRaceKey().getTrackId();
		this.getRaceKey().country = source.getRaceKey().getCountry();
		this.getRaceKey().raceDate = source.getRaceKey().getRaceDate();
		// The source's budget-related settings are not read because a plain TicketMakerInputDTO
		// has none; the flags keep their true defaults.
		this.getRaceKey().dayEvening = source.getRaceKey().getDayEvening();
	}

	public double getBudgetAmount() {
		return budgetAmount;
	}

	public void setBudgetAmount(double budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	public double getBaseBet() {
		return baseBet;
	}

	public void setBaseBet(double baseBet) {
		this.baseBet = baseBet;
	}

	public boolean isAllASelected() {
		return allASelected;
	}

	public void setAllASelected(boolean allASelected) {
		this.allASelected = allASelected;
	}

	public boolean isAllAWithOneBSelected() {
		return allAWithOneBSelected;
	}

	public void setAllAWithOneBSelected(boolean allAWithOneBSelected) {
		this.allAWithOneBSelected = allAWithOneBSelected;
	}

	public boolean isAllAWithTwoBSelected() {
		return allAWithTwoBSelected;
	}

	public void setAllAWithTwoBSelected(boolean allAWithTwoBSelected) {
		this.allAWithTwoBSelected = allAWithTwoBSelected;
	}

	public boolean isAllAWithOneCSelected() {
		return allAWithOneCSelected;
	}

	public void setAllAWithOneCSelected(boolean allAWithOneCSelected) {
		this.allAWithOneCSelected = allAWithOneCSelected;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns the result of TicketMakerInputDTO.clone and adds no copying of its own.
		return super.clone();
	}

}
