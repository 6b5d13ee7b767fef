/*
 * Holds one trainer-form category: its description, starts, win percentage and ROI, defaulting to
 * empty, -1 and NaN.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class TrainerFormDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 2873570056648364292L;
	public String categoryDescription = "";
	public int starts = -1;
	public double winPct = Double.NaN;
	public double roi = Double.NaN;
	
}
