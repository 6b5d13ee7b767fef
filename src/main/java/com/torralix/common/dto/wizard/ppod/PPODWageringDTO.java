/*
 * Wagering plan for a single race, keyed by RaceKeyDTO, holding strategy and pace-scenario texts
 * and a status. XStream writes it as a wagering element with userId and statusType as attributes.
 * Unlike P346TWageringDTO, it covers one race rather than a list and is not Comparable.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "wagering")
public class PPODWageringDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5353524155439300479L;

    private RaceKeyDTO raceKey = null;
    /**
     * Defaults to -1 until set.
     */
    @XStreamAsAttribute
    private int userId = -1;
    private DayDTO lastUpdated = null;
    /**
     * The three text fields start as empty strings, so they read as "" before any setter runs. The
     * setters still accept null.
     */
    private String wageringStrategy = "";
    private String paceScenario = "";
    @XStreamAsAttribute
    private String statusType = "";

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

    public String getWageringStrategy() {
        return this.wageringStrategy;
    }

    public void setWageringStrategy(String value) {
        this.wageringStrategy = value;
    }

    public String getPaceScenario() {
        return this.paceScenario;
    }

    public void setPaceScenario(String value) {
        this.paceScenario = value;
    }

    public String getStatusType() {
        return this.statusType;
    }

    public void setStatusType(String value) {
        this.statusType = value;
    }
}
