package com.torralix.common.dto.product;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * One store product with its unit price.
 */
public class ProductDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public double price;
	public boolean shippable;

	public int getId() {
		return id;
	}
}
