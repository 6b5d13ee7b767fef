/*
 * Records one track download by a customer: the track by id and country, the race date, and when
 * and how the transaction happened, as plain fields.
 */
package com.torralix.common.dto.zeta;

import com.torralix.common.dto.AbstractSerializableDTO;

public class DownloadedTrackDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A long, unlike the int customer ids of the other classes, and 0 until set.
	 */
	private long customerId;

	private String trackId;

	/**
	 * raceDate and transactionDate are plain strings; nothing here parses or checks their format.
	 */
	private String raceDate;

	private String country;

	private String transactionDate;

	private String transactionType;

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

	public String getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(String raceDate) {
		this.raceDate = raceDate;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
}
