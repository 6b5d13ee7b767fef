package com.torralix.common.service.wizard;

import com.torralix.common.dao.wizard.WizardDownloadsDAO;
import com.torralix.common.dto.wizard.downloads.DownloadsDetailDTO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * The DAO is always created in the constructor and cannot be passed in, but subclasses can replace
 * the protected field.
 */
public class WizardDownloadsManager {

    protected WizardDownloadsDAO dao;

    public WizardDownloadsManager()  {
        dao = new WizardDownloadsDAO();
    }

    /**
      * Returns a List of DownloadsDetailDTO for the range from startDate through endDate.
      */
    public List<DownloadsDetailDTO> getDownloadsDetail(Date startDate, Date endDate, int growthDays) throws SQLException {
        // growthDays is passed to the DAO unchanged; this method adds no handling of its own.
        return dao.getDownloadsDetailList(startDate, endDate, growthDays);
    }

    /**
     * Returns a List of DownloadsDetailDTO for the range from startDate through endDate.
     */
    public List<DownloadsDetailDTO> getWizDownloads(Date startDate, Date endDate) throws SQLException {
        return dao.getWizDownloadsDetail(startDate, endDate);
    }
}
