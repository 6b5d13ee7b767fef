package com.torralix.common.dto.xpressbet;

/**
 * Promotion kinds by their stored code; the codes match the promotional picks email types.
 */
public enum PromotionType {

	Picks("PCK"), Picks_2("PC2"), Picks_3("PC3");

	private String code;

	private PromotionType(String code) {
		this.code = code;
	}

	/**
	 * Exact match on the code; an unknown or null code returns null.
	 */
	public static PromotionType find(String code) {
		for (PromotionType t : PromotionType.values()) {
			if (t.getCode().equals(code))
				return t;
		}
		return null;
	}

	public String getCode() {
		return code;
	}
}
