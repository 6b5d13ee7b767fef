/*
 * Mutable serializable bean for one customer: name, login, account creation date, card details,
 * phone and address. Every setter stores its value as given and every getter returns it, with no
 * validation or formatting; the id is the only field with a preset value.
 */
package com.torralix.common.dto.customer;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

/**
 * One customer, with card and address details.
 */
public class CustomerDTO extends AbstractSerializableDTO {
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * -1 means not yet assigned.
	 */
	private int id = -1;
	private String firstName;
	private String lastName;
	/**
	 * A String rather than a char, so its length is not limited to one.
	 */
	private String middleInitial;
	private String title;
	private String email;
	private String loginName;
	/**
	 * Held and returned by reference, so a caller that changes the Date it passed in, or the one
	 * getAccountCreateDate returns, changes this customer too.
	 */
	private Date accountCreateDate;
	private String creditCardName;
	private String creditCardType;
	/**
	 * Card number and expiry are plain text; no format, length or check digit is verified here.
	 */
	private String creditCardNumber;
	private String creditCardExpirationDate;
	/**
	 * Phone text keeps whatever punctuation or spacing it was given.
	 */
	private String homePhoneNo;
	private String addressLine1;
	private String addressLine2;
	private String city;
	private String state;
	private String country;
	/**
	 * Zip as text keeps leading zeros, so "02134" stays five characters where an int would give
	 * 2134.
	 */
	private String zip;

	public int getId() {
		return id;
	}

	/**
	 * Accepts any value, including -1 again, so the unassigned marker can be restored.
	 */
	public void setId(int id) {
		this.id = id;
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

	public String getMiddleInitial() {
		return middleInitial;
	}

	public void setMiddleInitial(String middleInitial) {
		this.middleInitial = middleInitial;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Date getAccountCreateDate() {
		return accountCreateDate;
	}

	public void setAccountCreateDate(Date accountCreateDate) {
		this.accountCreateDate = accountCreateDate;
	}

	public String getCreditCardName() {
		return creditCardName;
	}

	public void setCreditCardName(String creditCardName) {
		this.creditCardName = creditCardName;
	}

	public String getCreditCardType() {
		return creditCardType;
	}

	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}

	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	public String getCreditCardExpirationDate() {
		return creditCardExpirationDate;
	}

	public void setCreditCardExpirationDate(String creditCardExpirationDate) {
		this.creditCardExpirationDate = creditCardExpirationDate;
	}

	public String getHomePhoneNo() {
		return homePhoneNo;
	}

	public void setHomePhoneNo(String homePhoneNo) {
		this.homePhoneNo = homePhoneNo;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
