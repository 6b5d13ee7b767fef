/*
 * Ties a promotion id to a track, by id, country and name, and to its PromotionType, as plain
 * fields with a getter and setter each.
 */
package com.torralix.common.dto.xpressbet;

public class Promotion {

	private int promotionId;

	private String trackId;

	private String country;

	private String trackName;

	/**
	 * Null until set; PromotionType.find returns null for an unknown code, so a value looked up
	 * from a stored code may stay null.
	 */
	private PromotionType promotionType;

	public int getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public PromotionType getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(PromotionType promotionType) {
		this.promotionType = promotionType;
	}
}
