/*
 * Exposes the file-export tracks for a user and the custom settings of one export by delegating to
 * ExportDAO. Either the default DAO or one passed to the constructor is used.
 */
package com.torralix.common.service;

import com.torralix.common.dao.ExportDAO;
import com.torralix.common.dto.fileexport.CustomSettingsDTO;
import com.torralix.common.dto.fileexport.TrackDTO;

import java.sql.SQLException;
import java.util.List;

public class ExportManager extends AbstractManager {
    
    private ExportDAO exportDAO;
    
    public ExportManager() {
        this.exportDAO = new ExportDAO();
    }

    public ExportManager(ExportDAO exportDAO) {
        this.exportDAO = exportDAO;
    }
    
    public List<TrackDTO> getTracks(int userId) throws SQLException {
        return this.exportDAO.getTracks(userId);
    }
    
    /**
     * The lookup is by export id, not user id, and any SQLException is passed to the caller.
     */
    public CustomSettingsDTO getCustomSetting(int exportId) throws SQLException {
        return this.exportDAO.getCustomSettings(exportId);
    }
}
