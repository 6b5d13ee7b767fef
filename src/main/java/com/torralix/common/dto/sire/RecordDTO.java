/*
 * Holds aggregate counts together with earnings, a win percentage, and bestBeyer and medianBeyer
 * values, and prints them on one line with no trailing separator. The five-argument constructor
 * leaves earnings null and medianBeyer 0. The seven-argument constructor sets every field, and
 * setters can change any field afterwards.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.math.BigDecimal;

public class RecordDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private int foals;
	private int starts;
	private int wins;
	private BigDecimal earnings;
	/**
	 * winPercent is taken as given and never recomputed from wins and starts.
	 */
	private BigDecimal winPercent;
	private int bestBeyer;
	private int medianBeyer;

	public RecordDTO() {
	}
	
	/**
	 * new RecordDTO(10, 40, 8, new BigDecimal("20.0"), 95) prints RecordDTO: [foals=10, starts=40,
	 * wins=8, earnings=null, winPercent=20.0, bestBeyer=95, medianBeyer=0]. The medianBeyer of 0
	 * it leaves behind cannot be told apart from a real zero.
	 */
	public RecordDTO(int foals, int starts, int wins,
			BigDecimal winPercent, int bestBeyer) {
		this.foals = foals;
		this.starts = starts;
		this.wins = wins;
		this.winPercent = winPercent;
		this.bestBeyer = bestBeyer;
	}
	
	public RecordDTO(int foals, int starts, int wins,
			BigDecimal earnings, BigDecimal winPercent, int bestBeyer,
			int medianBeyer) {
		this.foals = foals;
		this.starts = starts;
		this.wins = wins;
		this.earnings = earnings;
		this.winPercent = winPercent;
		this.bestBeyer = bestBeyer;
		this.medianBeyer = medianBeyer;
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
	public BigDecimal getEarnings() {
		return earnings;
	}
	public void setEarnings(BigDecimal earnings) {
		this.earnings = earnings;
	}
	public BigDecimal getWinPercent() {
		return winPercent;
	}
	public void setWinPercent(BigDecimal winPercent) {
		this.winPercent = winPercent;
	}
	public int getBestBeyer() {
		return bestBeyer;
	}
	public void setBestBeyer(int bestBeyer) {
		this.bestBeyer = bestBeyer;
	}
	public int getMedianBeyer() {
		return medianBeyer;
	}
	public void setMedianBeyer(int medianBeyer) {
		this.medianBeyer = medianBeyer;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RecordDTO: [");
		builder.append("foals=").append(foals).append(", ");
		builder.append("starts=").append(starts).append(", ");
		builder.append("wins=").append(wins).append(", ");
		builder.append("earnings=").append(earnings).append(", ");
		builder.append("winPercent=").append(winPercent).append(", ");
		builder.append("bestBeyer=").append(bestBeyer).append(", ");
		builder.append("medianBeyer=").append(medianBeyer);
		builder.append("]");
		return builder.toString();
	}	
}
