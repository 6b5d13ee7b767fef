/*
 * Adds a person's names, e-mail address, signup status and promotion code to the account number
 * that AccountDTO holds, each as a plain field with a getter and setter.
 */
package com.torralix.common.dto.xpressbet;

public class AccountSignupDTO extends AccountDTO {

	private static final long serialVersionUID = 1L;

	private String firstName;

	private String lastName;

	private String emailAddress;

	/**
	 * signupStatus and signupPromotionCode are free strings; nothing here checks them, and they
	 * read null until set.
	 */
	private String signupStatus;

	private String signupPromotionCode;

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

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getSignupStatus() {
		return signupStatus;
	}

	public void setSignupStatus(String signupStatus) {
		this.signupStatus = signupStatus;
	}

	public String getSignupPromotionCode() {
		return signupPromotionCode;
	}

	public void setSignupPromotionCode(String signupPromotionCode) {
		this.signupPromotionCode = signupPromotionCode;
	}
}
