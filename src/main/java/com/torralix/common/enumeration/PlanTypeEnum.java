/*
 * Maps plan types to short codes and turns a code back into its constant.
 */
package com.torralix.common.enumeration;

public enum PlanTypeEnum {

	ADD_A_TRACK ("ADD"),
	BREEDERS_CUP ("BC"),
	BREEDERS_CUP_ADVANCED ("BCA"),
	DAILY ("DLY"),
	DATE_BASED ("DTE"),
	PUBLIC_HANDICAPPER ("PUB"),
	PUBLIC_HANDCIAPPER_WEEKEND ("PUW"),
	RACE_DATE_BASED ("RDT"),
	SINGLE_CARD ("SNG"),
	TRACK_BASED ("TRK"),
	NONE ("NON");
	
	/**
	 * Uses a linear, case-sensitive match. For example, "SNG" gives SINGLE_CARD, while "sng", null
	 * or an unknown code gives null rather than NONE.
	 */
	public static PlanTypeEnum findByString(String codeString) {
		for (PlanTypeEnum planType : values()) {
			if (planType.getPlanTypeCode().equals(codeString)) {
				return planType;
			}
		}
		return null;
	}
	
	private PlanTypeEnum(String planTypeCode) {
		this.planTypeCode = planTypeCode;
	}

	public String getPlanTypeCode() {
		return planTypeCode;
	}

	private String planTypeCode; 
	
}
