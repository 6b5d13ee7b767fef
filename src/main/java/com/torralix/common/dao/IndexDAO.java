/*
 * Builds three index lists for one race card: horses, trainers and jockeys. Each comes from its
 * own stored procedure, and all three take the same track, country, date, day/evening and
 * simulcast parameters. Every handler keeps the raw races text and also turns it into a list of
 * race numbers through the shared splitRaces helper, which drops the first comma-separated item.
 * The simulcast flag is sent as Y or N, and the race date is converted with DayDTO.toSQLDate.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.find.HorseIndexDTO;
import com.torralix.common.dto.find.JockeyIndexDTO;
import com.torralix.common.dto.find.TrainerIndexDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IndexDAO extends AbstractDAO {

	/**
	 * Splits on a comma followed by a space and starts at index 1, so the leading item is skipped.
	 * For example, "Smith, 2, 5" gives [2, 5], and a string with no separator gives an empty list.
	 * Each remaining item goes through ParseHelper.parseInt.
	 */
	private static List<Integer> splitRaces(String races) {
		String[] racesSplitResult = races.split(", ");
		List<Integer> raceList = new ArrayList<Integer>();
		for (int i = 1; i < racesSplitResult.length; i++) {
			raceList.add(ParseHelper.parseInt(racesSplitResult[i]));
		}
		return raceList;
	}

	/**
	 * Returns one entry per row in procedure order; an empty result gives an empty list.
	 */
	public List<HorseIndexDTO> buildHorseIndex(String trackId,
			String country, DayDTO raceDate, String dayEvening,
			boolean allowSimulcast) throws SQLException {
	

		List<HorseIndexDTO> index = new SQLRunner<List<HorseIndexDTO>>()
				.query(new HorseIndexHandler(),
						"r_drfNPIndexToEntries @track_id=?,@country=?,@race_date=?,@day_evening=?,@allow_simulcast=?",
						trackId,
						country,
						raceDate.toSQLDate(),
						dayEvening,
						allowSimulcast ? "Y" : "N"
						);

		return index;
	}

	/**
	 * Takes the same parameters and returns the same list shape as buildHorseIndex, but maps the
	 * rows to trainer entries.
	 */
	public List<TrainerIndexDTO> buildTrainerIndex(String trackId,
			String country, DayDTO raceDate, String dayEvening,
			boolean allowSimulcast) throws SQLException {
		
		List<TrainerIndexDTO> index = new SQLRunner<List<TrainerIndexDTO>>()
				.query(new TrainerIndexHandler(),
						"r_drfNPIndexToTrainers @track_id=?,@country=?,@race_date=?,@day_evening=?,@allow_simulcast=?",
						trackId,
						country,
						raceDate.toSQLDate(),
						dayEvening,
						allowSimulcast ? "Y" : "N"
						);

		return index;
	}

	public List<JockeyIndexDTO> buildJockeyIndex(String trackId,
			String country, DayDTO raceDate, String dayEvening,
			boolean allowSimulcast) throws SQLException {
		
		List<JockeyIndexDTO> index = new SQLRunner<List<JockeyIndexDTO>>()
				.query(new JockeyIndexHandler(),
						"r_drfNPIndexToJockeys @track_id=?,@country=?,@race_date=?,@day_evening=?,@allow_simulcast=?",
						trackId,
						country,
						raceDate.toSQLDate(),
						dayEvening,
						allowSimulcast ? "Y" : "N"
						);

		return index;
	}

	private static class JockeyIndexHandler implements SQLResultSetHandler<List<JockeyIndexDTO>>{

		@Override
		public List<JockeyIndexDTO> handle(ResultSet rs) throws SQLException {
			List<JockeyIndexDTO> index = new ArrayList<JockeyIndexDTO>();
			while(rs.next()){
				JockeyIndexDTO dto = new JockeyIndexDTO();
				// The same races column feeds both the display text and the parsed list, so the
				// two describe the same races.
				dto.jockeyId = rs.getInt("jockey_id");
				dto.jockeyType = rs.getString("jockey_type");
				dto.jockeyName = rs.getString("formatted_name");
				dto.jockeyNameShort = rs.getString("small_formatted_name");
				dto.raceListFormatted = rs.getString("races");

				// remove jockey data from list
				dto.raceList = splitRaces(dto.raceListFormatted);
				index.add(dto);
			}
			
			return index;
		}
		
	}
	
	private static class TrainerIndexHandler implements SQLResultSetHandler<List<TrainerIndexDTO>>{

		@Override
		public List<TrainerIndexDTO> handle(ResultSet rs) throws SQLException {
			List<TrainerIndexDTO> index = new ArrayList<TrainerIndexDTO>();
			while(rs.next()){
				TrainerIndexDTO dto = new TrainerIndexDTO();
				// Trainer rows carry the same formatted_name and small_formatted_name columns as
				// jockey rows, mapped here to trainer fields.
				dto.trainerId = rs.getInt("trainer_id");
				dto.trainerType = rs.getString("trainer_type");
				dto.trainerName = rs.getString("formatted_name");
				dto.trainerNameShort = rs.getString("small_formatted_name");
				dto.raceListFormatted = rs.getString("races");

				// remove trainer data from list
				dto.raceList = splitRaces(dto.raceListFormatted);
				index.add(dto);
			}
			
			return index;
		}
		
	}
	
	private static class HorseIndexHandler implements SQLResultSetHandler<List<HorseIndexDTO>>{

		@Override
		public List<HorseIndexDTO> handle(ResultSet rs) throws SQLException {
			List<HorseIndexDTO> index = new ArrayList<HorseIndexDTO>();
			while(rs.next()){
				HorseIndexDTO dto = new HorseIndexDTO();
				// Horses are keyed by a registration number string rather than a numeric id.
				dto.registrationNumber = rs.getString("registration_number");
				dto.horseName = rs.getString("horse_name");
				dto.raceListFormatted = rs.getString("races");

				// remove horse data from list
				dto.raceList = splitRaces(dto.raceListFormatted);
				
				index.add(dto);
			}
			
			return index;
		}
		
	}
}
