/*
 * Mutable bean for one customer's activity line: two integer ids, name and contact fields, and the
 * wager and deposit amounts, each stored and returned as given with no validation.
 */
package com.torralix.common.dto.bets;

import com.torralix.common.dto.AbstractDTO;

/**
 * Wager and deposit are money text such as "$12.50".
 */
public class ActivityDetailDTO extends AbstractDTO {

	/**
	 * Both ids are primitive ints, so a row that never sets one reads 0 rather than null.
	 */
	private int customerID;

	private int xpressCustomerID;

	private String email;

	private String firstName;

	private String lastName;

	private String phone;

	private String state;

	/**
	 * Zip code as text keeps leading zeros that an int would drop.
	 */
	private String zipCode;

	/**
	 * Kept as display text, not a number, so summing wagers needs parsing first; for example
	 * "$3.00" must lose its dollar sign before it can be added.
	 */
	private String wager;

	private String deposit;

	public int getCustomerID() {
		return customerID;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}

	public int getXpressCustomerID() {
		return xpressCustomerID;
	}

	public void setXpressCustomerID(int xpressCustomerID) {
		this.xpressCustomerID = xpressCustomerID;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getWager() {
		return wager;
	}

	public void setWager(String wager) {
		this.wager = wager;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
}
