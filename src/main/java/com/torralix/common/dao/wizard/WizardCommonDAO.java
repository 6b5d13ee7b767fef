/*
 * Reads and writes wizard data through stored procedures. Each public method builds a procedure
 * call with positional placeholders, pairs it with an argument array in the same order, and runs
 * it through a new SQLRunner; for reads, a private handler turns the result set into the return
 * value. Readers fetch a race's chart-accepted flag, the track pick list and one day's highlights,
 * and writers save highlights and schedule the highlights job for a date. Every method creates its
 * own runner and handler, so no state is shared between calls.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.common.ListItemDTO;
import com.torralix.common.dto.wizard.highlights.HighlightsDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.ParseHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WizardCommonDAO extends AbstractDAO {

    /**
     * All five race-key fields are sent, and the result falls back to false when the procedure
     * returns no row.
     */
    public Boolean getChartAccepted(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<Boolean> runner = new SQLRunner<Boolean>();
        String proc = " r_drfWizChartAccepted @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";
        Object[] params = new Object[] { raceKey.getTrackId(), raceKey.getRaceDate().toSQLDate(), raceKey.getRaceNumber(),
                raceKey.getDayEvening(), raceKey.getCountry() };
        return runner.query(new ChartAcceptedHandler(), proc, params);
    }

    public List<ListItemDTO> getWizardTracks() throws SQLException {
        SQLRunner<List<ListItemDTO>> runner = new SQLRunner<List<ListItemDTO>>();
        String proc = " r_drfWizTracks";
        return runner.query(new ListItemHandler(), proc);
    }

    /**
     * When no highlights row exists for the date, this returns an empty HighlightsDTO rather than
     * null, so callers can read its fields without a null check.
     */
    public HighlightsDTO getHighlights(DayDTO raceDate) throws SQLException {
        SQLRunner<HighlightsDTO> runner = new SQLRunner<HighlightsDTO>();
        String proc = "r_drfWizHighlights @race_date=?";
        Object[] params = new Object[]{raceDate.toSQLDate()};
        return runner.query(new HighlightsHandler(),proc, params);
    }

    public void saveHighlights(HighlightsDTO highlight) throws SQLException {
        SQLRunner<Void> runner = new SQLRunner<Void>();
        String proc = "cu_drfWizHighlights @race_date =?, @user_id=?, @highlights=?, @other=?";
        runner.update(proc,
                highlight.getRaceDate().toSQLDate(),
                highlight.getUserId(),
                highlight.getHighlights(),
                highlight.getOther());
    }

    /**
     * Only the date is sent, and nothing is read back from the procedure.
     */
    public void scheduleHighlightsJob(DayDTO raceDate) throws SQLException {
        SQLRunner<Integer> runner = new SQLRunner<Integer>();
        String proc = "c_drfSchedWizHighlights @race_date =?";
        runner.update(proc, raceDate.toSQLDate());
    }

    private static class ChartAcceptedHandler implements SQLResultSetHandler<Boolean> {
        public Boolean handle(ResultSet rs) throws SQLException {
            // Starting at false makes an empty result read as not accepted; only the first row is
            // examined.
            Boolean accepted = false;
            if (rs.next()) {
                accepted = ParseHelper.parseBoolean(rs.getString("chart_accepted"));
            }
            return accepted;
        }
    }

    private static class ListItemHandler implements SQLResultSetHandler<List<ListItemDTO>> {
        public List<ListItemDTO> handle(ResultSet rs) throws SQLException {
            List<ListItemDTO> list = new ArrayList<ListItemDTO>();
            while (rs.next()) {
                ListItemDTO pick = new ListItemDTO();
                // The list id joins the two columns with a comma, so track ABC in country USA
                // becomes ABC,USA; a null column appears as the text null.
                pick.setListId(rs.getString("track_id") + "," +
                        rs.getString("country") );
                pick.setDescription(rs.getString("drf_display_track_name"));
                list.add(pick);
            }
            return list;
        }
    }

    private static class HighlightsHandler implements SQLResultSetHandler<HighlightsDTO> {
        public HighlightsDTO handle(ResultSet rs) throws SQLException {
            HighlightsDTO highlights = new HighlightsDTO();
            // Only the first row is mapped; any later rows are ignored.
            if (rs.next()) {
                highlights = buildHighlightsDTO(rs);
            }
            return highlights;
        }
    }

    private static HighlightsDTO buildHighlightsDTO(ResultSet rs) throws SQLException {
        HighlightsDTO highlightsDTO = new HighlightsDTO();
        highlightsDTO.setRaceDate(new DayDTO(rs.getDate("race_date")));
        // getInt yields 0 when user_id is SQL NULL.
        highlightsDTO.setUserId(rs.getInt("user_id"));
        // publish_date may be null, and in that case the DTO's publish date is left unset.
        Date pubDate = rs.getDate("publish_date");
        if (pubDate != null) {
            highlightsDTO.setPublishDate(new DayDTO(pubDate));
        }
        highlightsDTO.setHighlights(rs.getString("highlights"));
        highlightsDTO.setOther(rs.getString("other"));
        return highlightsDTO;
    }
}
