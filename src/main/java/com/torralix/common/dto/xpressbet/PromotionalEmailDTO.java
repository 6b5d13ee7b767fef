/*
 * Carries what a promotional e-mail needs for one customer: the promotion type code, customer id,
 * address, names, promotion code and the track by country and id, as plain fields.
 */
package com.torralix.common.dto.xpressbet;

import com.torralix.common.dto.AbstractSerializableDTO;

public class PromotionalEmailDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as the raw code string rather than a PromotionType; PromotionType.find turns it into
	 * the enum and gives null for a code it does not list.
	 */
	private String promotionType;

	/**
	 * An int, so it reads 0 until set; the strings read null.
	 */
	private int customerId;

	private String email;

	private String firstName;

	private String lastName;

	private String promotion_code;

	private String country;

	private String trackId;

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPromotion_code() {
		return promotion_code;
	}

	public void setPromotion_code(String promotion_code) {
		this.promotion_code = promotion_code;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}
}
