/*
 * Top-level "selection" element that groups the handicapper list and the race list for XStream
 * serialization. Both lists are stored by reference exactly as passed, so later changes the caller
 * makes to them show through.
 */
package com.torralix.common.dto.selection;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

/**
 * A simple data transfer object for all customer picks for all races.
 */
@XStreamAlias("selection")
public class SelectionDTO extends AbstractSerializableDTO {
    private static final long serialVersionUID = 2426983015874534478L;

    /**
     * Both lists stay null until their setters are called.
     */
    private List<HandicapperDTO> handicappers;
    private List<RaceDTO> races;

    public List<HandicapperDTO> getHandicappers() {
        return handicappers;
    }

    public void setHandicappers(List<HandicapperDTO> handicappers) {
        this.handicappers = handicappers;
    }

    public List<RaceDTO> getRaces() {
        return races;
    }

    public void setRaces(List<RaceDTO> races) {
        this.races = races;
    }
}
