/*
 * Carries a ticket-making request: ticket and customer ids, a race key, a wager type code, races,
 * a name, a tote event feed and a tote track id. The nested WagerType enum maps the short codes to
 * constants. The pick and win input classes extend it with their own settings, and clone is public
 * here and passes through to the superclass.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.AbstractDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.tote.ToteEventFeedDTO;

import java.util.List;

public class TicketMakerInputDTO extends AbstractDTO implements Cloneable {

	public enum WagerType {

		Pick_3("P3"), Pick_4("P4"), Pick_5("P5"), Pick_6("P6"), Win("WN");

		private String wagerType;

		/**
		 * Scans the five constants in order and returns null, rather than throwing, for an unknown
		 * or null code, so callers must check the result.
		 */
		public static WagerType find(String wagerType) {
			for (WagerType t : WagerType.values()) {
				if (t.getWagerType().equals(wagerType)) {
					return t;
				}
			}
			return null;
		}

		WagerType(String wagerType) {
			this.wagerType = wagerType;
		}

		public String getWagerType() {
			return this.wagerType;
		}

		/**
		 * Overloads equals with a String argument, so WagerType.Win.equals("WN") is true, while
		 * equals(Object) still compares constants by identity.
		 */
		public boolean equals(String s) {
			return this.wagerType.equals(s);
		}
	}

	private int ticketId;
	private int customerId;
	private RaceKeyDTO raceKey;
	/**
	 * Kept as the raw code rather than a WagerType; WagerType.find converts it.
	 */
	private String wagerType;
	/**
	 * Can hold RacePickDTO or RaceWinDTO instances, since both extend RaceDTO.
	 */
	private List<RaceDTO> races;
	private String ticketName;
	private ToteEventFeedDTO toteEventFeed;
	private String toteTrackId;

	public int getTicketId() {
		return ticketId;
	}

	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}

	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}

	public String getWagerType() {
		return wagerType;
	}

	public void setWagerType(String wagerType) {
		this.wagerType = wagerType;
	}

	public List<RaceDTO> getRaces() {
		return races;
	}

	public void setRaces(List<RaceDTO> races) {
		this.races = races;
	}

	public String getToteTrackId() {
		return toteTrackId;
	}

	public void setToteTrackId(String toteTrackId) {
		this.toteTrackId = toteTrackId;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public ToteEventFeedDTO getToteEventFeed() {
		return toteEventFeed;
	}

	public void setToteEventFeed(ToteEventFeedDTO toteEventFeed) {
		this.toteEventFeed = toteEventFeed;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns whatever the superclass clone produces; nothing here copies races, raceKey or
		// the tote feed, so their references carry over unchanged.
		return super.clone();
	}

}
