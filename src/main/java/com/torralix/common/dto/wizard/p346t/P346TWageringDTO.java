/*
 * Wagering plan spanning a list of races, holding its strategy text, status, wager type and
 * starting race. XStream writes it as a wagering element with userId and statusType as attributes.
 * Sorting uses the eastern post time of element 0 of races, so a list of these plans orders by
 * that first race's time.
 */
package com.torralix.common.dto.wizard.p346t;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.enumeration.WizardWagerType;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

@XStreamAlias(value = "wagering")
public class P346TWageringDTO extends AbstractSerializableDTO implements Comparable<P346TWageringDTO> {

    private static final long serialVersionUID = 5353524155439300479L;

    private RaceKeyDTO raceKey = null;

    /**
     * Starts null. compareTo reads element 0, so this list must be set and non-empty on both plans
     * before sorting.
     */
    private List<P346TRaceDTO> races = null;

    @XStreamAsAttribute
    private int userId = -1;
    private DayDTO lastUpdated = null;
    private String wageringStrategy = "";

    @XStreamAsAttribute
    private String statusType = "";

    private WizardWagerType wagerType = null;

    /**
     * Defaults to -1 until set, like userId.
     */
    private int startRace = -1;

    public List<P346TRaceDTO> getRaces() {
        return this.races;
    }

    public void setRaces(List<P346TRaceDTO> value) {
        this.races = value;
    }

    public int getStartRace() {
        return this.startRace;
    }

    public void setStartRace(int value) {
        this.startRace = value;
    }

    public WizardWagerType getWagerType() {
        return this.wagerType;
    }

    public void setWagerType(WizardWagerType value) {
        this.wagerType = value;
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

    public String getWageringStrategy() {
        return this.wageringStrategy;
    }

    public void setWageringStrategy(String value) {
        this.wageringStrategy = value;
    }

    public String getStatusType() {
        return this.statusType;
    }

    public void setStatusType(String value) {
        this.statusType = value;
    }

    /**
     * Example: if this plan's first race posts at 12:40 Eastern and the other's at 1:15, the
     * result is negative and this plan sorts first. An empty races list throws
     * IndexOutOfBoundsException. A null list or a null easternPostTime on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(P346TWageringDTO o) {
        return this.races.get(0).getEasternPostTime().compareTo(o.races.get(0).getEasternPostTime());
    }
}
