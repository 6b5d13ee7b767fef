/*
 * Holds starts, wins, places, shows and win percentage for one span, with -1 and NaN as defaults
 * until assigned.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class TimeStatsDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 6489607409980924868L;
	public int starts = -1;
	public int wins = -1;
	public int places = -1;
	public int shows = -1;
	public double winPct = Double.NaN;
	
}
