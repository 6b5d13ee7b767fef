/*
 * Reads track reference data through stored procedures, each public method pairing one procedure
 * with a result handler. Single values such as a track's name, country or course diagram come from
 * dbutils ScalarHandler reading a named column of the first row. Generic row lists use
 * MapListHandler, and the rest use private handlers that build TrackDTOs or month numbers. The DTO
 * handlers trim the id, country and display id columns, so those columns must be non-null. Results
 * come back through raw-type casts of each handler's output.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class TrackDAO extends AbstractDAO {

	public String getTrackName(String trackId, String country) throws SQLException {
		// ScalarHandler takes drf_display_track_name from the first row and gives null when the
		// procedure returns no rows.
		return (String) new SQLRunner<>().query(new ScalarHandler<String>("drf_display_track_name"),"r_drfTrackInfo @track_id=?,@country=?", trackId, country);
	}
	
	public String getTrackName(String trackId) throws SQLException {
		// Passes a null country, so the procedure is called with @country bound to null.
		return getTrackName(trackId, null);
	}

	public String getCountry(String trackId) throws SQLException {
		// Only @track_id is given; the result is the country column of the first row returned.
		return (String) new SQLRunner<>().query(new ScalarHandler<String>("country"), "r_drfTrackInfo @track_id=?", trackId);
	}

	/**
	 * Retrieves tracks by exclusion type.
	 * @param exclusion_type The exclusion type to return tracks for.
	 * @return A list of tracks formatted as a Map of column names and values.
	 * @throws SQLException 
	 */
	public List<Map<String, Object>> getTracksByExclusionType(String exclusion_type) throws SQLException {
		// MapListHandler gives one map per row, keyed by column name.
		return (List) new SQLRunner<>().query(new MapListHandler(), "r_drfTracksByExclusionType @exclusion_type=?", exclusion_type); 
	}
	
	public List<TrackDTO> getChartTracks() throws SQLException {
		return (List) new SQLRunner<>().query(new ChartTrackListHandler(),"r_drfChartIndexTracks");
	}

	public Map<String, TrackDTO> getPublishedTracks() throws SQLException {
		// Keys have the form trackId|country, as built in PublishedTracksHandler.
		return (Map) new SQLRunner<>().query(new PublishedTracksHandler(), "r_drfTrackPublishedTracks");
	}
	
	public List<Integer> getTrackActiveMonths(String trackId, String country) throws SQLException {
		return (List) new SQLRunner<>().query(new TrackAssignMonthListHandler(), "r_drfTrackMonthlyRacingAssn @track_id=?,@country=?", new Object[] {trackId, country});
	}
	
	public List<TrackDTO> getActiveFacilities() throws SQLException {
		return (List) new SQLRunner<>().query(new ActiveFacilitiesHandler(), "r_drfActiveFacilities");
	}

	public String getTrackCut(RaceKeyDTO raceKey) throws SQLException {
		// The race key supplies all five parameters; its race date must be non-null for toSQLDate.
		return (String) new SQLRunner<>().query(new ScalarHandler<String>("course_diagram"), "r_drfTrackCut @track_id=?, @country=?, @race_date=?, @day_evening=?, @race_number=?", raceKey.getTrackId(), raceKey.getCountry(), raceKey.getRaceDate().toSQLDate(), raceKey.getDayEvening(), raceKey.getRaceNumber());
	}
	
	public List<TrackDTO> getDomesticTracks() throws SQLException {
		return (List) new SQLRunner<>().query(new DomisticTrackListHandler(),"r_drfDomesticTracks");
	}
	
	/**
	 * Maps each row exactly as ActiveFacilitiesHandler does, reading the display name and display
	 * id columns.
	 */
	private static class DomisticTrackListHandler implements SQLResultSetHandler<List<TrackDTO>> {

		@Override
		public List<TrackDTO> handle(ResultSet rs) throws SQLException {
			List<TrackDTO> trackDTOList = new ArrayList<TrackDTO>();
			while (rs.next()) {
				TrackDTO trackDTO = new TrackDTO();
				trackDTO.setId(rs.getString("track_id").trim());
				trackDTO.setCountry(rs.getString("country").trim());
				trackDTO.setName(rs.getString("track_name"));
				trackDTO.setDrfName(rs.getString("drf_display_track_name"));
				trackDTO.setDisplayId(rs.getString("drf_display_track_id").trim());
				trackDTOList.add(trackDTO);
			}
			return trackDTOList;
		}
	}
	
	private static class TrackAssignMonthListHandler implements SQLResultSetHandler<List<Integer>> {
		@Override
		public List<Integer> handle(ResultSet rs) throws SQLException {
			List<Integer> trackMonthList = new ArrayList<Integer>();
			while (rs.next()) {
				// getInt returns 0 for a SQL NULL month, so such a row adds 0 to the list.
				trackMonthList.add(rs.getInt("month"));
			}
			return trackMonthList;
		}
	}
	
	private static class ActiveFacilitiesHandler implements SQLResultSetHandler<List<TrackDTO>>  {
		@Override
		public List<TrackDTO> handle(ResultSet rs) throws SQLException {
			List<TrackDTO> trackDTOList = new ArrayList<TrackDTO>();
			while (rs.next()) {
				TrackDTO trackDTO = new TrackDTO();
				trackDTO.setId(rs.getString("track_id").trim());
				trackDTO.setCountry(rs.getString("country").trim());
				trackDTO.setName(rs.getString("track_name"));
				trackDTO.setDrfName(rs.getString("drf_display_track_name"));
				trackDTO.setDisplayId(rs.getString("drf_display_track_id").trim());
				trackDTOList.add(trackDTO);
			}
			return trackDTOList;
		}
	}
	
	private static class PublishedTracksHandler implements SQLResultSetHandler<Map<String, TrackDTO>>  {
		@Override
		public Map<String, TrackDTO> handle(ResultSet rs) throws SQLException {
			Map<String, TrackDTO> trackDTOList = new HashMap<String, TrackDTO>();
			while (rs.next()) {
				TrackDTO trackDTO = new TrackDTO();
				trackDTO.setId(rs.getString("track_id").trim());
				trackDTO.setCountry(rs.getString("country").trim());
				trackDTO.setName(rs.getString("track_name"));
				trackDTO.setDrfName(rs.getString("drf_display_track_name"));
				trackDTO.setDisplayId(rs.getString("drf_display_track_id").trim());
				// This handler alone also reads weather_code and the two rankings; weather_code is
				// trimmed and must be non-null.
				trackDTO.setWeatherCode(rs.getString("weather_code").trim());
				trackDTO.setResultRanking(rs.getInt("result_ranking"));
				trackDTO.setEntryRanking(rs.getInt("entry_ranking"));
				// Id and country are trimmed before joining, so a row with id "ABC " and country
				// "USA" gets key "ABC|USA"; a later row with the same key replaces the earlier
				// one.
				String key = trackDTO.getId() + "|" + trackDTO.getCountry();
				trackDTOList.put(key,trackDTO);
			}
			return trackDTOList;
		}
	}
	
	private static class ChartTrackListHandler implements SQLResultSetHandler<List<TrackDTO>>  {
		@Override
		public List<TrackDTO> handle(ResultSet rs) throws SQLException {
			List<TrackDTO> trackDTOList = new ArrayList<TrackDTO>();
			while (rs.next()) {
				TrackDTO trackDTO = new TrackDTO();
				trackDTO.setId(rs.getString("track_id").trim());
				trackDTO.setCountry(rs.getString("country").trim());
				trackDTO.setName(rs.getString("track_name"));
				// Chart tracks read drf_track_name and drf_track_id instead of the display columns
				// read by the other handlers.
				trackDTO.setDrfName(rs.getString("drf_track_name"));
				trackDTO.setDisplayId(rs.getString("drf_track_id").trim());
				// ParseHelper turns the indicator string into the chart-index boolean.
				trackDTO.setChartIndex(ParseHelper.parseBoolean(rs.getString("chart_index_indicator")));
				trackDTOList.add(trackDTO);
			}
			return trackDTOList;
		}
	}

}
