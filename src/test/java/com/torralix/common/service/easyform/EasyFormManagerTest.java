package com.torralix.common.service.easyform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.easyform.MainMenuDTO;
import com.torralix.common.dto.easyform.TrackDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.lang.time.DateUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** HCP-21: EasyForm tips, race notes, menus, scheduling and publication records through EasyFormManager. */
public class EasyFormManagerTest
{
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

	private static Date day(int offset)
	{
		return DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), offset);
	}

	private static String ymd(int offset)
	{
		return new SimpleDateFormat("yyyyMMdd").format(day(offset));
	}

	private static List<Map<String, Object>> rows(String table) throws Exception
	{
		try (java.sql.Connection c = db.getConnection())
		{
			return new QueryRunner().query(c, "select * from " + table, new MapListHandler());
		}
	}

	/** HCP-21: the endless tip iterator, a race's pace note, scheduling and a download record. */
	@Test
	public void servesTipsRacesAndRecords() throws Exception
	{
		db.execute("create table r_drf_system_value (system_name varchar, type varchar, value varchar);"
				+ "insert into r_drf_system_value values ('EASYFORM', '3TIPS', 'Tip A'), ('EASYFORM', '3TIPS', 'Tip B'),"
				+ " ('EASYFORM', 'OTHER', 'Not a tip'), ('FREE_RACE', '3TIPS', 'Nor this');"
				+ "create table r_drfHCPEasyFormRace (track_id varchar, race_date date, race_number int, day_evening varchar,"
				+ " country varchar, general_pace_note varchar);"
				+ "insert into r_drfHCPEasyFormRace values ('AQU', '2025-01-03', 5, 'D', 'USA', 'Speed favoured');"
				+ "create table c_drfSchedEasyForm (track_id varchar, country varchar, race_date date, day_evening varchar);"
				+ "create table c_drfPublicationDownload (user_id int, publication_type varchar, track_id varchar, country varchar,"
				+ " race_date date, day_evening varchar)");
		EasyFormManager manager = new EasyFormManager();
		RaceKeyDTO key = new RaceKeyDTO("AQU", "USA", new DayDTO("20250103"), "D", 5);

		TipIterator tips = manager.getTipIterator();
		assertTrue(tips.hasNext());
		assertEquals(new HashSet<String>(Arrays.asList("Tip A", "Tip B")), new HashSet<String>(Arrays.asList(tips.next(), tips.next())));
		assertTrue(Arrays.asList("Tip A", "Tip B").contains(tips.next()));
		assertEquals("Speed favoured", manager.getEasyFormRace(key).getGeneralPaceNote());
		assertEquals(null, manager.getEasyFormRace(new RaceKeyDTO("AQU", "USA", new DayDTO("20250103"), "D", 6)).getGeneralPaceNote());

		manager.scheduleEasyFormPDFs(key);
		manager.insertDRFPublicationDownload(key, "1234", "EF");
		assertEquals(Arrays.asList("AQU", "USA", java.sql.Date.valueOf("2025-01-03"), "D"), values(rows("c_drfSchedEasyForm").get(0),
				"track_id", "country", "race_date", "day_evening"));
		assertEquals(Arrays.asList(1234, "EF", "AQU", java.sql.Date.valueOf("2025-01-03")), values(rows("c_drfPublicationDownload").get(0),
				"user_id", "publication_type", "track_id", "race_date"));
	}

	/** HCP-21: the menu of published tracks' "99" PDFs in the days-back window, its race counts and its JSON from MainMenu.ser. */
	@Test
	public void buildsMenuFromPublishedTracks() throws Exception
	{
		File drpRoot = new File(env.filerRoot, "menu");
		File pdfs = FileHelper.getEasyFormPDFDirectory(drpRoot);
		pdfs.mkdirs();
		for (String name : new String[] { "AQUUSA" + ymd(0) + "D99.pdf", "AQUUSA" + ymd(0) + "D05.pdf", "AQUUSA" + ymd(0) + "D01.pdf",
				"AQUUSA" + ymd(-3) + "D99.pdf", "AQUUSA" + ymd(-4) + "D99.pdf", "SA_USA" + ymd(-1) + "E99.pdf", "XYZUSA" + ymd(0) + "D99.pdf" })
		{
			Files.write(new File(pdfs, name).toPath(), new byte[0]);
		}
		db.execute("create table r_drfTrackPublishedTracks (track_id varchar, country varchar, track_name varchar,"
				+ " drf_display_track_name varchar, drf_display_track_id varchar, weather_code varchar, result_ranking int,"
				+ " entry_ranking int);"
				+ "insert into r_drfTrackPublishedTracks values ('AQU', 'USA', 'Aqueduct Racetrack', 'Aqueduct', 'AQU', 'NYC', 1, 1),"
				+ " ('SA', 'USA', 'Santa Anita Park', 'Santa Anita', 'SA', 'LAX', 2, 2)");
		EasyFormManager manager = new EasyFormManager();

		MainMenuDTO menu = manager.getEasyFormMainMenu(drpRoot, 3);

		assertEquals(2, menu.getTracks().size());
		TrackDTO aqueduct = menu.getTracks().get(0);
		assertEquals(Arrays.asList("AQU", "USA"), Arrays.asList(aqueduct.getId(), aqueduct.getCountry()));
		assertEquals(2, aqueduct.getCards().size());
		assertEquals(day(0), aqueduct.getCards().get(0).getRaceDate());
		assertEquals(day(-3), aqueduct.getCards().get(1).getRaceDate());
		assertEquals("SA", menu.getTracks().get(1).getId());
		assertEquals("E", menu.getTracks().get(1).getCards().get(0).getDayEvening());
		assertEquals(Arrays.asList(1, 5, 99), manager.getAvailableRaces(drpRoot, new RaceKeyDTO("AQU", "USA", new DayDTO(day(0)), "D")));

		SerializableDTOHelper.serializeDTO(drpRoot, FileHelper.getEasyFormMainMenu(), menu);
		String json = manager.getEasyFormJsonMenu(drpRoot);
		assertEquals("{\"root\": \"EasyForm PP\", \"url\": \"http://www.publisher.example/EasyForm/RaceMenu.do\", \"tracks\": ["
				+ "{\"rowKey\": \"Aqueduct\", \"trackId\": \"AQU\", \"country\": \"USA\", \"data\": [{\"raceDate\": \"" + ymd(0)
				+ "\", \"dayEvening\": \"D\", \"numRaces\": \"3\"},{\"raceDate\": \"" + ymd(-3) + "\", \"dayEvening\": \"D\", \"numRaces\": \"1\"}]},"
				+ "{\"rowKey\": \"Santa Anita\", \"trackId\": \"SA\", \"country\": \"USA\", \"data\": [{\"raceDate\": \"" + ymd(-1)
				+ "\", \"dayEvening\": \"E\", \"numRaces\": \"1\"}]}]}", json);
	}

	/** HCP-21: the race PDF's pages are counted and the publication card recorded; a missing PDF records nothing. */
	@Test
	public void recordsPublicationWithPageCount() throws Exception
	{
		db.execute("create table c_drfPublicationCard (track_id varchar, race_date varchar, day_evening varchar, country varchar,"
				+ " publication_type varchar, publication_status varchar, running_lines int, pdf_target_folder varchar,"
				+ " pdf_file_name varchar, xml_source_name varchar, xml_source_directory varchar, number_of_pages int)");
		File drpRoot = new File(env.filerRoot, "publication");
		File folder = new File(drpRoot, "drp/EasyForm");
		folder.mkdirs();
		PDDocument pdf = new PDDocument();
		for (int i = 0; i < 3; i++)
		{
			pdf.addPage(new PDPage());
		}
		pdf.save(new File(folder, "SA_USA20250103E05.pdf"));
		pdf.close();
		EasyFormManager manager = new EasyFormManager();

		manager.updateEasyFormPublicationInfo(new RaceKeyDTO("SA", "USA", new DayDTO("20250103"), "E", 5), drpRoot);

		List<Map<String, Object>> cards = rows("c_drfPublicationCard");
		assertEquals(1, cards.size());
		String root = drpRoot.getPath();
		assertEquals(Arrays.asList("SA", "01/03/2025", "E", "USA", "EF", "F", 0, root + "/drp/EasyForm/", "SA_USA20250103E05.pdf",
				"SAUSA20250103E05.xml", root + "/xml/pastperformances/", 3), values(cards.get(0), "track_id", "race_date", "day_evening",
				"country", "publication_type", "publication_status", "running_lines", "pdf_target_folder", "pdf_file_name",
				"xml_source_name", "xml_source_directory", "number_of_pages"));
		try
		{
			manager.updateEasyFormPublicationInfo(new RaceKeyDTO("SA", "USA", new DayDTO("20250103"), "E", 12), drpRoot);
			fail("no PDF for race 12");
		} catch (FileNotFoundException expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().contains("SA_USA20250103E12.pdf"));
		}
		assertEquals(1, rows("c_drfPublicationCard").size());
	}

	private static List<Object> values(Map<String, Object> row, String... columns)
	{
		List<Object> values = new java.util.ArrayList<Object>();
		for (String column : columns)
		{
			values.add(row.get(column));
		}
		return values;
	}
}
