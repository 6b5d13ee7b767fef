/*
 * Adds a status string and a balance to the fields inherited from AccountDTO.
 */
package com.torralix.common.dto.xpressbet;

public class AccountStatusDTO extends AccountDTO {

	private static final long serialVersionUID = 1L;

	private String currentAccountStatus;

	/**
	 * Primitive double, so an unset balance reads 0.0 rather than null.
	 */
	private double accountBalance;

	public String getCurrentAccountStatus() {
		return currentAccountStatus;
	}

	public void setCurrentAccountStatus(String currentAccountStatus) {
		this.currentAccountStatus = currentAccountStatus;
	}

	public double getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}
}
