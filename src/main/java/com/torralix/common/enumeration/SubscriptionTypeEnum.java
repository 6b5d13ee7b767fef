/*
 * Maps each subscription type to a short code of two to five characters and turns a stored code
 * back into its constant.
 */
package com.torralix.common.enumeration;

public enum SubscriptionTypeEnum {

	PAST_PERFORMANCES("PP"),
	PRO_PICKS("PRO"),
	TODAYS_RACING_POST("TRD"),
	WIZARD_PLATINUM_PLAY_OF_THE_DAY("WPPD"),
	WIZARD_FULL_CARD_SELECTIONS("WFCS"),
	WIZARD_STAKES("WSTK"),
	WIZARD_SUPERFECTA("WSUPR"),
	WIZARD_SIMULCAST_BEST_BETS("WSBB"),
	WIZARD_PICK346_TRIFECTA("W346"),
	WIZARD_BETTING_WINDOW("WBW"),
	WIZARD_BETTING_FULL_COMBO("WBF"),
	EASY_FORM("EZ"),
	HARNESS_EYE("SEE"),
	HARNESS_PROGRAM("HAR"),
	GAMEPLAN("GPL"),
	DAILY_RACING_PROGRAM("DRP"),
	EQUIBASE_BASIC("EBBC"),
	EQUIBASE_PREMIUM("EBPR"),
	TRACKMASTER_PP("TMPP"),
	TRACKMASTER_PLATINUM("TMPL"),
	TRACKMASTER_FLASHNET("TMFN"),
	DIGITAL_NEWSPAPER("DNP"),
	SATURDAY_STAKES("SSP"),
	CLOCKER_REPORT("CR"),
	/**
	 * NONE is an ordinary constant with the code NON. findByString does not fall back to it.
	 */
	NONE("NON");

	/**
	 * Checks every constant in order with equals on its code, so matching is exact and
	 * case-sensitive. For example, "WBW" returns WIZARD_BETTING_WINDOW, while a code with
	 * surrounding spaces, or null, returns null.
	 */
	public static SubscriptionTypeEnum findByString(String codeString) {
		for (SubscriptionTypeEnum subscriptionType : values()) {
			if (subscriptionType.getSubscriptionTypeCode().equals(codeString)) {
				return subscriptionType;
			}
		}
		return null;
	}

	private SubscriptionTypeEnum(String subscriptionTypeCode) {
		this.subscriptionTypeCode = subscriptionTypeCode;
	}

	public String getSubscriptionTypeCode() {
		return subscriptionTypeCode;
	}

	private String subscriptionTypeCode;

}
