/*
 * Maps plan upgrade kinds to short codes, which findByString turns back into constants.
 */
package com.torralix.common.enumeration;

public enum PlanUpgradeEnum {

	UPSALE ("UPS"),
	FORMULATOR_WEB_UPGRADE ("FWU"),
	RENEWABLE ("RN"),
	NONE ("NON");
	
	/**
	 * Returns null, not NONE, when no code matches exactly, including for null input.
	 */
	public static PlanUpgradeEnum findByString(String codeString) {
		for (PlanUpgradeEnum planUpgrade : values()) {
			if (planUpgrade.getPlanUpgradeCode().equals(codeString)) {
				return planUpgrade;
			}
		}
		return null;
	}
	
	private PlanUpgradeEnum(String planUpgradeCode) {
		this.planUpgradeCode = planUpgradeCode;
	}

	public String getPlanUpgradeCode() {
		return planUpgradeCode;
	}

	private String planUpgradeCode;
	
}
