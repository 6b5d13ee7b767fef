/*
 * Reads and writes horse workout data through stored procedures, formatting each Date argument as
 * a yyyyMMdd string before sending it. Each read method pairs one query with a private handler
 * that maps rows to DTOs. TrackWorkoutsHandler and ClockerReportRaceDTOHandler turn flat rows into
 * nested groups by using the DTOs' equals to find an existing group. createTrackWorkoutEntry
 * writes one workout, and schedulePdfJob passes a card's key to a scheduling procedure.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.clocker.ClockerReportEntryDTO;
import com.torralix.common.dto.clocker.ClockerReportRaceDTO;
import com.torralix.common.dto.clocker.ClockerReportWorkoutDTO;
import com.torralix.common.dto.clocker.HorseWorkoutDTO;
import com.torralix.common.dto.clocker.TrackWorkoutsDTO;
import com.torralix.common.dto.clocker.TrackWorkoutsHorseDTO;
import com.torralix.common.dto.clocker.WorkoutDTO;
import com.torralix.common.sql.FieldValue;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ClockerReportDAO extends AbstractDAO {
	/**
	 * Returns one WorkoutDTO per row, in procedure order.
	 */
	public List<WorkoutDTO> getWorkouts() throws SQLException, Exception {
		return new SQLRunner<List<WorkoutDTO>>().query(new WorkoutsHandler(), "r_drfWorkoutTrackIndex");
	}
	
	/**
	 * The date is sent as a yyyyMMdd string, not as a SQL date.
	 */
	public List<TrackWorkoutsDTO> getTrackWorkouts(String trackId, String country, Date date) throws SQLException {
		return new SQLRunner<List<TrackWorkoutsDTO>>().query(new TrackWorkoutsHandler(), 
				"r_drfWorkoutTrackDate @track_id=?, @country=?, @date=?",
				trackId, country, FormatHelper.formatDate(date, "yyyyMMdd"));	
	}
	
	public HorseWorkoutDTO getWorkout(String registrationNumber, String trackId,
			String country, Date date, String courseType, Integer distanceId,
			String distanceUnit) throws SQLException {
		// trackId and country are handed to the handler because it sets them from these arguments
		// rather than from the row.
		return new SQLRunner<HorseWorkoutDTO>().query(new HorseWorkoutDTOHandler(trackId, country), "r_drfWorkoutHorseWork @registration_number=?," +
				"@track_id=?," +
				"@country=?," +
				"@date=?," +
				"@course_type=?," +
				"@distance_id=?," +
				"@distance_unit=?",
				registrationNumber, 
				trackId, 
				country,
				FormatHelper.formatDate(date, "yyyyMMdd"),
				courseType,
				distanceId, 
				distanceUnit);
	}
	
	public void createTrackWorkoutEntry(String registrationNumber, String trackId,
			String country, Date date, String courseType, Integer distanceId,
			String distanceUnit, Integer timing, String clockerRating,
			String clockerDescription, String riderName, Integer fraction1,
			Integer fraction2, Integer fraction3, Integer fraction4,
			Integer userId) throws SQLException {
		// Sixteen positional arguments. Their order must match the placeholders exactly, or values
		// land in the wrong parameters.
		new SQLRunner<FieldValue>().update("cu_drfWorkoutHorseWork @registration_number=?, " +
				"@track_id=?, " +
				"@country=?, " +
				"@date=?, " +
				"@course_type=?, " +
				"@distance_id=?, " +
				"@distance_unit=?, " +
				"@timing=?, " +
				"@clocker_rating=?, " +
				"@clocker_description=?, " +
				"@rider_name=?, " +
				"@fraction_1=?, " +
				"@fraction_2=?, " +
				"@fraction_3=?, " +
				"@fraction_4=?, " +
				"@user_id=?",
				registrationNumber, 
				trackId, 
				country,
				FormatHelper.formatDate(date, "yyyyMMdd"),
				courseType,
				distanceId, 
				distanceUnit,
				timing,
				clockerRating, 
				clockerDescription, 
				riderName, 
				fraction1, 
				fraction2, 
				fraction3, 
				fraction4, 
				userId);
		
	}
	
	public List<String> getClockerRatingValues() throws SQLException, Exception {
		// Both arguments are literals in the call text, so nothing is bound. One "value" column is
		// read per row.
		return  new SQLRunner<List<String>>().query(new ClockerRatingDTOHandler(), "r_drffwColumnValue 'drf_workout', 'clocker_rating'");
	}
	
	public List<ClockerReportRaceDTO> getClockerRecords(String trackId, String country, Date raceDate, String dayEvening) throws SQLException {
		// Flat workout rows come back grouped as race → entry → workouts.
		return  new SQLRunner<List<ClockerReportRaceDTO>>().query(new ClockerReportRaceDTOHandler(), "r_drfWorkoutDetail @track_id=?, @country=?, @race_date=?, @day_evening=?",
				trackId, 
				country, 
				FormatHelper.formatDate(raceDate, "yyyyMMdd"), 
				dayEvening);
	}
	
	public void schedulePdfJob(String trackId, String country, Date raceDate, String dayEvening) throws SQLException {
		// Runs as an update; any result is discarded.
		new SQLRunner<String>().update("c_drfSchedClockerReport @track_id=?, @country=?, @race_date=?, @day_evening=?",
				trackId,
				country,
				FormatHelper.formatDate(raceDate, "yyyyMMdd"),
				dayEvening);
	}
	
	private static class WorkoutsHandler implements SQLResultSetHandler<List<WorkoutDTO>> {

		@Override
		public List<WorkoutDTO> handle(ResultSet resultSet) throws SQLException {
			List<WorkoutDTO> results = new ArrayList<WorkoutDTO>();
			
			while(resultSet.next()) {
				// Only track_id is trimmed; the other columns are stored as read.
				WorkoutDTO workout = new WorkoutDTO(
						resultSet.getString("track_id").trim(),
						resultSet.getString("country"),
						resultSet.getDate("date"),
						resultSet.getString("track_name")
				);
				results.add(workout);
			}
			
			return results;
		}
		
	}
	
	/**
	 * Each row carries both group columns and one horse. A group is reused when an equal
	 * TrackWorkoutsDTO already exists in the list.
	 */
	private static class TrackWorkoutsHandler implements SQLResultSetHandler<List<TrackWorkoutsDTO>> {

		@Override
		public List<TrackWorkoutsDTO> handle(ResultSet resultSet)
				throws SQLException {
			List<TrackWorkoutsDTO>results = new ArrayList<TrackWorkoutsDTO>();
			
			while(resultSet.next()) {
				TrackWorkoutsDTO trackWorkout = new TrackWorkoutsDTO();
				trackWorkout.setTrackName(resultSet.getString("track_name"));
				trackWorkout.setDate(resultSet.getDate("date"));
				trackWorkout.setDistanceId(resultSet.getInt("distance_id"));
				trackWorkout.setCourseType(resultSet.getString("course_type"));
				trackWorkout.setCourseTypeDesc(resultSet.getString("course_type_description"));
				trackWorkout.setDistanceUnit(resultSet.getString("distance_unit"));
				trackWorkout.setDistanceUnitDesc(resultSet.getString("distance_unit_description"));
				trackWorkout.setTrackCondition(resultSet.getString("track_condition"));
				trackWorkout.setTrackConditionDesc(resultSet.getString("track_condition_description"));

				// Grouping depends on TrackWorkoutsDTO.equals. Both contains and indexOf scan the
				// list, so cost grows with rows × groups. When a match exists, the object just
				// built is discarded.
				if (!results.contains(trackWorkout)) {
					results.add(trackWorkout);
				}

				TrackWorkoutsHorseDTO horse = new TrackWorkoutsHorseDTO();
				horse.setRegno(resultSet.getString("registration_number"));
				horse.setHorseName(resultSet.getString("horse_name"));
				// getInt returns 0 for SQL NULL, so a missing timing is parsed as 0.
				horse.setTiming(ParseHelper.parseTime(resultSet.getInt("timing")));
				horse.setTypeOfWorkout(resultSet.getString("type_of_workout"));
				horse.setGateIndicator(resultSet.getString("gate_indicator"));
				horse.setDogIndicator(resultSet.getString("dog_indicator"));
				horse.setRanking(resultSet.getInt("ranking"));
				horse.setNumberInRankingGroup(resultSet.getInt("number_in_ranking_group"));
				// Status is true only for exactly "Y"; null or any other value gives false.
				horse.setStatus("Y".equals(resultSet.getString("status")));

				// Adds the horse to the stored group, which may be an earlier object than
				// trackWorkout.
				results.get(results.indexOf(trackWorkout)).getHorses().add(horse);
			}
			
			return results;
		}
		
	}
	
	/**
	 * Holds the caller's trackId and country, because the row's own values are not read for those
	 * fields.
	 */
	private static class HorseWorkoutDTOHandler implements SQLResultSetHandler<HorseWorkoutDTO> {
		private String trackId, country;
		
		public HorseWorkoutDTOHandler(String trackId, String country) {
			this.trackId = trackId;
			this.country = country;
		}
		
		@Override
		public HorseWorkoutDTO handle(ResultSet resultSet) throws SQLException {
			HorseWorkoutDTO result = new HorseWorkoutDTO();
			
			// Only the first row is read. With no rows the method returns an empty DTO rather than
			// null.
			if (resultSet.next()) {
				result.setTrackId(this.trackId);
				result.setCountry(this.country);
				result.setDate(resultSet.getDate("date"));
				result.setTrackName(resultSet.getString("track_name"));
				result.setDistanceId(resultSet.getInt("distance_id"));
				result.setDistanceUnit(resultSet.getString("distance_unit"));
				result.setCourseType(resultSet.getString("course_type"));
				result.setTrackCondition(resultSet.getString("track_condition"));
				result.setRegno(resultSet.getString("registration_number"));
				result.setHorseName(resultSet.getString("horse_name"));
				result.setTypeWorkout(resultSet.getString("type_of_workout"));
				result.setGateIndicator(resultSet.getString("gate_indicator"));
				result.setDogIndicator(resultSet.getString("dog_indicator"));
				result.setDistanceUnitDesc(resultSet.getString("distance_unit_description"));
				result.setCourseTypeDesc(resultSet.getString("course_type_description"));
				result.setTrackConditionDesc(resultSet.getString("track_condition_description"));
				String clockerRating = resultSet.getString("clocker_rating");
				// Trims the rating but keeps null as null.
				result.setClockerRating(clockerRating == null ? null : clockerRating.trim());
				result.setClockerDesc(resultSet.getString("clocker_description"));
				result.setRiderName(resultSet.getString("rider_name"));
				
				// Each time becomes a three-part array, indexed 0 to 2 below. NULL columns arrive
				// as 0.
				String[] timings = ParseHelper.parseTimeToArray(resultSet.getInt("timing"));
				String[] fraction1 = ParseHelper.parseTimeToArray(resultSet.getInt("fraction_1"));
				String[] fraction2 = ParseHelper.parseTimeToArray(resultSet.getInt("fraction_2"));
				String[] fraction3 = ParseHelper.parseTimeToArray(resultSet.getInt("fraction_3"));
				String[] fraction4 = ParseHelper.parseTimeToArray(resultSet.getInt("fraction_4"));
				
				result.setTiming1(timings[0]);
				result.setTiming2(timings[1]);
				result.setTiming3(timings[2]);
				
				result.setFraction1Part1(fraction1[0]);
				result.setFraction1Part2(fraction1[1]);
				result.setFraction1Part3(fraction1[2]);
				
				result.setFraction2Part1(fraction2[0]);
				result.setFraction2Part2(fraction2[1]);
				result.setFraction2Part3(fraction2[2]);
				
				result.setFraction3Part1(fraction3[0]);
				result.setFraction3Part2(fraction3[1]);
				result.setFraction3Part3(fraction3[2]);
				
				result.setFraction4Part1(fraction4[0]);
				result.setFraction4Part2(fraction4[1]);
				result.setFraction4Part3(fraction4[2]);
			}
			
			
			return result;
			
		}
		
	}
	
	/**
	 * Collects the "value" column of every row in order; no rows gives an empty list.
	 */
	private static class ClockerRatingDTOHandler implements SQLResultSetHandler<List<String>> {

		@Override
		public List<String> handle(ResultSet resultSet) throws SQLException {
			List<String> results = new ArrayList<String>();
			
			while(resultSet.next()) {
				results.add(resultSet.getString("value"));
			}
			
			return results;
			
		}
		
	}
	
	private static class ClockerReportRaceDTOHandler implements SQLResultSetHandler<List<ClockerReportRaceDTO>> {
		protected Logger log = Logger.getLogger(this.getClass());
		
		protected ClockerReportRaceDTOHandler() {
		}
		
		@Override
		public List<ClockerReportRaceDTO> handle(ResultSet resultSet)
				throws SQLException {
			List<ClockerReportRaceDTO> results = new ArrayList<ClockerReportRaceDTO>();
			
			// Each row is one workout. Its race and entry are built fresh, then replaced by equal
			// ones already in the lists.
			while(resultSet.next()) {
				ClockerReportRaceDTO race = new ClockerReportRaceDTO(
						resultSet.getInt("race_number")
				);
				ClockerReportEntryDTO entry = new ClockerReportEntryDTO(
						resultSet.getString("horse_name")
				);
				ClockerReportWorkoutDTO workout = new ClockerReportWorkoutDTO(
						FormatHelper.formatDate(resultSet.getDate("date"), "MMM dd"),
						resultSet.getString("clocker_description"),
						resultSet.getString("clocker_rating")
				);
				// Two-level grouping: first find or add the race by equals, then find or add the
				// entry inside that race.
				if(!results.contains(race)) {
					results.add(race);
				}
				List<ClockerReportEntryDTO> entries = 
					results.get(results.indexOf(race)).getEntries();
				if(!entries.contains(entry)) {
					entries.add(entry);
				}
				// The workout goes to the stored entry, so rows for the same horse in the same
				// race accumulate in one list.
				entries.get(entries.indexOf(entry)).getWorkouts().add(workout);
			}
			
			return results;
		}
		
	}
	
}
