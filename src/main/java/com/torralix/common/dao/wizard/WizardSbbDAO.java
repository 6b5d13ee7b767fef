/*
 * Reads and writes SBB wizard data keyed by race date: per-race selections, one card record,
 * special notes and per-race wagering text, each through a named database procedure run by
 * SQLRunner. Each read method pairs a procedure call with a handler that walks the result set and
 * calls a static builder to copy the current row into a DTO. Write methods pass DTO values
 * straight to an update call and read nothing back. Race-level calls bind the five key parts
 * (track, date, race number, day/evening, country), while card, notes and scheduling calls bind
 * only the date. The class declares no fields, and every call builds its own runner and handler.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.sbb.SBBCardDTO;
import com.torralix.common.dto.wizard.sbb.SBBRaceDTO;
import com.torralix.common.dto.wizard.sbb.SBBSpecialNotesDTO;
import com.torralix.common.dto.wizard.sbb.SBBWageringDTO;
import com.torralix.common.enumeration.WizardSelectionType;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WizardSbbDAO extends AbstractDAO {

	/**
	 * Copies the five race-key columns of the current row into a new RaceKeyDTO and maps the
	 * selection_type text through WizardSelectionType.find; the caller must already have moved the
	 * cursor onto a row.
	 */
	private static SBBRaceDTO buildSBBRaceDTO(ResultSet resultSet) throws SQLException {
		SBBRaceDTO dto = new SBBRaceDTO();
		
		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = resultSet.getString("track_id");
		raceKey.raceDate = new DayDTO(resultSet.getDate("race_date"));
		raceKey.raceNumber = resultSet.getInt("race_number");
		raceKey.dayEvening = resultSet.getString("day_evening");
		raceKey.country = resultSet.getString("country");
		dto.setRaceKey(raceKey);

		dto.setSelectionType(WizardSelectionType.find(resultSet.getString("selection_type")));

		return dto;
	}

	/**
	 * published_date is read with getTimestamp, so its time of day is kept, while race_date is
	 * wrapped as a date-only DayDTO.
	 */
	private static SBBCardDTO buildSBBCardDTO(ResultSet resultSet) throws SQLException {
		SBBCardDTO dto = new SBBCardDTO();

		dto.setRaceDate(new DayDTO(resultSet.getDate("race_date")));
		dto.setPublishedUserId(resultSet.getInt("published_user_id"));
		dto.setPublishedDate(resultSet.getTimestamp("published_date"));

		return dto;
	}

	private static SBBSpecialNotesDTO buildSBBSpecialNotesDTO(ResultSet resultSet) throws SQLException {
		SBBSpecialNotesDTO dto = new SBBSpecialNotesDTO();

		dto.setRaceDate(new DayDTO(resultSet.getDate("race_date")));
		dto.setUserId(resultSet.getInt("user_id"));
		Date sqlDate = resultSet.getDate("last_update");
		// A SQL NULL in last_update leaves lastUpdate as the DTO's default instead of passing null
		// to DayDTO.
		if (sqlDate != null)
			dto.setLastUpdate(new DayDTO(sqlDate));
		dto.setCommentText(resultSet.getString("comment_text"));

		return dto;
	}

	/**
	 * Same race-key mapping as buildSBBRaceDTO, plus the user, update date and the two free-text
	 * columns; note this procedure's column is last_updated, not last_update.
	 */
	private static SBBWageringDTO buildSBBWageringDTO(ResultSet resultSet) throws SQLException {
		SBBWageringDTO dto = new SBBWageringDTO();

		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = resultSet.getString("track_id");
		raceKey.raceDate = new DayDTO(resultSet.getDate("race_date"));
		raceKey.raceNumber = resultSet.getInt("race_number");
		raceKey.dayEvening = resultSet.getString("day_evening");
		raceKey.country = resultSet.getString("country");
		dto.setRaceKey(raceKey);

		dto.setUserId(resultSet.getInt("user_id"));
		Date sqlDate = resultSet.getDate("last_updated");
		if (sqlDate != null)
			dto.setLastUpdated(new DayDTO(sqlDate));
		dto.setWageringStrategy(resultSet.getString("wagering_strategy"));
		dto.setStatusType(resultSet.getString("status_type"));

		return dto;
	}

	/**
	 * Reads at most the first row and returns null when there is none, unlike the other single-row
	 * handlers here, so callers of getSBBCard must check for null.
	 */
	private static class SBBCardHandler implements SQLResultSetHandler<SBBCardDTO> {
		@Override
		public SBBCardDTO handle(ResultSet resultSet) throws SQLException {
			SBBCardDTO dto = null;
			if (resultSet.next())
				dto = buildSBBCardDTO(resultSet);
			return dto;
		}
	}

	/**
	 * An empty result yields a freshly constructed DTO rather than null; rows after the first are
	 * ignored.
	 */
	private static class SBBSpecialNotesHandler implements SQLResultSetHandler<SBBSpecialNotesDTO> {
		@Override
		public SBBSpecialNotesDTO handle(ResultSet resultSet) throws SQLException {
			SBBSpecialNotesDTO dto = new SBBSpecialNotesDTO();
			if (resultSet.next())
				dto = buildSBBSpecialNotesDTO(resultSet);
			return dto;
		}
	}

	private static class SBBRaceHandler implements SQLResultSetHandler<SBBRaceDTO> {
		@Override
		public SBBRaceDTO handle(ResultSet resultSet) throws SQLException {
			SBBRaceDTO dto = new SBBRaceDTO();
			if (resultSet.next())
				dto = buildSBBRaceDTO(resultSet);
			return dto;
		}
	}

	/**
	 * Builds one DTO per row in the order the procedure returns them; no rows gives an empty list.
	 */
	private static class SBBRacesHandler implements SQLResultSetHandler<List<SBBRaceDTO>> {
		@Override
		public List<SBBRaceDTO> handle(ResultSet resultSet) throws SQLException {
			List<SBBRaceDTO> list = new ArrayList<>();
			while (resultSet.next())
				list.add(buildSBBRaceDTO(resultSet));
			return list;
		}
	}

	private static class SBBWageringHandler implements SQLResultSetHandler<SBBWageringDTO> {
		@Override
		public SBBWageringDTO handle(ResultSet resultSet) throws SQLException {
			SBBWageringDTO dto = new SBBWageringDTO();
			if (resultSet.next())
				dto = buildSBBWageringDTO(resultSet);
			return dto;
		}
	}

	public SBBRaceDTO getSBBRace(RaceKeyDTO raceKey) throws SQLException
	{
		// Arguments are listed in the same order as the ? markers, so reordering either side
		// shifts values into the wrong parameters.
		return new SQLRunner<SBBRaceDTO>().query(new SBBRaceHandler(), "r_drfWizSBBRaceDetail @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", new Object[] { raceKey.getTrackId(), raceKey.getRaceDate().toSQLDate(), raceKey.getRaceNumber(), raceKey.getDayEvening(), raceKey.getCountry() });
	}

	public List<SBBRaceDTO> getSBBRaces(DayDTO raceDate) throws SQLException
	{
		// Calls the same procedure as getSBBRace but binds only the date, and collects every row
		// it returns.
		return new SQLRunner<List<SBBRaceDTO>>().query(new SBBRacesHandler(), "r_drfWizSBBRaceDetail @race_date=?", new Object[] { raceDate.toSQLDate() });
	}

	public void scheduleSBBJob(DayDTO raceDate) throws SQLException
	{
		// Runs the scheduling procedure for one date through update; nothing is returned to the
		// caller.
		new SQLRunner<Void>().update("c_drfSchedWizSBB @race_date=?", raceDate.toSQLDate());
	}

	public SBBCardDTO getSBBCard(DayDTO raceDate) throws SQLException
	{
		return new SQLRunner<SBBCardDTO>().query(new SBBCardHandler(), "r_drfWizSBBCard @race_date=?", new Object[] { raceDate.toSQLDate() });
	}

	public SBBSpecialNotesDTO getSBBSpecialNotes(DayDTO raceDate) throws SQLException
	{
		return new SQLRunner<SBBSpecialNotesDTO>().query(new SBBSpecialNotesHandler(), "r_drfWizSBBSpecialNotes @race_date=?", new Object[] { raceDate.toSQLDate() });
	}

	public SBBWageringDTO getSBBWagering(RaceKeyDTO dto) throws SQLException
	{
		return new SQLRunner<SBBWageringDTO>().query(new SBBWageringHandler(), "r_drfWizSBBWagering @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", new Object[] { dto.getTrackId(), dto.getRaceDate().toSQLDate(), dto.getRaceNumber(), dto.getDayEvening(), dto.getCountry() });
	}

	public void saveSBBCard(SBBCardDTO bean) throws SQLException
	{
		// The publish time is sent as text in "yyyy-MM-dd HH:mm:ss.SSS" form, not as a timestamp, so
		// the procedure receives a string with a sub-second field.
		new SQLRunner<Void>().update("cu_drfWizSBBCard @race_date=?, @published_user_id=?, @published_date=?", bean.getRaceDate().toSQLDate(), bean.getPublishedUserId(), FormatHelper.formatDate(bean.getPublishedDate(), "yyyy-MM-dd HH:mm:ss.SSS"));
	}

	public void saveSBBSpecialNotes(SBBSpecialNotesDTO dto) throws SQLException
	{
		// The record is addressed by date alone; user and comment text are the stored values.
		new SQLRunner<Void>().update("cu_drfWizSBBSpecialNotes @race_date=?, @user_id=?, @comment_text=?", dto.getRaceDate().toSQLDate(), dto.getUserId(), dto.getCommentText());
	}

	public void saveSBBWagering(SBBWageringDTO dto) throws SQLException
	{
		// The five key parts come first, then user, status and strategy, matching the marker order
		// in the call text.
		new SQLRunner<Void>().update("cu_drfWizSBBWagering @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @user_id=?, @status_type=?, @wagering_strategy=?", dto.getRaceKey().getTrackId(), dto.getRaceKey().getRaceDate().toSQLDate(), dto.getRaceKey().getRaceNumber(), dto.getRaceKey().getDayEvening(), dto.getRaceKey().getCountry(), dto.getUserId(), dto.getStatusType(), dto.getWageringStrategy());
	}
}
