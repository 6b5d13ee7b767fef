/*
 * Describes one race in the simulcast best-bets output, bundling its key, wagering data, entry
 * race, display strings and the matching FCS and PPOD race objects. Equality and hashing rest on
 * raceKey alone, while natural ordering uses easternPostTime, so two different races posting at
 * the same time compare as 0. Under XStream the class is a race element, and the annotated strings
 * and enum become attributes.
 */
package com.torralix.common.dto.wizard.sbb;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.wizard.fcs.FCSRaceDTO;
import com.torralix.common.dto.wizard.ppod.PPODRaceDTO;
import com.torralix.common.enumeration.WizardSelectionType;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;

@XStreamAlias("race")
public class SBBRaceDTO extends AbstractSerializableDTO implements Comparable<SBBRaceDTO> {
	private static final long serialVersionUID = 5353524155439300479L;
	private RaceKeyDTO raceKey = null;
	private SBBWageringDTO wagering;
	private RaceDTO entryRace = null;
	/**
	 * The formatted strings default to empty rather than null, so their getters return null only
	 * if a caller sets null.
	 */
	@XStreamAsAttribute
	private String raceDateFormatted = "";
	@XStreamAsAttribute
	private String postTimeFormatted = "";
	/**
	 * The sort key for compareTo; every race in a list being sorted needs it set, because
	 * Date.compareTo throws on null.
	 */
	private Date easternPostTime = null;
	@XStreamAsAttribute
	private String easternPostTimeFormatted = "";
	@XStreamAsAttribute
	private WizardSelectionType selectionType = null;
	 private FCSRaceDTO fcsRace = null;
	 private PPODRaceDTO ppodRace = null;
 

	/**
	 * Orders by eastern post time, earliest first; a null easternPostTime on either race throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(SBBRaceDTO o) {
		return this.easternPostTime.compareTo(o.easternPostTime);
	}
	
	/**
	 * Two races are equal exactly when their raceKeys are equal or both null, and every other
	 * field is ignored; the exact class check means an instance of a subclass never equals an
	 * SBBRaceDTO.
	 */
	@Override
    public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
        if (obj == null){
        	return false;
        }
        if (getClass() != obj.getClass()){
        	return false;
        }
        SBBRaceDTO other = (SBBRaceDTO) obj;
        if (this.raceKey == null) {
            if (other.raceKey != null){
            	return false;
            }
        } else if (!this.raceKey.equals(other.raceKey)){
        	return false;
        }
        return true;
    }

	/**
	 * Hashes only raceKey to stay consistent with equals; a null key hashes to 0.
	 */
	@Override
	public int hashCode() {
		return (this.raceKey == null) ? 0 : this.raceKey.hashCode();
	}
	

	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}

	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}

	public SBBWageringDTO getWagering() {
		return wagering;
	}

	public void setWagering(SBBWageringDTO wagering) {
		this.wagering = wagering;
	}


	public RaceDTO getEntryRace() {
		return entryRace;
	}


	public void setEntryRace(RaceDTO entryRace) {
		this.entryRace = entryRace;
	}

	public String getRaceDateFormatted() {
		return raceDateFormatted;
	}

	public void setRaceDateFormatted(String raceDateFormatted) {
		this.raceDateFormatted = raceDateFormatted;
	}

	public String getPostTimeFormatted() {
		return postTimeFormatted;
	}

	public void setPostTimeFormatted(String postTimeFormatted) {
		this.postTimeFormatted = postTimeFormatted;
	}

	public Date getEasternPostTime() {
		return easternPostTime;
	}

	public void setEasternPostTime(Date easternPostTime) {
		this.easternPostTime = easternPostTime;
	}

	public String getEasternPostTimeFormatted() {
		return easternPostTimeFormatted;
	}

	public void setEasternPostTimeFormatted(String easternPostTimeFormatted) {
		this.easternPostTimeFormatted = easternPostTimeFormatted;
	}

	public WizardSelectionType getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(WizardSelectionType selectionType) {
		this.selectionType = selectionType;
	}

	public FCSRaceDTO getFcsRace() {
		return fcsRace;
	}

	public void setFcsRace(FCSRaceDTO fcsRace) {
		this.fcsRace = fcsRace;
	}

	public PPODRaceDTO getPpodRace() {
		return ppodRace;
	}

	public void setPpodRace(PPODRaceDTO ppodRace) {
		this.ppodRace = ppodRace;
	}

	
	
}
