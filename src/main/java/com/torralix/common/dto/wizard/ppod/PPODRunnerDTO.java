/*
 * One runner's pick within a race: registration number, race key, user and update day, primary and
 * bonus flags, analysis text and the linked entry runner. XStream writes it as a runner element,
 * with registrationNumber, userId and both flags as attributes and the other fields as child
 * elements.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.common.EntryRunner;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "runner")
public class PPODRunnerDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5353524155439300479L;

    @XStreamAsAttribute
    private String registrationNumber = "";
    private RaceKeyDTO raceKey = null;
    @XStreamAsAttribute
    private int userId = -1;
    private DayDTO lastUpdated = null;
    /**
     * Both flags are boxed Booleans that start as false. The setters accept null, so unboxing a
     * getter's result in a condition throws NullPointerException if null was set.
     */
    @XStreamAsAttribute
    private Boolean primaryIndicator = false;
    @XStreamAsAttribute
    private Boolean bonusIndicator = false;
    /**
     * Starts as an empty string, as registrationNumber does, so both read as "" before any setter
     * runs.
     */
    private String analysis = "";
    /**
     * Null until set. When present, it is written as a nested child element.
     */
    private EntryRunner entryRunner = null;

    public String getRegistrationNumber() {
        return this.registrationNumber;
    }

    public void setRegistrationNumber(String value) {
        this.registrationNumber = value;
    }

    public RaceKeyDTO getRaceKey() {
        return this.raceKey;
    }

    public void setRaceKey(RaceKeyDTO value) {
        this.raceKey = value;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

    public DayDTO getLastUpdated() {
        return this.lastUpdated;
    }

    public void setLastUpdated(DayDTO value) {
        this.lastUpdated = value;
    }

    public Boolean getPrimaryIndicator() {
        return this.primaryIndicator;
    }

    public void setPrimaryIndicator(Boolean value) {
        this.primaryIndicator = value;
    }

    public Boolean getBonusIndicator() {
        return this.bonusIndicator;
    }

    public void setBonusIndicator(Boolean value) {
        this.bonusIndicator = value;
    }

    public String getAnalysis() {
        return this.analysis;
    }

    public void setAnalysis(String value) {
        this.analysis = value;
    }

    public EntryRunner getEntryRunner() {
        return this.entryRunner;
    }

    public void setEntryRunner(EntryRunner value) {
        this.entryRunner = value;
    }
}
