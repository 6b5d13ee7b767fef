/*
 * Describes one race within a tote event feed: post time, race number, a cancellation flag and the
 * wagers offered on it, which callers can add one at a time.
 */
package com.torralix.common.dto.tote;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToteEventFeedRaceDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 267271785301100793L;

	private Date postTime;
	private int raceNumber;
	private boolean cancelledIndicator;
	/**
	 * Begins empty so addWager needs no setup; setWagers swaps in the caller's list.
	 */
	private List<ToteEventFeedWagerDTO> wagers = new ArrayList<ToteEventFeedWagerDTO>();

	@Override
	public String toString() {
		// Returns the same fixed text for every instance and includes no field values.
		return "ToteEventFeedRaceDTO";
	}

	public List<ToteEventFeedWagerDTO> getWagers() {
		return wagers;
	}

	public void setWagers(List<ToteEventFeedWagerDTO> wagers) {
		this.wagers = wagers;
	}

	public void addWager(ToteEventFeedWagerDTO dto) {
		this.wagers.add(dto);
	}

	public Date getPostTime() {
		return postTime;
	}

	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	}

	public int getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(int raceNumber) {
		this.raceNumber = raceNumber;
	}

	public boolean isCancelledIndicator() {
		return cancelledIndicator;
	}

	public void setCancelledIndicator(boolean cancelledIndicator) {
		this.cancelledIndicator = cancelledIndicator;
	}

}
