/*
 * Returns the special events for a race key by passing the key to SpecialEventsDAO, which builds
 * the whole DTO. Unlike the other managers in this package, it does not extend AbstractManager.
 */
package com.torralix.common.service;

import com.torralix.common.dao.SpecialEventsDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.specialevent.SpecialEventsDTO;

import java.sql.SQLException;

public class SpecialEventsManager  {

    private SpecialEventsDAO specialEventsDao;

    public SpecialEventsManager(SpecialEventsDAO specialEventsDao) {
        this.specialEventsDao = specialEventsDao;
    }

    public SpecialEventsDTO getSpecialEvents(RaceKeyDTO raceKey) throws SQLException {
        return specialEventsDao.buildSpecialEventsDTO(raceKey);
    }
}
