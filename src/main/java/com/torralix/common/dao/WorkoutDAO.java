/*
 * Looks up one race key for a track, country and day by calling r_drffwFindRealWorkout and mapping
 * its first returned row with the nested RealWorkoutHandler. When the call returns no rows, the
 * result is null.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class WorkoutDAO extends AbstractDAO {
	public WorkoutDAO() {
	}

	/**
	 * date must be non-null, because toSQLDate() is called on it while the parameter array is
	 * built. trackId and country are passed through as given.
	 */
	public RaceKeyDTO findRealWorkout(String trackId, String country, DayDTO date) throws SQLException {
		SQLRunner runner = new SQLRunner();

		return (RaceKeyDTO) runner.query(new RealWorkoutHandler(),
				"r_drffwFindRealWorkout @track_id=?, @country=?, @date=?",
				new Object[] { trackId, country, date.toSQLDate() });
	}

	private static class RealWorkoutHandler implements SQLResultSetHandler<RaceKeyDTO> {
		public RaceKeyDTO handle(ResultSet rs) throws SQLException {
			RaceKeyDTO dto = null;
			// Only the first row is read and any further rows are ignored. With no rows, dto stays
			// null and null is returned, so callers must check for it.
			if (rs.next()) {
				dto = new RaceKeyDTO();
				dto.trackId = FormatHelper.trim(rs.getString("track_id"));
				dto.country = FormatHelper.trim(rs.getString("country"));
				dto.raceDate = new DayDTO(rs.getDate("date"));
			}
			return dto;
		}
	}
}
