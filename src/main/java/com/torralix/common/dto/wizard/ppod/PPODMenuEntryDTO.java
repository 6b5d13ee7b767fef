/*
 * Menu entry carrying a race date, a post time and its race, and sortable by race date only.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

import java.util.Date;

public class PPODMenuEntryDTO extends AbstractSerializableDTO implements Comparable<PPODMenuEntryDTO> {

    private static final long serialVersionUID = 2340656533745565166L;

    private DayDTO raceDate;
    private Date postTime;
    private PPODRaceDTO race;

    /**
     * Ignores postTime and race, so entries on the same day compare as 0. Under a stable sort such
     * as Collections.sort, same-day entries keep their existing relative order. This entry's
     * raceDate must be non-null.
     */
    @Override
    public int compareTo(PPODMenuEntryDTO o) {
        return raceDate.compareTo(o.raceDate);
    }

    public DayDTO getRaceDate() {
        return raceDate;
    }

    public void setRaceDate(DayDTO value) {
        this.raceDate = value;
    }

    public Date getPostTime() {
        return this.postTime;
    }

    public void setPostTime(Date value) {
        this.postTime = value;
    }

    public PPODRaceDTO getRace() {
        return race;
    }

    public void setRace(PPODRaceDTO race) {
        this.race = race;
    }
}
