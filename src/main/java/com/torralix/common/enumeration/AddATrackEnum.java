/*
 * Pairs each add-a-track or plan variant with a text code and an integer, and finds a constant by
 * its code.
 */
package com.torralix.common.enumeration;

public enum AddATrackEnum {

	DAILY_BSC_ADDATRACK("T_DAILY_ADD",1),
	DAILY_ENH_ADDATRACK("T4_DAILY_ADD",5),
	SINGLE_BSC_ADD("T_SINGLE_CARD_ADD",2),
	SINGLE_ENH_ADD("T4_SINGLE_CARD_ADD",6),
	
	DAILY_BSC_PLAN("T_DAILY_PLAN",4),
	DAILY_ENH_PLAN("T4_DAILY_PLAN",8),
	SINGLE_BSC_PLAN("T_SINGLE_CARD_PLAN",3),
	SINGLE_ENH_PLAN("T4_SINGLE_CARD_PLAN",7),
	
	NONE("NONE",0);
	
	private String addATrackCode;
	/**
	 * The numbers run from 0 to 8 with no repeats, and NONE takes 0.
	 */
	private int addATrackNumber;
	
	/**
	 * Scans values() in declaration order and returns the first exact, case-sensitive code match.
	 * A null or unknown code yields null rather than NONE.
	 */
	public static AddATrackEnum findByCode(String code) {
		for (AddATrackEnum addATrackEnum : values()) {
			if (addATrackEnum.getAddATrackCode().equals(code)) {
				return addATrackEnum;
			}
		}
		return null;
	}
	
	private AddATrackEnum(String addATrackCode, int number) {
		this.addATrackCode = addATrackCode;
		this.addATrackNumber = number;
	}

	public String getAddATrackCode() {
		return addATrackCode;
	}
	
	public int getAddATrackNumber() {
		return addATrackNumber;
	}
	
}
