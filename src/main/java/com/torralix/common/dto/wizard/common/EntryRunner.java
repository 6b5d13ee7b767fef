/*
 * Describes one runner in an entry as four text values: post position, program number, horse name
 * and morning line odds. Each starts as "" and is stored as given, with nothing parsed or checked,
 * so numeric values stay strings and callers must convert them. FCSRunnerDTO links to it through
 * its entryRunner field.
 */
package com.torralix.common.dto.wizard.common;

import com.torralix.common.dto.AbstractSerializableDTO;

public class EntryRunner extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	
	private String postPosition = "";
	private String programNumber = "";
	private String horseName = "";
	private String morningLineOdds = "";
	
	
	public String getPostPosition() {
		return postPosition;
	}
	public void setPostPosition(String postPosition) {
		this.postPosition = postPosition;
	}
	public String getProgramNumber() {
		return programNumber;
	}
	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}
	public String getHorseName() {
		return horseName;
	}
	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}
	public String getMorningLineOdds() {
		return morningLineOdds;
	}
	public void setMorningLineOdds(String morningLineOdds) {
		this.morningLineOdds = morningLineOdds;
	}
}
