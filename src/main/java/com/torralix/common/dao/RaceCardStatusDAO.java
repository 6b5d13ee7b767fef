/*
 * Decides whether a race card is final by reading its status row from r_drfRaceCardStatus. The
 * track, country, SQL date and day/evening code of the race key are the query parameters.
 * RaceCardStatusHandler copies the first row's key, simulcast, build and routing fields into a
 * RaceCardStatusDTO, and isCardFinal looks only at the final build ready timestamp.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.racing.RaceCardStatusDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RaceCardStatusDAO extends AbstractDAO {

    public boolean isCardFinal(RaceKeyDTO raceKeyDTO) throws SQLException {

        // The card counts as final exactly when final_build_ready holds a timestamp; a NULL there
        // turns this default of true into false.
        boolean isCardFinal = true;

        RaceCardStatusDTO status = new SQLRunner<RaceCardStatusDTO>().query(new RaceCardStatusHandler(),
                "r_drfRaceCardStatus @track_id=?, @country=?, @race_date=?, @day_evening=?", new Object[] {
                        raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.toSQLDate(), raceKeyDTO.dayEvening });

        if (status.getFinalBuildReady() == null)
            isCardFinal = false;

        return isCardFinal;
    }

    private static class RaceCardStatusHandler implements SQLResultSetHandler<RaceCardStatusDTO> {

        public RaceCardStatusDTO handle(ResultSet rs) throws SQLException {

            final RaceCardStatusDTO ds = new RaceCardStatusDTO();

            if (rs.next()) {
                RaceKeyDTO cardKey = new RaceKeyDTO();

                // Track and country are trimmed through FormatHelper, while day_evening is kept as
                // returned.
                cardKey.trackId = FormatHelper.trim(rs.getString("track_id"));
                cardKey.country = FormatHelper.trim(rs.getString("country"));
                cardKey.raceDate = new DayDTO(rs.getTimestamp("race_date"));
                cardKey.dayEvening = rs.getString("day_evening");

                ds.setCardKey(cardKey);
                // The two flag columns arrive as text and are converted to booleans by
                // ParseHelper.parseBoolean.
                ds.setSimulcastComplete(ParseHelper.parseBoolean(rs.getString("simulcast_complete")));
                ds.setSimulcastCompleted(rs.getTimestamp("simulcast_date_complete"));
                ds.setSimulcastUserId(rs.getString("simulcast_user_id"));

                ds.setOvernightBuildReady(rs.getTimestamp("overnight_build_ready"));
                ds.setOvernightBuildComplete(rs.getTimestamp("overnight_build_complete"));

                ds.setFinalBuildReady(rs.getTimestamp("final_build_ready"));
                ds.setFinalBuildComplete(rs.getTimestamp("final_build_complete"));

                ds.setRaceCardRebuilt(rs.getTimestamp("race_card_rebuilt"));

                ds.setBuildFileRouted(ParseHelper.parseBoolean(rs.getString("route_built_files_indicator")));
            }

            // The card key is set only when a row was read, so an empty result returns null rather
            // than a DTO with every field unset.
            if (ds.getCardKey() == null)
                return null;
            else
                return ds;

        }
    }

}
