/*
 * Holds one queued email: its numeric id, queue type, recipient address and raw parameter text,
 * each stored and returned unchanged.
 */
package com.torralix.common.dto.emailqueue;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.enumeration.EmailQueueType;

/**
 * One queued email.
 */
public class EmailDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	private int id;
	private EmailQueueType emailQueueType;
	private String address;
	/**
	 * "k=v,k=v" text as stored in the queue.
	 */
	private String parameters;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public EmailQueueType getEmailQueueType() {
		return emailQueueType;
	}

	public void setEmailQueueType(EmailQueueType emailQueueType) {
		this.emailQueueType = emailQueueType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getParameters() {
		return parameters;
	}

	/**
	 * The text is stored as given and is never split into key-value pairs here, so a malformed
	 * string is kept as it is.
	 */
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
}
