/*
 * Maps two subscription products to hyphenated text values and finds a product by its value.
 */
package com.torralix.common.enumeration;

public enum SubscriptionProductEnum {

	BASIC_SINGLE_PLAN("basic-single-plan"),
	DELUXE_SINGLE_PLAN("deluxe-single-plan");

	private String value;

	/**
	 * Uses a case-sensitive exact match. A null or unknown value returns null.
	 */
	public static SubscriptionProductEnum find(String value) {
		for (SubscriptionProductEnum product : SubscriptionProductEnum.values()) {
			if (product.getValue().equals(value)) return product;
		}
		return null;
	}

	SubscriptionProductEnum(String value){
		this.value = value;
	}

	public String getValue(){
		return this.value;
	}

}
