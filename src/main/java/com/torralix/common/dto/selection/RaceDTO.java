package com.torralix.common.dto.selection;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * A simple data transfer object for all customer picks for one race.
 */
@XStreamAlias("race")
public class RaceDTO extends AbstractSerializableDTO {
    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private int raceNumber;
    /**
     * Null until setPicks is called.
     */
    private List<PickDTO> picks;

    public int getRaceNumber() {
        return raceNumber;
    }

    public void setRaceNumber(int raceNumber) {
        this.raceNumber = raceNumber;
    }

    public List<PickDTO> getPicks() {
        return picks;
    }

    public void setPicks(List<PickDTO> picks) {
        this.picks = picks;
    }
}
