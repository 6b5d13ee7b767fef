/*
 * Holds one horse's registration number, post position and odds as a mutable bean, with a toString
 * that prints all three as labelled pairs.
 */
package com.torralix.common.dto.sweep;

public class HorseDTO {
	private String regNo;
	private String postPosition;
	private Double odds;

	/**
	 * The constructor takes a primitive double, so odds is never null straight after construction;
	 * only setOdds can store null, which toString then prints as the text null.
	 */
	public HorseDTO(String regNo, String postPosition, double odds) {
		this.regNo = regNo;
		this.postPosition = postPosition;
		this.odds = odds;
	}

	public String getRegNo() {
		return this.regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public String getPostPosition() {
		return this.postPosition;
	}

	public void setPostPosition(String postPosition) {
		this.postPosition = postPosition;
	}

	public Double getOdds() {
		return this.odds;
	}

	public void setOdds(Double odds) {
		this.odds = odds;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("regNo: ").append(this.getRegNo()).append(", ");
		builder.append("postPosition: ").append(this.getPostPosition()).append(", ");
		builder.append("odds: ").append(this.getOdds());
		return builder.toString();
	}
}
