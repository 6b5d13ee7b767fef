/*
 * Lists the horses of one race. getHorses calls r_drfRaceHorseNames with the track, race date
 * text, day/evening code, country and race number. RaceHorseDTOListHandler builds one RaceHorseDTO
 * per row from the trimmed horse name and program number and the post position.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.racing.RaceHorseDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RacingDAO extends AbstractDAO {

    public RacingDAO() {

    }
    
    public List<RaceHorseDTO> getHorses(String currentTrackId, String currentCountry, String raceDateForm, String dEvening, int indHorse) throws SQLException {
        // Values bind by position, so raceDateForm and currentCountry are placed to match the
        // procedure's parameter order, not the method's.
        return (List<RaceHorseDTO>) new SQLRunner().query(
                new RaceHorseDTOListHandler(),
                "r_drfRaceHorseNames @track_id=?,@race_date=?,@day_evening=?,@country=?,@race_number=?",
                new Object[] { currentTrackId, raceDateForm, dEvening, currentCountry, indHorse });
    }

    private static class RaceHorseDTOListHandler implements SQLResultSetHandler<List<RaceHorseDTO>> {

        public List<RaceHorseDTO> handle(ResultSet rs) throws SQLException {
            List<RaceHorseDTO> list = new ArrayList<RaceHorseDTO>();
            while (rs.next()) {
                // Both text columns are trimmed, so a NULL horse_name or program_number throws
                // NullPointerException, while a NULL post_position becomes 0.
                RaceHorseDTO raceDTO = new RaceHorseDTO(rs.getString("horse_name").trim(), rs.getString("program_number").trim(), rs.getInt("post_position"));
                    list.add(raceDTO);
            }
            return list;
        }
    }
}
