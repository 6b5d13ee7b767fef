/*
 * Holds one customer's wagering record for a track as plain data: a customer id, track id and
 * date, country, a second track identifier, the amount wagered and a transaction type. Each value
 * can be read or written through its public field or through the matching getter and setter.
 */
package com.torralix.common.dto.zeta;

import com.torralix.common.dto.AbstractSerializableDTO;

public class TrackBettingDTO extends AbstractSerializableDTO {

	/**
	 * Fixed serialization version. Changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 5821417329327583023L;

	public long customerId;
	public String trackId;
	/**
	 * The date is kept as text, and the setter checks no format.
	 */
	public String trackDate;
	public String country;
	public String xpressBetTrack;
	public double amountWagered;
	public String transactionType;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getTrackDate() {
		return trackDate;
	}

	public void setTrackDate(String trackDate) {
		this.trackDate = trackDate;
	}

	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}

	public String getXpressBetTrack() {
		return xpressBetTrack;
	}

	public void setXpressBetTrack(String xpressBetTrack) {
		this.xpressBetTrack = xpressBetTrack;
	}

	public double getAmountWagered() {
		return amountWagered;
	}

	public void setAmountWagered(double amountWagered) {
		this.amountWagered = amountWagered;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

}
