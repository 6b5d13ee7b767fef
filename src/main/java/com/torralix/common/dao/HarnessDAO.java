/*
 * Fetches a harness track's name and country by track id, returning null when the procedure yields
 * no row.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.harness.TrackDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;

public class HarnessDAO extends AbstractDAO{
	public TrackDTO getTrackDetails(String trackId) throws SQLException{
		TrackDTO track = new SQLRunner<TrackDTO>()
		.query(new RaceHandler(),
				"r_drfHarnessTrackInfo @track_id=?",
				trackId);
		return track;
	}
	
	private static class RaceHandler implements SQLResultSetHandler<TrackDTO>{

		@Override
		public TrackDTO handle(ResultSet rs) throws SQLException {
			TrackDTO track = null;
			if(rs.next()){
				track = new TrackDTO();
				// The name is upper-cased before it is stored; only the first row is read.
				track.setName(rs.getString("track_name").toUpperCase());
				track.setCountry(rs.getString("country"));
			}
			
			return track;
		}
	}
}
