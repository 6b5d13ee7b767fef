/*
 * Carries one record about a customer moving from one subscription to another. It holds the
 * customer and report ids, the old and new SubscriptionDTO objects, and free-text category, call
 * history and comments gathered about the contact. It is a plain mutable bean extending
 * AbstractSerializableDTO. Each field is read and written only through its getter and setter, and
 * no method checks or derives anything.
 */
package com.torralix.common.dto.upsale;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.subscription.SubscriptionDTO;

public class SubscriptionContactListDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = -3781756834083847559L;
	/**
	 * reportId and customerId start at 0, while the two subscription ids below start at -1, so a
	 * caller testing for "not set" must use the matching default for each field.
	 */
	private int reportId = 0;
	private int customerId = 0;
	/**
	 * The full old and new subscriptions are kept beside oldSubId and newSubId, and no code here
	 * keeps an object and its id in step, so a caller that sets one must set the other itself.
	 */
	private SubscriptionDTO oldSubscription;
	private SubscriptionDTO newSubscription;
	/**
	 * Plain count with no range check; it stays 0 unless set.
	 */
	private int newPlanStartingCards = 0;
	private String categoryType;
	private String callHistory;
	private String comments;
	private boolean hadAutorenew = false;
	private boolean recievedTutorial = false;
	private int newSubId = -1;
	private int oldSubId = -1;

	public int getReportId() {
		return reportId;
	}

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public SubscriptionDTO getOldSubscription() {
		return oldSubscription;
	}

	public void setOldSubscription(SubscriptionDTO oldSubscription) {
		this.oldSubscription = oldSubscription;
	}

	public SubscriptionDTO getNewSubscription() {
		return newSubscription;
	}

	public void setNewSubscription(SubscriptionDTO newSubscription) {
		this.newSubscription = newSubscription;
	}

	public int getNewPlanStartingCards() {
		return newPlanStartingCards;
	}

	public void setNewPlanStartingCards(int newPlanStartingCards) {
		this.newPlanStartingCards = newPlanStartingCards;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public String getCallHistory() {
		return callHistory;
	}

	public void setCallHistory(String callHistory) {
		this.callHistory = callHistory;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public boolean isHadAutorenew() {
		return hadAutorenew;
	}

	public void setHadAutorenew(boolean hadAutorenew) {
		this.hadAutorenew = hadAutorenew;
	}

	public boolean isRecievedTutorial() {
		return recievedTutorial;
	}

	public void setRecievedTutorial(boolean recievedTutorial) {
		this.recievedTutorial = recievedTutorial;
	}

	public int getNewSubId() {
		return newSubId;
	}

	public void setNewSubId(int newSubId) {
		this.newSubId = newSubId;
	}

	public int getOldSubId() {
		return oldSubId;
	}

	public void setOldSubId(int oldSubId) {
		this.oldSubId = oldSubId;
	}


}
