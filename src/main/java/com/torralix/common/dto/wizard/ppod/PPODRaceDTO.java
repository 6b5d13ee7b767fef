/*
 * One race with its runners, wagering plan and entry race. XStream writes it as a race element,
 * with the two formatted strings as attributes and everything else as child elements. Equality,
 * hashing and ordering all rest on raceKey alone, so instances with the same key collapse to one
 * in a HashSet. PlatinumPlayOfTheDayDTO holds a list of these, and each race nests its own runners
 * and wagering.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

@XStreamAlias(value = "race")
public class PPODRaceDTO extends AbstractSerializableDTO implements Comparable<PPODRaceDTO> {

    private static final long serialVersionUID = 5353524155439300479L;

    private RaceKeyDTO raceKey = null;
    /**
     * These have no initializer, so they start null just like entryRace.
     */
    private List<PPODRunnerDTO> runners;
    private PPODWageringDTO wagering;
    private RaceDTO entryRace = null;
    @XStreamAsAttribute
    private String raceDateFormatted = "";

    @XStreamAsAttribute
    private String postTimeFormatted = "";

    /**
     * Delegates to RaceKeyDTO's ordering, matching how equals and hashCode use the key. This
     * race's raceKey must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(PPODRaceDTO o) {
        return raceKey.compareTo(o.raceKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        // Requires an exact class match, so a subclass instance never equals a PPODRaceDTO even
        // when it has the same key.
        if (getClass() != obj.getClass())
            return false;

        PPODRaceDTO other = (PPODRaceDTO) obj;

        // The key comparison handles null: two null keys are equal, and a null key never equals a
        // non-null one.
        if (this.raceKey == null) {
            if (other.raceKey != null)
                return false;
        } else if (!this.raceKey.equals(other.raceKey))
            return false;

        return true;
    }

    /**
     * Hashes on raceKey alone, matching equals.
     */
    @Override
    public int hashCode() {
        return (this.raceKey == null) ? 0 : this.raceKey.hashCode();
    }

    public RaceKeyDTO getRaceKey() {
        return this.raceKey;
    }

    public void setRaceKey(RaceKeyDTO value) {
        this.raceKey = value;
    }

    public List<PPODRunnerDTO> getRunners() {
        return this.runners;
    }

    public void setRunners(List<PPODRunnerDTO> value) {
        this.runners = value;
    }

    public PPODWageringDTO getWagering() {
        return this.wagering;
    }

    public void setWagering(PPODWageringDTO value) {
        this.wagering = value;
    }

    public RaceDTO getEntryRace() {
        return this.entryRace;
    }

    public void setEntryRace(RaceDTO value) {
        this.entryRace = value;
    }

    public String getRaceDateFormatted() {
        return this.raceDateFormatted;
    }

    public void setRaceDateFormatted(String value) {
        this.raceDateFormatted = value;
    }

    public String getPostTimeFormatted() {
        return this.postTimeFormatted;
    }

    public void setPostTimeFormatted(String value) {
        this.postTimeFormatted = value;
    }
}
