/*
 * Builds a selection view for one race key by filling a new SelectionDTO with handicappers and
 * races from two SelectionDAO queries.
 */
package com.torralix.common.service;

import com.torralix.common.dao.SelectionDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.selection.SelectionDTO;

import java.sql.SQLException;

public class SelectionManager extends AbstractManager {

    private SelectionDAO selectionDAO;

    /**
     * The DAO must be supplied, since there is no default constructor.
     */
    public SelectionManager(SelectionDAO selectionDAO) {
        this.selectionDAO = selectionDAO;
    }

    public SelectionDTO getSelection(RaceKeyDTO raceKey) throws SQLException {
        SelectionDTO selectionDTO = new SelectionDTO();
        selectionDTO.setHandicappers(selectionDAO.getHandicappers(raceKey));
        selectionDTO.setRaces(selectionDAO.getRaces(raceKey));
        return selectionDTO;
    }
}
