/*
 * Holds one row of starts, wins, places, shows, earnings, best Beyer figure and best time for a
 * category named by type.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class StatDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 9037836500568674287L;
	/**
	 * Both codes sit below the -1 default, so none of the three values collides with another.
	 */
	public static final int WINS_M = -2;
	public static final int BESTBEYER_BLANK = -3;
	public String type = ""; 
	public int starts = -1;
	public int wins = -1;
	public int places = -1; 
	public int shows = -1;
	public double earnings = Double.NaN;
	public int bestBeyer = -1;
	public String bestTime = "";
	
}
