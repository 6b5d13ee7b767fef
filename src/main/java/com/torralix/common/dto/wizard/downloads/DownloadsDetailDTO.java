/*
 * Holds the columns of a report row as plain fields with a getter and setter each; nothing here
 * derives total from price and downloads, so each amount is set on its own.
 */
package com.torralix.common.dto.wizard.downloads;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * One download report row. The monthly report fills only trackID and downloads.
 */
public class DownloadsDetailDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -5102873946625310478L;

	/**
	 * description, sub and trackID read null until set.
	 */
	private String description;
	private String sub;
	/**
	 * price, total and able are doubles, so amounts carry binary floating-point rounding; each
	 * reads 0.0 when left unset, as in the monthly rows.
	 */
	private double price;
	private int downloads;
	private double total;
	private double able;
	private String trackID;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getDownloads() {
		return downloads;
	}

	public void setDownloads(int downloads) {
		this.downloads = downloads;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getAble() {
		return able;
	}

	public void setAble(double able) {
		this.able = able;
	}

	public String getTrackID() {
		return trackID;
	}

	public void setTrackID(String trackID) {
		this.trackID = trackID;
	}
}
