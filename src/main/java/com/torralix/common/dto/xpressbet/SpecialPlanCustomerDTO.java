/*
 * Serializable record linking customer ids, subscription type ids, an email type with its
 * description and three dates. It only stores values; nothing checks that the ids or dates agree
 * with each other.
 */
package com.torralix.common.dto.xpressbet;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

public class SpecialPlanCustomerDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -2198411898695677646L;

	/**
	 * The four id fields are primitive ints and read 0 when never set.
	 */
	private int externalCustomerId;

	private int customerId;

	private int pennySubTypeId;

	private int subscriptionTypeId;

	private String emailTypedescription;

	/**
	 * The three dates stay null until set.
	 */
	private Date eligibilityDate;

	private Date emailSentDate;

	private Date purchaseDate;

	private String emailType;

	public int getExternalCustomerId() {
		return externalCustomerId;
	}

	public void setExternalCustomerId(int externalCustomerId) {
		this.externalCustomerId = externalCustomerId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getPennySubTypeId() {
		return pennySubTypeId;
	}

	public void setPennySubTypeId(int pennySubTypeId) {
		this.pennySubTypeId = pennySubTypeId;
	}

	public int getSubscriptionTypeId() {
		return subscriptionTypeId;
	}

	public void setSubscriptionTypeId(int subscriptionTypeId) {
		this.subscriptionTypeId = subscriptionTypeId;
	}

	public String getEmailTypedescription() {
		return emailTypedescription;
	}

	public void setEmailTypedescription(String emailTypedescription) {
		this.emailTypedescription = emailTypedescription;
	}

	public Date getEligibilityDate() {
		return eligibilityDate;
	}

	public void setEligibilityDate(Date eligibilityDate) {
		this.eligibilityDate = eligibilityDate;
	}

	public Date getEmailSentDate() {
		return emailSentDate;
	}

	public void setEmailSentDate(Date emailSentDate) {
		this.emailSentDate = emailSentDate;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public String getEmailType() {
		return emailType;
	}

	public void setEmailType(String emailType) {
		this.emailType = emailType;
	}
}
