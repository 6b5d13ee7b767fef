/*
 * Holds starts, win percentage and ROI for a jockey and trainer combination over two spans, "at
 * the track" and "two years", each with its own label string.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class JockeyTrainerComboDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 4979782628335809352L;
	public String atTheTrackLabel = "";
	public int atTheTrackStarts = -1;
	public double atTheTrackWinPercent = Double.NaN;
	public double atTheTrackROI = Double.NaN;

	public String twoYearLabel = "";
	public int twoYearStarts = -1;
	public double twoYearWinPercent = Double.NaN;
	public double twoYearROI = Double.NaN;
	
}
