/*
 * Lists plan expiration codes and maps a stored string back to its constant.
 */
package com.torralix.common.enumeration;

import com.torralix.common.util.FormatHelper;

public enum PlanExpirationTypeEnum {

	D("D"),
	M("M"),
	ANNUAL("ANN"),
	MONTHLY("MON"),
	QUARTERLY("QTR"),
	STATIC("STAT"),
	NULL("NUL");

	/**
	 * Unlike the other lookups here, this one first passes the argument through FormatHelper.trim
	 * and then compares the result exactly. An unmatched code returns null, not the NULL constant,
	 * whose code is NUL.
	 */
	public static PlanExpirationTypeEnum findByString(String codeString) {
		codeString = FormatHelper.trim(codeString);
		for (PlanExpirationTypeEnum expType : values()) {
			if (expType.getExpirationTypeCode().equals(codeString)) {
				return expType;
			}
		}
		return null;
	}

	private PlanExpirationTypeEnum(String expirationTypeCode) {
		this.expirationType = expirationTypeCode;
	}

	public String getExpirationTypeCode() {
		return expirationType;
	}

	private String expirationType;
}
