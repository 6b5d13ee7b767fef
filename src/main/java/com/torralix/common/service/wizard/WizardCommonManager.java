/*
 * Passes wizard track lists and the reading, saving and job scheduling of daily highlights
 * straight through to a WizardCommonDAO, which does all the work. The no-argument constructor
 * builds its own DAO, while the other uses whatever DAO the caller hands in.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dao.wizard.WizardCommonDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.wizard.common.ListItemDTO;
import com.torralix.common.dto.wizard.highlights.HighlightsDTO;

import java.sql.SQLException;
import java.util.List;

public class WizardCommonManager extends AbstractDAO {

    private WizardCommonDAO wizardCommonDAO;

    public WizardCommonManager() {
        this(new WizardCommonDAO());
    }

     /**
      * Every method delegates to the DAO stored here, so a null argument makes each later call
      * throw NullPointerException.
      */
     public WizardCommonManager(WizardCommonDAO wizardCommonDAO) {
        this.wizardCommonDAO = wizardCommonDAO;
    }

    public List<ListItemDTO> getWizardTracks() throws SQLException {
        return wizardCommonDAO.getWizardTracks();
    }

    // **********************************
    // Highlights
    // **********************************

    public HighlightsDTO getHighlights(DayDTO raceDate) throws SQLException {
        return wizardCommonDAO.getHighlights(raceDate);
    }

    public void saveHighlights(HighlightsDTO highlightsDTO) throws SQLException {
        wizardCommonDAO.saveHighlights(highlightsDTO);
    }

    public void scheduleHighlightsJob(DayDTO raceDate) throws SQLException {
        wizardCommonDAO.scheduleHighlightsJob(raceDate);
    }

}
