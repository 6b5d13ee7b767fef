/*
 * Top-level XStream document for one race date, written as a pick346trifecta element. It holds the
 * day's special notes and its list of wagering plans as child elements. Both start null and are
 * held by reference. Sorting the wagers list uses P346TWageringDTO's first-race post-time order.
 */
package com.torralix.common.dto.wizard.p346t;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias(value = "pick346trifecta")
public class Pick346TrifectaDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5059571473910459940L;

    private DayDTO raceDate = null;
    private P346TSpecialNotesDTO specialNotes = null;
    private List<P346TWageringDTO> wagers = null;

    public DayDTO getRaceDate() {
        return this.raceDate;
    }

    public void setRaceDate(DayDTO value) {
        this.raceDate = value;
    }

    public P346TSpecialNotesDTO getSpecialNotes() {
        return this.specialNotes;
    }

    public void setSpecialNotes(P346TSpecialNotesDTO value) {
        this.specialNotes = value;
    }

    public List<P346TWageringDTO> getWagers() {
        return this.wagers;
    }

    public void setWagers(List<P346TWageringDTO> value) {
        this.wagers = value;
    }
}
