package com.torralix.common.dto.tote;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * Limits for one wager type on a race. Each numeric field stays 0 until set, so 0 can mean either
 * "not supplied" or a real zero.
 */
public class ToteEventFeedWagerDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = -3179445461615344137L;

	private String wagerCode;
	private String wagerName;
	/**
	 * Amounts are held as double, so values such as 0.10 are not exact. Round before comparing
	 * them or showing them.
	 */
	private double minWagerAmount;
	private double minBoxAmount;
	private double minWheelAmount;
	private double maxWagerAmount;
	private double multipleAmount;
	private int legCount;
	/**
	 * Kept as the raw string. It is not parsed here and is not checked against legCount.
	 */
	private String raceList;
	/**
	 * Stays 0 until set, which no real race number uses if races are numbered from 1.
	 */
	private int pricingRace;

	/**
	 * @return the wagerCode
	 */
	public String getWagerCode() {
		return wagerCode;
	}

	/**
	 * @param wagerCode the wagerCode to set
	 */
	public void setWagerCode(String wagerCode) {
		this.wagerCode = wagerCode;
	}

	/**
	 * @return the wagerName
	 */
	public String getWagerName() {
		return wagerName;
	}

	/**
	 * @param wagerName the wagerName to set
	 */
	public void setWagerName(String wagerName) {
		this.wagerName = wagerName;
	}

	/**
	 * @return the minWagerAmount
	 */
	public double getMinWagerAmount() {
		return minWagerAmount;
	}

	/**
	 * @param minWagerAmount the minWagerAmount to set
	 */
	public void setMinWagerAmount(double minWagerAmount) {
		this.minWagerAmount = minWagerAmount;
	}

	/**
	 * @return the minWheelAmount
	 */
	public double getMinWheelAmount() {
		return minWheelAmount;
	}

	/**
	 * @param minWheelAmount the minWheelAmount to set
	 */
	public void setMinWheelAmount(double minWheelAmount) {
		this.minWheelAmount = minWheelAmount;
	}

	/**
	 * @return the maxWagerAmount
	 */
	public double getMaxWagerAmount() {
		return maxWagerAmount;
	}

	/**
	 * @param maxWagerAmount the maxWagerAmount to set
	 */
	public void setMaxWagerAmount(double maxWagerAmount) {
		this.maxWagerAmount = maxWagerAmount;
	}

	/**
	 * @return the multipleAmount
	 */
	public double getMultipleAmount() {
		return multipleAmount;
	}

	/**
	 * @param multipleAmount the multipleAmount to set
	 */
	public void setMultipleAmount(double multipleAmount) {
		this.multipleAmount = multipleAmount;
	}

	/**
	 * @return the legCount
	 */
	public int getLegCount() {
		return legCount;
	}

	/**
	 * @param legCount the legCount to set
	 */
	public void setLegCount(int legCount) {
		this.legCount = legCount;
	}

	/**
	 * @return the raceList
	 */
	public String getRaceList() {
		return raceList;
	}

	/**
	 * @param raceList the raceList to set
	 */
	public void setRaceList(String raceList) {
		this.raceList = raceList;
	}

	/**
	 * @return the pricingRace
	 */
	public int getPricingRace() {
		return pricingRace;
	}

	/**
	 * @param pricingRace the pricingRace to set
	 */
	public void setPricingRace(int pricingRace) {
		this.pricingRace = pricingRace;
	}

	/**
	 * @return the minBoxAmount
	 */
	public double getMinBoxAmount() {
		return minBoxAmount;
	}

	/**
	 * @param minBoxAmount the minBoxAmount to set
	 */
	public void setMinBoxAmount(double minBoxAmount) {
		this.minBoxAmount = minBoxAmount;
	}

}
