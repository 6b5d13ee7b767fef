/*
 * Describes one race for XML via XStream: the element is named race, the three formatted strings
 * become attributes, and raceKey, entryRace and easternPostTime become child elements. equals and
 * hashCode rest on raceKey alone, while compareTo follows the entry race's post time. As a result,
 * two distinct races with the same post time compare as 0 yet are not equal.
 */
package com.torralix.common.dto.wizard.p346t;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;

@XStreamAlias(value = "race")
public class P346TRaceDTO extends AbstractSerializableDTO implements Comparable<P346TRaceDTO> {

    private static final long serialVersionUID = 5353524155439300479L;

    /**
     * Sole basis of equals and hashCode. Two instances whose keys are both null count as equal.
     */
    private RaceKeyDTO raceKey = null;
    private RaceDTO entryRace = null;
    @XStreamAsAttribute
    private String raceDateFormatted = "";

    @XStreamAsAttribute
    private String postTimeFormatted = "";
    /**
     * Raw value behind easternPostTimeFormatted, written as a child element because it has no
     * attribute annotation. P346TWageringDTO sorts on this value taken from its first race.
     */
    private Date easternPostTime = null;
    @XStreamAsAttribute
    private String easternPostTimeFormatted = "";

    /**
     * Orders by entryRace.getPostTime(), ignoring raceKey. On this side, entryRace and its post
     * time must be non-null, or a NullPointerException follows. Example: a race posting at 1:05
     * sorts before one posting at 1:30 whatever their keys.
     */
    @Override
    public int compareTo(P346TRaceDTO o) {
        return this.entryRace.getPostTime().compareTo(o.entryRace.getPostTime());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a P346TRaceDTO.
        if (getClass() != obj.getClass())
            return false;

        P346TRaceDTO other = (P346TRaceDTO) obj;

        if (this.raceKey == null) {
            if (other.raceKey != null)
                return false;
        } else if (!this.raceKey.equals(other.raceKey))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0 and any other key uses its own hash. This keeps races that equals
        // treats as equal in the same hash bucket.
        return (this.raceKey == null) ? 0 : this.raceKey.hashCode();
    }

    public RaceKeyDTO getRaceKey() {
        return this.raceKey;
    }

    public void setRaceKey(RaceKeyDTO value) {
        this.raceKey = value;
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

    public Date getEasternPostTime() {
        return this.easternPostTime;
    }

    public void setEasternPostTime(Date value) {
        this.easternPostTime = value;
    }

    public String getEasternPostTimeFormatted() {
        return this.easternPostTimeFormatted;
    }

    public void setEasternPostTimeFormatted(String value) {
        this.easternPostTimeFormatted = value;
    }
}
