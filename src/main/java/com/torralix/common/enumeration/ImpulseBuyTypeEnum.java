/*
 * Maps the two impulse-buy kinds to their short flag codes, with no reverse lookup.
 */
package com.torralix.common.enumeration;

public enum ImpulseBuyTypeEnum {

	ADD_A_TRACK("ADD"), REPURCHASE("REP");
	
	private ImpulseBuyTypeEnum(String flag) {
		type = flag;
	}
	private String type;
	
	public String getType() {
		return type;
	}

}
