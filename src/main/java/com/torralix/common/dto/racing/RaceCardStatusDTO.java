/*
 * Tracks the build progress of one race card, keyed by a RaceKeyDTO. It keeps timestamps for
 * simulcast completion, for the overnight and final builds being ready and complete, and for a
 * rebuild, plus two boolean flags and the simulcast user id. No setter checks or updates another
 * field, so values such as simulcastComplete and simulcastCompleted stay in step only when callers
 * set both.
 */
package com.torralix.common.dto.racing;

import com.torralix.common.dto.AbstractDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.Date;

/**
 * Represents build status of RaceCard build.
 * 
 */

public class RaceCardStatusDTO extends AbstractDTO {
	
	/**
	 * cardKey identifies which race card this status belongs to.
	 */
	private RaceKeyDTO cardKey;
	/**
	 * Both booleans default to false, and every Date defaults to null until set.
	 */
	private boolean simulcastComplete;
	/**
	 * Date objects are mutable and are stored and returned by reference, so a caller that changes
	 * a Date it passed in or got back also changes this status.
	 */
	private Date simulcastCompleted;
	private String simulcastUserId;
	/**
	 * The ready and complete timestamps form a pair for each of the overnight and final builds,
	 * and nothing here enforces an order between them.
	 */
	private Date overnightBuildReady;
	private Date overnightBuildComplete;
	private Date finalBuildReady;
	private Date finalBuildComplete;
	private Date raceCardRebuilt;
	private boolean buildFileRouted;
	
	public RaceKeyDTO getCardKey() {
		return cardKey;
	}
	public void setCardKey(RaceKeyDTO cardKey) {
		this.cardKey = cardKey;
	}
	
	public boolean isSimulcastComplete() {
		return simulcastComplete;
	}
	public void setSimulcastComplete(boolean simulcastComplete) {
		this.simulcastComplete = simulcastComplete;
	}
	
	public Date getSimulcastCompleted() {
		return simulcastCompleted;
	}
	public void setSimulcastCompleted(Date simulcastCompleted) {
		this.simulcastCompleted = simulcastCompleted;
	}
	
	public String getSimulcastUserId() {
		return simulcastUserId;
	}
	public void setSimulcastUserId(String simulcastUserId) {
		this.simulcastUserId = simulcastUserId;
	}
	
	public Date getOvernightBuildReady() {
		return overnightBuildReady;
	}
	public void setOvernightBuildReady(Date overnightBuildReady) {
		this.overnightBuildReady = overnightBuildReady;
	}
	
	public Date getOvernightBuildComplete() {
		return overnightBuildComplete;
	}
	public void setOvernightBuildComplete(Date overnightBuildComplete) {
		this.overnightBuildComplete = overnightBuildComplete;
	}
	
	public Date getFinalBuildReady() {
		return finalBuildReady;
	}
	public void setFinalBuildReady(Date finalBuildReady) {
		this.finalBuildReady = finalBuildReady;
	}
	
	public Date getFinalBuildComplete() {
		return finalBuildComplete;
	}
	public void setFinalBuildComplete(Date finalBuildComplete) {
		this.finalBuildComplete = finalBuildComplete;
	}
	
	public Date getRaceCardRebuilt() {
		return raceCardRebuilt;
	}
	public void setRaceCardRebuilt(Date raceCardRebuilt) {
		this.raceCardRebuilt = raceCardRebuilt;
	}
	
	public boolean isBuildFileRouted() {
		return buildFileRouted;
	}
	public void setBuildFileRouted(boolean buildFileRouted) {
		this.buildFileRouted = buildFileRouted;
	}

}
