/*
 * Wraps three stored procedures for sire reports: a per-race snapshot, per-race sire patterns, and
 * the last races of one sire's offspring. The two race-based queries bind track, an eight-digit
 * year-month-day date, race number, day or evening, country and a Y or N off-track flag by
 * position. Each result set is mapped by its own private handler. Money and percent columns pass
 * through handleBigDecimal, which turns null into 0 and rounds to a whole number. Pattern rows
 * fill one of three sub-records chosen by group_num, and snapshot rows unpack up to four numbered
 * sets of category columns.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.raceclass.RaceClassDTO;
import com.torralix.common.dto.sire.FoalRecord;
import com.torralix.common.dto.sire.OffSpringDTO;
import com.torralix.common.dto.sire.RaceDTO;
import com.torralix.common.dto.sire.RecordDTO;
import com.torralix.common.dto.sire.SirePatternResultDTO;
import com.torralix.common.dto.sire.SnapshotCategoryDTO;
import com.torralix.common.dto.sire.SnapshotEntryDTO;
import com.torralix.common.dto.sire.SnapshotResultDTO;
import com.torralix.common.dto.sire.StakesRecordDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.RaceConditionAliaser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SireReportDAO extends AbstractDAO {

	private String getDbRaceDate(Date raceDate) {
		return FormatHelper.formatDate(raceDate, "yyyyMMdd");
	}

	/**
	 * 
	 * Get back a list of SnapshotResultDTO for the passed RaceDTO.
	 * 
	 * @param race
	 * @param summaryType
	 * @param isOffTrack
	 * 
	 * @return List of SnapshotResultDTO for the passed race.
	 * @throws SQLException
	 */
	public List<SnapshotResultDTO> getSireSnapshot(RaceDTO race, String summaryType, boolean isOffTrack) throws SQLException {
		// The seven placeholders are bound by position, so the array below must follow this order;
		// summaryType is passed through unchanged.
		String sql = "r_drfFormulatorSireSnapshot @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @summary_type=?, @off_track_indicator=?";

		SQLRunner<List<SnapshotResultDTO>> runner = new SQLRunner<List<SnapshotResultDTO>>();

		return runner.query(new SnapshotResultDTOHandler(), sql, new Object[] { race.getTrackId(), getDbRaceDate(race.getRaceDate()), race.getRaceNumber(), race.getDayEvening(),
				race.getCountry(), summaryType, getIndicator(isOffTrack) });
	}

	private String getIndicator(boolean offTrack) {
		if (offTrack)
			return "Y";

		return "N";
	}

	/**
	 * Null becomes 0 so callers never get null; scale 0 with HALF_UP rounds 12.5 to 13, 12.49 to
	 * 12 and -2.5 to -3.
	 */
	private static BigDecimal handleBigDecimal(BigDecimal value) {
		if (value == null)
			value = new BigDecimal(0);

		return value.setScale(0, RoundingMode.HALF_UP);
	}

	/**
	 * Get the sire pattern
	 * 
	 * @param race
	 * @param isOffTrack
	 * @return
	 * @throws SQLException
	 */
	public List<SirePatternResultDTO> getSirePattern(RaceDTO race, boolean isOffTrack) throws SQLException {
		// Same binding as the snapshot query but without a summary type, so the off-track flag is
		// the sixth parameter.
		String sql = "r_drfFormulatorSirePatterns @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @off_track_indicator=?";

		SQLRunner<List<SirePatternResultDTO>> runner = new SQLRunner<List<SirePatternResultDTO>>();

		return runner.query(new SirePatternResultDTOHandler(), sql, new Object[] { race.getTrackId(), getDbRaceDate(race.getRaceDate()), race.getRaceNumber(),
				race.getDayEvening(), race.getCountry(), getIndicator(isOffTrack) });
	}

	/**
	 * Get the last races of the offspring of the passed sire.
	 * 
	 * @param sireRegistrationNumber
	 * @return
	 * @throws SQLException
	 */
	public List<OffSpringDTO> getSireOffSpring(String sireRegistrationNumber) throws SQLException {
		String sql = "r_drfFWSirePatternsLastRaces @sire_registration_number=?";

		SQLRunner<List<OffSpringDTO>> runner = new SQLRunner<List<OffSpringDTO>>();

		// Only the sire registration number is bound; the result is one OffSpringDTO per returned
		// race row.
		return runner.query(new OffSpringDTOHandler(), sql, new Object[] { sireRegistrationNumber });
	}

	/**
	 * Handles the offspring last races ResultSet.
	 */
	private static class OffSpringDTOHandler implements SQLResultSetHandler<List<OffSpringDTO>> {
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public List<OffSpringDTO> handle(ResultSet rs) throws SQLException {
			List<OffSpringDTO> offSpring = new ArrayList<OffSpringDTO>();
			// A single aliaser is created per result set and reused for the alias lookup on every
			// row.
			RaceConditionAliaser raceConditionAliaser = new RaceConditionAliaser();

			while (rs.next()) {

				OffSpringDTO offspring = new OffSpringDTO();

				// The display track id is upper-cased before it is stored and before it is used
				// for the alias lookup.
				String trackId = rs.getString("drf_display_track_id").toUpperCase();
				String country = rs.getString("country");

				offspring.setName(rs.getString("horse_name"));
				offspring.setRegistrationNumber(rs.getString("registration_number"));
				offspring.setTrackId(trackId);
				offspring.setRaceDate(rs.getString("race_date"));
				offspring.setRaceNumber(rs.getInt("race_number"));
				offspring.setDaysOff(rs.getString("days_off"));
				offspring.setDistance(rs.getString("published_value"));
				offspring.setSurface(rs.getString("surface"));
				offspring.setBeyer(rs.getInt("speed_figure"));
				offspring.setPostPosition(rs.getInt("post_position"));
				// Both the finish position and the official position are kept, as separate fields.
				offspring.setFinish(rs.getInt("position_at_finish"));
				offspring.setOffFinish(rs.getInt("official_position"));
				offspring.setMargin(rs.getDouble("margin"));
				offspring.setOdds(rs.getDouble("odds"));
				offspring.setJockey(rs.getString("jockey_name"));
				offspring.setSts(rs.getInt("number_of_starts"));

				// The RaceClassDTO is filled only to build the race class text; just the string
				// from getRaceClass is kept on the offspring.
				RaceClassDTO raceClassDTO = new RaceClassDTO();

				raceClassDTO.setBreedType(rs.getString("breed_type"));
				raceClassDTO.setRaceType(rs.getString("race_type"));
				raceClassDTO.setPurse(rs.getDouble("purse"));
				raceClassDTO.setRevertsMoney(rs.getDouble("reverts_money"));
				raceClassDTO.setAvailableMoney(rs.getDouble("available_money"));
				raceClassDTO.setIndividualClaimPrice(rs.getDouble("claimed_price_usa"));
				raceClassDTO.setMaxClaimPrice(rs.getDouble("maximum_claim_price"));
				raceClassDTO.setMinClaimPrice(rs.getDouble("minimum_claim_price"));
				raceClassDTO.setStakesName(rs.getString("race_name"));
				raceClassDTO.setCountry(rs.getString("country"));
				raceClassDTO.setClaimedFlag(rs.getString("claim_indicator"));
				raceClassDTO.setConditions(rs.getString("conditions_of_race"));
				raceClassDTO.setGrade(rs.getString("grade"));

				raceClassDTO.setRTFlag(true);
				raceClassDTO.setCondAlias(raceConditionAliaser.getTrackAliases(trackId, country));

				offspring.setRaceClass(raceClassDTO.getRaceClass());

				offSpring.add(offspring);
			}

			return offSpring;
		}
	}

	/**
	 * Handles the sire pattern ResultSet.
	 */
	private static class SirePatternResultDTOHandler implements SQLResultSetHandler<List<SirePatternResultDTO>> {
		/** Get the class logger */
		private Logger log = Logger.getLogger(this.getClass());

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public List<SirePatternResultDTO> handle(ResultSet rs) throws SQLException {
			List<SirePatternResultDTO> patterns = new ArrayList<SirePatternResultDTO>();

			while (rs.next()) {
				SirePatternResultDTO pattern = new SirePatternResultDTO();

				// Read once so the same value is both stored on the pattern and used to choose the
				// sub-record below.
				int groupNumber = rs.getInt("group_num");

				// Blank or all-space program numbers become null rather than empty strings.
				pattern.setProgramNumber(StringUtils.trimToNull(rs.getString("program_number")));
				pattern.setPostPosition(rs.getInt("post_position"));
				pattern.setTrackName(rs.getString("track_name"));
				pattern.setEntryName(rs.getString("entry_name"));
				pattern.setSireName(rs.getString("sire_name"));
				pattern.setSireRegistraionNumber(rs.getString("sire_registration_number"));
				pattern.setGrandSireName(rs.getString("grand_sire"));
				pattern.setGrandSireRegistraionNumber(rs.getString("sire_sire_registration_no"));
				pattern.setDistance(rs.getString("distance"));
				pattern.setSurface(rs.getString("surface"));

				// pull back the Group Number
				pattern.setGroupNumber(groupNumber);

				// pull back the Section Name
				pattern.setSectionName(rs.getString("section_name"));

				// populate the correct sub group based on the group number
				switch (groupNumber) {
				// Group 11 gets foal and starter counts, group 21 gets a stakes record, and every
				// other group number gets a general record, so each row fills exactly one of the
				// three.
				case 11:
					FoalRecord foal = new FoalRecord();

					foal.setFoals(rs.getInt("sires_starters"));
					foal.setStarts(rs.getInt("starters_starts"));
					foal.setWins(rs.getInt("starters_wins"));
					foal.setItm(rs.getInt("starters_itm"));
					foal.setWinPercent(handleBigDecimal(rs.getBigDecimal("starters_win_percent")));
					foal.setItmPercent(handleBigDecimal(rs.getBigDecimal("starters_itm_percent")));
					foal.setMales2Yo(rs.getInt("standout_2yo_males"));
					foal.setMales3up(rs.getInt("standout_3up_males"));
					foal.setFemaies2Yo(rs.getInt("standout_2yo_females"));
					foal.setFemales3up(rs.getInt("standout_3up_females"));

					pattern.setFoals(foal);
					break;
				// Stakes columns carry an s prefix, such as sage and srace_name, and are read only
				// for group 21.
				case 21:
					StakesRecordDTO stakes = new StakesRecordDTO();

					stakes.setAge(rs.getInt("sage"));
					stakes.setOfficalPosition(rs.getInt("sofficial_position"));
					stakes.setRaceName(rs.getString("srace_name"));
					stakes.setCountry(rs.getString("scountry"));
					stakes.setGrade(rs.getString("sgrade"));
					stakes.setAddedMoney(handleBigDecimal(rs.getBigDecimal("sadded_money")));

					pattern.setStake(stakes);
					break;
				// Covers every group number other than 11 and 21, including 0 when group_num is
				// null.
				default:
					RecordDTO foalSires = new RecordDTO();

					foalSires.setStarts(rs.getInt("sstarts"));
					foalSires.setWins(rs.getInt("swins"));
					foalSires.setEarnings(handleBigDecimal(rs.getBigDecimal("searnings")));
					// The win percent here comes from win_percent, without the s prefix used by
					// the other columns in this branch.
					foalSires.setWinPercent(handleBigDecimal(rs.getBigDecimal("win_percent")));
					foalSires.setBestBeyer(rs.getInt("sbest_beyer"));
					foalSires.setMedianBeyer(rs.getInt("smedian_beyer"));

					pattern.setSire(foalSires);
					break;
				}

				patterns.add(pattern);
			}

			return patterns;
		}
	}

	/**
	 * Handles the sire snapshot ResultSet.
	 */
	private static class SnapshotResultDTOHandler implements SQLResultSetHandler<List<SnapshotResultDTO>> {
		/** Get the class logger */
		private Logger log = Logger.getLogger(this.getClass());

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public List<SnapshotResultDTO> handle(ResultSet rs) throws SQLException {
			List<SnapshotResultDTO> snapshots = new ArrayList<SnapshotResultDTO>();

			while (rs.next()) {
				SnapshotResultDTO snaphot = new SnapshotResultDTO();

				snaphot.setBreedType(rs.getString("breed_type"));
				snaphot.setTrackName(rs.getString("track_name"));
				snaphot.setSurface(rs.getString("surface"));
				snaphot.setDistance(rs.getString("distance"));
				snaphot.setSex(rs.getString("sex"));
				snaphot.setAge(rs.getString("age"));
				snaphot.setRaceType(rs.getString("race_type"));
				snaphot.setPurse(handleBigDecimal(rs.getBigDecimal("purse")));
				snaphot.setGroupNumber(rs.getInt("group_num"));
				snaphot.setSectionName(rs.getString("section_name"));

				List<SnapshotCategoryDTO> categories = new ArrayList<SnapshotCategoryDTO>();

				// Each row carries four numbered column sets, for example category_name2 goes with
				// starters2, starts2, wins2, win_percent2 and standouts2.
				for (int i = 1; i <= 4; i++) {
					String categoryName = rs.getString("category_name" + i);

					// Blank category names are skipped, so the list holds zero to four entries and
					// positions can shift; if only set 3 is filled, it becomes the first and only
					// element.
					if (StringUtils.isNotBlank(categoryName)) {
						SnapshotCategoryDTO category = new SnapshotCategoryDTO();
						category.setCategoryName(categoryName);

						RecordDTO record = new RecordDTO(rs.getInt("starters" + i), rs.getInt("starts" + i), rs.getInt("wins" + i),
								handleBigDecimal(rs.getBigDecimal("win_percent" + i)), rs.getInt("standouts" + i));

						// The entry uses row-level horse and sire columns, so every category from
						// one row repeats the same horse details with a different record.
						SnapshotEntryDTO entry = new SnapshotEntryDTO(StringUtils.trimToNull(rs.getString("program_number")),
								rs.getInt("post_position"), rs.getString("horse_name"), rs.getString("registration_number"), rs.getString("sire_name"),
								rs.getString("sire_registration_number"), record);

						category.setSnapshot(entry);
						categories.add(category);
					}
				}

				snaphot.setCategories(categories);

				snapshots.add(snaphot);
			}

			return snapshots;
		}
	}
}
