/*
 * Runs two stored procedures that share one race-key parameter set (race date, track, country, day
 * or evening) and turns their rows into DTO lists through private handlers passed to SQLRunner.
 * getHandicappers maps each row to one HandicapperDTO. getRaces folds rows into RaceDTOs by race
 * number, each race holding one PickDTO per row with three HorseDTO picks.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.selection.HandicapperDTO;
import com.torralix.common.dto.selection.HorseDTO;
import com.torralix.common.dto.selection.PickDTO;
import com.torralix.common.dto.selection.RaceDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SelectionDAO extends AbstractDAO {

	/**
	 * Get the Handicapper Names for the passed race key.
	 * 
	 * @param raceKey
	 * 
	 * @return
	 * @throws SQLException
	 */
	public List<HandicapperDTO> getHandicappers(RaceKeyDTO raceKey) throws SQLException {
		// The four placeholders are bound by position from the object array below, so the array
		// order must match this text; the race date is passed through toSQLDate rather than as the
		// raw field.
		String sql = "r_drfNPSelectionNames @race_date=?, @track_id=?, @country=?, @day_evening=?";

		SQLRunner<List<HandicapperDTO>> runner = new SQLRunner<List<HandicapperDTO>>();

		return runner.query(new HandicapperHandler(), sql,
				new Object[] { raceKey.raceDate.toSQLDate(), raceKey.trackId, raceKey.country,
						raceKey.dayEvening });
	}

	/**
	 * Get all the Races with their picks for the passed race key.
	 * 
	 * @param raceKey
	 * 
	 * @return
	 * @throws SQLException
	 */
	public List<RaceDTO> getRaces(RaceKeyDTO raceKey) throws SQLException {
		// Takes the same four parameters in the same order as getHandicappers, so both calls can
		// use one RaceKeyDTO unchanged.
		String sql = "crd_drfNPSelections @race_date=?, @track_id=?, @country=?, @day_evening=?";

		SQLRunner<List<RaceDTO>> runner = new SQLRunner<List<RaceDTO>>();

		return runner.query(new RaceHandler(), sql,
				new Object[] { raceKey.raceDate.toSQLDate(), raceKey.trackId, raceKey.country,
						raceKey.dayEvening });
	}

	/**
	 * Groups the selection rows into races by race number.
	 */
	private static class RaceHandler implements SQLResultSetHandler<List<RaceDTO>> {
		/**
		 * Handles the selections result set.
		 * 
		 * @param rs
		 *            ResultSet
		 * @return Object
		 * @throws SQLException
		 */
		@Override
		public List<RaceDTO> handle(ResultSet rs) throws SQLException {
			List<RaceDTO> races = new ArrayList<RaceDTO>();
			// Starts at 0 so that the first row with a nonzero race number counts as a change and
			// opens the first race.
			int oldRaceNumber = 0;
			int raceNumber = 0;

			RaceDTO race = null;
			while (rs.next()) {
				raceNumber = rs.getInt("race_number");
				// Grouping looks only at the previous row, so it relies on rows for one race
				// arriving together; numbers 1,1,2 give two races, the first with two picks, while
				// 1,2,1 give three races.
				if (oldRaceNumber != raceNumber) {
					// A finished race is stored only when the next race number appears; the last
					// race is stored after the loop.
					if (race != null)
						races.add(race);
					race = new RaceDTO();
					race.setPicks(new ArrayList<PickDTO>());
				}

				oldRaceNumber = raceNumber;

				PickDTO pick = new PickDTO();
				pick.setHandicapperId(rs.getInt("handicapper_id"));
				pick.setTaskCode(rs.getString("task_code"));

				HorseDTO pick1 = new HorseDTO();

				pick1.setRegistrationNumber(rs.getString("pick_1_registration_number"));
				pick1.setBreedType(rs.getString("pick_1_breed_type"));
				pick1.setName(rs.getString("pick1_name"));
				pick1.setPoints(rs.getInt("points1"));
				// Each of the three picks is checked against the same best_bet_registration_number
				// column, so at most the picks sharing that number are flagged.
				pick1.setBestBet(isBestBet(pick1.getRegistrationNumber(),
						rs.getString("best_bet_registration_number")));

				pick.setHorse1(pick1);

				HorseDTO pick2 = new HorseDTO();

				pick2.setRegistrationNumber(rs.getString("pick_2_registration_number"));
				pick2.setBreedType(rs.getString("pick_2_breed_type"));
				pick2.setName(rs.getString("pick2_name"));
				pick2.setPoints(rs.getInt("points2"));
				pick2.setBestBet(isBestBet(pick2.getRegistrationNumber(),
						rs.getString("best_bet_registration_number")));

				pick.setHorse2(pick2);

				HorseDTO pick3 = new HorseDTO();

				pick3.setRegistrationNumber(rs.getString("pick_3_registration_number"));
				pick3.setBreedType(rs.getString("pick_3_breed_type"));
				pick3.setName(rs.getString("pick3_name"));
				pick3.setPoints(rs.getInt("points3"));
				pick3.setBestBet(isBestBet(pick3.getRegistrationNumber(),
						rs.getString("best_bet_registration_number")));

				pick.setHorse3(pick3);

				// Set on every row, but the value is the same within a group, so this rewrites the
				// same number.
				race.setRaceNumber(rs.getInt("race_number"));
				race.getPicks().add(pick);

			}

			// Flushes the last open race; with no rows, race stays null and an empty list is
			// returned.
			if (race != null)
				races.add(race);

			return races;
		}

		private static boolean isBestBet(String registrationNumber, String bestBet) {
			// Only the best-bet value is trimmed; a null on either side gives false, and trailing
			// spaces on the registration number itself would prevent a match.
			return registrationNumber != null && bestBet != null
					&& registrationNumber.equals(bestBet.trim());
		}
	}

	/**
	 * Maps the handicapper rows.
	 */
	private static class HandicapperHandler implements SQLResultSetHandler<List<HandicapperDTO>> {
		/**
		 * Handles the handicapper names result set.
		 * 
		 * @param rs
		 *            ResultSet
		 * @return Object
		 * @throws SQLException
		 */
		@Override
		public List<HandicapperDTO> handle(ResultSet rs) throws SQLException {
			List<HandicapperDTO> handicappers = new ArrayList<HandicapperDTO>();

			// One HandicapperDTO per row, kept in the order the procedure returns them.
			while (rs.next()) {
				HandicapperDTO handicapper = new HandicapperDTO();

				handicapper.setId(rs.getInt("handicapper_id"));
				handicapper.setFirstName(rs.getString("first_name"));
				handicapper.setLastName(rs.getString("last_name"));
				handicapper.setNumberOfPicks(rs.getInt("total"));
				handicapper.setNumberOfWins(rs.getInt("wins"));
				handicapper.setNumberOfITMPicks(rs.getInt("itm"));
				handicapper.setTaskCode(rs.getString("task_code"));

				handicappers.add(handicapper);
			}

			return handicappers;
		}
	}
}
