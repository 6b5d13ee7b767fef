/*
 * Defines the two wizard selection kinds, each with a one-letter code and a display description,
 * and finds a kind by its code.
 */
package com.torralix.common.enumeration;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XStream uses this alias as the element name when it writes the enum to XML.
 */
@XStreamAlias("selectionType")
public enum WizardSelectionType {

	CrystalBall("C","Crystal Ball"), Platinum("P","Pick of the Day");

	private WizardSelectionType(String typeStr, String description){
		selectionType = typeStr;
		selectionTypeDescription=description;
	}

	private String selectionType;
	private String selectionTypeDescription;

	public String getSelectionType() {
		return selectionType;
	}
	public String getSelectionTypeDescription() {
		return selectionTypeDescription;
	}
	/**
	 * Matches the one-letter code exactly. Null or any other code returns null.
	 */
	public static WizardSelectionType find(String code) {
		for (WizardSelectionType selectionType : WizardSelectionType.values()) {
			if (selectionType.getSelectionType().equals(code)) {
				return selectionType;
			}
		}
		return null;
	}


}
