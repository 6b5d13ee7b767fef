/*
 * Runs the card-data managers against one primary database, an alternate database and a stub HTTP
 * service, all shared by the class. Before the environment starts, forecast XML answers are
 * written to a temporary directory the stub serves, and the weather URL template and days-ahead
 * setting go to TestEnvironment as parameters. Each test builds its tables with HcpTables.table,
 * calls one manager, and checks the DTOs returned, the rows written or the requests the stub
 * recorded.
 */
package com.torralix.common.service;

import static com.torralix.common.service.HcpTables.pick;
import static com.torralix.common.service.HcpTables.rows;
import static com.torralix.common.service.HcpTables.table;
import static org.junit.Assert.*;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.AnalysisDAO;
import com.torralix.common.dao.FreeRaceDAO;
import com.torralix.common.dao.SelectionDAO;
import com.torralix.common.dao.SpecialEventsDAO;
import com.torralix.common.dto.analysis.CardDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.freerace.FreeRaceDTO;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StubHttpServer;
import standin.SybaseDataSource;

/** Card data jobs: selections, special events, analysis, weather refresh, speed-variant tracks and free races. */
public class CardDataTest
{
	/**
	 * CARD is the column prefix of every card table. ROW opens a row for the card in KEY, with a
	 * trailing space and comma so callers can append the rest.
	 */
	private static final String CARD = "track_id country race_date:date day_evening ";
	private static final String ROW = "('AQU', 'USA', '2025-01-03', 'D', ";
	private static final Date RACE_DATE = ParseHelper.parseDate("20250103", "yyyyMMdd");
	/**
	 * The key is race 5 of the day card; the selection and analysis managers read the whole card
	 * from it.
	 */
	private static final RaceKeyDTO KEY = new RaceKeyDTO("AQU", "USA", new DayDTO(RACE_DATE), "D", 5);

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		File services = Files.createTempDirectory("services").toFile();
		new File(services, "forecast").mkdirs();
		// The answer for 10001 has two days. The maxima are 45 (padded) and 48, the minima 30 and
		// nil, and there are four twelve-hour precipitation values and two weather summaries.
		write(services, "10001", "<?xml version=\"1.0\"?>\n<dwml version=\"1.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><data>"
				+ "<parameters applicable-location=\"point1\"><temperature type=\"Maximum\" units=\"Fahrenheit\">"
				+ "<name>Daily Maximum Temperature</name><value> 45 </value><value>48</value></temperature><temperature type=\"minimum\""
				+ " units=\"Fahrenheit\"><name>Daily Minimum Temperature</name><value>30</value><value xsi:nil=\"true\"/></temperature>"
				+ "<probability-of-precipitation type=\"12 hour\" units=\"percent\"><value>10</value><value>20</value><value>60</value>"
				+ "<value>70</value></probability-of-precipitation><weather><weather-conditions weather-summary=\"Mostly Sunny\"/>"
				+ "<weather-conditions weather-summary=\"Chance Rain Showers\"><value coverage=\"chance\" weather-type=\"rain showers\"/>"
				+ "</weather-conditions></weather></parameters></data></dwml>");
		// 20002 gets an error document instead of forecast data.
		write(services, "20002", "<?xml version=\"1.0\"?><error><h2>ERROR</h2><pre><problem>No data were found using the following"
				+ " input: zipCodeList=20002</problem></pre></error>");
		// 30003 gets a dwml element with no data, the short answer the weather job skips.
		write(services, "30003", "<dwml/>");
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The placeholders take the zip code, the format and the day count. The requests below
		// show the format as "24 hourly", encoded with "+".
		params.put("weatherUrl", "{services}/forecast/%s.xml?format=%s&numDays=%d");
		// Two days ahead gives numDays=2 in each request and two weather rows per zip code.
		params.put("weatherDaysAhead", "2");
		env = new TestEnvironment(services, params);
		db = env.primary();
		table(db, "r_drfwebWeatherCodes", "weather_code zip_code");
		table(db, "cu_drfwebWeather", "weather_code date current_temperature:int current_weather_description current_icon_id:int"
				+ " forecast_weather_description forecast_icon_id:int forecast_high:int forecast_low:int forecast_precipitation:int");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	private static void write(File services, String zip, String text) throws Exception
	{
		Files.write(new File(services, "forecast/" + zip + ".xml").toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** HCP-9: handicappers and their picks per race for one card; best bets marked. */
	@Test
	public void readsHandicapperSelections() throws Exception
	{
		// The second handicapper row is for another day, so only one handicapper is expected.
		table(db, "r_drfNPSelectionNames", CARD + "handicapper_id:int first_name last_name total:int wins:int itm:int task_code",
				ROW + "4, 'Andy', 'Beyer', 9, 3, 5, 'HCP')", "('AQU', 'USA', '2025-01-04', 'D', 5, 'Other', 'Day', 1, 1, 1, 'HCP')");
		// Race 1 has picks from handicappers 4 and 6. The first best bet "R2 " has a trailing
		// space and is expected to match pick 2 (R2); "R9" matches no pick in its row, and race 2
		// has no best bet.
		table(db, "crd_drfNPSelections", CARD + "race_number:int handicapper_id:int task_code pick_1_registration_number"
				+ " pick_2_registration_number pick_3_registration_number pick_1_breed_type pick_2_breed_type pick_3_breed_type"
				+ " pick1_name pick2_name pick3_name points1:int points2:int points3:int best_bet_registration_number",
				ROW + "1, 4, 'HCP', 'R1', 'R2', 'R3', 'TB', 'TB', 'TB', 'A', 'B', 'C', 5, 3, 1, 'R2 ')",
				ROW + "1, 6, 'HCP', 'R3', 'R1', 'R2', 'TB', 'TB', 'TB', 'C', 'A', 'B', 5, 3, 1, 'R9')",
				ROW + "2, 4, 'HCP', 'R7', 'R8', 'R9', 'TB', 'TB', 'QH', 'G', 'H', 'I', 5, 3, 1, null)");

		SelectionDTO selection = new SelectionManager(new SelectionDAO()).getSelection(KEY);

		// The handicapper's number of picks comes from total (9) and ITM picks from itm (5).
		assertEquals(Arrays.asList("Beyer", 9, 5), Arrays.asList(selection.getHandicappers().get(0).getLastName(),
				selection.getHandicappers().get(0).getNumberOfPicks(), selection.getHandicappers().get(0).getNumberOfITMPicks()));
		assertEquals(Arrays.asList(2, 6), Arrays.asList(selection.getRaces().size(), selection.getRaces().get(0).getPicks().get(1)
				.getHandicapperId()));
		List<PickDTO> first = selection.getRaces().get(0).getPicks();
		assertTrue(first.get(0).getHorse2().isBestBet());
		assertFalse(first.get(0).getHorse1().isBestBet());
		assertEquals(2, selection.getRaces().get(1).getRaceNumber());
	}

	/** HCP-10: the day's events, each with its published races. */
	@Test
	public void readsSpecialEventsOfTheDay() throws Exception
	{
		table(db, "r_drfSEEvents", "event_date:date event_id:int short_description", "('2025-01-03', 11, 'Cup Day')",
				"('2025-01-03', 12, 'Empty')", "('2025-01-05', 13, 'No')");
		table(db, "r_drfSEPublishedRaces", "event_id:int track_id country race_date:date day_evening race_number:int final_text"
				+ " use_form_web_file_ind", "(11, 'SA ', ' USA', '2025-01-03', 'E', 9, 'Final', 'y')",
				"(11, 'AQU', 'USA', '2025-01-03', 'D', 8, null, null)");

		// The key's track and country match no event; the test expects events to be picked by date
		// only, so events 11 and 12 return and 13, on another day, does not.
		SpecialEventsDTO events = new SpecialEventsManager(new SpecialEventsDAO()).getSpecialEvents(
				new RaceKeyDTO("XXX", "CAN", new DayDTO(RACE_DATE), "E"));

		assertEquals(2, events.specialEvents.size());
		SpecialEventDTO cup = events.specialEvents.get(0);
		assertEquals("Cup Day", cup.shortDescription);
		// The padded track "SA " and country " USA" are expected trimmed in the race key.
		assertEquals(new RaceKeyDTO("SA", "USA", new DayDTO(RACE_DATE), "E", 9), cup.specialEventRaces.get(0).raceKey);
		// Indicator "y" reads as true, and a null indicator reads as false.
		assertTrue(cup.specialEventRaces.get(0).useFormWebFileInd);
		assertFalse(cup.specialEventRaces.get(1).useFormWebFileInd);
	}

	/** HCP-16: card fields from the first row, one race with four picks per row. */
	@Test
	public void readsAnalystPicks() throws Exception
	{
		table(db, "r_drfNPAnalysis", CARD + "month day year handicapper_name drf_display_track_name abbreviated_name"
				+ " best_bet_race_number:int publishing_region best_bet_regno best_bet_name best_bet_breed_type race_number:int"
				+ " analysis_text pick_1_registration_number pick_2_registration_number pick_3_registration_number"
				+ " pick_4_registration_number horse_name_1 horse_name_2 horse_name_3 horse_name_4 breed_type_1 breed_type_2"
				+ " breed_type_3 breed_type_4",
				ROW + "'January', '3', '2025', 'Andy', 'Aqueduct', 'Aqu', 4, 'East', 'R5', 'Best', 'TB', 1, 'Speed holds', 'R1', 'R2',"
						+ " 'R3', 'R4', 'One', 'Two', 'Three', 'Four', 'TB', 'TB', 'TB', 'TB')",
				ROW + "'x', 'x', 'x', 'x', 'x', 'x', 9, 'x', 'x', 'x', 'x', 2, 'Closers', 'R6', 'R7', 'R8', 'R9', 'Six', 'Seven',"
						+ " 'Eight', 'Nine', 'TB', 'TB', 'TB', 'QH')");

		CardDTO card = new AnalysisManager(new AnalysisDAO()).getAnalysis(KEY);

		// Card fields come from the first row only: the best-bet race number is 4 though the
		// second row holds 9.
		assertEquals(Arrays.asList("Andy", "Aqueduct", RACE_DATE, 4), Arrays.asList(card.getHandicapperName(), card.getTrackName(),
				card.getRaceDate(), card.getBestBestRaceNumber()));
		assertEquals("Closers", card.getRaces().get(1).getAnalysisText());
		// Each row becomes one race whose fourth pick takes the row's fourth number, name and
		// breed type.
		assertEquals(Arrays.asList("R9", "Nine", "QH"), Arrays.asList(card.getRaces().get(1).getHorse4().getRegistrationNumber(),
				card.getRaces().get(1).getHorse4().getName(), card.getRaces().get(1).getHorse4().getBreedType()));
	}

	/**
	 * HCP-11: one forecast request per zip code; each day of a DWML answer written through cu_drfwebWeather,
	 * error and short answers skipped.
	 */
	@Test
	public void refreshesWeatherFromForecasts() throws Exception
	{
		// The padded code " NYC " and zip " 10001 " are expected trimmed, both in the stored row
		// and in the request path.
		db.execute("delete from r_drfwebWeatherCodes; delete from cu_drfwebWeather;"
				+ "insert into r_drfwebWeatherCodes values (' NYC ', ' 10001 '), ('ERR', '20002'), ('SHORT', '30003')");
		// The stub keeps requests from earlier tests, so only those made after this count are
		// compared.
		int before = env.services.getRequests().size();

		new WeatherManager().getWeather();

		List<String> requested = new ArrayList<String>();
		for (StubHttpServer.Request request : env.services.getRequests().subList(before, env.services.getRequests().size()))
			requested.add(request.toString());
		// Every zip code is requested, including those whose answers are skipped.
		assertEquals(Arrays.asList("GET /forecast/10001.xml?format=24+hourly&numDays=2", "GET /forecast/20002.xml?format=24+hourly&numDays=2",
				"GET /forecast/30003.xml?format=24+hourly&numDays=2"), requested);
		List<Map<String, Object>> rows = rows(db, "select * from cu_drfwebWeather");
		// Only the two days of 10001 are written; the error and short answers add no rows.
		assertEquals(2, rows.size());
		String[] columns = { "weather_code", "date", "current_temperature", "current_weather_description", "current_icon_id",
				"forecast_weather_description", "forecast_icon_id", "forecast_high", "forecast_low", "forecast_precipitation" };
		// For the first day the current fields are filled too: temperature 45 (the first maximum,
		// trimmed), the first summary and icon 32. Precipitation takes the first of each day's two
		// twelve-hour values, so day 0 gets 10 and day 1 gets 60.
		assertEquals(Arrays.asList("NYC", HcpTables.day(0, "MM/dd/yyyy"), 45, "Mostly Sunny", 32, "Mostly Sunny", 32, 45, 30, 10),
				pick(rows.get(0), columns));
		// On the second day the current fields hold -999, "" and -1. The nil minimum also becomes
		// -999, while the forecast uses the second summary, icon 11 and the maximum 48.
		assertEquals(Arrays.asList("NYC", HcpTables.day(1, "MM/dd/yyyy"), -999, "", -1, "Chance Rain Showers", 11, 48, -999, 60),
				pick(rows.get(1), columns));
	}

	/** Weather rule: a zip code the service does not answer with 200 ends the whole run. */
	@Test
	public void weatherRunStopsAtFirstFailedRequest() throws Exception
	{
		// 40004 has no answer file, and its row comes before the valid NYC row.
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
		// No rows are written at all, not even for NYC, because the run ended at the first zip
		// code.
		assertTrue(rows(db, "select * from cu_drfwebWeather").isEmpty());
	}

	/** HCP-13: active thoroughbred tracks of USA, CAN and PR from the alternate source, by name. */
	@Test
	public void listsSpeedVariantTracks() throws Exception
	{
		// Expected to keep only active (Y) tracks of type T in USA, CAN or PR, with padded ids
		// trimmed, sorted by track name.
		table(env.alternate(), "track", "area_id track_id track_name active_indicator track_type", "('USA', 'SAR ', 'Saratoga', 'Y', 'T')",
				"('CAN', 'WO', 'Woodbine', 'Y', 'T')", "('USA', 'OLD', 'Closed', 'N', 'T')", "('USA', 'MEA', 'Harness', 'Y', 'H')",
				"('GB', 'ASC', 'Ascot', 'Y', 'T')", "('PR', 'CMR', 'Camarero', 'Y', 'T')");

		List<TrackSpeedVariantDTO> tracks = new TrackSpeedVariantManager().getTrackSpeedVariantList();

		assertEquals(3, tracks.size());
		assertEquals(Arrays.asList("Camarero", "PR"), Arrays.asList(tracks.get(0).getTrackName(), tracks.get(0).getcountry()));
		assertEquals(Arrays.asList("SAR", "Woodbine"), Arrays.asList(tracks.get(1).getTrackID(), tracks.get(2).getTrackName()));
	}

	/** HCP-23: free races read, created, deleted and checked; news saved and a build scheduled; URLs, resources and tracks. */
	@Test
	public void managesFreeRaces() throws Exception
	{
		// Race 77 is a media race with admin indicator N, and race 78 is a free race with admin
		// indicator Y and mostly null fields.
		table(db, "r_drfFormulatorFreeRaces", "admin_indicator type track_id country race_date:timestamp race_number:int day_evening"
				+ " start_date:timestamp end_date:timestamp sequence:int free_race_id:int video_url image_url race_ordinal_suffix"
				+ " drf_display_track_name abbreviated_name program_race_name race_name grade grade_description live_video_indicator"
				+ " live_video_start_date:timestamp live_video_end_date:timestamp show_live_video",
				"('N', 'MED', 'AQU ', ' USA', '2025-01-03 00:00:00', 5, 'D', '2025-01-01 08:00:00', null, 2, 77, 'v.mp4', 'i.png', 'th',"
						+ " 'Aqueduct', 'Aqu', 'The Race', 'Gotham', 'G3', 'Grade 3', 'Y', '2025-01-03 13:00:00', null, 'yes')",
				"('Y', 'FRE', 'BEL', 'USA', null, 1, 'D', null, null, 0, 78, null, null, null, null, null, null, null, null, null, null,"
						+ " null, null, null)");
		table(db, "r_drfFreeRaceNewsJob", "free_race_id:int news_header_id:int", "(77, 3)", "(77, 4)");
		table(db, "cd_drfFormulatorFreeRace", "action track_id race_date race_number:int day_evening country type start_date end_date"
				+ " sequence:int video_url image_url live_video_indicator live_video_start_date live_video_end_date");
		table(db, "cd_drfFreeRaceNews", "action free_race_id:int news_header_id:int");
		table(db, "c_drfScheduleFreeRaceBuild", "free_race_id:int schedule_now_only");
		table(db, "r_drffwFreeRaceValidity", "track_id race_date:date race_number:int day_evening country valid_free_race",
				"('AQU', '2025-01-03', 5, 'D', 'USA', 'Y')");
		table(db, "r_drf_system_value", "system_name type value", "('FREE_RACE', 'IMAGE', 'Logo|/img/logo.png')",
				"('FREE_RACE', 'VIDEO', 'Replay|/v/r')", "('EASYFORM', 'IMAGE', 'x|y')");
		table(db, "r_drfChartIndexTracks", "track_id country track_name drf_track_name drf_track_id chart_index_indicator",
				"(' AQU', 'USA ', 'Aqueduct Racetrack', 'Aqueduct', ' AQU ', 'Y')");
		FreeRaceManager manager = new FreeRaceManager();

		// The media list returns race 77 with trimmed track and country. The display track id
		// comes from drf_display_track_name, and the live flags come from "Y" and "yes".
		List<FreeRaceDTO> media = manager.getCurrentFreeRaces(false, FreeRaceDAO.Type.MEDIA);
		assertEquals(Arrays.asList("AQU", "USA", "Aqueduct", true, true, 77), Arrays.asList(media.get(0).getTrackId(),
				media.get(0).getCountry(), media.get(0).getDisplayTrackId(), media.get(0).isLiveVideo(), media.get(0).isShowLiveVideo(),
				media.get(0).getId()));
		// Admin mode with the FREE type returns race 78.
		assertEquals(78, manager.getCurrentFreeRaces(true, FreeRaceDAO.Type.FREE).get(0).getId());
		assertEquals(4, manager.getFreeRacesNewsHeaders().get(1).getNewsHeaderId());

		Date start = ParseHelper.parseDate("20250101", "yyyyMMdd");
		// The short overload adds a free race; the long one adds a media race with end date,
		// sequence, URLs and live-video fields. Each add and delete writes one change row: C, C,
		// then D.
		manager.addRace("SAR", RACE_DATE, 3, "D", "USA", start, null, FreeRaceDAO.Type.FREE);
		manager.addRace("SAR", RACE_DATE, 4, "D", "USA", start, RACE_DATE, 2, "video", "image", FreeRaceDAO.Type.MEDIA, true, start, null);
		manager.deleteRace("SAR", RACE_DATE, 3, "D", "USA", FreeRaceDAO.Type.FREE);
		List<Map<String, Object>> changes = rows(db, "select * from cd_drfFormulatorFreeRace");
		assertEquals(3, changes.size());
		// For the short overload the race date is stored as MM/dd/yyyy text and the start date
		// with milliseconds. The end date is null, sequence is 0, the video URL is empty and the
		// live indicator is N.
		assertEquals(Arrays.asList("C", "01/03/2025", 3, "FRE", "2025-01-01 00:00:00.000", null, 0, "", "N"), pick(changes.get(0),
				"action", "race_date", "race_number", "type", "start_date", "end_date", "sequence", "video_url", "live_video_indicator"));
		// The media change carries its end date, image, live indicator Y (from true) and
		// live-video start date.
		assertEquals(Arrays.asList("MED", "2025-01-03 00:00:00.000", "image", "Y", "2025-01-01 00:00:00.000"), pick(changes.get(1), "type",
				"end_date", "image_url", "live_video_indicator", "live_video_start_date"));
		assertEquals("D", changes.get(2).get("action"));

		// Saving news first writes one delete row for race 77, then one create row per header id,
		// then one build request with Y in schedule_now_only.
		manager.saveNews(77, new String[] { "5", "6" });
		assertEquals("[{n=D77/}, {n=C77/5}, {n=C77/6}, {n=S77/Y}]", rows(db, "select concat(action, free_race_id, '/', news_header_id) n"
				+ " from cd_drfFreeRaceNews union all select concat('S', free_race_id, '/', schedule_now_only) from c_drfScheduleFreeRaceBuild")
				.toString());

		// The validity table marks race 5 as valid; race 6 has no row and is not free.
		assertTrue(manager.isRaceFree(KEY));
		assertFalse(manager.isRaceFree(new RaceKeyDTO("AQU", "USA", new DayDTO(RACE_DATE), "D", 6)));
		FreeRaceURLDTO urls = manager.getFreeRaceURLs("AQU", RACE_DATE, 5, "D", "USA");
		// The PDF URL uses a dashed date and a "race" parameter, while the formulator URL uses a
		// compact date and "raceNumber".
		assertEquals("/FreeRace/DownloadPDF.do?trackId=AQU&country=USA&raceDate=2025-01-03&race=5&session=D", urls.getPdfURL());
		assertEquals("/formulator-web/FreeRace.do?trackId=AQU&country=USA&raceDate=20250103&raceNumber=5&dayEvening=D",
				urls.getFormulatorWebURL());
		// For a race that is not free the PDF URL is expected to be the text "null".
		assertEquals("null", manager.getFreeRaceURLs("AQU", RACE_DATE, 6, "D", "USA").getPdfURL());
		// Resource rows of FREE_RACE are split at "|" into label and URL; the EASYFORM row is not
		// included.
		assertEquals("/img/logo.png", manager.getImageResources().get(0).getURL());
		assertEquals("Replay", manager.getVideoResources().get(0).getLabel());
		// The track list takes its name from drf_track_name.
		assertEquals("Aqueduct", manager.getTrackList().get(0).getDrfName());
	}
}
