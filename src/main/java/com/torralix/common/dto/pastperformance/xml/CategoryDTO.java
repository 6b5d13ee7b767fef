/*
 * Holds one trainer category's id, description, starts, win percentage and ROI, all fixed by the
 * constructor. There are no setters or getters, so no method here changes or reads the fields.
 */
package com.torralix.common.dto.pastperformance.xml;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One trainer category line. Each field becomes an XML attribute.
 */
public class CategoryDTO extends AbstractDTO {

	@XStreamAsAttribute
	private Integer categoryId;

	@XStreamAsAttribute
	private String categoryDesc;

	@XStreamAsAttribute
	private Integer starts;

	@XStreamAsAttribute
	private Double winPercent;

	@XStreamAsAttribute
	private Double roi;

	/**
	 * The arguments are stored without checks, and because all are boxed types any of them may be
	 * null.
	 */
	public CategoryDTO(Integer categoryId, String categoryDesc, Integer starts,
			Double winPercent, Double roi) {
		this.categoryId = categoryId;
		this.categoryDesc = categoryDesc;
		this.starts = starts;
		this.winPercent = winPercent;
		this.roi = roi;
	}

}
