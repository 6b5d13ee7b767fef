/*
 * Carries the details of one wager on top of the fields inherited from AccountDTO. Every member is
 * an independent field with a plain getter and setter; nothing derives one value from another.
 */
package com.torralix.common.dto.xpressbet;

import java.util.Date;

public class AccountWagerDTO extends AccountDTO  {

	private static final long serialVersionUID = 1L;

	/**
	 * Separate from trackName further down; setting one does not change the other.
	 */
	private String track;

	/**
	 * Primitive int, so an unset race number reads 0.
	 */
	private int race;

	private String pool;

	/**
	 * The amount fields stake, totalBetAmount and minimumWager are boxed Doubles and stay null
	 * until set, so callers must check before unboxing.
	 */
	private Double stake;

	private String runners;

	private Double totalBetAmount;

	private Date raceDate;

	private String trackName;

	private String wagerType;

	private Double minimumWager;

	private String betNumbers;

	private String sourceType;

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public int getRace() {
		return race;
	}

	public void setRace(int race) {
		this.race = race;
	}

	public String getPool() {
		return pool;
	}

	public void setPool(String pool) {
		this.pool = pool;
	}

	public Double getStake() {
		return stake;
	}

	public void setStake(Double stake) {
		this.stake = stake;
	}

	public String getRunners() {
		return runners;
	}

	public void setRunners(String runners) {
		this.runners = runners;
	}

	public Double getTotalBetAmount() {
		return totalBetAmount;
	}

	public void setTotalBetAmount(Double totalBetAmount) {
		this.totalBetAmount = totalBetAmount;
	}

	public Date getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getWagerType() {
		return wagerType;
	}

	public void setWagerType(String wagerType) {
		this.wagerType = wagerType;
	}

	public Double getMinimumWager() {
		return minimumWager;
	}

	public void setMinimumWager(Double minimumWager) {
		this.minimumWager = minimumWager;
	}

	public String getBetNumbers() {
		return betNumbers;
	}

	public void setBetNumbers(String betNumbers) {
		this.betNumbers = betNumbers;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
