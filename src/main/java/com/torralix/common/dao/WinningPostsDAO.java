/*
 * Reads winning-post rows for a track, country and race date from two procedures, returning each
 * row as a column-name map via MapListHandler. The race date is passed as a string without
 * conversion.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.SQLRunner;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.MapListHandler;

public class WinningPostsDAO extends AbstractDAO {

	public List<Map<String, Object>> getWinningPostsPreviousMeet(String trackId, String country, String raceDate) throws SQLException {
		return (List) new SQLRunner<>().query(new MapListHandler(), "r_drfWinningPostsPrevMeet @track_id=?, @country=?, @race_date=?", trackId, country, raceDate);
	}
	
	public List<Map<String, Object>> getWinningPostsMeetDates(String trackId, String country, String raceDate, String previousOrCurrent) throws SQLException {
		// previousOrCurrent is bound to @previous_or_current unchanged.
		return (List) new SQLRunner<>().query(new MapListHandler(), "r_drfWinningPostsMeetDates @track_id=?, @country=?, @race_date=?, @previous_or_current=?", trackId, country, raceDate, previousOrCurrent);
	}


}
