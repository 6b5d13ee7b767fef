package com.torralix.common.dto.equibase;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

/**
 * The Equibase product listing. Products stay null until setProducts is called.
 */
public class ProductListDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private List<ProductDTO> products;

	public List<ProductDTO> getProducts() {
		return products;
	}

	public void setProducts(List<ProductDTO> products) {
		this.products = products;
	}

}
