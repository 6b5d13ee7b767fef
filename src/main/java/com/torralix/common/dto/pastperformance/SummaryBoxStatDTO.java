/*
 * Groups ten StatDTO rows for a horse's summary box: lifetime, the two most current years, track,
 * jump, dirt, wet, synthetic, turf and distance. Any row left unassigned stays null.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class SummaryBoxStatDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 6599934730516539684L;
	public StatDTO life = null;
	public StatDTO mostCurrentYear = null;
	public StatDTO nextMostCurrentYear = null;
	public StatDTO track = null;
	public StatDTO jump = null;
	public StatDTO dirt = null;
	public StatDTO wet = null;
	public StatDTO synth = null;
	public StatDTO turf = null;
	public StatDTO distance = null;
}
