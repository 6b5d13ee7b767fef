/*
 * Drives EasyFormManager through its database and file work. Each test seeds tables with the table
 * helper or writes PDFs under the filer root, calls the manager, then reads rows back or inspects
 * the returned DTOs. One TestEnvironment and its primary data source serve the whole class. The
 * menu must be serialized before getEasyFormJsonMenu runs, since that call reads the saved file.
 */
package com.torralix.common.service.easyform;

import static org.junit.Assert.*;

import static com.torralix.common.service.HcpTables.day;
import static com.torralix.common.service.HcpTables.pick;
import static com.torralix.common.service.HcpTables.rows;
import static com.torralix.common.service.HcpTables.table;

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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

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

	/** HCP-21: the endless tip iterator, a race's pace note, scheduling and a download record. */
	@Test
	public void servesTipsRacesAndRecords() throws Exception
	{
		// Only the two EASYFORM rows of type 3TIPS are expected from the iterator; the OTHER row
		// and the FREE_RACE row check that both columns take part in the filter.
		table(db, "r_drf_system_value", "system_name type value", "('EASYFORM', '3TIPS', 'Tip A')", "('EASYFORM', '3TIPS', 'Tip B')",
				"('EASYFORM', 'OTHER', 'Not a tip')", "('FREE_RACE', '3TIPS', 'Nor this')");
		// Only race 5 has a row, so the race 6 lookup below finds nothing.
		table(db, "r_drfHCPEasyFormRace", "track_id race_date:date race_number:int day_evening country general_pace_note",
				"('AQU', '2025-01-03', 5, 'D', 'USA', 'Speed favoured')");
		table(db, "c_drfSchedEasyForm", "track_id country race_date:date day_evening");
		table(db, "c_drfPublicationDownload", "user_id:int publication_type track_id country race_date:date day_evening");
		EasyFormManager manager = new EasyFormManager();
		RaceKeyDTO key = new RaceKeyDTO("AQU", "USA", new DayDTO("20250103"), "D", 5);

		TipIterator tips = manager.getTipIterator();
		// Two draws are compared as a set, so the test does not depend on which tip comes first.
		assertEquals(new HashSet<String>(Arrays.asList("Tip A", "Tip B")), new HashSet<String>(Arrays.asList(tips.next(), tips.next())));
		// A third draw still yields one of the two tips, so the iterator starts over instead of
		// running out.
		assertTrue(Arrays.asList("Tip A", "Tip B").contains(tips.next()));
		assertEquals("Speed favoured", manager.getEasyFormRace(key).getGeneralPaceNote());
		// A race without a row still yields a DTO, only with a null pace note.
		assertEquals(null, manager.getEasyFormRace(new RaceKeyDTO("AQU", "USA", new DayDTO("20250103"), "D", 6)).getGeneralPaceNote());

		manager.scheduleEasyFormPDFs(key);
		// The user id is passed as text and is expected back as the int 1234 in user_id.
		manager.insertDRFPublicationDownload(key, "1234", "EF");
		java.sql.Date raceDate = java.sql.Date.valueOf("2025-01-03");
		// pick returns the named columns of the first row in the given order, so each row is
		// compared as one list.
		assertEquals(Arrays.asList("AQU", "USA", raceDate, "D"),
				pick(rows(db, "select * from c_drfSchedEasyForm").get(0), "track_id", "country", "race_date", "day_evening"));
		assertEquals(Arrays.asList(1234, "EF", "AQU", raceDate),
				pick(rows(db, "select * from c_drfPublicationDownload").get(0), "user_id", "publication_type", "track_id", "race_date"));
	}

	/** HCP-21: the menu of published tracks' "99" PDFs in the days-back window, its race counts and its JSON from MainMenu.ser. */
	@Test
	public void buildsMenuFromPublishedTracks() throws Exception
	{
		File drpRoot = new File(env.filerRoot, "menu");
		File pdfs = FileHelper.getEasyFormPDFDirectory(drpRoot);
		pdfs.mkdirs();
		// File names are built from today's date, since the days-back window is counted from
		// today.
		String today = day(0, "yyyyMMdd");
		// Today's AQU card has three PDFs (99, 05 and 01), and AQU also has cards 3 and 4 days
		// back. SA's evening card a day back pads the two-letter id with an underscore, and XYZ
		// has no published-track row.
		for (String name : new String[] { "AQUUSA" + today + "D99.pdf", "AQUUSA" + today + "D05.pdf", "AQUUSA" + today + "D01.pdf",
				"AQUUSA" + day(-3, "yyyyMMdd") + "D99.pdf", "AQUUSA" + day(-4, "yyyyMMdd") + "D99.pdf",
				"SA_USA" + day(-1, "yyyyMMdd") + "E99.pdf", "XYZUSA" + today + "D99.pdf" })
		{
			Files.write(new File(pdfs, name).toPath(), new byte[0]);
		}
		// Only AQU and SA are published, so the XYZ file is expected to be left off the menu.
		table(db, "r_drfTrackPublishedTracks", "track_id country track_name drf_display_track_name drf_display_track_id weather_code"
				+ " result_ranking:int entry_ranking:int", "('AQU', 'USA', 'Aqueduct Racetrack', 'Aqueduct', 'AQU', 'NYC', 1, 1)",
				"('SA', 'USA', 'Santa Anita Park', 'Santa Anita', 'SA', 'LAX', 2, 2)");
		EasyFormManager manager = new EasyFormManager();

		// A window of 3 days keeps the AQU card 3 days back and drops the one 4 days back.
		MainMenuDTO menu = manager.getEasyFormMainMenu(drpRoot, 3);

		assertEquals(2, menu.getTracks().size());
		TrackDTO aqueduct = menu.getTracks().get(0);
		assertEquals(Arrays.asList("AQU", "USA"), Arrays.asList(aqueduct.getId(), aqueduct.getCountry()));
		// Two AQU cards, newest first; today's 05 and 01 files add no extra card.
		assertEquals(2, aqueduct.getCards().size());
		assertEquals(day(0), aqueduct.getCards().get(0).getRaceDate());
		assertEquals(day(-3), aqueduct.getCards().get(1).getRaceDate());
		assertEquals("E", menu.getTracks().get(1).getCards().get(0).getDayEvening());
		// Race numbers come from today's AQU file names, with 01 and 05 read as 1 and 5, and are
		// expected in ascending order together with 99.
		assertEquals(Arrays.asList(1, 5, 99), manager.getAvailableRaces(drpRoot, new RaceKeyDTO("AQU", "USA", new DayDTO(day(0)), "D")));

		// The JSON call reads the saved menu rather than the folder, so the menu is written to the
		// MainMenu file first.
		SerializableDTOHelper.serializeDTO(drpRoot, FileHelper.getEasyFormMainMenu(), menu);
		String json = manager.getEasyFormJsonMenu(drpRoot);
		// numRaces is 3 for today's AQU card, one per PDF with 99 counted; each other card has
		// only its 99 file and gives 1.
		assertEquals("{\"root\": \"EasyForm PP\", \"url\": \"http://www.publisher.example/EasyForm/RaceMenu.do\", \"tracks\": ["
				+ "{\"rowKey\": \"Aqueduct\", \"trackId\": \"AQU\", \"country\": \"USA\", \"data\": [{\"raceDate\": \"" + today
				+ "\", \"dayEvening\": \"D\", \"numRaces\": \"3\"},{\"raceDate\": \"" + day(-3, "yyyyMMdd")
				+ "\", \"dayEvening\": \"D\", \"numRaces\": \"1\"}]},"
				+ "{\"rowKey\": \"Santa Anita\", \"trackId\": \"SA\", \"country\": \"USA\", \"data\": [{\"raceDate\": \"" + day(-1, "yyyyMMdd")
				+ "\", \"dayEvening\": \"E\", \"numRaces\": \"1\"}]}]}", json);
	}

	/** HCP-21: the race PDF's pages are counted and the publication card recorded; a missing PDF records nothing. */
	@Test
	public void recordsPublicationWithPageCount() throws Exception
	{
		table(db, "c_drfPublicationCard", "track_id race_date day_evening country publication_type publication_status running_lines:int"
				+ " pdf_target_folder pdf_file_name xml_source_name xml_source_directory number_of_pages:int");
		File drpRoot = new File(env.filerRoot, "publication");
		// The manager is expected to find the race PDF in drp/EasyForm under the root, and that
		// folder is also recorded as pdf_target_folder.
		File folder = new File(drpRoot, "drp/EasyForm");
		folder.mkdirs();
		// A real three-page document, since number_of_pages is expected to be counted from the
		// file.
		PDDocument pdf = new PDDocument();
		for (int i = 0; i < 3; i++)
		{
			pdf.addPage(new PDPage());
		}
		// Name for race 5: SA padded to three characters with an underscore, then USA, 20250103, E
		// and the two-digit race number 05.
		pdf.save(new File(folder, "SA_USA20250103E05.pdf"));
		pdf.close();
		EasyFormManager manager = new EasyFormManager();

		manager.updateEasyFormPublicationInfo(new RaceKeyDTO("SA", "USA", new DayDTO("20250103"), "E", 5), drpRoot);

		List<Map<String, Object>> cards = rows(db, "select * from c_drfPublicationCard");
		String root = drpRoot.getPath();
		// The date is recorded as MM/dd/yyyy. The XML source name drops the underscore
		// (SAUSA20250103E05.xml) and its folder is xml/pastperformances under the same root. The
		// page count of 3 is the one saved above.
		assertEquals(Arrays.asList("SA", "01/03/2025", "E", "USA", "EF", "F", 0, root + "/drp/EasyForm/", "SA_USA20250103E05.pdf",
				"SAUSA20250103E05.xml", root + "/xml/pastperformances/", 3), pick(cards.get(0), "track_id", "race_date", "day_evening",
				"country", "publication_type", "publication_status", "running_lines", "pdf_target_folder", "pdf_file_name",
				"xml_source_name", "xml_source_directory", "number_of_pages"));
		// Race 12 has no PDF, so the call must throw FileNotFoundException naming the file it
		// looked for.
		try
		{
			manager.updateEasyFormPublicationInfo(new RaceKeyDTO("SA", "USA", new DayDTO("20250103"), "E", 12), drpRoot);
			fail("no PDF for race 12");
		} catch (FileNotFoundException expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().contains("SA_USA20250103E12.pdf"));
		}
		// Still one row, because the failed call adds no card.
		assertEquals(1, rows(db, "select * from c_drfPublicationCard").size());
	}

}
