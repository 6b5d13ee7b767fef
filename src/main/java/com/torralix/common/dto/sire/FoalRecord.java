/*
 * Carries foal counts as ints next to two BigDecimal percentages that arrive already computed, and
 * prints them on one line that ends with a line separator. Nothing here derives winPercent from
 * wins and starts, or itmPercent from itm and starts, so whoever fills the object must keep them
 * consistent. Unset counts read as 0 and unset percentages as null.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.math.BigDecimal;

public class FoalRecord extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private int foals;
	private int starts;
	private int wins;
	private int itm;
	/**
	 * Stored as given, with no scale or rounding applied. For wins 5 and starts 20, the caller
	 * decides whether 25, 0.25 or another form goes in.
	 */
	private BigDecimal winPercent;
	private BigDecimal itmPercent;
	private int males2Yo;
	private int femaies2Yo;
	private int males3up;
	private int females3up;
	
	/**
	 * The explicit super() runs only the parent's no-argument constructor, the same as an empty
	 * body would.
	 */
	public FoalRecord() {
		super();
	}	
	
	public int getFoals() {
		return foals;
	}
	public void setFoals(int foals) {
		this.foals = foals;
	}
	public int getStarts() {
		return starts;
	}
	public void setStarts(int starts) {
		this.starts = starts;
	}
	public int getWins() {
		return wins;
	}
	public void setWins(int wins) {
		this.wins = wins;
	}
	public int getItm() {
		return itm;
	}
	public void setItm(int itm) {
		this.itm = itm;
	}
	public BigDecimal getWinPercent() {
		return winPercent;
	}
	public void setWinPercent(BigDecimal winPercent) {
		this.winPercent = winPercent;
	}
	public BigDecimal getItmPercent() {
		return itmPercent;
	}
	public void setItmPercent(BigDecimal itmPercent) {
		this.itmPercent = itmPercent;
	}
	public int getMales2Yo() {
		return males2Yo;
	}
	public void setMales2Yo(int males2Yo) {
		this.males2Yo = males2Yo;
	}
	public int getFemaies2Yo() {
		return femaies2Yo;
	}
	public void setFemaies2Yo(int femaies2Yo) {
		this.femaies2Yo = femaies2Yo;
	}
	public int getMales3up() {
		return males3up;
	}
	public void setMales3up(int males3up) {
		this.males3up = males3up;
	}
	public int getFemales3up() {
		return females3up;
	}
	public void setFemales3up(int females3up) {
		this.females3up = females3up;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The trailing line separator is the only line break. Inside PatternEntryDTO's output, the
		// ", " that follows therefore starts the next line.
		builder.append("FoalRecord: [");
		builder.append("foals=").append(foals)
		       .append(", ");
		builder.append("starts=").append(starts)
		       .append(", ");
		builder.append("wins=").append(wins)
		       .append(", ");
		builder.append("itm=").append(itm)
		       .append(", ");
		builder.append("winPercent=").append(winPercent)
		       .append(", ");
		builder.append("itmPercent=").append(itmPercent)
		       .append(", ");
		builder.append("males2Yo=").append(males2Yo)
		       .append(", ");
		builder.append("femaies2Yo=").append(femaies2Yo)
		       .append(", ");
		builder.append("males3up=").append(males3up)
		       .append(", ");
		builder.append("females3up=").append(females3up);
		builder.append("]")
		       .append(LINE_SEPARATOR);
		return builder.toString();
	}	
}
