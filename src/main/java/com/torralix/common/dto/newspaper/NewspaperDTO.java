package com.torralix.common.dto.newspaper;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

/**
 * One issue of the digital newspaper. Natural order is by date, and date must be non-null on both
 * sides.
 */
public class NewspaperDTO extends AbstractSerializableDTO implements Comparable<NewspaperDTO> {

	private static final long serialVersionUID = 1L;

	/* the subscription folder name */
	private String edition;
	private Date date;
	/* the subscription type code from config.properties */
	private String subscriptionType;

	public NewspaperDTO(String edition, Date date, String subscriptionType) {
		this.edition = edition;
		this.date = date;
		this.subscriptionType = subscriptionType;
	}

	public String getEdition() {
		return edition;
	}

	public Date getDate() {
		return date;
	}

	public String getSubscriptionType() {
		return subscriptionType;
	}

	public int compareTo(NewspaperDTO other) {
		return this.date.compareTo(other.date);
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("NewspaperDTO [");
		builder.append("edition=").append(this.edition).append(", ");
		builder.append("date=").append(this.date).append(", ");
		builder.append("subscriptionType=").append(this.subscriptionType).append("]");
		return builder.toString();
	}
}
