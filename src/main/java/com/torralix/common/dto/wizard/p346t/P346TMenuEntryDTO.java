/*
 * Menu entry that carries only a race date and sorts by that date.
 */
package com.torralix.common.dto.wizard.p346t;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

public class P346TMenuEntryDTO extends AbstractSerializableDTO implements Comparable<P346TMenuEntryDTO> {

    private static final long serialVersionUID = 2340656533745565166L;

    private DayDTO raceDate;

    /**
     * Delegates to DayDTO's ordering. This entry's raceDate must be non-null, or the call throws
     * NullPointerException.
     */
    @Override
    public int compareTo(P346TMenuEntryDTO o) {
        return this.raceDate.compareTo(o.raceDate);
    }

    public DayDTO getRaceDate() {
        return this.raceDate;
    }

    public void setRaceDate(DayDTO value) {
        this.raceDate = value;
    }
}
