/*
 * Loads a handicapper's race analysis for one track, country, date and day/evening session and
 * builds a CardDTO from it. getAnalysis runs the stored procedure and hands the result set to
 * AnalysisHandler. The handler takes the card-level fields from the first row and adds one RaceDTO
 * per row, each carrying four picked horses.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.analysis.CardDTO;
import com.torralix.common.dto.analysis.HorseDTO;
import com.torralix.common.dto.analysis.RaceDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * <code>AnalysisDAO</code> responsible for accessing Analyst/Cappers pick(s)
 */
public class AnalysisDAO extends AbstractDAO {
	/**
	 * Gets Analyst/Cappers pick(s) 
	 * 
	 * @param raceKey - key used in lookup
	 * @return CardDTO
	 * @throws SQLException
	 */
	public CardDTO getAnalysis(RaceKeyDTO raceKey) throws SQLException {
		SQLRunner<CardDTO> sql = new SQLRunner<CardDTO>();
		
		// The race date is sent as an SQL date from toSQLDate, so raceKey and its raceDate must be
		// non-null.
		return sql.query(new AnalysisHandler(), "r_drfNPAnalysis @track_id=?, @country=?, @race_date=?, @day_evening=?", 
				raceKey.trackId, raceKey.country, raceKey.raceDate.toSQLDate(), raceKey.dayEvening);
	}

	
	/**
	 * Holds analysis result contained in a {@link CardDTO} result.
	 */
	private static class AnalysisHandler implements SQLResultSetHandler<CardDTO> {

		@Override
		public CardDTO handle(ResultSet resultSet) throws SQLException {
			String raceDate;
			CardDTO result = new CardDTO();
			
			while (resultSet.next()) {		            	
				// Card-level columns repeat on every row, so they are read only once, from the
				// first row.
				if(resultSet.isFirst()) {
					// Joins month, day and year with commas to fit the MMMM,d,yyyy pattern, e.g.
					// "March", "5", "2010" gives "March,5,2010".
					raceDate = resultSet.getString("month") + "," + resultSet.getString("day") + "," + resultSet.getString("year"); 
					result.setTrackId(resultSet.getString("track_id"));
					result.setCountry(resultSet.getString("country"));
					result.setHandicapperName(resultSet.getString("handicapper_name"));
					result.setTrackName(resultSet.getString("drf_display_track_name"));
					result.setAbbreviatedTrackName(resultSet.getString("abbreviated_name"));
					result.setRaceDate(ParseHelper.parseDate(raceDate, "MMMM,d,yyyy"));
					result.setBestBestRaceNumber(resultSet.getInt("best_bet_race_number"));
					result.setPublishingRegion(resultSet.getString("publishing_region"));				
					result.setBestBestHorse(new HorseDTO(resultSet.getString("best_bet_regno"), resultSet.getString("best_bet_name"), resultSet.getString("best_bet_breed_type")));	
					
					// With an empty result set this branch never runs, so the returned CardDTO has
					// no card fields or race list set by this handler.
					result.setRaces(new ArrayList<RaceDTO>());
				}
				
            	// Each row, the first included, becomes one race entry, kept in result-set order.
            	RaceDTO race = new RaceDTO();
            	
            	race.setRaceNumber(resultSet.getInt("race_number")); 
				race.setAnalysisText(resultSet.getString("analysis_text"));
				// A HorseDTO is built for every one of the four pick slots, even when that slot's
				// columns are null.
				race.setHorse1(new HorseDTO(resultSet.getString("pick_1_registration_number"), resultSet.getString("horse_name_1"), resultSet.getString("breed_type_1")));
				race.setHorse2(new HorseDTO(resultSet.getString("pick_2_registration_number"), resultSet.getString("horse_name_2"), resultSet.getString("breed_type_2")));
				race.setHorse3(new HorseDTO(resultSet.getString("pick_3_registration_number"), resultSet.getString("horse_name_3"), resultSet.getString("breed_type_3")));
				race.setHorse4(new HorseDTO(resultSet.getString("pick_4_registration_number"), resultSet.getString("horse_name_4"), resultSet.getString("breed_type_4")));
				
				result.getRaces().add(race);

			}
			
			// Never null; an empty result still yields a new CardDTO.
			return result;
		}
	}
}
