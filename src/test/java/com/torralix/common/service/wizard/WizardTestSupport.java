package com.torralix.common.service.wizard;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.util.FormatHelper;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.SybaseDataSource;

/**
 * The environment of a wizard or ticket-maker test class (started once per class) and the procedure tables and rows they share:
 * entries, weather and published tracks.
 */
public abstract class WizardTestSupport
{
	protected static final String KEY = "track_id, race_date, race_number, day_evening, country";
	protected static final String KEY_COLUMNS = "track_id varchar, race_date date, race_number int, day_evening varchar, country varchar";
	protected static final String CARD_COLUMNS = "track_id varchar, race_date date, day_evening varchar, country varchar";

	protected static TestEnvironment env;
	protected static SybaseDataSource db;

	@BeforeClass
	public static void startEnvironment() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		entryTables();
	}

	@AfterClass
	public static void stopEnvironment() throws Exception
	{
		env.stop();
	}

	/** @return "a varchar, b varchar" for the names given */
	protected static String text(String names)
	{
		return names.replace(",", " varchar,") + " varchar";
	}

	/** Creates the tables EntryManager.getRace, EntryDAO.getRaceEntries, WeatherDAO and TrackDAO read. */
	protected static void entryTables() throws SQLException
	{
		db.execute("create table r_drfwebRaceEntryHeader (" + KEY_COLUMNS + ", post_time_dte time, distance_id int, "
				+ text("drf_display_track_name, post_time_time_zone, race_type, race_type_description, purse_usa, maximum_claim_price, "
						+ "minimum_claim_price, distance_unit, drf_published_value, age_restriction_type, age_restriction, course_type, surface, "
						+ "course_type_class, sex_restriction_type, sex_restriction, restriction_type, race_restriction, tote_track_id, race_name, "
						+ "grade, about_distance_indicator") + ")");
		db.execute("create table r_drfwebRaceEntryWagerTypes (" + KEY_COLUMNS + ", wager_type_text varchar)");
		db.execute("create table r_drfwebRaceEntries (" + KEY_COLUMNS + ", jockey_id int, trainer_id int, "
				+ text("registration_number, morning_line_odds, computed_program_number, post_position, horse_name, scratch_indicator, "
						+ "coupled_type, claimed_price_usa, medication, equipment, weight_carried, jockey_type, jockey_alias, temp_jockey_first_name, "
						+ "temp_jockey_middle_name, temp_jockey_last_name, trainer_type, trainer_alias, temp_trainer_first_name, "
						+ "temp_trainer_middle_name, temp_trainer_last_name") + ")");
		db.execute("create table r_drfTrackCut (" + KEY_COLUMNS + ", course_diagram varchar)");
		db.execute("create table r_drfwebWeatherCard (" + CARD_COLUMNS + ", date date, current_temperature int, current_icon_id int, "
				+ "forecast_icon_id int, forecast_high int, forecast_low int, forecast_precipitation int, "
				+ text("weather_code, current_weather_description, forecast_weather_description") + ")");
		db.execute("create table r_drfTrackPublishedTracks (result_ranking int, entry_ranking int, "
				+ text("track_id, country, track_name, drf_display_track_name, drf_display_track_id, weather_code") + ")");
	}

	/**
	 * The special notes, published card and job tables of a product.
	 * @param key the key columns: CARD_COLUMNS, or "race_date date" for a product published per day
	 * @param event more card columns, from ", "
	 */
	protected static void publishTables(String product, String key, String event) throws SQLException
	{
		db.execute(String.format("create table r_drfWiz%1$sSpecialNotes (%2$s, user_id int, last_update date, comment_text varchar);"
				+ "create table cu_drfWiz%1$sSpecialNotes (%2$s, user_id int, comment_text varchar);"
				+ "create table r_drfWiz%1$sCard (%2$s%3$s, published_user_id int, published_date timestamp);"
				+ "create table cu_drfWiz%1$sCard (%2$s%3$s, published_user_id int, published_date varchar);"
				+ "create table c_drfSchedWiz%1$s (%2$s)", product, key, event));
	}

	/** The FCS race, runner and wagering tables, which SBB and WBW read too. */
	protected static void fcsTables() throws SQLException
	{
		db.execute("create table r_drfWizFCSRaceDetail (" + KEY_COLUMNS + ");"
				+ "create table r_drfWizFCSRunnerDetail (" + KEY_COLUMNS + ", user_id int, last_updated timestamp, finish_position int, "
				+ "turf_finish_position int, " + text("registration_number, crystal_ball_indicator, analysis") + ");"
				+ "create table r_drfWizFCSWagering (" + KEY_COLUMNS + ", user_id int, last_updated date, " + text("status_type, wagering_strategy") + ")");
	}

	/** The PPOD race, runner and wagering tables, which SBB reads too. */
	protected static void ppodTables() throws SQLException
	{
		db.execute("create table r_drfWizPpodRaceDetail (" + KEY_COLUMNS + ");"
				+ "create table r_drfWizPpodRunnerDetail (" + KEY_COLUMNS + ", user_id int, last_updated date, "
				+ text("registration_number, primary_indicator, bonus_indicator, analysis") + ");"
				+ "create table r_drfWizPpodWagering (" + KEY_COLUMNS + ", user_id int, last_updated date, "
				+ text("wagering_strategy, pace_scenario, status_type") + ")");
	}

	/** @param date yyyyMMdd */
	protected static RaceKeyDTO key(String trackId, String date, int raceNumber)
	{
		return new RaceKeyDTO(trackId, "USA", new DayDTO(date), "D", raceNumber);
	}

	/** @return the key's values in the order of {@link #KEY} */
	protected static String values(RaceKeyDTO key)
	{
		return String.format("'%s', '%tF', %d, '%s', '%s'", key.trackId, key.raceDate.toDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/** An entry race header with its post time (HH:mm:ss) and time zone, a wager type and a course diagram. */
	protected static void entryRace(RaceKeyDTO key, String postTime, String timeZone) throws SQLException
	{
		db.execute("insert into r_drfwebRaceEntryHeader (" + KEY + ", drf_display_track_name, post_time_dte, post_time_time_zone, "
				+ "race_type_description, grade, tote_track_id) values (" + values(key) + ", 'Aqueduct', '" + postTime + "', '"
				+ timeZone + "', 'ALLOWANCE', '', 'AQU')");
		db.execute("insert into r_drfwebRaceEntryWagerTypes values (" + values(key) + ", 'Exacta')");
		db.execute("insert into r_drfTrackCut values (" + values(key) + ", 'cut" + key.raceNumber + ".gif')");
	}

	/** An entry horse, running, with its program number and morning line. */
	protected static void entryHorse(RaceKeyDTO key, String registration, String program, String name) throws SQLException
	{
		db.execute("insert into r_drfwebRaceEntries (" + KEY + ", registration_number, computed_program_number, post_position, "
				+ "horse_name, morning_line_odds, scratch_indicator) values (" + values(key) + ", '" + registration + "', '" + program
				+ "', 'P" + program + "', '" + name + "', '5-2', 'N')");
	}

	/** The card's weather, code W1. */
	protected static void weather(RaceKeyDTO card) throws SQLException
	{
		db.execute(String.format("insert into r_drfwebWeatherCard (track_id, race_date, day_evening, country, weather_code, date, "
				+ "current_temperature) values ('%s', '%tF', '%s', '%s', 'W1', '%2$tF', 55)", card.trackId, card.raceDate.toDate(),
				card.dayEvening, card.country));
	}

	protected static void publishedTrack(String trackId, String name) throws SQLException
	{
		db.execute("insert into r_drfTrackPublishedTracks (track_id, country, drf_display_track_name, drf_display_track_id, weather_code) "
				+ "values ('" + trackId + "', 'USA', '" + name + "', '" + trackId + "', 'W1')");
	}

	/** @return the rows of a plain select, columns joined by "," and rows ended by ";" */
	protected static String rows(String sql) throws SQLException
	{
		StringBuilder out = new StringBuilder();
		try (Connection conn = db.getConnection(); Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql))
		{
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next())
			{
				for (int i = 1; i <= columns; i++)
					out.append(i > 1 ? "," : "").append(rs.getString(i));
				out.append(';');
			}
		}
		return out.toString();
	}

	/** @return today plus the days given, as yyyyMMdd */
	protected static String day(int days)
	{
		return FormatHelper.formatDate(DateUtils.addDays(new Date(), days), "yyyyMMdd");
	}

	/** Creates empty files of the names given in a folder under the filer root. */
	protected static void files(String folder, String... names) throws Exception
	{
		File dir = new File(env.filerRoot, folder);
		dir.mkdirs();
		for (String name : names)
			new File(dir, name).createNewFile();
	}
}
