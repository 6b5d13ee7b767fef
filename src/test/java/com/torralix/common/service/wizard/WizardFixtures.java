package com.torralix.common.service.wizard;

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

import standin.SybaseDataSource;

/** Procedure tables and rows shared by the wizard tests: entries, weather and published tracks. */
final class WizardFixtures
{
	static final String KEY = "track_id, race_date, race_number, day_evening, country";
	static final String KEY_COLUMNS = "track_id varchar(5), race_date date, race_number int, day_evening varchar(1), country varchar(5)";
	static final String CARD_COLUMNS = "track_id varchar(5), race_date date, day_evening varchar(1), country varchar(5)";

	private WizardFixtures()
	{
	}

	/** @return "a varchar(200), b varchar(200)" for the names given */
	static String text(String names)
	{
		return names.replace(",", " varchar(200),") + " varchar(200)";
	}

	/** Creates the tables EntryManager.getRace, EntryDAO.getRaceEntries, WeatherDAO and TrackDAO read. */
	static void entryTables(SybaseDataSource ds) throws SQLException
	{
		ds.execute("create table r_drfwebRaceEntryHeader (" + KEY_COLUMNS + ", post_time_dte time, distance_id int, "
				+ text("drf_display_track_name, post_time_time_zone, race_type, race_type_description, purse_usa, maximum_claim_price, "
						+ "minimum_claim_price, distance_unit, drf_published_value, age_restriction_type, age_restriction, course_type, surface, "
						+ "course_type_class, sex_restriction_type, sex_restriction, restriction_type, race_restriction, tote_track_id, race_name, "
						+ "grade, about_distance_indicator") + ")");
		ds.execute("create table r_drfwebRaceEntryWagerTypes (" + KEY_COLUMNS + ", wager_type_text varchar(20))");
		ds.execute("create table r_drfwebRaceEntries (" + KEY_COLUMNS + ", jockey_id int, trainer_id int, "
				+ text("registration_number, morning_line_odds, computed_program_number, post_position, horse_name, scratch_indicator, "
						+ "coupled_type, claimed_price_usa, medication, equipment, weight_carried, jockey_type, jockey_alias, temp_jockey_first_name, "
						+ "temp_jockey_middle_name, temp_jockey_last_name, trainer_type, trainer_alias, temp_trainer_first_name, "
						+ "temp_trainer_middle_name, temp_trainer_last_name") + ")");
		ds.execute("create table r_drfTrackCut (" + KEY_COLUMNS + ", course_diagram varchar(40))");
		ds.execute("create table r_drfwebWeatherCard (" + CARD_COLUMNS + ", date date, current_temperature int, current_icon_id int, "
				+ "forecast_icon_id int, forecast_high int, forecast_low int, forecast_precipitation int, "
				+ text("weather_code, current_weather_description, forecast_weather_description") + ")");
		ds.execute("create table r_drfTrackPublishedTracks (result_ranking int, entry_ranking int, "
				+ text("track_id, country, track_name, drf_display_track_name, drf_display_track_id, weather_code") + ")");
	}

	/** @param date yyyyMMdd */
	static RaceKeyDTO key(String trackId, String date, int raceNumber)
	{
		return new RaceKeyDTO(trackId, "USA", new DayDTO(date), "D", raceNumber);
	}

	/** @return the key's values in the order of {@link #KEY} */
	static String values(RaceKeyDTO key)
	{
		return String.format("'%s', '%tF', %d, '%s', '%s'", key.trackId, key.raceDate.toDate(), key.raceNumber, key.dayEvening, key.country);
	}

	/** An entry race header with its post time (HH:mm:ss) and time zone, a wager type and a course diagram. */
	static void race(SybaseDataSource ds, RaceKeyDTO key, String postTime, String timeZone) throws SQLException
	{
		ds.execute("insert into r_drfwebRaceEntryHeader (" + KEY + ", drf_display_track_name, post_time_dte, post_time_time_zone, "
				+ "race_type_description, grade, tote_track_id) values (" + values(key) + ", 'Aqueduct', '" + postTime + "', '"
				+ timeZone + "', 'ALLOWANCE', '', 'AQU')");
		ds.execute("insert into r_drfwebRaceEntryWagerTypes values (" + values(key) + ", 'Exacta')");
		ds.execute("insert into r_drfTrackCut values (" + values(key) + ", 'cut" + key.raceNumber + ".gif')");
	}

	/** An entry horse, running, with its program number and morning line. */
	static void horse(SybaseDataSource ds, RaceKeyDTO key, String registration, String program, String name) throws SQLException
	{
		ds.execute("insert into r_drfwebRaceEntries (" + KEY + ", registration_number, computed_program_number, post_position, "
				+ "horse_name, morning_line_odds, scratch_indicator) values (" + values(key) + ", '" + registration + "', '" + program
				+ "', 'P" + program + "', '" + name + "', '5-2', 'N')");
	}

	/** The card's weather, code W1. */
	static void weather(SybaseDataSource ds, RaceKeyDTO card) throws SQLException
	{
		ds.execute(String.format("insert into r_drfwebWeatherCard (track_id, race_date, day_evening, country, weather_code, date, "
				+ "current_temperature) values ('%s', '%tF', '%s', '%s', 'W1', '%2$tF', 55)", card.trackId, card.raceDate.toDate(),
				card.dayEvening, card.country));
	}

	static void publishedTrack(SybaseDataSource ds, String trackId, String name) throws SQLException
	{
		ds.execute("insert into r_drfTrackPublishedTracks (track_id, country, drf_display_track_name, drf_display_track_id, weather_code) "
				+ "values ('" + trackId + "', 'USA', '" + name + "', '" + trackId + "', 'W1')");
	}

	/** @return the rows of a plain select, columns joined by "," and rows ended by ";" */
	static String rows(SybaseDataSource ds, String sql) throws SQLException
	{
		StringBuilder out = new StringBuilder();
		try (Connection conn = ds.getConnection(); Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql))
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
	static String day(int days)
	{
		return FormatHelper.formatDate(DateUtils.addDays(new Date(), days), "yyyyMMdd");
	}

	/** Creates empty files of the names given in a folder under the root. */
	static File files(File root, String folder, String... names) throws Exception
	{
		File dir = new File(root, folder);
		dir.mkdirs();
		for (String name : names)
			new File(dir, name).createNewFile();
		return root;
	}
}
