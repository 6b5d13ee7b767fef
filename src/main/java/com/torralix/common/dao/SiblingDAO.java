package com.torralix.common.dao;

import com.torralix.common.dto.sibling.PedegreeDTO;
import com.torralix.common.dto.sibling.PedegreeHorseDTO;
import com.torralix.common.dto.sibling.RaceDTO;
import com.torralix.common.dto.sibling.RecordDTO;
import com.torralix.common.dto.sibling.SiblingResultDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.RaceConditionAliaser;
import com.torralix.common.util.RaceHeaderHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Data access for sibling summaries, pedigrees, race headers and wagers. Unlike SelectionDAO, race
 * dates are sent as yyyyMMdd strings rather than SQL dates.
 */
public class SiblingDAO extends AbstractDAO {

	/**
	 * Formats the race date as yyyyMMdd.
	 * 
	 * @param raceDate
	 *            Date to reformat.
	 * @return Formatted date.
	 */
	private static String getDbRaceDate(Date raceDate) {
		// Produces eight zero-padded digits: year, then month, then day.
		return FormatHelper.formatDate(raceDate, "yyyyMMdd");
	}

	/**
	 * Null becomes 0, then the value is rounded to a whole number half away from zero: 12.5 gives
	 * 13, 12.49 gives 12, and -2.5 gives -3.
	 */
	private static BigDecimal handleBigDecimal(BigDecimal value) {
		if (value == null)
			value = new BigDecimal(0);

		return value.setScale(0, RoundingMode.HALF_UP);
	}

	/**
	 * 
	 * Get an integer value from a field.
	 * 
	 * @param rs
	 *            Current record.
	 * @param column
	 *            Column to get the value up.
	 * @return ResultSet field as a Integer.
	 * @throws SQLException
	 * @throws NumberFormatException
	 */
	private static Integer getInt(ResultSet rs, String column) throws NumberFormatException, SQLException {
		// A blank or whitespace-only value gives null rather than 0, so callers can tell a missing
		// value from zero. The untrimmed text is what gets parsed, so spaces around a number or
		// any non-numeric text throw NumberFormatException.
		String rawData = rs.getString(column);

		if (StringUtils.trimToNull(rawData) == null)
			return null;

		Integer value = Integer.parseInt(rawData);

		return value;
	}

	/**
	 * Get back a list of SiblingResultDTO for the passed RaceDTO.
	 * 
	 * @param race
	 * 
	 * @return List of SiblingResultDTO, for each horse in the passed race.
	 * @throws SQLException
	 */
	public List<SiblingResultDTO> getSummary(RaceDTO race) throws SQLException {
		// Parameter order here is track, date, race number, day/evening, country. This differs
		// from SelectionDAO.
		String sql = "r_drfFormulatorSiblingSummary @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";

		SQLRunner<List<SiblingResultDTO>> runner = new SQLRunner<List<SiblingResultDTO>>();

		return runner.query(new SiblingResultDTOHandler(), sql,
				new Object[] { race.getTrackId(), getDbRaceDate(race.getRaceDate()), race.getRaceNumber(),
						race.getDayEvening(), race.getCountry() });
	}

	/**
	 * 
	 * Get back a Horse Pedigree
	 * 
	 * @param registrationNumber
	 *            Registration number to lookup.
	 * @return pedigree for passed registartion number
	 * @throws SQLException
	 */
	public PedegreeDTO getPedigree(String registrationNumber) throws SQLException {
		String sql = "r_drf_horseinf_crossped @registration_number=?, @num_generations=? ";

		SQLRunner<PedegreeDTO> runner = new SQLRunner<PedegreeDTO>();

		// Requests two generations of pedigree.
		return runner.query(new PedegreeResultDTOHandler(), sql, new Object[] { registrationNumber, 2 });
	}

	/**
	 * Sets the header, post time and time zone on the passed race.
	 * 
	 * @param race
	 * @throws SQLException
	 */
	public void setHeader(RaceDTO race) throws SQLException {
		String sql = "r_drfHCPOnlineProgramRaceHdr @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";

		SQLRunner<String> runner = new SQLRunner<String>();

		// The handler writes its results onto the passed race. The runner's return value is always
		// null and is ignored.
		runner.query(new HeaderHandler(race), sql, new Object[] { race.getTrackId(), getDbRaceDate(race.getRaceDate()),
				race.getRaceNumber(), race.getDayEvening(), race.getCountry() });
	}

	/**
	 * Sets the wager text on the passed race.
	 * 
	 * @param race
	 * @throws SQLException
	 */
	public void setWagers(RaceDTO race) throws SQLException {
		String sql = "r_drfHCPOnlineProgramWagers @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";

		SQLRunner<String> runner = new SQLRunner<String>();

		runner.query(new WagerHandler(race), sql, new Object[] { race.getTrackId(), getDbRaceDate(race.getRaceDate()),
				race.getRaceNumber(), race.getDayEvening(), race.getCountry() });
	}

	/**
	 * Handles the wager ResultSet.
	 */
	private static class WagerHandler implements SQLResultSetHandler<String> {
		/** Get the class logger */
		private Logger log = Logger.getLogger(this.getClass());
		/** The race data object */
		private RaceDTO race = null;

		/**
		 * Contruct the wager handler
		 */
		public WagerHandler(RaceDTO race) {
			this.race = race;
		}

		/**
		 * Handles the result set from the race key.
		 * 
		 * @param rs
		 *            ResultSet
		 * @return Object
		 * @throws SQLException
		 */
		@Override
		public String handle(ResultSet rs) throws SQLException {
			// Wager texts are joined with "/" in row order: rows "Exacta" and "Trifecta" give
			// "Exacta/Trifecta".
			StringBuilder wager = new StringBuilder();
			String space = "";

			while (rs.next()) {
				wager.append(space).append(rs.getString("wager_type_text"));
				space = "/";
			}

			// This is set even when there are no rows, leaving an empty string and replacing any
			// earlier wager.
			race.setWager(wager.toString());

			return null;
		}
	}

	/**
	 * Handles the header ResultSet.
	 */
	private static class HeaderHandler implements SQLResultSetHandler<String> {
		/** Get the class logger */
		private Logger log = Logger.getLogger(this.getClass());
		/** The race data object */
		private RaceDTO race = null;

		/**
		 * Contruct the header handler
		 */
		public HeaderHandler(RaceDTO race) {
			this.race = race;
		}

		/**
		 * Handles the result set from the race key.
		 * 
		 * @param rs
		 *            ResultSet
		 * @return Object
		 * @throws SQLException
		 */
		@Override
		public String handle(ResultSet rs) throws SQLException {
			StringBuilder header = new StringBuilder();

			// Only the first row is read. With no rows the race keeps its existing header, post
			// time and time zone.
			if (rs.next()) {
				String raceClass = rs.getString("race_class");

				header.append(rs.getString("race_header"));

				if (StringUtils.isNotBlank(raceClass)) {
					header.append(".").append(raceClass);
				}

				// The header stored on the race is the one RaceHeaderHelper builds from this row's
				// purse, claim prices, conditions, grade and the track's condition aliases.
				String newHeader = RaceHeaderHelper.buildRaceHeader(rs.getString("race_header"),
						rs.getString("purse_label"), rs.getString("breed_type"), rs.getString("race_type"),
						rs.getDouble("purse"), 0, 0, 0, rs.getDouble("maximum_claim_price"),
						rs.getDouble("minimum_claim_price"), rs.getString("abbreviated_name"), rs.getString("country"),
						"N", rs.getString("conditions_of_race"), rs.getString("grade"), true,
						new RaceConditionAliaser().getTrackAliases(rs.getString("track_id"), rs.getString("country")));

				race.setHeader(newHeader);

				race.setPostTime(rs.getString("post_time"));
				race.setTimeZone(rs.getString("time_zone"));
			}

			return null;
		}
	}

	/**
	 * Handles the pedigree ResultSet.
	 */
	private static class PedegreeResultDTOHandler implements SQLResultSetHandler<PedegreeDTO> {
		/** Get the class logger */
		private Logger log = Logger.getLogger(this.getClass());

		/**
		 * Handles the result set from the registration number.
		 * 
		 * @param rs
		 *            ResultSet
		 * @return Object
		 * @throws SQLException
		 */
		@Override
		public PedegreeDTO handle(ResultSet rs) throws SQLException {
			PedegreeDTO pedigree = new PedegreeDTO();

			while (rs.next()) {
				// A non-blank prefix is joined to the name with one space: "Sir" and "Gallant"
				// give "Sir Gallant".
				String prefix = StringUtils.trimToEmpty(rs.getString("name_prefix"));
				String name = StringUtils.trimToEmpty(rs.getString("name"));

				if (!StringUtils.isEmpty(prefix))
					name = prefix + " " + name;

				PedegreeHorseDTO horse = new PedegreeHorseDTO();

				horse.setRegistrationNumber(rs.getString("registration_number"));
				horse.setName(name);
				horse.setSex(StringUtils.trimToEmpty(rs.getString("sex")));
				horse.setColor(StringUtils.trimToEmpty(rs.getString("color")));
				horse.setArea(StringUtils.trimToEmpty(rs.getString("area_id")));
				// Year and position come from getInt, so either may be null when the column is
				// blank.
				horse.setYear(getInt(rs, "formatted_date"));

				pedigree.addHorse(getInt(rs, "position"), horse);
			}

			return pedigree;
		}

	}

	/**
	 * Maps each summary row to one SiblingResultDTO holding its own RecordDTO. No grouping is done
	 * here.
	 */
	private static class SiblingResultDTOHandler implements SQLResultSetHandler<List<SiblingResultDTO>> {
		/** Get the class logger */
		private Logger log = Logger.getLogger(this.getClass());

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public List<SiblingResultDTO> handle(ResultSet rs) throws SQLException {
			List<SiblingResultDTO> results = new ArrayList<SiblingResultDTO>();

			while (rs.next()) {
				SiblingResultDTO sibling = new SiblingResultDTO();

				sibling.setProgramNumber(rs.getString("program_number"));
				sibling.setPostPosition(getInt(rs, "post_position"));
				sibling.setEntryName(rs.getString("runner_name"));
				sibling.setRegistrationNumber(rs.getString("runner_reg_no"));
				sibling.setMedication(rs.getString("medication"));
				sibling.setJockeyName(rs.getString("jockey_name"));
				sibling.setWeightCarried(getInt(rs, "weight_carried"));
				sibling.setTrainerName(rs.getString("trainer_name"));
				sibling.setGroupNumber(getInt(rs, "group_num"));
				sibling.setSectionName(rs.getString("section_name"));
				sibling.setCategoryName(rs.getString("category_name"));

				// Integer columns are null when blank. Percent and earnings columns are rounded to
				// whole numbers, with null read as 0.
				RecordDTO record = new RecordDTO(rs.getString("row_name"), rs.getString("years"), getInt(rs, "wins"),
						getInt(rs, "starts"), handleBigDecimal(rs.getBigDecimal("win_pct")),
						handleBigDecimal(rs.getBigDecimal("earned")), getInt(rs, "best_beyer"),
						rs.getString("off_years"), getInt(rs, "off_wins"), getInt(rs, "off_starts"),
						handleBigDecimal(rs.getBigDecimal("off_win_pct")), handleBigDecimal(rs.getBigDecimal("off_earned")),
						getInt(rs, "off_best_beyer"));

				sibling.setRecord(record);

				results.add(sibling);
			}

			return results;
		}
	}
}
