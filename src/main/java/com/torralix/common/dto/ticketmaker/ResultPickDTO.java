/*
 * Holds pick-ticket results as four bet-type ticket sets: all A horses, and all A with one B, two
 * B or one C. Any set left unassigned stays null, and nothing here ties a set to the matching
 * selection flag on the pick input.
 */
package com.torralix.common.dto.ticketmaker;

public class ResultPickDTO extends ResultDTO {
	private BetTypeTicketsDTO allA;
	private BetTypeTicketsDTO allAWithOneB;
	private BetTypeTicketsDTO allAWithTwoB;
	private BetTypeTicketsDTO allAWithOneC;

	public BetTypeTicketsDTO getAllA() {
		return allA;
	}

	public void setAllA(BetTypeTicketsDTO allA) {
		this.allA = allA;
	}

	public BetTypeTicketsDTO getAllAWithOneB() {
		return allAWithOneB;
	}

	public void setAllAWithOneB(BetTypeTicketsDTO allAwithOneB) {
		this.allAWithOneB = allAwithOneB;
	}

	public BetTypeTicketsDTO getAllAWithTwoB() {
		return allAWithTwoB;
	}

	public void setAllAWithTwoB(BetTypeTicketsDTO allAwithTwoB) {
		this.allAWithTwoB = allAwithTwoB;
	}

	public BetTypeTicketsDTO getAllAWithOneC() {
		return allAWithOneC;
	}

	public void setAllAWithOneC(BetTypeTicketsDTO allAwithOneC) {
		this.allAWithOneC = allAwithOneC;
	}

}
