/*
 * Holds a customer's profile: company code, residential and mailing addresses, phone, birth date,
 * signup and account status and a promotion code. Each field is set and read on its own with no
 * checks or derived values. It declares no superclass or interface, so unlike the DTOs built on
 * AbstractSerializableDTO it cannot go through Java serialization.
 */
package com.torralix.common.dto.xpressbet;

import com.torralix.common.dto.common.DayDTO;

import java.util.Date;

public class XpressBetCustomerDTO {

	private int customerId;
	
	private String companyCode; 
	
	/**
	 * Residential and mailing addresses are kept in separate fields; setting one set never copies
	 * into the other.
	 */
	private String residentialStreet;
	
	/**
	 * Zip codes are Strings, so any leading zeros are kept as given.
	 */
	private String residentialZipCode;
	
	private String residentialCity;
	
	private String mailingStreet;
	
	private String mailingZipCode;
	
	private String mailingCity;
	
	private String phoneNumber;
	
	/**
	 * A DayDTO rather than a Date, unlike signupDate and lastDateUpdated.
	 */
	private DayDTO birthDate;
	
	/**
	 * Defaults to false until set.
	 */
	private boolean promotionalMaterials;
	
	private Date signupDate;
	
	private Date lastDateUpdated;
	
	private String signupStatus;
	
	private String accountStatus;
	
	/**
	 * Starts at -1 rather than 0, so a reader can tell an id that was never set from a real id, as
	 * long as no real id is -1.
	 */
	private int externalCustomerId = -1;
	
	/**
	 * Null until set.
	 */
	private String promoCode;

	
	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getResidentialStreet() {
		return residentialStreet;
	}

	public void setResidentialStreet(String residentialStreet) {
		this.residentialStreet = residentialStreet;
	}

	public String getResidentialZipCode() {
		return residentialZipCode;
	}

	public void setResidentialZipCode(String residentialZipCode) {
		this.residentialZipCode = residentialZipCode;
	}

	public String getResidentialCity() {
		return residentialCity;
	}

	public void setResidentialCity(String residentialCity) {
		this.residentialCity = residentialCity;
	}

	public String getMailingStreet() {
		return mailingStreet;
	}

	public void setMailingStreet(String mailingStreet) {
		this.mailingStreet = mailingStreet;
	}

	public String getMailingZipCode() {
		return mailingZipCode;
	}

	public void setMailingZipCode(String mailingZipCode) {
		this.mailingZipCode = mailingZipCode;
	}

	public String getMailingCity() {
		return mailingCity;
	}

	public void setMailingCity(String mailingCity) {
		this.mailingCity = mailingCity;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public DayDTO getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(DayDTO birthDate) {
		this.birthDate = birthDate;
	}

	public boolean isPromotionalMaterials() {
		return promotionalMaterials;
	}

	public void setPromotionalMaterials(boolean promotionalMaterials) {
		this.promotionalMaterials = promotionalMaterials;
	}

	public Date getSignupDate() {
		return signupDate;
	}

	public void setSignupDate(Date signupDate) {
		this.signupDate = signupDate;
	}

	public Date getLastDateUpdated() {
		return lastDateUpdated;
	}

	public void setLastDateUpdated(Date lastDateUpdated) {
		this.lastDateUpdated = lastDateUpdated;
	}

	public String getSignupStatus() {
		return signupStatus;
	}

	public void setSignupStatus(String signupStatus) {
		this.signupStatus = signupStatus;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public int getExternalCustomerId() {
		return externalCustomerId;
	}

	public void setExternalCustomerId(int externalCustomerId) {
		this.externalCustomerId = externalCustomerId;
	}
	

}
