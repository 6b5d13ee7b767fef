/*
 * Manages free races and their linked news headers through stored procedures. Creation and
 * deletion both go through one private method that sends an action code, C to create or D to
 * delete, together with the race key and display fields. The Type enum supplies the code FRE or
 * MED that separates free races from media races. Reads return mapped DTO lists, and a validity
 * check turns a single scalar column into a boolean. Saving news replaces the full set of links
 * for a race before scheduling a rebuild.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.freerace.FreeRaceDTO;
import com.torralix.common.dto.freerace.FreeRaceNewsDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class FreeRaceDAO extends AbstractDAO {
	public enum Type{
		FREE("FRE"), MEDIA("MED");
		private String type;
		private Type(String type){
			this.type = type;
		}
		public String getValue(){
			return type;
		}
	}
	
	/**
	 * Dates are formatted to strings before sending: the race date uses FormatHelper's default
	 * format, and the other dates use a year-month-day, hour-minute-second-millisecond pattern.
	 * Booleans go out as Y or N. The live video dates are sent as SQL null when absent instead of
	 * being formatted. The arguments must match the placeholders in the call string one for one
	 * and in the same order.
	 */
	private void modifyRace(String action, String trackId, Date raceDate,
			int raceNumber, String dayEvening, String country, 
			Date startDate, Date endDate, 
			int sequence, String videoUrl, String imageUrl, Type type, 
			boolean liveVideoIndicator, Date liveVideoStartDate, Date liveVideoEndDate) 
					throws SQLException {
		new SQLRunner<Boolean>()
		.update("cd_drfFormulatorFreeRace @action=?, @track_id=?, @race_date=?, @race_number=?, @day_evening=?," +
				" @country=?, @type=?, @start_date=?, @end_date=?, @sequence=?, @video_url=?,"+
				" @image_url=?, @live_video_indicator=?, @live_video_start_date=?, @live_video_end_date=?", 
				action, trackId, FormatHelper.formatDate(raceDate), raceNumber, 
				dayEvening, country, type.getValue(),
				FormatHelper.formatDate(startDate,"yyyy-MM-dd HH:mm:ss.SSS"), 
				FormatHelper.formatDate(endDate, "yyyy-MM-dd HH:mm:ss.SSS"), 
				sequence, videoUrl, imageUrl, 
				(liveVideoIndicator ? "Y" : "N"), 
				(liveVideoStartDate == null ? null : FormatHelper.formatDate(liveVideoStartDate, "yyyy-MM-dd HH:mm:ss.SSS")),
				(liveVideoEndDate == null ? null : FormatHelper.formatDate(liveVideoEndDate, "yyyy-MM-dd HH:mm:ss.SSS")));
	}

	public List<FreeRaceDTO> getCurrentFreeRaces(boolean adminIndicator, Type type) throws SQLException {
		List<FreeRaceDTO> freeRaces = new SQLRunner<List<FreeRaceDTO>>()
		.query(new FreeRacesHandler(), "r_drfFormulatorFreeRaces @admin_indicator=?, @type=?", 
				(adminIndicator ? "Y" : "N"), type.getValue());

		return freeRaces;
	}

	public List<FreeRaceNewsDTO> getFreeRacesNewsHeaders() throws SQLException{
		List<FreeRaceNewsDTO> freeRaceNewsHeaders = new SQLRunner<List<FreeRaceNewsDTO>>()
		.query(new FreeRaceNewsHandler(), "r_drfFreeRaceNewsJob");
		
		return freeRaceNewsHeaders;
	}

	public void addRace(String trackId, Date raceDate, int raceNumber,
			String dayEvening, String country, Date startDate, Date endDate,
			int sequence, String videoUrl, String imageUrl, Type type,
			boolean liveVideoIndicator, Date liveVideoStartDate, Date liveVideoEndDate) 
					throws SQLException{
		
		modifyRace("C", trackId, raceDate, raceNumber, dayEvening, country, 
				startDate, endDate, sequence, 
				videoUrl, imageUrl, type, liveVideoIndicator, liveVideoStartDate, liveVideoEndDate); 
	}
	
	/**
	 * Shorter form for plain free races: sequence 0, empty video and image URLs, live video off
	 * and no live video dates.
	 */
	public void addRace(String trackId, Date raceDate, int raceNumber, 
			String dayEvening, String country, Date startDate, Date endDate, Type type) 
					throws SQLException{
		addRace(trackId, raceDate, raceNumber, dayEvening, country, startDate, 
				endDate, 0, "", "", type, false, null, null); 
	}

	public void deleteRace(String trackId, Date raceDate, int raceNumber,
			String dayEvening, String country, Type type) throws SQLException {
		// Deletion still fills every parameter of the shared call, so the window dates are passed
		// as null and the other fields get the same blank values as the short addRace form.
		modifyRace("D", trackId, raceDate, raceNumber, dayEvening, country, 
				null, null, 0, "", "", type, false, null, null); 
	}

	/**
	 * The code makes three separate kinds of call and groups them in no transaction: delete all
	 * links, add one link per id, then schedule the build. A null array leaves the race with no
	 * links but still schedules the build. Duplicate ids each produce their own create call.
	 */
	public void saveNews(int freeRaceId, String[] newsHeaderIds) throws SQLException {
		// First remove all existing news records
		// for the given free race.
		new SQLRunner<Boolean>()
		.update("cd_drfFreeRaceNews @action=?, @free_race_id=?", "D", freeRaceId);

		// Add a news record for the given free race
		// for each given news header id
		if(newsHeaderIds != null){
			for(String newsHeaderId: newsHeaderIds){
				new SQLRunner<Boolean>().update(
						"cd_drfFreeRaceNews @action=?, @free_race_id=?, @news_header_id=?",
						"C",
						freeRaceId,
						ParseHelper.parseInt(newsHeaderId));
			}
		}
		
		// Schedule an immediate build
		// for the given free race
		new SQLRunner<Boolean>().update("c_drfScheduleFreeRaceBuild @free_race_id=?, @schedule_now_only=?", 
				freeRaceId, "Y");  
	}
	
	/**
	 * Reads the procedure's valid_free_race column as a string from the first row and converts it
	 * with ParseHelper.parseBoolean.
	 */
	public boolean isRaceFree(RaceKeyDTO raceKey) throws SQLException{
		String valid = new SQLRunner<String>()
		.query(new ScalarHandler<String>("valid_free_race"), 
				"r_drffwFreeRaceValidity @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				raceKey.trackId,
				raceKey.raceDate.toSQLDate(),
				raceKey.raceNumber,
				raceKey.dayEvening,
				raceKey.country);
		return ParseHelper.parseBoolean(valid);

	}
	
	private static class FreeRacesHandler implements SQLResultSetHandler<List<FreeRaceDTO>>{

		@Override
		public List<FreeRaceDTO> handle(ResultSet rs) throws SQLException {
			List<FreeRaceDTO> freeRaces = new ArrayList<FreeRaceDTO>();
			while(rs.next()){
				FreeRaceDTO freeRace = new FreeRaceDTO();
				// Track id and country are trimmed; the other strings are stored as returned.
				freeRace.setTrackId(rs.getString("track_id").trim());
				freeRace.setCountry(rs.getString("country").trim());
				freeRace.setRaceDate(rs.getTimestamp("race_date"));
				freeRace.setRaceNumber(rs.getInt("race_number"));
				freeRace.setDayEvening(rs.getString("day_evening"));
				freeRace.setStartDate(rs.getTimestamp("start_date"));
				freeRace.setEndDate(rs.getTimestamp("end_date"));
				freeRace.setSequence(rs.getInt("sequence"));
				freeRace.setId(rs.getInt("free_race_id"));
				freeRace.setVideoURL(rs.getString("video_url"));
				freeRace.setImageURL(rs.getString("image_url"));
				freeRace.setOrdinalSuffix(rs.getString("race_ordinal_suffix"));
				// The same drf_display_track_name column fills both the display track id and the
				// track name.
				freeRace.setDisplayTrackId(rs.getString("drf_display_track_name"));
				freeRace.setTrackName(rs.getString("drf_display_track_name"));
				freeRace.setAbbreviatedTrackName(rs.getString("abbreviated_name"));
				freeRace.setProgramRaceName(rs.getString("program_race_name"));
				freeRace.setRaceName(rs.getString("race_name"));
				freeRace.setGrade(rs.getString("grade"));
				freeRace.setGradeDescription(rs.getString("grade_description"));
				// Indicator columns are turned into booleans by ParseHelper.parseBoolean rather
				// than by comparing them with Y.
				freeRace.setLiveVideo(ParseHelper.parseBoolean(rs.getString("live_video_indicator")));
				freeRace.setLiveVideoStartDate(rs.getTimestamp("live_video_start_date"));
				freeRace.setLiveVideoEndDate(rs.getTimestamp("live_video_end_date"));
				freeRace.setShowLiveVideo(ParseHelper.parseBoolean(rs.getString("show_live_video")));

				freeRaces.add(freeRace);
			}

			return freeRaces;
		}
	}

	private static class FreeRaceNewsHandler implements SQLResultSetHandler<List<FreeRaceNewsDTO>>{

		@Override
		public List<FreeRaceNewsDTO> handle(ResultSet rs) throws SQLException {
			List<FreeRaceNewsDTO> freeRaceNewsHeaders = new ArrayList<FreeRaceNewsDTO>();
			while(rs.next()){
				// Each row pairs a free race id with one news header id, so a race with several
				// headers appears in several entries.
				FreeRaceNewsDTO freeRaceNewsHeader = new FreeRaceNewsDTO();
				freeRaceNewsHeader.setId(rs.getInt("free_race_id"));
				freeRaceNewsHeader.setNewsHeaderId(rs.getInt("news_header_id"));
				freeRaceNewsHeaders.add(freeRaceNewsHeader);
			}
			return freeRaceNewsHeaders;
		}
	}
}
