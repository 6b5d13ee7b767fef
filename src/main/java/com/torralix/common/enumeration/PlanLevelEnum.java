/*
 * Maps each plan level to a three-letter code and to the activity log type recorded for access at
 * that level, and finds a level by its code.
 */
package com.torralix.common.enumeration;

public enum PlanLevelEnum {

	/**
	 * NONE carries a null activity log type, so callers of getActivityLogType must handle null.
	 */
	NONE ("NON", null),
	BASIC("BSC", ActivityLogTypeEnum.BASIC_SUBSCRIPTION_ACCESS),
	ENHANCED("ENH", ActivityLogTypeEnum.ENHANCED_SUBSCRIPTION_ACCESS),
	DELUXE("DEL", ActivityLogTypeEnum.DELUXE_SUBSCRIPTION_ACCESS);
	
	/**
	 * Requires an exact code match over values(). Null or unknown input returns null, not NONE.
	 */
	public static PlanLevelEnum findByString(String codeString) {
		for (PlanLevelEnum planLevel : values()) {
			if (planLevel.getPlanLevelCode().equals(codeString)) {
				return planLevel;
			}
		}
		return null;
	}

	private PlanLevelEnum(String planLevelCode, ActivityLogTypeEnum activityLogType) {
		this.planLevelCode = planLevelCode;
		this.activityLogType = activityLogType;
	}

	public String getPlanLevelCode() {
		return planLevelCode;
	}

	public ActivityLogTypeEnum getActivityLogType() {
		return activityLogType;
	}

	private String planLevelCode;
	private ActivityLogTypeEnum activityLogType;
	
}
