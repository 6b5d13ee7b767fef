/*
 * Builds a header holding a meet's begin and end dates, reading the date rows from
 * WinningPostsDAO. Only the stakes flags "P" and "C" trigger a query, and both branches run the
 * same logic with their own flag passed through.
 */
package com.torralix.common.service;

import com.torralix.common.dao.WinningPostsDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.pastperformance.WinningPostPositionHeadersDTO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class WinningPostPositionHeaderManager {

    public WinningPostPositionHeadersDTO getWinningPostsMeetDates(String trackCode, String year, String meetNumber, String stakesFlag)
            throws SQLException {
        WinningPostPositionHeadersDTO result = new WinningPostPositionHeadersDTO();
        // Any other flag, including null, returns a header whose dates were never set.
        if ("P".equals(stakesFlag)) {
            List<Map<String, Object>> winningPostsMeetDatesMap = new WinningPostsDAO().getWinningPostsMeetDates(trackCode, year, meetNumber,
                    "P");
            DayDTO startDate = new DayDTO();
            DayDTO endDate = new DayDTO();
            // Rows without begin_date are ignored, and each later qualifying row overwrites the
            // earlier one, so the last row with a begin_date wins. With no such row, both dates
            // stay as empty DayDTO instances.
            for (Map<String, Object> rec : winningPostsMeetDatesMap) {
                if (rec.get("begin_date") != null) {
                    startDate = new DayDTO((String) rec.get("begin_date"));
                    endDate = new DayDTO((String) rec.get("end_date"));
                }
            }
            result.setBeginDate(startDate);
            result.setEndDate(endDate);
        } else if ("C".equals(stakesFlag)) {
            List<Map<String, Object>> winningPostsMeetDatesMap = new WinningPostsDAO().getWinningPostsMeetDates(trackCode, year, meetNumber,
                    "C");
            DayDTO startDate = new DayDTO();
            DayDTO endDate = new DayDTO();
            for (Map<String, Object> rec : winningPostsMeetDatesMap) {
                if (rec.get("begin_date") != null) {
                    startDate = new DayDTO((String) rec.get("begin_date"));
                    endDate = new DayDTO((String) rec.get("end_date"));
                }
            }
            result.setBeginDate(startDate);
            result.setEndDate(endDate);
        }

        return result;
    }

}
