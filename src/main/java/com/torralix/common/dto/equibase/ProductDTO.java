/*
 * Describes one product by id, display name, sort position and track list, with public fields
 * alongside the accessors. compareTo orders instances, and toString prints all four fields, using
 * the list's own toString for the tracks.
 */
package com.torralix.common.dto.equibase;

import com.torralix.common.dto.SerializableDTO;

import java.util.List;

/**
 * Products sort by sortOrder, then by name, and carry their tracks as the list passed in, not a
 * copy.
 */
public class ProductDTO implements SerializableDTO, Comparable<ProductDTO> {

	private static final long serialVersionUID = 1L;

	public String productId;

	public String name;

	public int sortOrder;

	public List<TrackDTO> tracks;

	public ProductDTO() {
	}

	public ProductDTO(String productId, String name, int sortOrder, List<TrackDTO> tracks) {
		this.productId = productId;
		this.name = name;
		this.sortOrder = sortOrder;
		this.tracks = tracks;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public List<TrackDTO> getTracks() {
		return tracks;
	}

	public void setTracks(List<TrackDTO> tracks) {
		this.tracks = tracks;
	}

	/**
	 * A null name on either side throws NullPointerException when the sort orders are equal.
	 */
	@Override
	public int compareTo(ProductDTO p) {
		// Example: sortOrder 2 against 5 returns -1, and 5 against 2 returns 1. Comparing instead
		// of subtracting keeps extreme int values from overflowing the result.
		if (this.sortOrder != p.sortOrder) {
			return this.sortOrder < p.sortOrder ? -1 : 1;
		}
		// The name decides only when the sort orders are equal, using String.compareTo, which is
		// case-sensitive, so "Zeta" sorts before "alpha".
		return this.name.compareTo(p.name);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProductDTO [");
		builder.append("productId=").append(this.productId).append(", ");
		builder.append("name=").append(this.name).append(", ");
		builder.append("sortOrder=").append(this.sortOrder).append(", ");
		// A null list prints as null; otherwise each track's own toString appears inside the
		// brackets.
		builder.append("tracks=").append(this.tracks).append("]");
		return builder.toString();
	}

}
