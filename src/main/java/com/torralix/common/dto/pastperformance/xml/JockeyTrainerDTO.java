/*
 * Holds one jockey or trainer statistics row for XML output. XStream's @XStreamAsAttribute writes
 * all four fields as attributes of one element instead of as child elements. The four-argument
 * constructor fills the fields in one call, and the setters let a caller fill them one at a time.
 */
package com.torralix.common.dto.pastperformance.xml;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class JockeyTrainerDTO extends AbstractDTO {

	@XStreamAsAttribute
	private String lable;    		//Jockey lname, Jockey fname, ... Trainer lname, Trainer fname
    
	@XStreamAsAttribute
	private Integer starts;  		//0 #START
    
	@XStreamAsAttribute
	private Double winPercent;		//0.0  WINPCT

	@XStreamAsAttribute
	private Double roi;  			//0.00  ROI
	
	public JockeyTrainerDTO() {
		super();
	}
	
	/**
	 * Stores each argument as given, with no checks, so any field may end up null.
	 */
	public JockeyTrainerDTO(String lable, Integer starts, Double winPercent,
			Double roi) {
		this.lable = lable;
		this.starts = starts;
		this.winPercent = winPercent;
		this.roi = roi;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public Integer getStarts() {
		return starts;
	}

	public void setStarts(Integer starts) {
		this.starts = starts;
	}

	public Double getWinPercent() {
		return winPercent;
	}

	public void setWinPercent(Double winPercent) {
		this.winPercent = winPercent;
	}

	public Double getRoi() {
		return roi;
	}

	public void setRoi(Double roi) {
		this.roi = roi;
	}

}
