/*
 * Groups a date label, a card race key and an ordered list of WBWRaceDTO entries into one object
 * that XStream writes as a wizardBettingWindow element. The date and updated flag become
 * attributes, the card key and races become nested elements, each race using the race alias
 * declared on WBWRaceDTO.
 */
package com.torralix.common.dto.wizard.wbw;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("wizardBettingWindow")
public class WizardBettingWindowDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 7078545795146101869L;

	/**
	 * Defaults to an empty string, so the getter returns "" until set.
	 */
	@XStreamAsAttribute
	private String raceDateFormatted = "";

	/**
	 * Null until setCard is called; it is written as a nested element because it carries no
	 * attribute annotation.
	 */
	private RaceKeyDTO card = null;

	/**
	 * Final list filled through getRaces; the races keep the order in which callers add them.
	 */
	private final List<WBWRaceDTO> races = new ArrayList<WBWRaceDTO>();
	
	@XStreamAsAttribute
	private boolean updated;

	public RaceKeyDTO getCard() {
		return card;
	}

	public void setCard(RaceKeyDTO card) {
		this.card = card;
	}

	public String getRaceDateFormatted() {
		return raceDateFormatted;
	}

	public void setRaceDateFormatted(String raceDateFormatted) {
		this.raceDateFormatted = raceDateFormatted;
	}

	public List<WBWRaceDTO> getRaces() {
		return races;
	}


	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}


}
