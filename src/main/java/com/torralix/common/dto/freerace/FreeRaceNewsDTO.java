package com.torralix.common.dto.freerace;

/**
 * Plain holder of two int ids. Both default to 0 until set, and this class does not declare
 * Serializable.
 */
public class FreeRaceNewsDTO {
	
	/* News Entry ID */
	private int id;
	/* News header ID */
	private int newsHeaderId;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the newsHeaderId
	 */
	public int getNewsHeaderId() {
		return newsHeaderId;
	}

	/**
	 * @param newsHeaderId the newsHeaderId to set
	 */
	public void setNewsHeaderId(int newsHeaderId) {
		this.newsHeaderId = newsHeaderId;
	}
	
}
