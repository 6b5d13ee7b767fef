/*
 * Reads race results for one track, date, day/evening session and country by calling stored
 * procedures and turning their result sets into DTOs. Each public method creates an SQLRunner with
 * its default constructor, passes fields of a RaceKeyDTO (or a DayDTO) as positional parameters,
 * and hands the result set to one of the private static handler classes below, which maps the
 * columns to the return type. The methods share no state and need no call order; each issues one
 * independent query. Per-race calls send the key's race number, while the race list and next-race
 * lookups send only track, date, session and country.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.FractionTypeDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.results.ClaimDTO;
import com.torralix.common.dto.results.PayoffDTO;
import com.torralix.common.dto.results.RaceDTO;
import com.torralix.common.dto.results.RunnerDTO;
import com.torralix.common.dto.results.WagerTypeDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FractionHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.time.DateUtils;

/**
 * Data Access Object for Results
 * <p>
 */
public class ResultsDAO {

	/**
	 * Get Race List for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public List<Integer> getRaceList(RaceKeyDTO key) throws SQLException {
		// The key's race number is not sent here; RaceListHandler collects each returned row's
		// race_number in the order the procedure returns them.
		return new SQLRunner<List<Integer>>().query(
				new RaceListHandler(),
				"r_drfwebResultsRaces @track_id=?, @race_date=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.dayEvening, key.country);
	}

	/**
	 * Get Race Chart for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public RaceDTO getRace(RaceKeyDTO key)
			throws SQLException {
		// An unmatched key still yields a RaceDTO, because RaceHandler creates it before reading
		// and leaves its fields unset, so callers cannot detect a missing race with a null check.
		return new SQLRunner<RaceDTO>().query(
				new RaceHandler(),
				"r_drfwebChartRaceDetails @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Get Runners for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public List<RunnerDTO> getRunners(RaceKeyDTO key)
			throws SQLException {
		// Runners come back in procedure order, and each also gets an integer program number
		// derived by RaceRunnersHandler from the text one.
		return new SQLRunner<List<RunnerDTO>>().query(
				new RaceRunnersHandler(),
				"r_drfwebChartWinnersAndPayoffs @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Get Also Ran for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public List<String> getAlsoRan(RaceKeyDTO key)
			throws SQLException {
		// Only the horse_name column of each row is kept, so the result is a plain list of names
		// in procedure order.
		return new SQLRunner<List<String>>().query(
				new AlsoRanHandler(),
				"r_drfwebResultsAlsoRan @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Get Fractions for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public FractionTypeDTO getFractions(RaceKeyDTO key)
			throws SQLException {
		// Only the first row is used, and its integer times are converted with a unit chosen from
		// that row's breed type.
		return new SQLRunner<FractionTypeDTO>().query(
				new FractionHandler(),
				"r_drfwebResultFractions @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Get Payoffs for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public List<PayoffDTO> getPayoffs(RaceKeyDTO key)
			throws SQLException {
		// Each row becomes one PayoffDTO; numeric columns that are SQL NULL arrive as 0 because
		// JDBC getInt and getDouble return 0 for NULL.
		return new SQLRunner<List<PayoffDTO>>().query(
				new PayoffHandler(),
				"r_drfwebChartExoticPayoffs @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Get Claims for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public List<ClaimDTO> getClaims(RaceKeyDTO key)
			throws SQLException {
		// Each row becomes one ClaimDTO holding the horse name and the owner and trainer names
		// split into first, middle and last parts.
		return new SQLRunner<List<ClaimDTO>>().query(
				new ClaimHandler(),
				"r_drfwebResultClaims @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Get Scratches for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public List<String> getScratches(RaceKeyDTO key)
			throws SQLException {
		// Same mapping as getAlsoRan, names only, but fed by the scratches procedure.
		return new SQLRunner<List<String>>().query(
				new ScratchesHandler(),
				"r_drfwebResultScratches @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Map "track|country" to first post for each track and country for a day
	 * 
	 * @param day
	 * @return
	 * @throws SQLException
	 */
	public Map<String, Date> getFirstPost(
			DayDTO day) throws SQLException {
		// Only the date is sent; each map key joins the trimmed track id and country with '|', so
		// a lookup must build its key the same way, e.g. track " SAR " and country "USA" give
		// "SAR|USA".
		return new SQLRunner<Map<String, Date>>().query(
				new FirstPostHandler(),
				"r_drfwebResultsRacing @race_date=?", day.toSQLDate());
	}

	/**
	 * Get next day where races exist
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public DayDTO getNextRace(RaceKeyDTO key) throws SQLException {
		// Returns null when no returned row has a non-null race_date; the race number is not sent.
		return new SQLRunner<DayDTO>().query(
				new NextRaceHandler(),
				"r_drfwebResultsNextRace @track_id=?, @race_date=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.dayEvening, key.country);
	}

	/**
	 * Get Wager Types for Race Key
	 * 
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public List<WagerTypeDTO> getWagerTypes(RaceKeyDTO key) throws SQLException {
		// Base bet amounts come back as strings already formatted to two decimals by
		// WagerTypeHandler.
		return new SQLRunner<List<WagerTypeDTO>>().query(
				new WagerTypeHandler(),
				"r_drfwebResultsWagerTypes @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
				key.trackId, key.raceDate.toSQLDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/**
	 * Result Set handler for Race List
	 */
	private static class RaceListHandler implements
			SQLResultSetHandler<List<Integer>> {
		@Override
		public List<Integer> handle(ResultSet rs) throws SQLException {
			List<Integer> raceList = new ArrayList<Integer>();
			while (rs.next()) {
				// getInt returns 0 for a NULL race_number, so such a row adds 0 to the list.
				raceList.add(rs.getInt("race_number"));
			}

			return raceList;
		}
	}

	/**
	 * Result Set handler for Race
	 */
	private static class RaceHandler implements
			SQLResultSetHandler<RaceDTO> {
		@Override
		public RaceDTO handle(ResultSet rs) throws SQLException {
			// Created before reading, so an empty result set still returns a non-null but
			// unpopulated RaceDTO.
			RaceDTO race = new RaceDTO();

			// only need to handle one record per race
			if (rs.next()) {
				// The key is rebuilt from the row rather than copied from the request; track id
				// and country are trimmed of surrounding spaces.
				RaceKeyDTO key = new RaceKeyDTO();
				key.trackId = rs.getString("track_id").trim();
				key.country = rs.getString("country").trim();
				// The race date is read from the race_date1 column, not race_date.
				key.raceDate = new DayDTO(rs.getDate("race_date1"));
				key.dayEvening = rs.getString("day_evening");
				key.raceNumber = rs.getInt("race_number");
				race.setRaceKey(key);
				race.setTrackName(rs.getString("track_name"));
				race.setPostTime(rs.getTimestamp("post_time"));
				// Off time arrives as a string and is turned into a full Date on the race day by
				// parseOffTime, whereas post_time is read directly as a timestamp.
				race.setOffTime(parseOffTime(key.raceDate, rs.getString("off_time")));
				race.setRaceTypeDescription(rs.getString("race_type_description"));
				race.setDistanceDescription(rs.getString("distance_description"));
				race.setAgeRestrictionDescription(rs.getString("age_restriction_description"));
				race.setSurfaceDescription(rs.getString("surface_description"));
				race.setRaceRestrictionDescription(rs.getString("restriction_description"));
				race.setTrackConditionDescription(rs.getString("track_condition_description"));
				race.setRaceName(rs.getString("race_name"));
				race.setAboutDistanceIndicator(rs.getString("about_distance_indicator"));
				race.setSurface(rs.getString("surface"));
				race.setMinimumClaimPrice(rs.getString("minimum_claim_price"));
				race.setMaximumClaimPrice(rs.getString("maximum_claim_price"));
				race.setTotalPurse(rs.getString("total_purse"));
			}

			return race;
		}

		/**
		 * Parse Off Time
		 * 
		 * @param day
		 * @param offTimeStr
		 * @return
		 */
		private Date parseOffTime(DayDTO day, String offTimeStr) {
			// The string is read as an hhmm number: "1345" gives 1345, minutes 45 and hours 13, so
			// the result is the race day's Date plus 13 hours 45 minutes. Values are not
			// range-checked, so 1275 adds 12 hours and 75 minutes.
			int offTime = ParseHelper.parseInt(offTimeStr);
			int minutes = offTime % 100;
			int hours = offTime / 100;
			// DateUtils returns new Date objects, so the Date from day.toDate() is left unchanged.
			return DateUtils.addHours(
						DateUtils.addMinutes(day.toDate(), minutes), hours);
		}
	}

	/**
	 * Result Set handler for Race Runners
	 */
	private static class RaceRunnersHandler implements
			SQLResultSetHandler<List<RunnerDTO>> {

		@Override
		public List<RunnerDTO> handle(ResultSet rs) throws SQLException {
			// Compiled once per call and reused for every row; it matches single ASCII letters, so
			// replaceAll removes every letter.
			Pattern alphaPattern = Pattern.compile("[a-zA-Z]");
			List<RunnerDTO> runners = new ArrayList<RunnerDTO>();
			while (rs.next()) {
				RunnerDTO runner = new RunnerDTO();
				runner.setProgramNumber(rs.getString("program_number"));
				runner.setWeightCarried(rs.getString("weight_carried"));
				runner.setHorseName(rs.getString("horse_name"));
				runner.setJockeyFirstName(rs.getString("jockey_first_name"));
				runner.setJockeyLastName(rs.getString("jockey_last_name"));
				runner.setTrainerFirstName(rs.getString("trainer_first_name"));
				runner.setTrainerLastName(rs.getString("trainer_last_name"));
				runner.setOwnerFirstName(rs.getString("owner_first_name"));
				runner.setOwnerLastName(rs.getString("owner_last_name"));
				runner.setWinPayoff(rs.getDouble("win_payoff"));
				runner.setPlacePayoff(rs.getDouble("place_payoff"));
				runner.setShowPayoff(rs.getDouble("show_payoff"));
				// Letters are stripped from the program number before parsing, e.g. "1A" becomes
				// "1" and then 1. If nothing numeric remains, Integer.parseInt throws
				// NumberFormatException and the whole handle call fails.
				Matcher matcher = alphaPattern.matcher(runner.getProgramNumber());
				runner.setProgramNumberStripped(Integer.parseInt(
						matcher.replaceAll("").trim()));

				runners.add(runner);
			}

			return runners;
		}
	}

	/**
	 * Result Set handler for Also Ran
	 */
	private static class AlsoRanHandler implements
			SQLResultSetHandler<List<String>> {

		@Override
		public List<String> handle(ResultSet rs) throws SQLException {
			List<String> alsoRan = new ArrayList<String>();
			while (rs.next()) {
				alsoRan.add(rs.getString("horse_name"));
			}

			return alsoRan;
		}
	}

	/**
	 * Result Set handler for Fractions DTO
	 */
	private static class FractionHandler implements
			SQLResultSetHandler<FractionTypeDTO> {

		@Override
		public FractionTypeDTO handle(ResultSet rs) throws SQLException {
			FractionTypeDTO ft = new FractionTypeDTO();
			// only need one record per race
			if (rs.next()) {
				// Breed type sets the unit of the stored integer times: TB and AR rows use
				// centiseconds, every other value milliseconds.
				String breedType = rs.getString("breed_type");
				FractionHelper.FractionTimeFormat timeFormat;
				if (breedType.equals("TB") || breedType.equals("AR")) {
					timeFormat = FractionHelper.FractionTimeFormat.CENTISECONDS;
				}
				else {
					timeFormat = FractionHelper.FractionTimeFormat.MILLISECONDS;
				}
				
				// All five fractions and the winning time share the one unit; a NULL column reads
				// as 0 through getInt and is passed to FractionHelper as 0.
				ft.setFraction1(FractionHelper.buildFractionFromFractionTime(
						rs.getInt("fraction_1"), timeFormat));
				ft.setFraction2(FractionHelper.buildFractionFromFractionTime(
						rs.getInt("fraction_2"), timeFormat));
				ft.setFraction3(FractionHelper.buildFractionFromFractionTime(
						rs.getInt("fraction_3"), timeFormat));
				ft.setFraction4(FractionHelper.buildFractionFromFractionTime(
						rs.getInt("fraction_4"), timeFormat));
				ft.setFraction5(FractionHelper.buildFractionFromFractionTime(
						rs.getInt("fraction_5"), timeFormat));
				ft.setWinningTime(FractionHelper.buildFractionFromFractionTime(
						rs.getInt("winning_time"), timeFormat));
			}

			// An empty result set returns a FractionTypeDTO with nothing set, never null.
			return ft;
		}
	}

	/**
	 * Result Set handler for Payoff DTO
	 */
	private static class PayoffHandler implements
			SQLResultSetHandler<List<PayoffDTO>> {

		@Override
		public List<PayoffDTO> handle(ResultSet rs) throws SQLException {
			List<PayoffDTO> payoffs = new ArrayList<PayoffDTO>();
			while (rs.next()) {
				PayoffDTO payoff = new PayoffDTO();
				payoff.setWagerName(rs.getString("wager_name"));
				payoff.setWagerType(rs.getString("wager_type"));
				payoff.setNumberOfRights(rs.getInt("number_of_rights"));
				payoff.setWinningNumbers(rs.getString("winning_numbers"));
				payoff.setNumberOfTicketsBet(rs.getInt("number_of_tickets_bet"));
				payoff.setTotalPool(rs.getDouble("total_pool"));
				payoff.setPayoffAmount(rs.getDouble("payoff_amount"));
				payoff.setCarryover(rs.getDouble("carryover"));

				payoffs.add(payoff);
			}

			return payoffs;
		}
	}

	/**
	 * Result Set handler for Claim DTO
	 */
	private static class ClaimHandler implements
			SQLResultSetHandler<List<ClaimDTO>> {

		@Override
		public List<ClaimDTO> handle(ResultSet rs) throws SQLException {
			List<ClaimDTO> claims = new ArrayList<ClaimDTO>();
			while (rs.next()) {
				ClaimDTO claim = new ClaimDTO();
				claim.setHorseName(rs.getString("horse_name"));
				claim.setOwnerFirstName(rs.getString("owner_first_name"));
				claim.setOwnerMiddleName(rs.getString("owner_middle_name"));
				claim.setOwnerLastName(rs.getString("owner_last_name"));
				claim.setTrainerFirstName(rs.getString("trainer_first_name"));
				claim.setTrainerMiddleName(rs.getString("trainer_middle_name"));
				claim.setTrainerLastName(rs.getString("trainer_last_name"));
				
				claims.add(claim);
			}

			return claims;
		}
	}
	
	/**
	 * Result Set handler for Scratches
	 */
	private static class ScratchesHandler implements
			SQLResultSetHandler<List<String>> {

		@Override
		public List<String> handle(ResultSet rs) throws SQLException {
			List<String> scratches = new ArrayList<String>();
			while (rs.next()) {
				scratches.add(rs.getString("horse_name"));
			}

			return scratches;
		}
	}

	/**
	 * Result Set handler for FirstPost
	 */
	private static class FirstPostHandler implements
			SQLResultSetHandler<Map<String, Date>> {

		@Override
		public Map<String, Date> handle(ResultSet rs) throws SQLException {
			Map<String, Date> firstPosts = new HashMap<String, Date>();
			while (rs.next()) {
				// A later row with the same track and country replaces the earlier entry, so the
				// last row's first_post wins.
				String key = rs.getString("track_id").trim() + '|'
						+ rs.getString("country").trim();
				firstPosts.put(key, rs.getTimestamp("first_post"));
			}

			return firstPosts;
		}
	}

	/**
	 * Result Set handler for Next Day
	 */
	private static class NextRaceHandler implements
			SQLResultSetHandler<DayDTO> {

		@Override
		public DayDTO handle(ResultSet rs) throws SQLException {
			// Stays null when there are no rows or every row's race_date is NULL.
			DayDTO day = null;
			// Rows are scanned only until the first non-null race_date; the rest are left unread.
			while (rs.next()) {
				if (rs.getDate("race_date") != null) {
					day = new DayDTO(rs.getDate("race_date"));
					break;
				}
			}

			return day;
		}
	}
	
	/**
	 * Result Set handler for Wager Type DTO
	 */
	private static class WagerTypeHandler implements
			SQLResultSetHandler<List<WagerTypeDTO>> {

		@Override
		public List<WagerTypeDTO> handle(ResultSet rs) throws SQLException {
			List<WagerTypeDTO> wagerTypes = new ArrayList<WagerTypeDTO>();
			// The pattern always prints two decimals but forces no leading zero: 2 prints "2.00"
			// and 0.5 prints ".50". Rounding uses DecimalFormat's default half-even mode.
			DecimalFormat df = new DecimalFormat("#.00");
			while (rs.next()) {
				WagerTypeDTO wagerType = new WagerTypeDTO();
				wagerType.setWagerType(rs.getString("wager_type"));
				wagerType.setWagerDescription(rs.getString("wager_description"));
				wagerType.setBaseAmount(df.format(
						rs.getBigDecimal("base_bet_amount")));

				wagerTypes.add(wagerType);
			}

			return wagerTypes;
		}
	}
}
