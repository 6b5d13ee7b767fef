/*
 * Carries one ordered item as plain fields with a getter and setter each.
 */
package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

/**
 * One ordered item of a store order.
 */
public class OrderItemDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * customerId, productId and orderNumber are ints, so an item never filled in reports 0 for
	 * each.
	 */
	private int customerId;
	private int productId;
	private String productName;
	private int orderNumber;
	private Date orderDT;

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Date getOrderDT() {
		return orderDT;
	}

	public void setOrderDT(Date orderDT) {
		// Stores the caller's Date object itself, so changing that object later changes this
		// item's order time.
		this.orderDT = orderDT;
	}
}
