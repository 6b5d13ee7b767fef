/*
 * Reads a customer's export configuration from stored procedures: the races to export and one row
 * of export flags. Each public method runs one procedure through SQLRunner with the customer id as
 * its only parameter. It hands the result set to a private static handler that maps columns onto
 * DTOs. The two calls share no state, so they can be made in any order.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.fileexport.CustomSettingsDTO;
import com.torralix.common.dto.fileexport.TrackDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExportDAO {
	/**
	 * Returns one TrackDTO per result row, in the order the procedure yields them; an empty result
	 * gives an empty list.
	 */
	public List<TrackDTO> getTracks(int customerId) throws SQLException{
		List<TrackDTO> tracks = new SQLRunner<List<TrackDTO>>()
				.query(new TrackHandler(),
						"r_drffwExportCustomerRaces @customer_id=?",
						customerId);
		return tracks;
	}
	
	/**
	 * Returns a settings object even when the procedure yields no row, because the handler creates
	 * it before reading.
	 */
	public CustomSettingsDTO getCustomSettings(int customerId) throws SQLException{
		CustomSettingsDTO customSettings = new SQLRunner<CustomSettingsDTO>()
				.query(new CustomSettingsHandler(),
						"r_drfExportSettings @customer_id=?",
						customerId);
		return customSettings;
	}
	
	private static class CustomSettingsHandler implements SQLResultSetHandler<CustomSettingsDTO>{

		@Override
		public CustomSettingsDTO handle(ResultSet rs) throws SQLException {
			CustomSettingsDTO customSettings = new CustomSettingsDTO();
			// Only the first row is read; with no row, every field keeps the default of a fresh
			// CustomSettingsDTO.
			if(rs.next()){
				customSettings.setFecSetting(rs.getString("ex_setting"));
				customSettings.setFecExtension(rs.getString("ex_extension"));
				customSettings.setFecFormat(rs.getString("ex_format"));
				// Each indicator column becomes true only for the exact string Y; any other value,
				// such as N or a lower-case y, gives false.
				customSettings.setFecHeaders(rs.getString("ex_header_ind").equals("Y"));
				customSettings.setFecIncludePpRaceData(rs.getString("ex_race_data_ind").equals("Y"));
				customSettings.setFecIncludePpHorseData(rs.getString("ex_horse_data_ind").equals("Y"));
				customSettings.setFecIncludePpRunningLineData(rs.getString("ex_running_line_data_ind").equals("Y"));
				customSettings.setFecIncludePpWorkoutData(rs.getString("ex_workout_data_ind").equals("Y"));
				customSettings.setFecIncludePpBeyerAndTomlinsonData(rs.getString("ex_beyer_data_ind").equals("Y"));
				customSettings.setFecIncludePpTrainerData(rs.getString("ex_trainer_data_ind").equals("Y"));
				customSettings.setFecIncludePpCloserLookData(rs.getString("ex_closer_look_data_ind").equals("Y"));
				customSettings.setFecIncludeUpdateData(rs.getString("ex_update_data_ind").equals("Y"));
				customSettings.setFecIncludeTfTrainerData(rs.getString("ex_track_fact_trainer_data_ind").equals("Y"));
				customSettings.setFecIncludeTfJockeyData(rs.getString("ex_track_fact_jocky_data_ind").equals("Y"));
				customSettings.setFecIncludeTfComboData(rs.getString("ex_track_fact_combo_data_ind").equals("Y"));
		}
			return customSettings;
	}
		
		
	}
	
	private static class TrackHandler implements SQLResultSetHandler<List<TrackDTO>>{

		@Override
		public List<TrackDTO> handle(ResultSet rs) throws SQLException {
			List<TrackDTO> tracks = new ArrayList<TrackDTO>();
			while(rs.next()){
				TrackDTO track = new TrackDTO();
				// The race key is built from the track, country, date and day/evening columns; no
				// race number is read, so that key field keeps its default.
				RaceKeyDTO key = new RaceKeyDTO();
				key.trackId = rs.getString("track_id");
				key.country = rs.getString("country");
				DayDTO raceDate = new DayDTO(rs.getDate("race_date"));
				key.raceDate = raceDate;
				key.dayEvening = rs.getString("day_evening");
				track.setRaceKey(key);
				
				track.setTrackName(rs.getString("drf_display_track_name"));
				track.setBuild(rs.getString("build"));
				
				tracks.add(track);
			}
			return tracks;
				
		}
		
	}
}
