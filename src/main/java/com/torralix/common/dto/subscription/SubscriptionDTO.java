/*
 * Carries one customer's subscription as a plain bean: its dates, cost, remaining cards, renewal
 * and debit settings, the product it is on, and products offered for one-click purchase or
 * upgrade. Each field has its own getter and setter, with no checks and no derived values between
 * them. The numeric ids start at -1 and the debit type starts at NONE, so an unfilled instance
 * holds no null in those fields.
 */
package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.customer.CustomerDTO;
import com.torralix.common.dto.upsale.SubscriptionContactListDTO;
import com.torralix.common.enumeration.SubscriptionDebitEnum;

import java.util.Date;

/**
 * the entire subscription of one customer with all its information
 */
public class SubscriptionDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 6430508284989270282L;
	/**
	 * Value stored in cardsRemaining to mean no card limit; a check such as cardsRemaining > 0
	 * would treat an unlimited subscription as used up, so test for this constant first.
	 */
	public static final int CARDSREMAINING_UNLIMITED = -1;

	private CustomerDTO customer;
	private int subId = -1;
	private Date beginDate;
	private Date expirationDate;
	private DayDTO raceDate;
	/**
	 * Stays NaN until setCost is called; every comparison with NaN is false, so call Double.isNaN
	 * before using the price.
	 */
	private double cost = Double.NaN;
	private int cardsRemaining = -1; // -1 == UNLIMITED
	private boolean autoRenewable = false;
	private SubscriptionProductDTO subscriptionProduct;
	private SubscriptionContactListDTO upsale;
	/**
	 * The one-click and upgrade products start null and are not set from subscriptionProduct; each
	 * needs its own setter call.
	 */
	private SubscriptionProductDTO oneClickSubscriptionProduct;
	private SubscriptionProductDTO upgradeSubscriptionProduct;
	private SubscriptionDebitEnum debitType = SubscriptionDebitEnum.NONE;
	/**
	 * Held apart from subscriptionProduct and not synced with it, so these ids and the product's
	 * own ids can differ unless callers set both.
	 */
	private int subscriptionTypeId = -1;
	private int videoTypeId = -1;
	/**
	 * Stored separately from customer: setCustomer leaves this id alone and setCustomerId leaves
	 * the CustomerDTO alone, so callers must keep the two consistent.
	 */
	private int customerId = -1;

	public CustomerDTO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}

	public int getSubId() {
		return subId;
	}

	public void setSubId(int subId) {
		this.subId = subId;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * Returns the stored Date object itself, so mutating the result also changes this
	 * subscription's expiration date.
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public DayDTO getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(DayDTO raceDate) {
		this.raceDate = raceDate;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public int getCardsRemaining() {
		return cardsRemaining;
	}

	public void setCardsRemaining(int cardsRemaining) {
		this.cardsRemaining = cardsRemaining;
	}

	public boolean isAutoRenewable() {
		return autoRenewable;
	}

	public void setAutoRenewable(boolean autoRenewable) {
		this.autoRenewable = autoRenewable;
	}

	public SubscriptionProductDTO getSubscriptionProduct() {
		return subscriptionProduct;
	}

	public void setSubscriptionProduct(SubscriptionProductDTO subscriptionProduct) {
		this.subscriptionProduct = subscriptionProduct;
	}

	public SubscriptionContactListDTO getUpsale() {
		return upsale;
	}

	public void setUpsale(SubscriptionContactListDTO upsale) {
		this.upsale = upsale;
	}

	public SubscriptionProductDTO getOneClickSubscriptionProduct() {
		return oneClickSubscriptionProduct;
	}

	public void setOneClickSubscriptionProduct(SubscriptionProductDTO oneClickSubscriptionProduct) {
		this.oneClickSubscriptionProduct = oneClickSubscriptionProduct;
	}

	public SubscriptionProductDTO getUpgradeSubscriptionProduct() {
		return upgradeSubscriptionProduct;
	}

	public void setUpgradeSubscriptionProduct(SubscriptionProductDTO upgradeSubscriptionProduct) {
		this.upgradeSubscriptionProduct = upgradeSubscriptionProduct;
	}

	public SubscriptionDebitEnum getDebitType() {
		return debitType;
	}

	public void setDebitType(SubscriptionDebitEnum debitType) {
		this.debitType = debitType;
	}

	public int getSubscriptionTypeId() {
		return subscriptionTypeId;
	}

	public void setSubscriptionTypeId(int subscriptionTypeId) {
		this.subscriptionTypeId = subscriptionTypeId;
	}

	public int getVideoTypeId() {
		return videoTypeId;
	}

	public void setVideoTypeId(int videoTypeId) {
		this.videoTypeId = videoTypeId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	
	
}
