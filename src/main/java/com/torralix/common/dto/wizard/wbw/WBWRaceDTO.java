/*
 * Describes one race for XStream XML output under the element name race. The annotated scalar
 * fields become attributes of that element, while the race key and the three string lists become
 * nested content. The lists have no setters and are never replaced, so callers build a race by
 * adding to the lists returned from the getters.
 */
package com.torralix.common.dto.wizard.wbw;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("race")
public class WBWRaceDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = -7137112051616367462L;

	/**
	 * Unannotated, so XStream writes it as a child element rather than an attribute; it stays null
	 * until setRaceKey is called.
	 */
	private RaceKeyDTO raceKey = null;
	

	@XStreamAsAttribute
	private String trackName;
	
	@XStreamAsAttribute
	private String courseDiagram;

	/**
	 * Starts as an empty string instead of null, so the getter gives "" until a caller sets a
	 * value.
	 */
	@XStreamAsAttribute
	private String postTimeFormatted = "";

	@XStreamAsAttribute
	private boolean crystalBallIndicator;
	
	@XStreamAsAttribute
	private boolean updated;

	/**
	 * Final and created with the object, so the getter never returns null and the same list
	 * instance is shared with every caller.
	 */
	private final List<String> selections = new ArrayList<String>();

	private final List<String> turfSelections = new ArrayList<String>();

	private final List<String> wagerStrategy = new ArrayList<String>();

	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}

	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}
	
	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getCourseDiagram() {
		return courseDiagram;
	}

	public void setCourseDiagram(String courseDiagram) {
		this.courseDiagram = courseDiagram;
	}

	public String getPostTimeFormatted() {
		return postTimeFormatted;
	}

	public void setPostTimeFormatted(String postTimeFormatted) {
		this.postTimeFormatted = postTimeFormatted;
	}

	public boolean isCrystalBallIndicator() {
		return crystalBallIndicator;
	}

	public void setCrystalBallIndicator(boolean crystalBallIndicator) {
		this.crystalBallIndicator = crystalBallIndicator;
	}

	/**
	 * Returns the live list; adding to it changes this race directly.
	 */
	public List<String> getSelections() {
		return selections;
	}

	public List<String> getTurfSelections() {
		return turfSelections;
	}

	public List<String> getWagerStrategy() {
		return wagerStrategy;
	}
	
	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}


}
