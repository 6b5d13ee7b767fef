package com.torralix.common.subscription;

import java.io.Serializable;

/**
 * The kind of a download transaction. The value is the @transaction_type code the download
 * procedures receive; the codes themselves are defined in the database.
 */
public final class DownloadTransactionType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;

	public DownloadTransactionType(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
