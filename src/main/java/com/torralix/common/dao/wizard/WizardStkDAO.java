/*
 * Reads and writes STK wizard data for a card of races: race keys, per-horse runner entries,
 * card-level special notes, per-race wagering text and one published card record, each through a
 * named database procedure run by SQLRunner. Read methods pair a procedure call with a handler
 * that walks the result set and calls a static builder to copy the current row into a DTO.
 * Card-level calls (race list, special notes, card, scheduling and their saves) bind track, date,
 * day/evening and country without a race number; race-level calls add the race number. Write
 * methods pass DTO values straight to an update call and read nothing back.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.stk.STKCardDTO;
import com.torralix.common.dto.wizard.stk.STKRaceDTO;
import com.torralix.common.dto.wizard.stk.STKRunnerDTO;
import com.torralix.common.dto.wizard.stk.STKSpecialNotesDTO;
import com.torralix.common.dto.wizard.stk.STKWageringDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WizardStkDAO extends AbstractDAO {

	/**
	 * Maps only the five race-key columns of the current row; the caller must already have
	 * positioned the cursor on a row.
	 */
	private static STKRaceDTO buildSTKRaceDTO(ResultSet resultSet) throws SQLException {
		STKRaceDTO dto = new STKRaceDTO();

		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = resultSet.getString("track_id");
		raceKey.raceDate = new DayDTO(resultSet.getDate("race_date"));
		raceKey.raceNumber = resultSet.getInt("race_number");
		raceKey.dayEvening = resultSet.getString("day_evening");
		raceKey.country = resultSet.getString("country");
		dto.setRaceKey(raceKey);

		return dto;
	}

	/**
	 * Combines the horse's registration number with its race key, so one row describes one runner
	 * in one race.
	 */
	private static STKRunnerDTO buildSTKRunnerDTO(ResultSet resultSet) throws SQLException {
		STKRunnerDTO dto = new STKRunnerDTO();

		dto.setRegistrationNumber(resultSet.getString("registration_number"));

		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = resultSet.getString("track_id");
		raceKey.raceDate = new DayDTO(resultSet.getDate("race_date"));
		raceKey.raceNumber = resultSet.getInt("race_number");
		raceKey.dayEvening = resultSet.getString("day_evening");
		raceKey.country = resultSet.getString("country");
		dto.setRaceKey(raceKey);

		dto.setUserId(resultSet.getInt("user_id"));
		Date sqlDate = resultSet.getDate("last_updated");
		// A SQL NULL in last_updated leaves lastUpdated at the DTO's default instead of passing
		// null to DayDTO.
		if (sqlDate != null)
			dto.setLastUpdated(new DayDTO(sqlDate));
		// getInt returns 0 for a SQL NULL, so an unset finish position reads back as 0, not as a
		// missing value.
		dto.setFinishPosition(resultSet.getInt("finish_position"));
		dto.setTurfFinishPosition(resultSet.getInt("turf_finish_position"));
		dto.setAnalysis(resultSet.getString("analysis"));

		return dto;
	}

	/**
	 * Special notes belong to a whole card, so the key is built without a race number and stored
	 * through setCard.
	 */
	private static STKSpecialNotesDTO buildSTKSpecialNotesDTO(ResultSet resultSet) throws SQLException {
		STKSpecialNotesDTO dto = new STKSpecialNotesDTO();

		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = resultSet.getString("track_id");
		raceKey.raceDate = new DayDTO(resultSet.getDate("race_date"));
		raceKey.dayEvening = resultSet.getString("day_evening");
		raceKey.country = resultSet.getString("country");
		dto.setCard(raceKey);

		dto.setUserId(resultSet.getInt("user_id"));
		Date sqlDate = resultSet.getDate("last_update");
		dto.setLastUpdate(new DayDTO(sqlDate));
		dto.setCommentText(resultSet.getString("comment_text"));

		return dto;
	}

	/**
	 * Same race-key mapping as the runner builder, plus status, strategy and pace scenario text.
	 */
	private static STKWageringDTO buildSTKWageringDTO(ResultSet resultSet) throws SQLException {
		STKWageringDTO dto = new STKWageringDTO();

		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = resultSet.getString("track_id");
		raceKey.raceDate = new DayDTO(resultSet.getDate("race_date"));
		raceKey.raceNumber = resultSet.getInt("race_number");
		raceKey.dayEvening = resultSet.getString("day_evening");
		raceKey.country = resultSet.getString("country");
		dto.setRaceKey(raceKey);

		dto.setUserId(resultSet.getInt("user_id"));
		Date sqlDate = resultSet.getDate("last_updated");
		dto.setLastUpdated(new DayDTO(sqlDate));
		dto.setStatusType(resultSet.getString("status_type"));
		dto.setWageringStrategy(resultSet.getString("wagering_strategy"));
		dto.setPaceScenario(resultSet.getString("pace_scenario"));

		return dto;
	}

	/**
	 * The card key has no race number, matching the four-part lookup in getSTKCard.
	 */
	private static STKCardDTO buildSTKCardDTO(ResultSet resultSet) throws SQLException {
		STKCardDTO dto = new STKCardDTO();

		RaceKeyDTO raceKey = new RaceKeyDTO();
		// track_id is trimmed, so a stored "ABC  " comes back as "ABC"; the other builders keep
		// the value as stored.
		raceKey.trackId = resultSet.getString("track_id").trim();
		raceKey.country = resultSet.getString("country");
		raceKey.raceDate = new DayDTO(resultSet.getDate("race_date"));
		raceKey.dayEvening = resultSet.getString("day_evening");
		dto.setRaceKey(raceKey);

		dto.setPublishedUserId(resultSet.getInt("published_user_id"));
		dto.setPublishedDate(resultSet.getTimestamp("published_date"));
		dto.setEventName(resultSet.getString("event_name"));
		dto.setEventNamePostfix(resultSet.getString("event_name_postfix"));
		dto.setEventPrice(resultSet.getString("event_price"));

		return dto;
	}

	/**
	 * Reads at most the first row and returns null when there is none, so callers of getSTKCard
	 * must check for null.
	 */
	private static class STKCardHandler implements SQLResultSetHandler<STKCardDTO> {
		@Override
		public STKCardDTO handle(ResultSet resultSet) throws SQLException {
			STKCardDTO dto = null;
			if (resultSet.next())
				dto = buildSTKCardDTO(resultSet);
			return dto;
		}
	}

	/**
	 * An empty result yields a freshly constructed DTO rather than null; rows after the first are
	 * ignored.
	 */
	private static class STKWageringHandler implements SQLResultSetHandler<STKWageringDTO> {
		@Override
		public STKWageringDTO handle(ResultSet resultSet) throws SQLException {
			STKWageringDTO dto = new STKWageringDTO();
			if (resultSet.next())
				dto = buildSTKWageringDTO(resultSet);
			return dto;
		}
	}

	private static class STKSpecialNotesHandler implements SQLResultSetHandler<STKSpecialNotesDTO> {
		@Override
		public STKSpecialNotesDTO handle(ResultSet resultSet) throws SQLException {
			STKSpecialNotesDTO dto = new STKSpecialNotesDTO();
			if (resultSet.next())
				dto = buildSTKSpecialNotesDTO(resultSet);
			return dto;
		}
	}

	/**
	 * One DTO per returned row, in result order; no rows gives an empty list.
	 */
	private static class STKRunnersHandler implements SQLResultSetHandler<List<STKRunnerDTO>> {
		@Override
		public List<STKRunnerDTO> handle(ResultSet resultSet) throws SQLException {
			List<STKRunnerDTO> list = new ArrayList<>();
			while (resultSet.next())
				list.add(buildSTKRunnerDTO(resultSet));
			return list;
		}
	}

	private static class STKRacesHandler implements SQLResultSetHandler<List<STKRaceDTO>> {
		@Override
		public List<STKRaceDTO> handle(ResultSet resultSet) throws SQLException {
			List<STKRaceDTO> list = new ArrayList<>();
			while (resultSet.next())
				list.add(buildSTKRaceDTO(resultSet));
			return list;
		}
	}

	/**
	 * An empty result yields a freshly constructed DTO rather than null; rows after the first are
	 * ignored.
	 */
	private static class STKRaceHandler implements SQLResultSetHandler<STKRaceDTO> {
		@Override
		public STKRaceDTO handle(ResultSet resultSet) throws SQLException {
			STKRaceDTO dto = new STKRaceDTO();
			if (resultSet.next())
				dto = buildSTKRaceDTO(resultSet);
			return dto;
		}
	}

	public STKRaceDTO getSTKRace(RaceKeyDTO dto) throws SQLException
	{
		return new SQLRunner<STKRaceDTO>().query(new STKRaceHandler(), "r_drfWizStkRaceDetail @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", new Object[] { dto.getTrackId(), dto.getRaceDate().toSQLDate(), dto.getRaceNumber(), dto.getDayEvening(), dto.getCountry() });
	}

	public List<STKRaceDTO> getSTKRaces(RaceKeyDTO dto) throws SQLException
	{
		// Calls the same procedure as getSTKRace but leaves out the race number, and collects
		// every row it returns for the card.
		return new SQLRunner<List<STKRaceDTO>>().query(new STKRacesHandler(), "r_drfWizStkRaceDetail @track_id=?, @race_date=?, @day_evening=?, @country=?", new Object[] { dto.getTrackId(), dto.getRaceDate().toSQLDate(), dto.getDayEvening(), dto.getCountry() });
	}

	public List<STKRunnerDTO> getSTKRunners(RaceKeyDTO dto) throws SQLException
	{
		// Binds all five key parts, so the list holds the runners of a single race.
		return new SQLRunner<List<STKRunnerDTO>>().query(new STKRunnersHandler(), "r_drfWizStkRunnerDetail @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", new Object[] { dto.getTrackId(), dto.getRaceDate().toSQLDate(), dto.getRaceNumber(), dto.getDayEvening(), dto.getCountry() });
	}

	public STKSpecialNotesDTO getSTKSpecialNotes(RaceKeyDTO dto) throws SQLException
	{
		// Looked up per card: track, date, day/evening and country, with no race number.
		return new SQLRunner<STKSpecialNotesDTO>().query(new STKSpecialNotesHandler(), "r_drfWizStkSpecialNotes @track_id=?, @race_date=?, @day_evening=?, @country=?", new Object[] { dto.getTrackId(), dto.getRaceDate().toSQLDate(), dto.getDayEvening(), dto.getCountry() });
	}

	public STKWageringDTO getSTKWagering(RaceKeyDTO dto) throws SQLException
	{
		return new SQLRunner<STKWageringDTO>().query(new STKWageringHandler(), "r_drfWizStkWagering @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", new Object[] { dto.getTrackId(), dto.getRaceDate().toSQLDate(), dto.getRaceNumber(), dto.getDayEvening(), dto.getCountry() });
	}

	/**
	 * stkIndicator is unboxed to choose "Y" or "N" for the first-horse parameter, so passing null
	 * throws a NullPointerException before the call runs.
	 */
	public void saveSTKRunner(STKRunnerDTO dto, Boolean stkIndicator) throws SQLException
	{
		new SQLRunner<Void>().update("cud_drfWizStkDetail @registration_number=?, @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @user_id=?, @first_horse_indicator=?, @finish_position=?, @turf_finish_position=?, @analysis=?", dto.getRegistrationNumber(), dto.getRaceKey().getTrackId(), dto.getRaceKey().getRaceDate().toSQLDate(), dto.getRaceKey().getRaceNumber(), dto.getRaceKey().getDayEvening(), dto.getRaceKey().getCountry(), dto.getUserId(), stkIndicator ? "Y" : "N", dto.getFinishPosition(), dto.getTurfFinishPosition(), dto.getAnalysis());
	}

	public void saveSTKSpecialNotes(STKSpecialNotesDTO dto) throws SQLException
	{
		// The key parts come from the DTO's card key, which holds no race number.
		new SQLRunner<Void>().update("cu_drfWizStkSpecialNotes @track_id=?, @race_date=?, @day_evening=?, @country=?, @user_id=?, @comment_text=?", dto.getCard().getTrackId(), dto.getCard().getRaceDate().toSQLDate(), dto.getCard().getDayEvening(), dto.getCard().getCountry(), dto.getUserId(), dto.getCommentText());
	}

	public void saveSTKWagering(STKWageringDTO dto) throws SQLException
	{
		// Key parts first, then user, status, strategy and pace scenario, matching the marker
		// order in the call text.
		new SQLRunner<Void>().update("cu_drfWizStkWagering @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @user_id=?, @status_type=?, @wagering_strategy=?, @pace_scenario=?", dto.getRaceKey().getTrackId(), dto.getRaceKey().getRaceDate().toSQLDate(), dto.getRaceKey().getRaceNumber(), dto.getRaceKey().getDayEvening(), dto.getRaceKey().getCountry(), dto.getUserId(), dto.getStatusType(), dto.getWageringStrategy(), dto.getPaceScenario());
	}

	public void scheduleSTKJob(RaceKeyDTO dto) throws SQLException
	{
		// Binds in the order track, country, date, day/evening, read from the key's public fields
		// rather than its getters.
		new SQLRunner<Void>().update("c_drfSchedWizSTK @track_id=?, @country=?, @race_date=?, @day_evening=?", dto.trackId, dto.country, dto.raceDate.toSQLDate(), dto.dayEvening);
	}

	public STKCardDTO getSTKCard(RaceKeyDTO dto) throws SQLException
	{
		// Uses the same track, country, date, day/evening order as scheduleSTKJob.
		return new SQLRunner<STKCardDTO>().query(new STKCardHandler(), "r_drfWizStkCard @track_id=?, @country=?, @race_date=?, @day_evening=?", new Object[] { dto.trackId, dto.country, dto.raceDate.toSQLDate(), dto.dayEvening });
	}

	public void saveSTKCard(STKCardDTO dto) throws SQLException
	{
		RaceKeyDTO raceKey = dto.getRaceKey();
		// The publish time is sent as text in "yyyy-MM-dd HH:mm:ss.SSS" form. Arguments run track,
		// date, day_evening, country, which is not the order getSTKCard uses.
		new SQLRunner<Void>().update("cu_drfWizStkCard @track_id=?, @race_date=?, @day_evening=?, @country=?, @event_name=?, @event_name_postfix=?, @event_price=?, @published_user_id=?, @published_date=?", raceKey.trackId, raceKey.raceDate.toSQLDate(), raceKey.dayEvening, raceKey.country, dto.getEventName(), dto.getEventNamePostfix(), dto.getEventPrice(), dto.getPublishedUserId(), FormatHelper.formatDate(dto.getPublishedDate(), "yyyy-MM-dd HH:mm:ss.SSS"));
	}
}
