/*
 * Service wrapper that returns the full track speed variant list from its own
 * TrackSpeedVariantDAO, letting any SQLException reach the caller.
 */
package com.torralix.common.service;

import com.torralix.common.dao.TrackSpeedVariantDAO;
import com.torralix.common.dto.trackSpeedVariant.TrackSpeedVariantDTO;

import java.sql.SQLException;
import java.util.List;

public class TrackSpeedVariantManager extends AbstractManager {
    protected TrackSpeedVariantDAO dao = new TrackSpeedVariantDAO();

    public List<TrackSpeedVariantDTO> getTrackSpeedVariantList() throws SQLException {
        return dao.getTrackSpeedVariantList();
    }
}
