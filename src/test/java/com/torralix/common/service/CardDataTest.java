package com.torralix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.AnalysisDAO;
import com.torralix.common.dao.FreeRaceDAO;
import com.torralix.common.dao.SelectionDAO;
import com.torralix.common.dao.SpecialEventsDAO;
import com.torralix.common.dto.analysis.CardDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.freerace.FreeRaceDTO;
import com.torralix.common.dto.freerace.FreeRaceResourceDTO;
import com.torralix.common.dto.freerace.FreeRaceURLDTO;
import com.torralix.common.dto.selection.PickDTO;
import com.torralix.common.dto.selection.SelectionDTO;
import com.torralix.common.dto.specialevent.SpecialEventDTO;
import com.torralix.common.dto.specialevent.SpecialEventsDTO;
import com.torralix.common.dto.trackSpeedVariant.TrackSpeedVariantDTO;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** Card data jobs: selections, special events, analysis, weather refresh, speed-variant tracks and free races. */
public class CardDataTest
{
	private static final String CARD = "track_id varchar, country varchar, race_date date, day_evening varchar";
	private static final RaceKeyDTO KEY = new RaceKeyDTO("AQU", "USA", new DayDTO("20250103"), "D", 5);
	private static final String WEATHER = "cu_drfwebWeather (weather_code varchar, date varchar, current_temperature int,"
			+ " current_weather_description varchar, current_icon_id int, forecast_weather_description varchar,"
			+ " forecast_icon_id int, forecast_high int, forecast_low int, forecast_precipitation int)";

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		File services = Files.createTempDirectory("services").toFile();
		new File(services, "forecast").mkdirs();
		write(new File(services, "forecast/10001.xml"), forecast("Mostly Sunny", "Chance Rain Showers"));
		write(new File(services, "forecast/20002.xml"), "<?xml version=\"1.0\"?><error><h2>ERROR</h2><pre><problem>No data"
				+ " were found using the following input: zipCodeList=20002</problem></pre></error>");
		write(new File(services, "forecast/30003.xml"), "<dwml/>");
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("weatherUrl", "{services}/forecast/%s.xml?format=%s&numDays=%d");
		params.put("weatherDaysAhead", "2");
		env = new TestEnvironment(services, params);
		db = env.primary();
		db.execute("create table r_drfwebWeatherCodes (weather_code varchar, zip_code varchar); create table " + WEATHER);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	private static void write(File file, String text) throws Exception
	{
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A National Weather Service DWML "24 hourly" answer for two days. */
	private static String forecast(String day0, String day1)
	{
		return "<?xml version=\"1.0\"?>\n<dwml version=\"1.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<head><product concise-name=\"tabular-digital\" operational-mode=\"official\"/></head><data>"
				+ "<location><location-key>point1</location-key><point latitude=\"40.75\" longitude=\"-73.99\"/></location>"
				+ "<time-layout time-coordinate=\"local\" summarization=\"24hourly\"><layout-key>k-p24h-n2-1</layout-key></time-layout>"
				+ "<parameters applicable-location=\"point1\">"
				+ "<temperature type=\"Maximum\" units=\"Fahrenheit\" time-layout=\"k-p24h-n2-1\"><name>Daily Maximum Temperature</name>"
				+ "<value> 45 </value><value>48</value></temperature>"
				+ "<temperature type=\"minimum\" units=\"Fahrenheit\" time-layout=\"k-p24h-n2-2\"><name>Daily Minimum Temperature</name>"
				+ "<value>30</value><value xsi:nil=\"true\"/></temperature>"
				+ "<probability-of-precipitation type=\"12 hour\" units=\"percent\" time-layout=\"k-p12h-n4-1\">"
				+ "<name>12 Hourly Probability of Precipitation</name><value>10</value><value>20</value><value>60</value>"
				+ "<value>70</value></probability-of-precipitation>"
				+ "<weather time-layout=\"k-p24h-n2-1\"><name>Weather Type, Coverage, and Intensity</name>"
				+ "<weather-conditions weather-summary=\"" + day0 + "\"/><weather-conditions weather-summary=\"" + day1 + "\">"
				+ "<value coverage=\"chance\" intensity=\"light\" weather-type=\"rain showers\" qualifier=\"none\"/>"
				+ "</weather-conditions></weather></parameters></data></dwml>";
	}

	private static List<Map<String, Object>> query(SybaseDataSource source, String sql) throws Exception
	{
		try (java.sql.Connection c = source.getConnection())
		{
			return new QueryRunner().query(c, sql, new MapListHandler());
		}
	}

	/** HCP-9: handicappers and their picks per race for one card; best bets marked. */
	@Test
	public void readsHandicapperSelections() throws Exception
	{
		db.execute("create table r_drfNPSelectionNames (" + CARD + ", handicapper_id int, first_name varchar,"
				+ " last_name varchar, total int, wins int, itm int, task_code varchar);"
				+ "insert into r_drfNPSelectionNames values ('AQU', 'USA', '2025-01-03', 'D', 4, 'Andy', 'Beyer', 9, 3, 5, 'HCP'),"
				+ " ('AQU', 'USA', '2025-01-04', 'D', 5, 'Other', 'Day', 1, 1, 1, 'HCP')");
		db.execute("create table crd_drfNPSelections (" + CARD + ", race_number int, handicapper_id int,"
				+ " task_code varchar, pick_1_registration_number varchar, pick_2_registration_number varchar,"
				+ " pick_3_registration_number varchar, pick_1_breed_type varchar, pick_2_breed_type varchar, pick_3_breed_type varchar,"
				+ " pick1_name varchar, pick2_name varchar, pick3_name varchar, points1 int, points2 int, points3 int,"
				+ " best_bet_registration_number varchar);"
				+ "insert into crd_drfNPSelections values"
				+ " ('AQU', 'USA', '2025-01-03', 'D', 1, 4, 'HCP', 'R1', 'R2', 'R3', 'TB', 'TB', 'TB', 'A', 'B', 'C', 5, 3, 1, 'R2 '),"
				+ " ('AQU', 'USA', '2025-01-03', 'D', 1, 6, 'HCP', 'R3', 'R1', 'R2', 'TB', 'TB', 'TB', 'C', 'A', 'B', 5, 3, 1, 'R9'),"
				+ " ('AQU', 'USA', '2025-01-03', 'D', 2, 4, 'HCP', 'R7', 'R8', 'R9', 'TB', 'TB', 'QH', 'G', 'H', 'I', 5, 3, 1, 'R9')");

		SelectionDTO selection = new SelectionManager(new SelectionDAO()).getSelection(KEY);

		assertEquals(1, selection.getHandicappers().size());
		assertEquals("Beyer", selection.getHandicappers().get(0).getLastName());
		assertEquals(9, selection.getHandicappers().get(0).getNumberOfPicks());
		assertEquals(5, selection.getHandicappers().get(0).getNumberOfITMPicks());
		assertEquals(2, selection.getRaces().size());
		List<PickDTO> first = selection.getRaces().get(0).getPicks();
		assertEquals(2, first.size());
		assertTrue(first.get(0).getHorse2().isBestBet());
		assertFalse(first.get(0).getHorse1().isBestBet());
		assertEquals(6, first.get(1).getHandicapperId());
		assertEquals(2, selection.getRaces().get(1).getRaceNumber());
		assertEquals("QH", selection.getRaces().get(1).getPicks().get(0).getHorse3().getBreedType());
		assertTrue(selection.getRaces().get(1).getPicks().get(0).getHorse3().isBestBet());
	}

	/** HCP-10: the day's events, each with its published races. */
	@Test
	public void readsSpecialEventsOfTheDay() throws Exception
	{
		db.execute("create table r_drfSEEvents (event_date date, event_id int, short_description varchar);"
				+ "insert into r_drfSEEvents values ('2025-01-03', 11, 'Cup Day'), ('2025-01-03', 12, 'Empty'), ('2025-01-05', 13, 'No')");
		db.execute("create table r_drfSEPublishedRaces (event_id int, track_id varchar, country varchar, race_date date,"
				+ " day_evening varchar, race_number int, final_text varchar, use_form_web_file_ind varchar);"
				+ "insert into r_drfSEPublishedRaces values (11, 'SA ', ' USA', '2025-01-03', 'E', 9, 'Final', 'y'),"
				+ " (11, 'AQU', 'USA', '2025-01-03', 'D', 8, null, 'N')");

		SpecialEventsDTO events = new SpecialEventsManager(new SpecialEventsDAO()).getSpecialEvents(
				new RaceKeyDTO("XXX", "CAN", new DayDTO("20250103"), "E"));

		assertEquals(2, events.specialEvents.size());
		SpecialEventDTO cup = events.specialEvents.get(0);
		assertEquals("Cup Day", cup.shortDescription);
		assertEquals(2, cup.specialEventRaces.size());
		assertEquals(new RaceKeyDTO("SA", "USA", new DayDTO("20250103"), "E", 9), cup.specialEventRaces.get(0).raceKey);
		assertTrue(cup.specialEventRaces.get(0).useFormWebFileInd);
		assertFalse(cup.specialEventRaces.get(1).useFormWebFileInd);
		assertTrue(events.specialEvents.get(1).specialEventRaces.isEmpty());
	}

	/** HCP-16: card fields from the first row, one race with four picks per row. */
	@Test
	public void readsAnalystPicks() throws Exception
	{
		db.execute("create table r_drfNPAnalysis (" + CARD + ", month varchar, day varchar, year varchar, handicapper_name varchar,"
				+ " drf_display_track_name varchar, abbreviated_name varchar, best_bet_race_number int, publishing_region varchar,"
				+ " best_bet_regno varchar, best_bet_name varchar, best_bet_breed_type varchar, race_number int, analysis_text varchar,"
				+ " pick_1_registration_number varchar, pick_2_registration_number varchar, pick_3_registration_number varchar,"
				+ " pick_4_registration_number varchar, horse_name_1 varchar, horse_name_2 varchar, horse_name_3 varchar,"
				+ " horse_name_4 varchar, breed_type_1 varchar, breed_type_2 varchar, breed_type_3 varchar, breed_type_4 varchar);"
				+ "insert into r_drfNPAnalysis values ('AQU', 'USA', '2025-01-03', 'D', 'January', '3', '2025', 'Andy', 'Aqueduct',"
				+ " 'Aqu', 4, 'East', 'R5', 'Best', 'TB', 1, 'Speed holds', 'R1', 'R2', 'R3', 'R4', 'One', 'Two', 'Three', 'Four',"
				+ " 'TB', 'TB', 'TB', 'TB'), ('AQU', 'USA', '2025-01-03', 'D', 'x', 'x', 'x', 'x', 'x', 'x', 9, 'x', 'x', 'x', 'x', 2,"
				+ " 'Closers', 'R6', 'R7', 'R8', 'R9', 'Six', 'Seven', 'Eight', 'Nine', 'TB', 'TB', 'TB', 'QH')");

		CardDTO card = new AnalysisManager(new AnalysisDAO()).getAnalysis(KEY);

		assertEquals("Andy", card.getHandicapperName());
		assertEquals("Aqueduct", card.getTrackName());
		assertEquals(ParseHelper.parseDate("20250103", "yyyyMMdd"), card.getRaceDate());
		assertEquals(4, card.getBestBestRaceNumber());
		assertEquals("Best", card.getBestBestHorse().getName());
		assertEquals(2, card.getRaces().size());
		assertEquals("Closers", card.getRaces().get(1).getAnalysisText());
		assertEquals("R9", card.getRaces().get(1).getHorse4().getRegistrationNumber());
		assertEquals("QH", card.getRaces().get(1).getHorse4().getBreedType());
		assertEquals("Three", card.getRaces().get(0).getHorse3().getName());
	}

	/**
	 * HCP-11: one forecast request per zip code; each day of a DWML answer written through cu_drfwebWeather,
	 * error and short answers skipped.
	 */
	@Test
	public void refreshesWeatherFromForecasts() throws Exception
	{
		db.execute("delete from r_drfwebWeatherCodes; delete from cu_drfwebWeather;"
				+ "insert into r_drfwebWeatherCodes values (' NYC ', ' 10001 '), ('ERR', '20002'), ('SHORT', '30003')");
		int before = env.services.getRequests().size();

		new WeatherManager().getWeather();

		List<String> requested = new java.util.ArrayList<String>();
		for (standin.StubHttpServer.Request request : env.services.getRequests().subList(before, env.services.getRequests().size()))
		{
			requested.add(request.toString());
		}
		assertEquals(Arrays.asList("GET /forecast/10001.xml?format=24+hourly&numDays=2", "GET /forecast/20002.xml?format=24+hourly&numDays=2",
				"GET /forecast/30003.xml?format=24+hourly&numDays=2"), requested);
		List<Map<String, Object>> rows = query(db, "select * from cu_drfwebWeather");
		assertEquals(2, rows.size());
		SimpleDateFormat mdy = new SimpleDateFormat("MM/dd/yyyy");
		Map<String, Object> today = rows.get(0);
		assertEquals("NYC", today.get("weather_code"));
		assertEquals(mdy.format(new Date()), today.get("date"));
		assertEquals(45, today.get("current_temperature"));
		assertEquals("Mostly Sunny", today.get("current_weather_description"));
		assertEquals(32, today.get("current_icon_id"));
		assertEquals(45, today.get("forecast_high"));
		assertEquals(30, today.get("forecast_low"));
		assertEquals(10, today.get("forecast_precipitation"));
		Map<String, Object> tomorrow = rows.get(1);
		assertEquals(mdy.format(org.apache.commons.lang.time.DateUtils.addDays(new Date(), 1)), tomorrow.get("date"));
		assertEquals(Arrays.asList(-999, "", -1), pick(tomorrow, "current_temperature", "current_weather_description", "current_icon_id"));
		assertEquals("Chance Rain Showers", tomorrow.get("forecast_weather_description"));
		assertEquals(11, tomorrow.get("forecast_icon_id"));
		assertEquals(48, tomorrow.get("forecast_high"));
		assertEquals(-999, tomorrow.get("forecast_low"));
		assertEquals(60, tomorrow.get("forecast_precipitation"));
	}

	/** Weather rule: a zip code the service does not answer with 200 ends the whole run. */
	@Test
	public void weatherRunStopsAtFirstFailedRequest() throws Exception
	{
		db.execute("delete from r_drfwebWeatherCodes; delete from cu_drfwebWeather;"
				+ "insert into r_drfwebWeatherCodes values ('MISS', '40004'), ('NYC', '10001')");
		try
		{
			new WeatherManager().getWeather();
			fail("no forecast for 40004");
		} catch (Exception expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("HTTP call did not return a status of 200."));
		}
		assertTrue(query(db, "select * from cu_drfwebWeather").isEmpty());
	}

	/** HCP-13: active thoroughbred tracks of USA, CAN and PR from the alternate source, by name. */
	@Test
	public void listsSpeedVariantTracks() throws Exception
	{
		env.alternate().execute("create table track (area_id varchar, track_id varchar, track_name varchar, active_indicator varchar,"
				+ " track_type varchar); insert into track values ('USA', 'SAR ', 'Saratoga', 'Y', 'T'), ('CAN', 'WO', 'Woodbine', 'Y', 'T'),"
				+ " ('USA', 'OLD', 'Closed', 'N', 'T'), ('USA', 'MEA', 'Harness', 'Y', 'H'), ('GB', 'ASC', 'Ascot', 'Y', 'T'),"
				+ " ('PR', 'CMR', 'Camarero', 'Y', 'T')");

		List<TrackSpeedVariantDTO> tracks = new TrackSpeedVariantManager().getTrackSpeedVariantList();

		assertEquals(3, tracks.size());
		assertEquals("Camarero", tracks.get(0).getTrackName());
		assertEquals("PR", tracks.get(0).getcountry());
		assertEquals("SAR", tracks.get(1).getTrackID());
		assertEquals("Woodbine", tracks.get(2).getTrackName());
	}

	/** HCP-23: free races read, created, deleted and checked; news saved and a build scheduled; URLs and resources. */
	@Test
	public void managesFreeRaces() throws Exception
	{
		db.execute("create table r_drfFormulatorFreeRaces (admin_indicator varchar, type varchar, track_id varchar, country varchar,"
				+ " race_date timestamp, race_number int, day_evening varchar, start_date timestamp, end_date timestamp, sequence int,"
				+ " free_race_id int, video_url varchar, image_url varchar, race_ordinal_suffix varchar, drf_display_track_name varchar,"
				+ " abbreviated_name varchar, program_race_name varchar, race_name varchar, grade varchar, grade_description varchar,"
				+ " live_video_indicator varchar, live_video_start_date timestamp, live_video_end_date timestamp, show_live_video varchar);"
				+ "insert into r_drfFormulatorFreeRaces values ('N', 'MED', 'AQU ', ' USA', '2025-01-03 00:00:00', 5, 'D',"
				+ " '2025-01-01 08:00:00', '2025-01-04 00:00:00', 2, 77, 'v.mp4', 'i.png', 'th', 'Aqueduct', 'Aqu', 'The Race', 'Gotham',"
				+ " 'G3', 'Grade 3', 'Y', '2025-01-03 13:00:00', null, 'yes'),"
				+ " ('Y', 'FRE', 'BEL', 'USA', '2025-01-02 00:00:00', 1, 'D', null, null, 0, 78, null, null, null, null, null, null, null,"
				+ " null, null, 'N', null, null, null);"
				+ "create table r_drfFreeRaceNewsJob (free_race_id int, news_header_id int);"
				+ "insert into r_drfFreeRaceNewsJob values (77, 3), (77, 4);"
				+ "create table cd_drfFormulatorFreeRace (action varchar, track_id varchar, race_date varchar, race_number int,"
				+ " day_evening varchar, country varchar, type varchar, start_date varchar, end_date varchar, sequence int,"
				+ " video_url varchar, image_url varchar, live_video_indicator varchar, live_video_start_date varchar,"
				+ " live_video_end_date varchar);"
				+ "create table cd_drfFreeRaceNews (action varchar, free_race_id int, news_header_id int);"
				+ "create table c_drfScheduleFreeRaceBuild (free_race_id int, schedule_now_only varchar);"
				+ "create table r_drffwFreeRaceValidity (track_id varchar, race_date date, race_number int, day_evening varchar,"
				+ " country varchar, valid_free_race varchar);"
				+ "insert into r_drffwFreeRaceValidity values ('AQU', '2025-01-03', 5, 'D', 'USA', 'Y');"
				+ "create table r_drf_system_value (system_name varchar, type varchar, value varchar);"
				+ "insert into r_drf_system_value values ('FREE_RACE', 'IMAGE', 'Logo|/img/logo.png'), ('FREE_RACE', 'VIDEO', 'Replay|/v/r'),"
				+ " ('EASYFORM', 'IMAGE', 'x|y');"
				+ "create table r_drfChartIndexTracks (track_id varchar, country varchar, track_name varchar, drf_track_name varchar,"
				+ " drf_track_id varchar, chart_index_indicator varchar);"
				+ "insert into r_drfChartIndexTracks values (' AQU', 'USA ', 'Aqueduct Racetrack', 'Aqueduct', ' AQU ', 'Y')");
		FreeRaceManager manager = new FreeRaceManager();
		Date raceDate = ParseHelper.parseDate("20250103", "yyyyMMdd");

		List<FreeRaceDTO> media = manager.getCurrentFreeRaces(false, FreeRaceDAO.Type.MEDIA);
		assertEquals(1, media.size());
		assertEquals("AQU", media.get(0).getTrackId());
		assertEquals("Aqueduct", media.get(0).getDisplayTrackId());
		assertTrue(media.get(0).isLiveVideo());
		assertTrue(media.get(0).isShowLiveVideo());
		assertEquals(77, media.get(0).getId());
		assertEquals(78, manager.getCurrentFreeRaces(true, FreeRaceDAO.Type.FREE).get(0).getId());
		assertEquals(2, manager.getFreeRacesNewsHeaders().size());
		assertEquals(4, manager.getFreeRacesNewsHeaders().get(1).getNewsHeaderId());

		Date start = ParseHelper.parseDate("20250101", "yyyyMMdd");
		manager.addRace("SAR", raceDate, 3, "D", "USA", start, null, FreeRaceDAO.Type.FREE);
		manager.addRace("SAR", raceDate, 4, "D", "USA", start, raceDate, 2, "video", "image", FreeRaceDAO.Type.MEDIA, true,
				start, null);
		manager.deleteRace("SAR", raceDate, 3, "D", "USA", FreeRaceDAO.Type.FREE);
		List<Map<String, Object>> changes = query(db, "select * from cd_drfFormulatorFreeRace");
		assertEquals(3, changes.size());
		assertEquals(Arrays.asList("C", "01/03/2025", 3, "FRE", "2025-01-01 00:00:00.0", null, 0, "", "N"), pick(changes.get(0),
				"action", "race_date", "race_number", "type", "start_date", "end_date", "sequence", "video_url", "live_video_indicator"));
		assertEquals(Arrays.asList("MED", "2025-01-03 00:00:00.0", 2, "video", "Y", "2025-01-01 00:00:00.0", null), pick(changes.get(1),
				"type", "end_date", "sequence", "video_url", "live_video_indicator", "live_video_start_date", "live_video_end_date"));
		assertEquals(Arrays.asList("D", null, ""), pick(changes.get(2), "action", "start_date", "image_url"));

		manager.saveNews(77, new String[] { "5", "6" });
		List<Map<String, Object>> news = query(db, "select * from cd_drfFreeRaceNews");
		assertEquals(Arrays.asList("D", 77, null), pick(news.get(0), "action", "free_race_id", "news_header_id"));
		assertEquals(Arrays.asList("C", 77, 6), pick(news.get(2), "action", "free_race_id", "news_header_id"));
		assertEquals(3, news.size());
		assertEquals(Arrays.asList(77, "Y"), pick(query(db, "select * from c_drfScheduleFreeRaceBuild").get(0), "free_race_id",
				"schedule_now_only"));

		assertTrue(manager.isRaceFree(new RaceKeyDTO("AQU", "USA", new DayDTO(raceDate), "D", 5)));
		assertFalse(manager.isRaceFree(new RaceKeyDTO("AQU", "USA", new DayDTO(raceDate), "D", 6)));
		FreeRaceURLDTO urls = manager.getFreeRaceURLs("AQU", raceDate, 5, "D", "USA");
		assertEquals("/FreeRace/DownloadPDF.do?trackId=AQU&country=USA&raceDate=2025-01-03&race=5&session=D", urls.getPdfURL());
		assertEquals("/formulator-web/FreeRace.do?trackId=AQU&country=USA&raceDate=20250103&raceNumber=5&dayEvening=D",
				urls.getFormulatorWebURL());
		assertEquals("null", manager.getFreeRaceURLs("AQU", raceDate, 6, "D", "USA").getPdfURL());
		List<FreeRaceResourceDTO> images = manager.getImageResources();
		assertEquals(1, images.size());
		assertEquals("/img/logo.png", images.get(0).getURL());
		assertEquals("Replay", manager.getVideoResources().get(0).getLabel());
		assertEquals("Aqueduct", manager.getTrackList().get(0).getDrfName());
		assertEquals("AQU", manager.getTrackList().get(0).getId());
	}

	private static List<Object> pick(Map<String, Object> row, String... columns)
	{
		List<Object> values = new java.util.ArrayList<Object>();
		for (String column : columns)
		{
			values.add(row.get(column));
		}
		return values;
	}
}
