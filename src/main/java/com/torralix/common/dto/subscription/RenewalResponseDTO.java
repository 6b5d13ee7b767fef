/*
 * Carries a processor's result as plain fields: an error code with its message, a status and
 * transaction type, the pay type, and the ids of the resulting order and order item.
 */
package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * The answer of the renewal or upgrade processor.
 */
public class RenewalResponseDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * 0 means success.
	 */
	private int errorCode;
	/**
	 * The int fields read 0 until set; since errorCode also defaults to 0, a response that no
	 * setter touched reports success.
	 */
	private int payType;
	private String errorMessage;
	/**
	 * status and transactionType are free strings; nothing here limits their values, and both are
	 * null until set.
	 */
	private String status;
	private String transactionType;
	private int orderId;
	private int orderItemId;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(int orderItemId) {
		this.orderItemId = orderItemId;
	}
}
