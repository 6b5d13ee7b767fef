/*
 * Maps plus types to three-letter codes and finds a type by its code.
 */
package com.torralix.common.enumeration;

public enum PlusTypeEnum {

	NONE ("NON"),
	EXPIRATION ("EXP"),
	DOWNLOAD ("DLD");
	
	/**
	 * Matches exactly only. A missing or null code gives null instead of NONE.
	 */
	public static PlusTypeEnum findByString(String codeString) {
		for (PlusTypeEnum plusType : values()) {
			if (plusType.getPlusTypeCode().equals(codeString)) {
				return plusType;
			}
		}
		return null;
	}

	private PlusTypeEnum(String plusTypeCode) {
		this.plusTypeCode = plusTypeCode;
	}

	public String getPlusTypeCode() {
		return plusTypeCode;
	}

	private String plusTypeCode;
	
}
