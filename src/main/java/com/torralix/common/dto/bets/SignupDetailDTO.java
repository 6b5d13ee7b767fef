/*
 * Mutable bean for one customer sign-up line with the same id and contact fields as
 * ActivityDetailDTO, but a sign-up date and status in place of the money amounts; every setter
 * stores its value as given and every getter returns it.
 */
package com.torralix.common.dto.bets;

import com.torralix.common.dto.AbstractDTO;

public class SignupDetailDTO extends AbstractDTO {

	/**
	 * Both ids are primitive ints: they read 0 until set, so 0 cannot be told apart from an id
	 * that was never filled in.
	 */
	private int customerID;

	private int xpressCustomerID;

	private String email;

	private String firstName;

	private String lastName;

	private String phone;

	private String state;

	private String zipCode;

	/**
	 * Held as text with no pattern enforced here, so sorting these values compares characters, not
	 * dates.
	 */
	private String signupDate;

	/**
	 * Free text; no set of allowed statuses is checked.
	 */
	private String signupStatus;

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

	public String getSignupDate() {
		return signupDate;
	}

	public void setSignupDate(String signupDate) {
		this.signupDate = signupDate;
	}

	public String getSignupStatus() {
		return signupStatus;
	}

	public void setSignupStatus(String signupStatus) {
		this.signupStatus = signupStatus;
	}
}
