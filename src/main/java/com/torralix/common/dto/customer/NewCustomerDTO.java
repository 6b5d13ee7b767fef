/*
 * Carries the values entered for a new customer as a mutable bean: login name and password, the
 * promotional-materials flag, name and suffix, home phone, a two-line address, and an optional
 * affiliate link. Each setter stores its argument unchanged and each getter returns it. Nothing is
 * validated, so every field stays null until its setter is called.
 */
package com.torralix.common.dto.customer;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * The values for creating a new customer.
 */
public class NewCustomerDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	private String loginName;
	private String password;
	/**
	 * "Y" or "N".
	 */
	private String promotionalMaterials;
	private String firstName;
	private String lastName;
	private String homePhoneNo;
	private String addressLine1;
	private String addressLine2;
	private String city;
	private String state;
	private String country;
	private String zip;
	/**
	 * Null when the customer has no affiliate.
	 */
	private Integer affiliateId;
	/**
	 * affiliateCustomerId is a String while affiliateId is an Integer, and each has its own
	 * setter. Nothing here checks that affiliateCustomerId is null when affiliateId is.
	 */
	private String affiliateCustomerId;
	/**
	 * The suffix is kept apart from lastName, and no method joins the two.
	 */
	private String suffix;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPromotionalMaterials() {
		return promotionalMaterials;
	}

	/**
	 * Any String is accepted here, so the "Y" or "N" rule is not enforced by this class.
	 */
	public void setPromotionalMaterials(String promotionalMaterials) {
		this.promotionalMaterials = promotionalMaterials;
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

	public Integer getAffiliateId() {
		return affiliateId;
	}

	/**
	 * An int argument is autoboxed, and passing null marks the customer as having no affiliate.
	 */
	public void setAffiliateId(Integer affiliateId) {
		this.affiliateId = affiliateId;
	}

	public String getAffiliateCustomerId() {
		return affiliateCustomerId;
	}

	public void setAffiliateCustomerId(String affiliateCustomerId) {
		this.affiliateCustomerId = affiliateCustomerId;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
