/*
 * Holds the four string attributes of one listing entry. The fields are public and are also
 * reachable through getters and setters, and toString writes all four in declaration order.
 */
package com.torralix.common.dto.equibase;

/**
 * One product entry of the Equibase listing response, with the attribute values as given.
 */
public class ListingXmlDTO {

	public String productId;

	public String trackId;

	public String raceDate;

	public String fileName;

	public ListingXmlDTO() {
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Builds "ListingXmlDTO [productId=..., trackId=..., raceDate=..., fileName=...]". A null
	 * field prints as the text null rather than throwing.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ListingXmlDTO [");
		builder.append("productId=").append(this.productId).append(", ");
		builder.append("trackId=").append(this.trackId).append(", ");
		builder.append("raceDate=").append(this.raceDate).append(", ");
		builder.append("fileName=").append(this.fileName).append("]");
		return builder.toString();
	}

}
