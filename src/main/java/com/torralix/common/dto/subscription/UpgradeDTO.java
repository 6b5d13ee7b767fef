/*
 * Holds one upgrade offer's data: from and to ids and products, remaining and maximum cards and
 * days, and the price. Without initializers, the ints start at 0, not -1.
 */
package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.product.ProductDTO;

public class UpgradeDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	public int fromSubscriptionTypeId;
	public int fromVideoTypeId ;
	public ProductDTO fromProductInfo;
	public int toSubscriptionTypeId ;
	public int toVideoTypeId ;
	public ProductDTO toProductInfo;
	public int cardsRemaining;
	public int maxCards;
	public int daysRemaining;
	public int maxDays ;
	public double upgradePrice;

	
}
