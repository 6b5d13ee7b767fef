/*
 * Links a subscription type, a product and a video type into one combination, holding both the
 * nested objects and their numeric ids. The ids and the objects are set independently, and no
 * setter derives one from the other. A caller that fills only the objects leaves the ids at -1,
 * and one that fills only the ids leaves the objects null.
 */
package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.product.ProductDTO;

/**
 * Represents one ▸ Video_type ◂ in a ▸ Subscription ◂, which is a ▸ Product ◂
 */

public class SubscriptionProductDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 7635045057499922551L;

	private SubscriptionTypeDTO subscriptionType;
	private ProductDTO productType;
	private VideoTypeDTO videoType;
	/**
	 * Starts at -1 until setAbleProductId assigns a value; nothing in this class ties it to
	 * productType.
	 */
	private int ableProductId = -1;
	private int subscriptionTypeId = -1;
	private int videoTypeId = -1;

	public SubscriptionTypeDTO getSubscriptionType() {
		return subscriptionType;
	}

	public void setSubscriptionType(SubscriptionTypeDTO subscriptionType) {
		this.subscriptionType = subscriptionType;
	}

	public ProductDTO getProductType() {
		return productType;
	}

	public void setProductType(ProductDTO productType) {
		this.productType = productType;
	}

	public VideoTypeDTO getVideoType() {
		return videoType;
	}

	public void setVideoType(VideoTypeDTO videoType) {
		this.videoType = videoType;
	}

	public int getAbleProductId() {
		return ableProductId;
	}

	public void setAbleProductId(int ableProductId) {
		this.ableProductId = ableProductId;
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
}
