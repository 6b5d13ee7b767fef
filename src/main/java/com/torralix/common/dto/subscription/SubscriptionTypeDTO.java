/*
 * Describes one subscription plan type: its id, description, card allowance, expiration rule, plan
 * level and type, eligibility flags, priority and enabled state. It is a plain bean whose getters
 * return exactly what the setters stored. The defaults make an unfilled instance disabled,
 * eligible for nothing, unlimited in cards and NONE in every enum, while the description and both
 * expiration strings stay null.
 */
package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.enumeration.PlanLevelEnum;
import com.torralix.common.enumeration.PlanTypeEnum;
import com.torralix.common.enumeration.SubscriptionTypeEnum;

/**
 * A subscription type contains the description of one subscription combination (e.g. TRC/DRF).
 */
public class SubscriptionTypeDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = -4396169401049028866L;
	/**
	 * Marks no card limit; cardCount starts at this value, so a type read before setCardCount is
	 * called counts as unlimited.
	 */
	public static final int CARDCOUNT_UNLIMITED = -1;

	private int id = -1;
	private String description;
	/**
	 * The four eligibility flags all start false, so a type offers none of these features until
	 * each one is set explicitly.
	 */
	private boolean autoRenewEligible = false;
	private boolean oneClickEligible = false;
	private int cardCount = CARDCOUNT_UNLIMITED;
	private SubscriptionTypeEnum subscriptionType = SubscriptionTypeEnum.NONE;
	/**
	 * Both expiration strings are stored as given and start null; this class neither parses nor
	 * checks them, so their format is left to the code that reads them.
	 */
	private String expirationDateType;
	private String expirationDateValue;
	private PlanLevelEnum planLevelType = PlanLevelEnum.NONE;
	private PlanTypeEnum planType = PlanTypeEnum.NONE;
	private boolean propickEligible = false;
	private boolean trialPlanEligible = false;
	/**
	 * Has no initializer, so it starts at 0 like any int field; whether a lower or a higher value
	 * ranks first is decided by the code that sorts on it.
	 */
	private int priorityOrder;
	/**
	 * False by default, so a type must be enabled explicitly after construction.
	 */
	private boolean enabled = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isAutoRenewEligible() {
		return autoRenewEligible;
	}

	public void setAutoRenewEligible(boolean autoRenewEligible) {
		this.autoRenewEligible = autoRenewEligible;
	}

	public boolean isOneClickEligible() {
		return oneClickEligible;
	}

	public void setOneClickEligible(boolean oneClickEligible) {
		this.oneClickEligible = oneClickEligible;
	}

	public int getCardCount() {
		return cardCount;
	}

	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}

	public SubscriptionTypeEnum getSubscriptionType() {
		return subscriptionType;
	}

	public void setSubscriptionType(SubscriptionTypeEnum subscriptionType) {
		this.subscriptionType = subscriptionType;
	}

	public String getExpirationDateType() {
		return expirationDateType;
	}

	public void setExpirationDateType(String expirationDateType) {
		this.expirationDateType = expirationDateType;
	}

	public String getExpirationDateValue() {
		return expirationDateValue;
	}

	public void setExpirationDateValue(String expirationDateValue) {
		this.expirationDateValue = expirationDateValue;
	}

	public PlanLevelEnum getPlanLevelType() {
		return planLevelType;
	}

	public void setPlanLevelType(PlanLevelEnum planLevelType) {
		this.planLevelType = planLevelType;
	}

	public PlanTypeEnum getPlanType() {
		return planType;
	}

	public void setPlanType(PlanTypeEnum planType) {
		this.planType = planType;
	}

	public boolean isPropickEligible() {
		return propickEligible;
	}

	public void setPropickEligible(boolean propickEligible) {
		this.propickEligible = propickEligible;
	}

	public boolean isTrialPlanEligible() {
		return trialPlanEligible;
	}

	public void setTrialPlanEligible(boolean trialPlanEligible) {
		this.trialPlanEligible = trialPlanEligible;
	}

	public int getPriorityOrder() {
		return priorityOrder;
	}

	public void setPriorityOrder(int priorityOrder) {
		this.priorityOrder = priorityOrder;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
