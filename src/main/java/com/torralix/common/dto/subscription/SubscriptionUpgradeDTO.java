/*
 * Describes one upgrade path from a subscription product to another, with its upgrade kind, a sort
 * position and a choice of email. Each side is held both as a SubscriptionProductDTO and as
 * separate subscription-type and video-type ids. The setters keep the two forms apart, so callers
 * fill whichever form the readers need.
 */
package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.enumeration.PlanUpgradeEnum;

public class SubscriptionUpgradeDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -294897462621851980L;

	private SubscriptionProductDTO fromSubscriptionVideo;
	private SubscriptionProductDTO toSubscriptionVideo;
	/**
	 * Starts at NONE rather than null, so a switch over it works even on an unfilled instance
	 * instead of throwing.
	 */
	private PlanUpgradeEnum upgradeType = PlanUpgradeEnum.NONE;
	/**
	 * Defaults to 0, so every entry left unset shares one position when entries are ordered by
	 * this field.
	 */
	private int sortOrder = 0;
	private boolean followupEmail = false;
	/**
	 * The four ids start at -1 until set and are never derived from the from and to product
	 * objects above.
	 */
	private int fromSubscriptionTypeId = -1;
	private int fromVideoTypeId = -1;
	private int toSubscriptionTypeId = -1;
	private int toVideoTypeId = -1;
	
	public SubscriptionProductDTO getFromSubscriptionVideo() {
		return fromSubscriptionVideo;
	}

	public void setFromSubscriptionVideo(SubscriptionProductDTO fromSubscriptionVideo) {
		this.fromSubscriptionVideo = fromSubscriptionVideo;
	}

	public SubscriptionProductDTO getToSubscriptionVideo() {
		return toSubscriptionVideo;
	}

	public void setToSubscriptionVideo(SubscriptionProductDTO toSubscriptionVideo) {
		this.toSubscriptionVideo = toSubscriptionVideo;
	}

	public PlanUpgradeEnum getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(PlanUpgradeEnum upgradeType) {
		this.upgradeType = upgradeType;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Send this specific upgrade-email if true, or the normal upgrade email if false.
	 */
	public boolean isFollowupEmail() {
		return followupEmail;
	}

	public void setFollowupEmail(boolean followupEmail) {
		this.followupEmail = followupEmail;
	}

	public int getFromSubscriptionTypeId() {
		return fromSubscriptionTypeId;
	}

	public void setFromSubscriptionTypeId(int fromSubscriptionTypeId) {
		this.fromSubscriptionTypeId = fromSubscriptionTypeId;
	}

	public int getFromVideoTypeId() {
		return fromVideoTypeId;
	}

	public void setFromVideoTypeId(int fromVideoTypeId) {
		this.fromVideoTypeId = fromVideoTypeId;
	}

	public int getToSubscriptionTypeId() {
		return toSubscriptionTypeId;
	}

	public void setToSubscriptionTypeId(int toSubscriptionTypeId) {
		this.toSubscriptionTypeId = toSubscriptionTypeId;
	}

	public int getToVideoTypeId() {
		return toVideoTypeId;
	}

	public void setToVideoTypeId(int toVideoTypeId) {
		this.toVideoTypeId = toVideoTypeId;
	}
	
}
