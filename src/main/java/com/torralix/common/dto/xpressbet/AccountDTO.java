package com.torralix.common.dto.xpressbet;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * Superclass of the account file rows; holds the XpressBet account number.
 */
public class AccountDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private int accountNumber;

	public int getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(int accountNumber) {
		this.accountNumber = accountNumber;
	}
}
