package com.torralix.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.cardselector.CardDTO;
import com.torralix.common.dto.cardselector.CardSelectorDTO;
import com.torralix.common.dto.cardselector.TrackCardDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** DAO-only jobs: weather cards, speed-variant updates, track lookups and the card selector. */
public class TrackDataDAOTest
{
	private static final String TRACK = "track_id varchar, country varchar, track_name varchar, drf_display_track_name varchar,"
			+ " drf_display_track_id varchar";
	private static final String WEATHER = "track_id varchar, country varchar, weather_code varchar, date date, current_temperature int,"
			+ " current_weather_description varchar, current_icon_id int, forecast_weather_description varchar, forecast_icon_id int,"
			+ " forecast_high int, forecast_low int, forecast_precipitation int";
	private static final DayDTO DAY = new DayDTO("20250103");

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** HCP-12: one card's weather by race key, and the cards of a date range keyed by day card. */
	@Test
	public void readsWeatherCards() throws Exception
	{
		db.execute("create table r_drfwebWeatherCard (race_date date, day_evening varchar, " + WEATHER + ");"
				+ "insert into r_drfwebWeatherCard values ('2025-01-03', 'D', 'AQU', 'USA', ' NYC', '2025-01-03', 41, 'Cloudy', 20,"
				+ " 'Rain', 11, 44, 33, 70);"
				+ "create table r_drfwebWeatherCards (start_date date, days_ahead int, " + WEATHER + ");"
				+ "insert into r_drfwebWeatherCards values ('2025-01-03', 2, 'AQU', 'USA', 'NYC', '2025-01-03', 41, 'Cloudy', 20, 'Rain', 11,"
				+ " 44, 33, 70), ('2025-01-03', 2, 'AQU', 'USA', 'NYC', '2025-01-04', null, null, null, 'Sunny', 32, 50, 35, 0),"
				+ " ('2025-01-03', 3, 'SA', 'USA', 'LAX', '2025-01-03', 70, 'Sunny', 32, 'Sunny', 32, 75, 55, 0)");
		WeatherDAO dao = new WeatherDAO();

		WeatherDTO card = dao.getWeatherCard(new RaceKeyDTO("AQU", "USA", DAY, "D", 5));
		assertEquals("NYC", card.getWeatherCode());
		assertEquals("AQU", card.getTrackId());
		assertEquals(41, card.getCurrentTemperature());
		assertEquals(70, card.getForecastPrecipitation());
		assertEquals(DAY.toDate(), card.getDate());
		assertEquals("", dao.getWeatherCard(new RaceKeyDTO("AQU", "USA", DAY, "E", 5)).getWeatherCode());

		Map<RaceKeyDTO, WeatherDTO> cards = dao.getWeatherCards(DAY, 2);
		assertEquals(2, cards.size());
		WeatherDTO next = cards.get(new RaceKeyDTO("AQU", "USA", new DayDTO("20250104"), "D"));
		assertEquals(50, next.getForecastHigh());
		assertEquals(0, next.getCurrentTemperature());
		assertEquals("Rain", cards.get(new RaceKeyDTO("AQU", "USA", DAY, "D")).getForecastWeatherDescription());
	}

	/** HCP-13: one cu_drfSpeedTrackVariant call per "track-country-race-session-breed" entry, run as a query. */
	@Test
	public void updatesTrackVariants() throws Exception
	{
		db.execute("create table cu_drfSpeedTrackVariant (country varchar, track_id varchar, race_date varchar, race_number int,"
				+ " day_evening varchar, breed_type varchar, speed_rating int);"
				+ "insert into cu_drfSpeedTrackVariant values ('USA', 'AQU', '01/03/2025', 5, 'D', 'TB', 12)");
		Logger sql = Logger.getLogger("global.sql");
		StringWriter calls = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), calls);
		Level level = sql.getLevel();
		sql.addAppender(appender);
		sql.setLevel(Level.DEBUG);
		try
		{
			new TrackSpeedVariantDAO().updateTrackVariant(new String[] { " AQU - USA - 5 - D - TB ", "SA--USA-10-E-QH" }, "01/03/2025");
			new TrackSpeedVariantDAO().updateTrackVariant(null, "01/03/2025");
		} finally
		{
			sql.removeAppender(appender);
			sql.setLevel(level);
		}
		assertEquals(Arrays.asList(
				"cu_drfSpeedTrackVariant @country=\"USA\", @track_id=\"AQU\", @race_date=\"01/03/2025\", @race_number=5,"
						+ " @day_evening=\"D\", @breed_type=\"TB\"",
				"cu_drfSpeedTrackVariant @country=\"USA\", @track_id=\"SA\", @race_date=\"01/03/2025\", @race_number=10,"
						+ " @day_evening=\"E\", @breed_type=\"QH\""),
				Arrays.asList(calls.toString().split("\\R")));
	}

	/** HCP-14: track names, countries, published, chart, active, domestic and excluded tracks, months and track cut. */
	@Test
	public void looksUpTracks() throws Exception
	{
		db.execute("create table r_drfTrackInfo (track_id varchar, country varchar, drf_display_track_name varchar);"
				+ "insert into r_drfTrackInfo values ('AQU', 'USA', 'Aqueduct'), ('AQU', null, 'Aqueduct NY'), ('WO', 'CAN', 'Woodbine');"
				+ "create table r_drfTrackPublishedTracks (" + TRACK + ", weather_code varchar, result_ranking int, entry_ranking int);"
				+ "insert into r_drfTrackPublishedTracks values ('AQU ', ' USA', 'Aqueduct Racetrack', 'Aqueduct', ' AQU', ' NYC ', 1, null),"
				+ " ('WO', 'CAN', 'Woodbine', 'Woodbine', 'WO', 'TOR', 2, 3);"
				+ "create table r_drfChartIndexTracks (track_id varchar, country varchar, track_name varchar, drf_track_name varchar,"
				+ " drf_track_id varchar, chart_index_indicator varchar);"
				+ "insert into r_drfChartIndexTracks values ('SA ', 'USA', 'Santa Anita Park', 'Santa Anita', 'SA', 'N');"
				+ "create table r_drfTrackMonthlyRacingAssn (track_id varchar, country varchar, month int);"
				+ "insert into r_drfTrackMonthlyRacingAssn values ('AQU', 'USA', 1), ('AQU', 'USA', 12), ('WO', 'CAN', 6);"
				+ "create table r_drfTrackCut (track_id varchar, country varchar, race_date date, day_evening varchar, race_number int,"
				+ " course_diagram varchar);"
				+ "insert into r_drfTrackCut values ('AQU', 'USA', '2025-01-03', 'D', 5, 'aqu_6f.gif');"
				+ "create table r_drfActiveFacilities (" + TRACK + "); insert into r_drfActiveFacilities values ('KEE', 'USA', 'K', 'Keeneland', 'KEE ');"
				+ "create table r_drfDomesticTracks (" + TRACK + "); insert into r_drfDomesticTracks values ('CD ', 'USA', 'C', 'Churchill', 'CD');"
				+ "create table r_drfTracksByExclusionType (exclusion_type varchar, track_id varchar);"
				+ "insert into r_drfTracksByExclusionType values ('RESULTS', 'HK'), ('ENTRIES', 'DUB')");
		TrackDAO dao = new TrackDAO();

		assertEquals("Aqueduct", dao.getTrackName("AQU", "USA"));
		assertEquals("Aqueduct NY", dao.getTrackName("AQU"));
		assertEquals("USA", dao.getCountry("AQU"));
		assertNull(dao.getTrackName("XXX"));
		Map<String, TrackDTO> published = dao.getPublishedTracks();
		assertEquals(2, published.size());
		assertEquals("Aqueduct", published.get("AQU|USA").getDrfName());
		List<TrackDTO> chart = dao.getChartTracks();
		assertEquals("Santa Anita", chart.get(0).getDrfName());
		assertEquals("SA", chart.get(0).getId());
		assertEquals(Arrays.asList(1, 12), dao.getTrackActiveMonths("AQU", "USA"));
		assertEquals("aqu_6f.gif", dao.getTrackCut(new RaceKeyDTO("AQU", "USA", DAY, "D", 5)));
		assertNull(dao.getTrackCut(new RaceKeyDTO("AQU", "USA", DAY, "D", 6)));
		assertEquals("KEE", dao.getActiveFacilities().get(0).getId());
		assertEquals("Churchill", dao.getDomesticTracks().get(0).getDrfName());
		List<Map<String, Object>> excluded = dao.getTracksByExclusionType("RESULTS");
		assertEquals(1, excluded.size());
		assertEquals("HK", excluded.get(0).get("track_id"));
	}

	/**
	 * HCP-15: the selector tree (tracks, cards, races) from one procedure plus one race list per card,
	 * a scheduled rebuild, and the running tracks of a day read back from cardSelector.ser.
	 */
	@Test
	public void buildsCardSelector() throws Exception
	{
		String flags = "selections_indicator varchar, closer_looks_indicator varchar, graded_analysis_indicator varchar,"
				+ " race_info_indicator varchar, trainer_jockey_combo_indicator varchar, trainer_form_indicator varchar,"
				+ " jockey_form_indicator varchar, beyer_graph_indicator varchar, past_performance_indicator varchar";
		db.execute("create table r_drfFormWebTrackSelector (track_id varchar, country varchar, track_name varchar,"
				+ " live_video_stream_name varchar, track_importance_type varchar, newspaper_indicator varchar, race_date date,"
				+ " day_evening varchar, " + flags + ", overnight_final varchar, off_breed_indicator varchar, bc_indicator varchar,"
				+ " normal_download_included varchar);"
				+ "insert into r_drfFormWebTrackSelector values"
				+ " ('AQU ', 'USA ', ' Aqueduct ', 'aqu-live', 'A', 'Y', '2025-01-03', 'D', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'Y', 'F', 'N', 'yes', null),"
				+ " ('AQU ', 'USA ', ' Aqueduct ', 'aqu-live', 'A', 'Y', '2025-01-04', 'D', 'N', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'Y', 'O', 'Y', 'N', 'Y'),"
				+ " ('BEL', 'USA', 'Belmont', null, 'B', 'N', '2025-01-03', 'E', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'O', 'N', 'N', 'N');"
				+ "create table r_drfFormWebGetRaces (track_id varchar, country varchar, race_date date, day_evening varchar, race_number int);"
				+ "insert into r_drfFormWebGetRaces values ('AQU', 'USA', '2025-01-03', 'D', 1), ('AQU', 'USA', '2025-01-03', 'D', 2),"
				+ " ('AQU', 'USA', '2025-01-04', 'D', 1), ('BEL', 'USA', '2025-01-03', 'E', 9);"
				+ "create table c_drfFWebSchedCardSelector (requested timestamp default current_timestamp)");
		CardSelectorDAO dao = new CardSelectorDAO();

		CardSelectorDTO selector = dao.getCardSelector();
		assertEquals(2, selector.tracks.size());
		assertEquals("Aqueduct", selector.tracks.get(0).trackName);
		assertTrue(selector.tracks.get(0).hasLiveVideo);
		assertFalse(selector.tracks.get(1).hasLiveVideo);
		CardDTO first = selector.tracks.get(0).cards.get(0);
		assertEquals(new RaceKeyDTO("AQU", "USA", DAY, "D"), first.raceKey);
		assertEquals(Arrays.asList(1, 2), first.raceList);
		assertTrue(first.hasSelections && first.hasPastPerformances && first.isFinal && first.isBreedersCupCard);
		assertFalse(first.hasCloserLooks || first.offBreedIndicator || first.isNormalDownloadIncluded);
		CardDTO second = selector.tracks.get(0).cards.get(1);
		assertTrue(second.hasCloserLooks && second.offBreedIndicator && second.isNormalDownloadIncluded);
		assertFalse(second.isFinal);
		assertEquals(Arrays.asList(9), selector.tracks.get(1).cards.get(0).raceList);

		dao.scheduleCardSelector();
		assertEquals(1, count("c_drfFWebSchedCardSelector"));

		SerializableDTOHelper.serializeCardSelectorDTO(env.filerRoot, selector);
		List<TrackCardDTO> running = dao.getRunningTracks(DAY, "D", env.filerRoot);
		assertEquals(1, running.size());
		assertEquals("AQU", running.get(0).track.trackId);
		assertEquals(Arrays.asList(1, 2), running.get(0).card.raceList);
		assertEquals("BEL", dao.getRunningTracks(DAY, "E", env.filerRoot).get(0).track.trackId);
		assertTrue(dao.getRunningTracks(new DayDTO("20250105"), "D", env.filerRoot).isEmpty());
	}

	private static int count(String table) throws Exception
	{
		try (java.sql.Connection c = db.getConnection(); java.sql.ResultSet rs = c.createStatement().executeQuery("select count(*) from " + table))
		{
			rs.next();
			return rs.getInt(1);
		}
	}
}
