/*
 * Reads and writes P346T wizard data through stored-procedure calls made with SQLRunner: the day's
 * published card, special notes, per-race wagering entries and race detail rows. Each read passes
 * a private handler to SQLRunner.query. The handler walks the ResultSet and hands each row to a
 * static build method that maps columns onto a DTO. Writes and the job trigger go through
 * SQLRunner.update, with arguments listed in the same order as the placeholders. No state is kept
 * between calls, and each method creates its own SQLRunner.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.p346t.P346TCardDTO;
import com.torralix.common.dto.wizard.p346t.P346TRaceDTO;
import com.torralix.common.dto.wizard.p346t.P346TSpecialNotesDTO;
import com.torralix.common.dto.wizard.p346t.P346TWageringDTO;
import com.torralix.common.dto.wizard.sbb.SBBCardDTO;
import com.torralix.common.enumeration.WizardWagerType;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WizardP346tDAO extends AbstractDAO {

	/**
	 * Only the five race-key columns are read, so the returned DTO carries nothing but its key.
	 */
	private static P346TRaceDTO buildP346TRaceDTO(ResultSet rs) throws SQLException {
		P346TRaceDTO o = new P346TRaceDTO();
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
	 * The card is keyed by race date alone; no track or race number is read.
	 */
	private static P346TCardDTO buildP346TCardDTO(ResultSet rs) throws SQLException {
		P346TCardDTO o = new P346TCardDTO();
		o.setRaceDate(new DayDTO(rs.getDate("race_date")));
		o.setPublishedUserId(rs.getInt("published_user_id"));
		o.setPublishedDate(rs.getTimestamp("published_date"));
		return o;
	}

	private static P346TSpecialNotesDTO buildP346TSpecialNotesDTO(ResultSet rs) throws SQLException {
		P346TSpecialNotesDTO o = new P346TSpecialNotesDTO();
		o.setRaceDate(new DayDTO(rs.getDate("race_date")));
		o.setUserId(rs.getInt("user_id"));
		Date last = rs.getDate("last_update");
		if (last != null) {
			o.setLastUpdate(new DayDTO(last));
		}
		o.setCommentText(rs.getString("comment_text"));
		return o;
	}

	private static P346TWageringDTO buildP346TWageringDTO(ResultSet rs) throws SQLException {
		P346TWageringDTO o = new P346TWageringDTO();
		RaceKeyDTO raceKey = new RaceKeyDTO();
		raceKey.trackId = rs.getString("track_id");
		raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
		// starting_race_number fills both the key's race number and startRace, so the two are
		// equal on every DTO built here; saveP346TWagering writes the key's race number back to
		// the same parameter.
		raceKey.raceNumber = rs.getInt("starting_race_number");
		raceKey.dayEvening = rs.getString("day_evening");
		raceKey.country = rs.getString("country");
		o.setRaceKey(raceKey);
		o.setUserId(rs.getInt("user_id"));
		o.setStartRace(rs.getInt("starting_race_number"));
		o.setWagerType(WizardWagerType.find(rs.getString("wager_type")));
		Date last = rs.getDate("last_updated");
		if (last != null) {
			o.setLastUpdated(new DayDTO(last));
		}
		o.setWageringStrategy(rs.getString("wagering_strategy"));
		o.setStatusType(rs.getString("status_type"));
		return o;
	}

	/**
	 * Returns null rather than an empty DTO when no row comes back, so getP346TCard callers must
	 * check for null; only the first row is used.
	 */
	private static class P346TCardHandler implements SQLResultSetHandler<P346TCardDTO> {
		public P346TCardDTO handle(ResultSet rs) throws SQLException {
			P346TCardDTO o = null;
			if (rs.next()) {
				o = buildP346TCardDTO(rs);
			}
			return o;
		}
	}

	/**
	 * Unlike the card handler, an empty result gives a blank DTO, so callers never get null.
	 */
	private static class P346TSpecialNotesHandler implements SQLResultSetHandler<P346TSpecialNotesDTO> {
		public P346TSpecialNotesDTO handle(ResultSet rs) throws SQLException {
			P346TSpecialNotesDTO o = new P346TSpecialNotesDTO();
			if (rs.next()) {
				o = buildP346TSpecialNotesDTO(rs);
			}
			return o;
		}
	}

	/**
	 * One DTO per row in result order; an empty result gives an empty list, never null.
	 */
	private static class P346TRacesHandler implements SQLResultSetHandler<List<P346TRaceDTO>> {
		public List<P346TRaceDTO> handle(ResultSet rs) throws SQLException {
			List<P346TRaceDTO> l = new ArrayList<P346TRaceDTO>();
			while (rs.next()) {
				l.add(buildP346TRaceDTO(rs));
			}
			return l;
		}
	}

	/**
	 * Only the first row is mapped; any later rows are dropped.
	 */
	private static class P346TWageringHandler implements SQLResultSetHandler<P346TWageringDTO> {
		public P346TWageringDTO handle(ResultSet rs) throws SQLException {
			P346TWageringDTO o = new P346TWageringDTO();
			if (rs.next()) {
				o = buildP346TWageringDTO(rs);
			}
			return o; // return empty DTO if nothing found
		}
	}

	private static class P346TWageringsHandler implements SQLResultSetHandler<List<P346TWageringDTO>> {
		public List<P346TWageringDTO> handle(ResultSet rs) throws SQLException {
			List<P346TWageringDTO> l = new ArrayList<P346TWageringDTO>();
			while (rs.next()) {
				l.add(buildP346TWageringDTO(rs));
			}
			return l;
		}
	}

	public void scheduleP346TJob(DayDTO date) throws SQLException {
		new SQLRunner().update("c_drfSchedWizP346T @race_date=?", date.toSQLDate());
	}

	public void saveP346TWagering(P346TWageringDTO o, String action) throws SQLException {
		new SQLRunner().update(
				"cu_drfWizP346TWagering @track_id=?, @race_date=?, @starting_race_number=?, @day_evening=?, "
						+ "@country=?, @user_id=?, @status_type=?, @wager_type=?, @wagering_strategy=?, @action=?",
				o.getRaceKey().getTrackId(), o.getRaceKey().getRaceDate().toSQLDate(), o.getRaceKey().getRaceNumber(),
				o.getRaceKey().getDayEvening(), o.getRaceKey().getCountry(), o.getUserId(), o.getStatusType(),
				o.getWagerType().getWagerType(), o.getWageringStrategy() != null ? o.getWageringStrategy() : "", action);
	}

	/**
	 * The procedure's placeholder order puts race_number last, so the arguments follow that order
	 * rather than the key's field order.
	 */
	public List<P346TRaceDTO> getP346TRaces(RaceKeyDTO raceKey) throws SQLException {
		return (List<P346TRaceDTO>) new SQLRunner().query(new P346TRacesHandler(), "r_drfWizP346TRaceDetail @track_id=?, @race_date=?, "
				+ "@day_evening=?, @country=?, @race_number=?", raceKey.getTrackId(), raceKey.getRaceDate()
				.toSQLDate(), raceKey.getDayEvening(), raceKey.getCountry(), raceKey.getRaceNumber());
	}

	/**
	 * Reads from an SBBCardDTO. The published timestamp is sent as text in yyyy-MM-dd
	 * HH:mm:ss.SSS, so a time such as 14:05:07.042 keeps its milliseconds.
	 */
	public void saveP346TCard(SBBCardDTO o) throws SQLException {
		new SQLRunner().update("cu_drfWizP346TCard @race_date=?, @published_user_id=?, @published_date=?",
				o.getRaceDate().toSQLDate(), o.getPublishedUserId(), FormatHelper.formatDate(o.getPublishedDate(),
						"yyyy-MM-dd HH:mm:ss.SSS"));
	}

	/**
	 * The comment text is passed as held, with no empty-string substitution for null.
	 */
	public void saveP346TSpecialNotes(P346TSpecialNotesDTO o) throws SQLException {
		new SQLRunner().update("cu_drfWizP346TSpecialNotes @race_date=?, @user_id=?, @comment_text=?",
				o.getRaceDate().toSQLDate(), o.getUserId(), o.getCommentText());
	}

	/**
	 * Returns null when the date has no card row.
	 */
	public P346TCardDTO getP346TCard(DayDTO raceDate) throws SQLException {
		return (P346TCardDTO) new SQLRunner().query(new P346TCardHandler(), "r_drfWizP346TCard @race_date=?", raceDate.toSQLDate());
	}

	public P346TSpecialNotesDTO getP346TSpecialNotes(DayDTO raceDate) throws SQLException {
		return (P346TSpecialNotesDTO) new SQLRunner().query(new P346TSpecialNotesHandler(), "r_drfWizP346TSpecialNotes @race_date=?",
				raceDate.toSQLDate());
	}

	/**
	 * Uses the same procedure as getP346TWagering but binds only the race date, giving every entry
	 * for that day.
	 */
	public List<P346TWageringDTO> getP346TWagerings(DayDTO raceDate) throws SQLException {
		return (List<P346TWageringDTO>) new SQLRunner().query(new P346TWageringsHandler(), "r_drfWizP346TWagering @race_date=?",
				raceDate.toSQLDate());
	}

	public P346TWageringDTO getP346TWagering(RaceKeyDTO raceKey, String wagerType) throws SQLException {
		return (P346TWageringDTO) new SQLRunner().query(new P346TWageringHandler(), "r_drfWizP346TWagering @track_id=?, @race_date=?, "
				+ "@day_evening=?, @country=?, @wager_type=?, @starting_race_number=?", raceKey.getTrackId(), raceKey
				.getRaceDate().toSQLDate(), raceKey.getDayEvening(), raceKey.getCountry(), wagerType, raceKey
				.getRaceNumber());
	}

}
