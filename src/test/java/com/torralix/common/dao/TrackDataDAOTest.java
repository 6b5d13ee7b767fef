/*
 * Checks the weather, speed-variant, track and card-selector DAOs against tables that
 * HcpTables.table creates in one shared TestEnvironment. A column spec is space-separated,
 * "name:type" gives a typed column, and each further argument is a SQL values tuple. Several
 * seeded values carry stray spaces, so the assertions show which fields the DAOs trim.
 * updatesTrackVariants checks the SQL logged on the global.sql logger instead of a table.
 * buildsCardSelector must serialize the selector to env.filerRoot before getRunningTracks can read
 * it back.
 */
package com.torralix.common.dao;

import static com.torralix.common.service.HcpTables.table;
import static org.junit.Assert.*;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.cardselector.CardDTO;
import com.torralix.common.dto.cardselector.CardSelectorDTO;
import com.torralix.common.dto.cardselector.TrackCardDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.torralix.common.service.HcpTables;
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
	/**
	 * Column spec shared by the active-facility and domestic tables, and used as the prefix of the
	 * published-track table.
	 */
	private static final String TRACK = "track_id country track_name drf_display_track_name drf_display_track_id";
	/**
	 * Starts with a space so it can follow the preceding columns of either weather table.
	 */
	private static final String WEATHER = " track_id country weather_code date:date current_temperature:int current_weather_description"
			+ " current_icon_id:int forecast_weather_description forecast_icon_id:int forecast_high:int forecast_low:int"
			+ " forecast_precipitation:int";
	/**
	 * Built from yyyyMMdd, it matches the stored date '2025-01-03'.
	 */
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
		// The weather code ' NYC' is padded and expected back trimmed.
		table(db, "r_drfwebWeatherCard", "race_date:date day_evening" + WEATHER,
				"('2025-01-03', 'D', 'AQU', 'USA', ' NYC', '2025-01-03', 41, 'Cloudy', 20, 'Rain', 11, 44, 33, 70)");
		// Two forecast days from a start of 2025-01-03; the second day has null current values and
		// track 'AQU' where the first is padded.
		table(db, "r_drfwebWeatherCards", "start_date:date days_ahead:int" + WEATHER,
				"('2025-01-03', 2, 'AQU ', 'USA', 'NYC', '2025-01-03', 41, 'Cloudy', 20, 'Rain', 11, 44, 33, 70)",
				"('2025-01-03', 2, 'AQU', 'USA', 'NYC', '2025-01-04', null, null, null, 'Sunny', 32, 50, 35, 0)");
		WeatherDAO dao = new WeatherDAO();

		WeatherDTO card = dao.getWeatherCard(new RaceKeyDTO("AQU", "USA", DAY, "D", 5));
		assertEquals(Arrays.asList("NYC", 41, 70, DAY.toDate()), Arrays.asList(card.getWeatherCode(), card.getCurrentTemperature(),
				card.getForecastPrecipitation(), card.getDate()));
		// Session E has no row, yet a DTO with an empty weather code comes back instead of null.
		assertEquals("", dao.getWeatherCard(new RaceKeyDTO("AQU", "USA", DAY, "E", 5)).getWeatherCode());

		// The cards table has no day_evening column, yet both days are looked up under session D.
		Map<RaceKeyDTO, WeatherDTO> cards = dao.getWeatherCards(DAY, 2);
		assertEquals("Rain", cards.get(new RaceKeyDTO("AQU", "USA", DAY, "D")).getForecastWeatherDescription());
		WeatherDTO next = cards.get(new RaceKeyDTO("AQU", "USA", new DayDTO("20250104"), "D"));
		// The null current temperature of the second day is expected as 0, beside forecast high
		// 50.
		assertEquals(Arrays.asList(50, 0), Arrays.asList(next.getForecastHigh(), next.getCurrentTemperature()));
	}

	/** HCP-13: one cu_drfSpeedTrackVariant call per "track-country-race-session-breed" entry, run as a query. */
	@Test
	public void updatesTrackVariants() throws Exception
	{
		table(db, "cu_drfSpeedTrackVariant", "country track_id race_date race_number:int day_evening breed_type speed_rating:int",
				"('USA', 'AQU', '01/03/2025', 5, 'D', 'TB', 12)");
		// Captures the message of each log line; the previous level is saved so the finally block
		// restores the logger for other tests.
		Logger sql = Logger.getLogger("global.sql");
		StringWriter calls = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), calls);
		Level level = sql.getLevel();
		sql.addAppender(appender);
		sql.setLevel(Level.DEBUG);
		try
		{
			// The first entry must be trimmed piece by piece; in the second, the expected call
			// shows the empty piece between the doubled dash is skipped.
			new TrackSpeedVariantDAO().updateTrackVariant(new String[] { " AQU - USA - 5 - D - TB ", "SA--USA-10-E-QH" }, "01/03/2025");
			// A null entry array must log nothing, since exactly two lines are expected.
			new TrackSpeedVariantDAO().updateTrackVariant(null, "01/03/2025");
		} finally
		{
			sql.removeAppender(appender);
			sql.setLevel(level);
		}
		// The call puts country before track, which is the reverse of the entry order, and leaves
		// the race number unquoted.
		String call = "cu_drfSpeedTrackVariant @country=\"USA\", @track_id=\"%s\", @race_date=\"01/03/2025\", @race_number=%s,"
				+ " @day_evening=\"%s\", @breed_type=\"%s\"";
		// Splitting on \R accepts any line ending the appender writes.
		assertEquals(Arrays.asList(String.format(call, "AQU", 5, "D", "TB"), String.format(call, "SA", 10, "E", "QH")),
				Arrays.asList(calls.toString().split("\\R")));
	}

	/** HCP-14: track names, countries, published, chart, active, domestic and excluded tracks, months and track cut. */
	@Test
	public void looksUpTracks() throws Exception
	{
		// Two AQU rows: the USA one answers getTrackName with a country, the null-country one
		// answers getTrackName without one.
		table(db, "r_drfTrackInfo", "track_id country drf_display_track_name", "('AQU', 'USA', 'Aqueduct')", "('AQU', null, 'Aqueduct NY')");
		// Padded ids must still form the map key "AQU|USA"; getDrfName reads
		// drf_display_track_name, not track_name.
		table(db, "r_drfTrackPublishedTracks", TRACK + " weather_code result_ranking:int entry_ranking:int",
				"('AQU ', ' USA', 'Aqueduct Racetrack', 'Aqueduct', ' AQU', ' NYC ', 1, null)", "('WO', 'CAN', 'W', 'Woodbine', 'WO', 'TOR', 2, 3)");
		table(db, "r_drfChartIndexTracks", "track_id country track_name drf_track_name drf_track_id chart_index_indicator",
				"('SA ', 'USA', 'Santa Anita Park', 'Santa Anita', 'SA', 'N')");
		// Only AQU's months 1 and 12 should come back, not WO's month 6.
		table(db, "r_drfTrackMonthlyRacingAssn", "track_id country month:int", "('AQU', 'USA', 1)", "('AQU', 'USA', 12)", "('WO', 'CAN', 6)");
		table(db, "r_drfTrackCut", "track_id country race_date:date day_evening race_number:int course_diagram",
				"('AQU', 'USA', '2025-01-03', 'D', 5, 'aqu_6f.gif')");
		table(db, "r_drfActiveFacilities", TRACK, "('KEE', 'USA', 'K', 'Keeneland', 'KEE ')");
		table(db, "r_drfDomesticTracks", TRACK, "('CD ', 'USA', 'C', 'Churchill', 'CD')");
		table(db, "r_drfTracksByExclusionType", "exclusion_type track_id", "('RESULTS', 'HK')", "('ENTRIES', 'DUB')");
		TrackDAO dao = new TrackDAO();

		assertEquals(Arrays.asList("Aqueduct", "Aqueduct NY", "USA"), Arrays.asList(dao.getTrackName("AQU", "USA"),
				dao.getTrackName("AQU"), dao.getCountry("AQU")));
		// An unknown track yields null.
		assertNull(dao.getTrackName("XXX"));
		Map<String, TrackDTO> published = dao.getPublishedTracks();
		assertEquals("Aqueduct", published.get("AQU|USA").getDrfName());
		List<TrackDTO> chart = dao.getChartTracks();
		assertEquals(Arrays.asList("SA", "Santa Anita"), Arrays.asList(chart.get(0).getId(), chart.get(0).getDrfName()));
		assertEquals(Arrays.asList(1, 12), dao.getTrackActiveMonths("AQU", "USA"));
		assertEquals("aqu_6f.gif", dao.getTrackCut(new RaceKeyDTO("AQU", "USA", DAY, "D", 5)));
		// Race 6 has no cut row, so null comes back.
		assertNull(dao.getTrackCut(new RaceKeyDTO("AQU", "USA", DAY, "D", 6)));
		assertEquals(Arrays.asList("KEE", "Churchill"), Arrays.asList(dao.getActiveFacilities().get(0).getId(),
				dao.getDomesticTracks().get(0).getDrfName()));
		// Rows come back as maps keyed by column name.
		List<Map<String, Object>> excluded = dao.getTracksByExclusionType("RESULTS");
		assertEquals("HK", excluded.get(0).get("track_id"));
	}

	/**
	 * HCP-15: the selector tree (tracks, cards, races) from one procedure plus one race list per card,
	 * a scheduled rebuild, and the running tracks of a day read back from cardSelector.ser.
	 */
	@Test
	public void buildsCardSelector() throws Exception
	{
		// Worked cases: BEL's null stream name means no live video, overnight_final 'F' means
		// final and 'O' not, and bc_indicator 'yes' counts as true while a null
		// normal_download_included counts as false.
		table(db, "r_drfFormWebTrackSelector", "track_id country track_name live_video_stream_name track_importance_type"
				+ " newspaper_indicator race_date:date day_evening selections_indicator closer_looks_indicator graded_analysis_indicator"
				+ " race_info_indicator trainer_jockey_combo_indicator trainer_form_indicator jockey_form_indicator beyer_graph_indicator"
				+ " past_performance_indicator overnight_final off_breed_indicator bc_indicator normal_download_included",
				"('AQU ', 'USA ', ' Aqueduct ', 'aqu-live', 'A', 'Y', '2025-01-03', 'D', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'Y', 'F', 'N', 'yes', null)",
				"('AQU ', 'USA ', ' Aqueduct ', 'aqu-live', 'A', 'Y', '2025-01-04', 'D', 'N', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'Y', 'O', 'Y', 'N', 'Y')",
				"('BEL', 'USA', 'Belmont', null, 'B', 'N', '2025-01-03', 'E', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'O', 'N', 'N', 'N')");
		// One race list per card, so the first AQU card must get [1, 2] and BEL only [9].
		table(db, "r_drfFormWebGetRaces", "track_id country race_date:date day_evening race_number:int", "('AQU', 'USA', '2025-01-03', 'D', 1)",
				"('AQU', 'USA', '2025-01-03', 'D', 2)", "('AQU', 'USA', '2025-01-04', 'D', 1)", "('BEL', 'USA', '2025-01-03', 'E', 9)");
		// One scheduleCardSelector call is expected to add one row to this table.
		table(db, "c_drfFWebSchedCardSelector", "requested:timestamp");
		CardSelectorDAO dao = new CardSelectorDAO();

		CardSelectorDTO selector = dao.getCardSelector();
		assertEquals("Aqueduct", selector.tracks.get(0).trackName);
		assertTrue(selector.tracks.get(0).hasLiveVideo);
		assertFalse(selector.tracks.get(1).hasLiveVideo);
		CardDTO first = selector.tracks.get(0).cards.get(0);
		// The padded track and country in the selector rows still produce an equal RaceKeyDTO.
		assertEquals(new RaceKeyDTO("AQU", "USA", DAY, "D"), first.raceKey);
		assertEquals(Arrays.asList(1, 2), first.raceList);
		assertTrue(first.hasSelections && first.hasPastPerformances && first.isFinal && first.isBreedersCupCard);
		assertFalse(first.hasCloserLooks || first.offBreedIndicator || first.isNormalDownloadIncluded);
		CardDTO second = selector.tracks.get(0).cards.get(1);
		assertTrue(second.hasCloserLooks && second.offBreedIndicator && second.isNormalDownloadIncluded && !second.isFinal);
		assertEquals(Arrays.asList(9), selector.tracks.get(1).cards.get(0).raceList);

		dao.scheduleCardSelector();
		assertEquals(1, HcpTables.rows(db, "select * from c_drfFWebSchedCardSelector").size());

		// Writes the selector file that getRunningTracks reads, so this must precede the
		// running-track checks.
		SerializableDTOHelper.serializeCardSelectorDTO(env.filerRoot, selector);
		List<TrackCardDTO> running = dao.getRunningTracks(DAY, "D", env.filerRoot);
		assertEquals("AQU", running.get(0).track.trackId);
		assertEquals(Arrays.asList(1, 2), running.get(0).card.raceList);
		assertEquals("BEL", dao.getRunningTracks(DAY, "E", env.filerRoot).get(0).track.trackId);
		// A day with no cards gives an empty list.
		assertTrue(dao.getRunningTracks(new DayDTO("20250105"), "D", env.filerRoot).isEmpty());
	}
}
