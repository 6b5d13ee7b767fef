/*
 * Reads and writes PPOD wizard data: completed race keys per day, race details, per-runner
 * analysis, special notes, per-race wagering plans and the day's published card. It also makes a
 * credit call that returns email addresses. Each read passes a private handler to SQLRunner.query,
 * and the handler hands each row to a static build method. Single-object reads differ when nothing
 * is found: the race, notes and wagering handlers return a blank DTO, while the card handler
 * returns null. Writes bind DTO fields in placeholder order through SQLRunner.update, and no state
 * is kept between calls.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.ppod.PPODCardDTO;
import com.torralix.common.dto.wizard.ppod.PPODRaceDTO;
import com.torralix.common.dto.wizard.ppod.PPODRunnerDTO;
import com.torralix.common.dto.wizard.ppod.PPODSpecialNotesDTO;
import com.torralix.common.dto.wizard.ppod.PPODWageringDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WizardPpodDAO extends AbstractDAO {

	/**
	 * Builds a bare key from the five key columns, for the completed-races list, where nothing
	 * beyond keys is read.
	 */
	private static RaceKeyDTO buildPPODRaceKeyDTO(ResultSet rs) throws SQLException {
		RaceKeyDTO o = new RaceKeyDTO();
		o.trackId = rs.getString("track_id");
		o.raceDate = new DayDTO(rs.getDate("race_date"));
		o.raceNumber = rs.getInt("race_number");
		o.dayEvening = rs.getString("day_evening");
		o.country = rs.getString("country");
		return o;
	}

	/**
	 * Reads the same five columns as buildPPODRaceKeyDTO but wraps them in a PPODRaceDTO; no other
	 * race columns are mapped.
	 */
	private static PPODRaceDTO buildPPODRaceDTO(ResultSet rs) throws SQLException {
		PPODRaceDTO o = new PPODRaceDTO();
		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = rs.getString("track_id");
		raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
		raceKey.raceNumber = rs.getInt("race_number");
		raceKey.dayEvening = rs.getString("day_evening");
		raceKey.country = rs.getString("country");
		o.setRaceKey(raceKey);
		return o;
	}
	
	/**
	 * The two indicator columns come back as strings and are turned into booleans by
	 * ParseHelper.parseBoolean; savePPODRunner writes them back as "Y" or "N". last_updated is
	 * wrapped only when it is non-null, so a never-updated runner leaves lastUpdated unset.
	 */
	private static PPODRunnerDTO buildPPODRunnerDTO(ResultSet rs) throws SQLException {
		PPODRunnerDTO o = new PPODRunnerDTO();
		o.setRegistrationNumber(rs.getString("registration_number"));
		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = rs.getString("track_id");
		raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
		raceKey.raceNumber = rs.getInt("race_number");
		raceKey.dayEvening = rs.getString("day_evening");
		raceKey.country = rs.getString("country");
		o.setRaceKey(raceKey);
		o.setUserId(rs.getInt("user_id"));
		Date last = rs.getDate("last_updated");
		if (last != null) {
			o.setLastUpdated(new DayDTO(last));
		}
		o.setPrimaryIndicator(ParseHelper.parseBoolean(rs.getString("primary_indicator")));
		o.setBonusIndicator(ParseHelper.parseBoolean(rs.getString("bonus_indicator")));
		o.setAnalysis(rs.getString("analysis"));
		return o;
	}

	private static PPODSpecialNotesDTO buildPPODSpecialNotesDTO(ResultSet rs) throws SQLException {
		PPODSpecialNotesDTO o = new PPODSpecialNotesDTO();
		o.setRaceDate(new DayDTO(rs.getDate("race_date")));
		o.setUserId(rs.getInt("user_id"));
		Date last = rs.getDate("last_update");
		if (last != null) {
			o.setLastUpdate(new DayDTO(last));
		}
		o.setCommentText(rs.getString("comment_text"));
		return o;
	}

	/**
	 * Maps the plain race_number into the key, alongside the user id, the optional last-updated
	 * day and three text fields taken as stored.
	 */
	private static PPODWageringDTO buildPPODWageringDTO(ResultSet rs) throws SQLException {
		PPODWageringDTO o = new PPODWageringDTO();
		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = rs.getString("track_id");
		raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
		raceKey.raceNumber = rs.getInt("race_number");
		raceKey.dayEvening = rs.getString("day_evening");
		raceKey.country = rs.getString("country");
		o.setRaceKey(raceKey);
		o.setUserId(rs.getInt("user_id"));
		Date last = rs.getDate("last_updated");
		if (last != null) {
			o.setLastUpdated(new DayDTO(last));
		}
		o.setWageringStrategy(rs.getString("wagering_strategy"));
		o.setPaceScenario(rs.getString("pace_scenario"));
		o.setStatusType(rs.getString("status_type"));
		return o;
	}

	/**
	 * Only race_date is set on the key; track, race number and the other key fields stay as a new
	 * RaceKeyDTO leaves them, since the card is read and saved per day.
	 */
	private static PPODCardDTO buildPPODCardDTO(ResultSet rs) throws SQLException {
		PPODCardDTO o = new PPODCardDTO();
		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
		o.setRaceKey(raceKey);
		o.setPublishedUserId(rs.getInt("published_user_id"));
		o.setPublishedDate(rs.getTimestamp("published_date"));
		return o;
	}

	/**
	 * One key per row in result order; no rows gives an empty list, never null.
	 */
	private static class PPODCompleteRacesHandler implements SQLResultSetHandler<List<RaceKeyDTO>> {
		public List<RaceKeyDTO> handle(ResultSet rs) throws SQLException {
			List<RaceKeyDTO> l = new ArrayList<RaceKeyDTO>();
			while (rs.next()) {
				l.add(buildPPODRaceKeyDTO(rs));
			}
			return l;
		}
	}

	/**
	 * Only the first row is mapped; with no rows the caller gets a new PPODRaceDTO whose race key
	 * was never set, not null.
	 */
	private static class PPODRaceHandler implements SQLResultSetHandler<PPODRaceDTO> {
		public PPODRaceDTO handle(ResultSet rs) throws SQLException {
			PPODRaceDTO o = new PPODRaceDTO();
			if (rs.next()) {
				o = buildPPODRaceDTO(rs);
			}
			return o;
		}
	}

	private static class PPODRacesHandler implements SQLResultSetHandler<List<PPODRaceDTO>> {
		public List<PPODRaceDTO> handle(ResultSet rs) throws SQLException {
			List<PPODRaceDTO> l = new ArrayList<PPODRaceDTO>();
			while (rs.next()) {
				l.add(buildPPODRaceDTO(rs));
			}
			return l;
		}
	}

	/**
	 * One runner per row in result order; an empty result gives an empty list.
	 */
	private static class PPODRunnersHandler implements SQLResultSetHandler<List<PPODRunnerDTO>> {
		public List<PPODRunnerDTO> handle(ResultSet rs) throws SQLException {
			List<PPODRunnerDTO> l = new ArrayList<PPODRunnerDTO>();
			while (rs.next()) {
				l.add(buildPPODRunnerDTO(rs));
			}
			return l;
		}
	}

	private static class PPODSpecialNotesHandler implements SQLResultSetHandler<PPODSpecialNotesDTO> {
		public PPODSpecialNotesDTO handle(ResultSet rs) throws SQLException {
			PPODSpecialNotesDTO o = new PPODSpecialNotesDTO();
			if (rs.next()) {
				o = buildPPODSpecialNotesDTO(rs);
			}
			return o;
		}
	}


	private static class PPODWageringHandler implements SQLResultSetHandler<PPODWageringDTO> {
		public PPODWageringDTO handle(ResultSet rs) throws SQLException {
			PPODWageringDTO o = new PPODWageringDTO();
			if (rs.next()) {
				o = buildPPODWageringDTO(rs);
			}
			return o;
		}
	}

	/**
	 * Returns null when no row comes back, so getPPODCard callers must check for null, unlike the
	 * other single-object reads here.
	 */
	private static class PPODCardHandler implements SQLResultSetHandler<PPODCardDTO> {
		public PPODCardDTO handle(ResultSet rs) throws SQLException {
			PPODCardDTO o = null;
			if (rs.next()) {
				o = buildPPODCardDTO(rs);
			}
			return o;
		}
	}

	/**
	 * Keeps only the email column of each row, in result order, including any repeats the
	 * procedure returns.
	 */
	private static class CreditHandler implements SQLResultSetHandler<List<String>> {
		public List<String> handle(ResultSet rs) throws SQLException {
			List<String> l = new ArrayList<String>();
			while (rs.next()) {
				l.add(rs.getString("email"));
			}
			return l;
		}
	}

	public List<RaceKeyDTO> getPPODCompleteRaces(DayDTO raceDate) throws SQLException {
		return (List<RaceKeyDTO>) new SQLRunner().query(new PPODCompleteRacesHandler(), "r_drfWizPpodCompleteRaces @race_date=?", raceDate
				.toSQLDate());
	}

	/**
	 * Binds all five key fields with race_number third and keeps just the first row.
	 */
	public PPODRaceDTO getPPODRace(RaceKeyDTO raceKey) throws SQLException {
		return (PPODRaceDTO) new SQLRunner().query(new PPODRaceHandler(), "r_drfWizPpodRaceDetail @track_id=?, @race_date=?, "
				+ "@race_number=?, @day_evening=?, @country=?", raceKey.getTrackId(), raceKey.getRaceDate()
				.toSQLDate(), raceKey.getRaceNumber(), raceKey.getDayEvening(), raceKey.getCountry());
	}
	
	public List<PPODRaceDTO> getPPODRaces(RaceKeyDTO raceKey) throws SQLException {
		return (List<PPODRaceDTO>) new SQLRunner().query(new PPODRacesHandler(), "r_drfWizPpodRaceDetail @track_id=?, "
				+ "@race_date=?, @day_evening=?, @country=?", raceKey.getTrackId(), raceKey.getRaceDate()
				.toSQLDate(), raceKey.getDayEvening(), raceKey.getCountry());
	}


	/**
	 * race_number is bound third, before day_evening, matching the placeholder order.
	 */
	public List<PPODRunnerDTO> getPPODRunners(RaceKeyDTO raceKey) throws SQLException {
		return (List<PPODRunnerDTO>) new SQLRunner().query(new PPODRunnersHandler(), "r_drfWizPpodRunnerDetail @track_id=?, "
				+ "@race_date=?, @race_number=?, @day_evening=?, @country=?", raceKey.getTrackId(), raceKey
				.getRaceDate().toSQLDate(), raceKey.getRaceNumber(), raceKey.getDayEvening(), raceKey.getCountry());
	}

	/**
	 * Never returns null; a blank DTO means no notes row came back.
	 */
	public PPODSpecialNotesDTO getPPODSpecialNotes(DayDTO raceDate) throws SQLException {
		return (PPODSpecialNotesDTO) new SQLRunner().query(new PPODSpecialNotesHandler(),
				"r_drfWizPpodSpecialNotes @race_date=?", raceDate.toSQLDate());
	}

	/**
	 * Returns a blank DTO rather than null when no wagering row exists for the race.
	 */
	public PPODWageringDTO getPPODWagering(RaceKeyDTO raceKey) throws SQLException {
		return (PPODWageringDTO) new SQLRunner().query(new PPODWageringHandler(), "r_drfWizPpodWagering @track_id=?, "
				+ "@race_date=?, @race_number=?, @day_evening=?, @country=?", raceKey.getTrackId(), raceKey.getRaceDate().toSQLDate(),
				raceKey.getRaceNumber(), raceKey.getDayEvening(), raceKey.getCountry());
	}

	/**
	 * The indicators are sent as strings: for example, primary true and bonus false bind "Y" then
	 * "N". Registration number and analysis are passed as held.
	 */
	public void savePPODRunner(PPODRunnerDTO o) throws SQLException {
		new SQLRunner().update("cu_drfWizPpodDetail @registration_number=?, @track_id=?, @race_date=?, "
				+ "@race_number=?, @day_evening=?, @country=?, @user_id=?, @primary_indicator=?, "
				+ "@bonus_indicator=?, @analysis=?", o.getRegistrationNumber(), o.getRaceKey().getTrackId(),
				o.getRaceKey().getRaceDate().toSQLDate(), o.getRaceKey().getRaceNumber(), o.getRaceKey()
						.getDayEvening(), o.getRaceKey().getCountry(), o.getUserId(), o.getPrimaryIndicator() ? "Y"
						: "N", o.getBonusIndicator() ? "Y" : "N", o.getAnalysis());
	}

	public void savePPODSpecialNotes(PPODSpecialNotesDTO o) throws SQLException {
		new SQLRunner().update("cu_drfWizPpodSpecialNotes @race_date=?, @user_id=?, @comment_text=?", o.getRaceDate()
				.toSQLDate(), o.getUserId(), o.getCommentText());
	}

	/**
	 * Strategy and pace scenario are passed as held, including null, with no empty-string
	 * substitution.
	 */
	public void savePPODWagering(PPODWageringDTO o) throws SQLException {
		new SQLRunner().update("cu_drfWizPpodWagering @track_id=?, @race_date=?, @race_number=?, "
				+ "@day_evening=?, @country=?, @user_id=?, @status_type=?, @wagering_strategy=?, @pace_scenario=?",
				o.getRaceKey().getTrackId(), o.getRaceKey().getRaceDate().toSQLDate(), o.getRaceKey().getRaceNumber(),
				o.getRaceKey().getDayEvening(), o.getRaceKey().getCountry(), o.getUserId(), o.getStatusType(), o
						.getWageringStrategy(), o.getPaceScenario());
	}

	/**
	 * Triggers the scheduling procedure for one day; nothing is returned, so failures show only as
	 * SQLException.
	 */
	public void schedulePPODJob(DayDTO raceDate) throws SQLException {
		new SQLRunner().update("c_drfSchedWizPPOD @race_date =?", raceDate.toSQLDate());
	}

	/**
	 * Only the key's race date selects the card; the other key fields are ignored.
	 */
	public PPODCardDTO getPPODCard(RaceKeyDTO raceKey) throws SQLException {
		return (PPODCardDTO) new SQLRunner().query(new PPODCardHandler(), "r_drfWizPpodCard @race_date=?", raceKey.getRaceDate()
				.toSQLDate());
	}

	/**
	 * The date comes from the card's race key, so that key and its race date must be set. The
	 * published timestamp is sent as text in yyyy-MM-dd HH:mm:ss.SSS, keeping milliseconds.
	 */
	public void savePPODCard(PPODCardDTO o) throws SQLException {
		RaceKeyDTO raceKey = o.getRaceKey();
		new SQLRunner()
				.update("cu_drfWizPpodCard @race_date=?, @published_user_id=?, @published_date=?", raceKey.getRaceDate()
												.toSQLDate(), o.getPublishedUserId(), FormatHelper.formatDate(o.getPublishedDate(),
												"yyyy-MM-dd HH:mm:ss.SSS"));
	}

	/**
	 * Calls the credit procedure for one runner in one race, bound by registration number plus the
	 * five key fields. It returns the email column of every row that comes back, through
	 * CreditHandler, or an empty list when there are none.
	 */
	public List<String> credit(String registrationNumber, RaceKeyDTO raceKey) throws SQLException {
		return (List<String>) new SQLRunner().query(new CreditHandler(),
				"u_drfWizPpodCredit @registration_number=?," + "@track_id=?,@race_date=?,@race_number=?,"
						+ "@day_evening=?,@country=?", registrationNumber, raceKey.getTrackId(), raceKey.getRaceDate()
						.toSQLDate(), raceKey.getRaceNumber(), raceKey.getDayEvening(), raceKey.getCountry());
	}
}
