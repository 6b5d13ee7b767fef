/*
 * Plain outcome constants with no code or data attached.
 */
package com.torralix.common.enumeration;

public enum SubscriptionDebitEnum {

	NO_CARDS,
	PAST_EXPIRATION_DATE,
	PREVIOUS_DOWNLOAD,
	DEBITED_SUBSCRIPTION, 
	NONE;
	
	private SubscriptionDebitEnum(){}
	
}
