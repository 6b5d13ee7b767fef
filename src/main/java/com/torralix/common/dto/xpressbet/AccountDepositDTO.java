/*
 * Adds deposit details to the fields inherited from AccountDTO.
 */
package com.torralix.common.dto.xpressbet;

import java.util.Date;

public class AccountDepositDTO extends AccountDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it can be null when no total was set, unlike the primitive activityId.
	 */
	private Double depositTotal;

	/**
	 * A primitive long, so it reads 0 when never set.
	 */
	private long activityId;

	private String companyCode;

	private Date depositDate;

	public Double getDepositTotal() {
		return depositTotal;
	}

	public void setDepositTotal(Double depositTotal) {
		this.depositTotal = depositTotal;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public Date getDepositDate() {
		return depositDate;
	}

	public void setDepositDate(Date depositDate) {
		this.depositDate = depositDate;
	}
}
