/*
 * Holds per-customer totals and the first and last dates of wagers and deposits, plus a signup
 * promotion code, as a serializable value with no logic of its own.
 */
package com.torralix.common.dto.xpressbet;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

public class BetsAggregateDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared long here, while the other customer DTOs use int; an int id widens to it without a
	 * cast.
	 */
	private long externalCustomerId;

	/**
	 * Both totals are primitive doubles and read 0.0 until set, so zero cannot tell "no activity"
	 * apart from "not filled in".
	 */
	private double totalDeposits;

	private double totalWagers;

	/**
	 * The four date fields stay null until set.
	 */
	private Date firstWager;

	private Date lastWager;

	private Date firstDeposit;

	private Date lastDeposit;
	
	private String signupPromotionCode;

	public long getExternalCustomerId() {
		return externalCustomerId;
	}

	public void setExternalCustomerId(long externalCustomerId) {
		this.externalCustomerId = externalCustomerId;
	}

	public double getTotalDeposits() {
		return totalDeposits;
	}

	public void setTotalDeposits(double totalDeposits) {
		this.totalDeposits = totalDeposits;
	}

	public double getTotalWagers() {
		return totalWagers;
	}

	public void setTotalWagers(double totalWagers) {
		this.totalWagers = totalWagers;
	}

	public Date getFirstWager() {
		return firstWager;
	}

	public void setFirstWager(Date firstWager) {
		this.firstWager = firstWager;
	}

	public Date getLastWager() {
		return lastWager;
	}

	public void setLastWager(Date lastWager) {
		this.lastWager = lastWager;
	}

	public Date getFirstDeposit() {
		return firstDeposit;
	}

	public void setFirstDeposit(Date firstDeposit) {
		this.firstDeposit = firstDeposit;
	}

	public Date getLastDeposit() {
		return lastDeposit;
	}

	public void setLastDeposit(Date lastDeposit) {
		this.lastDeposit = lastDeposit;
	}

	public String getSignupPromotionCode() {
		return signupPromotionCode;
	}

	public void setSignupPromotionCode(String signupPromotionCode) {
		this.signupPromotionCode = signupPromotionCode;
	}
}
