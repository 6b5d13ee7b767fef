/*
 * Builds product menus from files under the shared filer root and from tables in the primary and
 * alternate data sources, with one test per product. Each test first lays out its own subfolder
 * with files(). Dates in file and folder names come from HcpTables.day relative to the current
 * day, so the expectations move with the run date. The class-wide TestEnvironment carries the web,
 * Drupal and sender parameters that the newspaper emails are expected to include, and it is
 * stopped once after all tests.
 */
package com.torralix.common.service;

import static com.torralix.common.service.HcpTables.day;
import static com.torralix.common.service.HcpTables.pick;
import static com.torralix.common.service.HcpTables.table;
import static org.junit.Assert.*;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.NewspaperDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.dailyracing.DailyRacingMainMenuDTO;
import com.torralix.common.dto.dailyracing.TrackDTO;
import com.torralix.common.dto.gameplan.GamePlanMainMenuDTO;
import com.torralix.common.dto.harness.FileTypeEnum;
import com.torralix.common.dto.harness.HarnessMainMenuDTO;
import com.torralix.common.dto.harness.JobCodeEnum;
import com.torralix.common.dto.newspaper.NewspaperMainMenuDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** Product menus built from the filer: digital newspaper, Daily Racing Program, Game Plan and harness. */
public class ProductMenusTest
{
	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		// drfWebURL and drfDrupalURL are expected to reappear in the queued newspaper emails under
		// the keys "www1" and "druple", and emailFromAddress under its own name.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("drfWebURL", "http://www1.publisher.example");
		params.put("drfDrupalURL", "http://drupal.publisher.example");
		params.put("emailFromAddress", "news@publisher.example");
		// A relative path, so it resolves against the working directory the tests run in.
		env = new TestEnvironment(new File("stubs/standin/services"), params);
		db = env.primary();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** Creates the empty files, or folders for names ending in "/", in a folder under the filer root. */
	private static File files(String folder, String... names) throws Exception
	{
		// mkdirs creates any missing parents and simply returns false for an existing folder, so
		// calling this twice on one folder is harmless.
		File dir = new File(env.filerRoot, folder);
		dir.mkdirs();
		for (String name : names)
		{
			// A trailing "/" marks a folder name; java.io.File drops the trailing separator when
			// it builds the path.
			if (name.endsWith("/"))
				new File(dir, name).mkdirs();
			else
				Files.write(new File(dir, name).toPath(), new byte[0]);
		}
		// Returned so callers can add more files to it or climb to a parent folder that serves as
		// a root.
		return dir;
	}

	/**
	 * HCP-17: dated issue folders within the archive window, newest first; a created issue queues the
	 * new-issue email to its subscribers, an updated one the update email.
	 */
	@Test
	public void buildsNewspaperMenuAndQueuesEmails() throws Exception
	{
		// These serve as the issue folder names and as the keys in the DNP records.
		String today = day(0, "yyyyMMdd");
		String yesterday = day(-1, "yyyyMMdd");
		// Creates four dated folders, from today back to three days ago, plus the non-date
		// "notes". With an archive window of 2, the test expects three archives (today back to two
		// days ago), so the oldest folder and "notes" are left out.
		File national = files("static/drfDigital/national", today + "/", yesterday + "/", day(-2, "yyyyMMdd") + "/",
				day(-3, "yyyyMMdd") + "/", "notes/");
		// Sets subscription type DNP, new-issue email type NPN and update email type NPU. The file
		// is written in ISO-8859-1, the encoding of properties files read from a stream.
		Files.write(new File(national, "config.properties").toPath(),
				"subscription.type=DNP\nnewEmail.type=NPN\nupdateEmail.type=NPU\n".getBytes(StandardCharsets.ISO_8859_1));
		// Both folders get the same instant that the cu_drfDNPRecord timestamps hold. Action "C"
		// marks today's issue as created and "U" marks yesterday's as updated.
		long modified = new SimpleDateFormat("yyyyMMddHHmmss").parse("20250103101530").getTime();
		new File(national, today).setLastModified(modified);
		new File(national, yesterday).setLastModified(modified);
		table(db, "cu_drfDNPRecord", "filename timestamp action", "('/national/" + today + "', '2025-01-03 10:15:30.000', 'C')",
				"('/national/" + yesterday + "', '2025-01-03 10:15:30.000', 'U')");
		// a and b subscribe to DNP and should get the new-issue email; c is on SSD and should get
		// nothing.
		table(db, "r_drfDNPNewFileEmails", "sub email", "('DNP', 'a@example.com')", "('DNP', 'b@example.com')", "('SSD', 'c@example.com')");
		// Update subscribers are listed per race date. u gets yesterday's update, while x is
		// listed for today, whose issue was created rather than updated, so the queue ends with
		// exactly a, b and u.
		table(db, "r_drfDNPUpdateFileEmails", "race_date sub email", "('" + yesterday + "', 'DNP', 'u@example.com')",
				"('" + today + "', 'DNP', 'x@example.com')");
		// email_parameters is widened to 1024 characters to hold the whole comma-joined parameter
		// string.
		table(db, "c_drfEmailQueue", "email_type email_address email_parameters:varchar(1024) ready_indicator");

		// Arguments: the filer root, an archive window of 2 days, and edition "national".
		NewspaperMainMenuDTO menu = new NewspaperManager(new NewspaperDAO(), new EmailQueueManager()).getMenu(env.filerRoot, 2, "national");

		// Comparing one list of four values reports them all on failure: the count of 3, the first
		// archive's date and edition, and the third archive's date two days back, which shows the
		// order is newest first.
		assertEquals(Arrays.asList(3, day(0), "national", day(-2)), Arrays.asList(menu.getArchives().size(), menu.getArchives().get(0).getDate(),
				menu.getArchives().get(0).getEdition(), menu.getArchives().get(2).getDate()));
		// Ordering by address puts a, b and u at indexes 0, 1 and 2.
		List<Map<String, Object>> queued = HcpTables.rows(db, "select * from c_drfEmailQueue order by email_address");
		assertEquals(3, queued.size());
		assertEquals(Arrays.asList("NPN", "a@example.com", "Y"), pick(queued.get(0), "email_type", "email_address", "ready_indicator"));
		assertEquals(Arrays.asList("NPU", "u@example.com"), pick(queued.get(2), "email_type", "email_address"));
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("www1", "http://www1.publisher.example");
		expected.put("druple", "http://drupal.publisher.example");
		expected.put("emailFromAddress", "news@publisher.example");
		expected.put("edition", "national");
		// Each entry is either "key:pattern" or a bare pattern. Without a colon, neither regex
		// changes the string, so "EEEE" becomes both the key and the format of today's value, such
		// as the weekday name. "date:yyyyMMdd" gives key "date" with today in yyyyMMdd.
		for (String pattern : new String[] { "date:yyyyMMdd", "EEEE", "MMMM", "d", "yyyy" })
			expected.put(pattern.replaceAll(":.*", ""), day(0, pattern.replaceAll(".*:", "")));
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		// The parameters are parsed as comma-separated key=value pairs, split at the first "=", so
		// a value may itself contain "=" but not ",".
		for (String pair : ((String) queued.get(0).get("email_parameters")).split(","))
			parameters.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		assertEquals(expected, parameters);
		// The update email carries the date of yesterday's issue, not today's.
		assertTrue(((String) queued.get(2).get("email_parameters")).contains("date=" + yesterday));
	}

	/** HCP-18: Daily Racing Program PDFs within today plus or minus the days, grouped by track; the JSON menu from its .ser. */
	@Test
	public void buildsDailyRacingMenu() throws Exception
	{
		// Daily Racing Program PDFs named track_MMddyyyy_DRFPPS.pdf: AQU for today, minus one day
		// (in upper case), plus three and minus four, then BEL and "unk" for today, plus a readme.
		// With 3 days either side, the file from four days back falls outside the window, and
		// track-id case must not split AQU into two tracks.
		files("Download/drp/PDF", "aqu_" + day(0, "MMddyyyy") + "_DRFPPS.pdf", "AQU_" + day(-1, "MMddyyyy") + "_DRFPPS.pdf",
				"aqu_" + day(3, "MMddyyyy") + "_DRFPPS.pdf", "aqu_" + day(-4, "MMddyyyy") + "_DRFPPS.pdf",
				"bel_" + day(0, "MMddyyyy") + "_DRFPPS.pdf", "unk_" + day(0, "MMddyyyy") + "_DRFPPS.pdf", "readme.txt");
		// AQU has two rows, one of them with a null country. BEL's display name is blank, and the
		// test expects such a track to be shown as "unknown" with country "".
		table(db, "r_drfTrackInfo", "track_id country drf_display_track_name", "('AQU', 'USA', 'Aqueduct')", "('AQU', null, 'Aqueduct')",
				"('BEL', null, ' ')");
		DailyRacingManager manager = new DailyRacingManager();

		DailyRacingMainMenuDTO menu = manager.getDailyRacingMainMenu(env.filerRoot, 3);

		TrackDTO aqueduct = menu.getTracks().get(0);
		assertEquals(Arrays.asList("Aqueduct", "AQU", "USA"), Arrays.asList(aqueduct.getName(), aqueduct.getId(), aqueduct.getCountry()));
		// Cards are newest first: plus three days at index 0 and minus one day at index 2, with
		// today between them.
		assertEquals(Arrays.asList(day(3), day(-1)), Arrays.asList(aqueduct.getCards().get(0).getRaceDate(),
				aqueduct.getCards().get(2).getRaceDate()));
		assertEquals(Arrays.asList("unknown", ""), Arrays.asList(menu.getTracks().get(1).getName(), menu.getTracks().get(1).getCountry()));

		// getDailyRacingJsonMenu takes only the filer root and reads the menu from its serialized
		// file, so the built menu is written there first.
		SerializableDTOHelper.serializeDTO(env.filerRoot, FileHelper.getDailyRacingProgramMainMenu(), menu);
		String json = manager.getDailyRacingJsonMenu(env.filerRoot);
		assertTrue(json, json.startsWith("{\"root\": \"Daily Racing Program PP\", \"url\": \"http://www.publisher.example/DailyRacingProgram/PDF.do\","
				+ " \"fileCode\": \"DRFPPS\", \"tracks\": [{\"rowKey\": \"Aqueduct\", \"trackId\": \"AQU\", \"country\": \"USA\", \"data\": ["));
		assertTrue(json, json.contains("{\"rowKey\": \"unknown\", \"trackId\": \"BEL\""));
	}

	/** HCP-19: Game Plan dates from the file names, newest first, the file name of a listed day, and the day's grid of cards. */
	@Test
	public void buildsGamePlanMenu() throws Exception
	{
		// Game Plan PDFs named GamePlanyyyyMMdd.pdf for plus one, today, minus three and minus
		// four days, plus an index.html. The root is the folder two levels above PDF.
		File root = files("plan/GamePlan/PDF", "GamePlan" + day(0, "yyyyMMdd") + ".pdf", "GamePlan" + day(1, "yyyyMMdd") + ".pdf",
				"GamePlan" + day(-3, "yyyyMMdd") + ".pdf", "GamePlan" + day(-4, "yyyyMMdd") + ".pdf", "index.html").getParentFile().getParentFile();
		GamePlanManager manager = new GamePlanManager();

		// A daysBack of 3 keeps the file from tomorrow, today and three days ago, and drops the
		// one from four days back.
		GamePlanMainMenuDTO menu = manager.getGamePlanMainMenu(root, 3);

		assertEquals(Arrays.asList(day(1), day(0), day(-3)), menu.getRaceDates());
		// The file name comes back without ".pdf", and a day that is not in the menu gives "".
		assertEquals("GamePlan" + day(-3, "yyyyMMdd"), manager.getGamePlanFilename(menu, new DayDTO(day(-3))));
		assertEquals("", manager.getGamePlanFilename(menu, new DayDTO(day(-4))));
		// The grid rows live in the alternate data source. "@race_date" is quoted because "@"
		// cannot start a plain column name.
		table(env.alternate(), "r_drfAvailGamePlan", "\"@race_date\":varchar(10) race_date:date track_id track_name country first_post:time"
				+ " num_races:int tb_races:int other_races:int stakes_oncard", "('01/03/2025', '2025-01-03', 'AQU', 'Aqueduct', 'USA',"
				+ " '13:00:00', 9, 8, 1, 'Y')", "('01/04/2025', '2025-01-04', 'BEL', 'Belmont', 'USA', '12:30:00', 10, 10, 0, 'N')");
		// Only AQU is on 2025-01-03; BEL's row is for 2025-01-04, so the grid should hold one
		// entry.
		List<GamePlanMainMenuDTO> grid = manager.getGamePlanGrid(new SimpleDateFormat("yyyyMMdd").parse("20250103"));
		assertEquals(1, grid.size());
		GamePlanMainMenuDTO aqueduct = grid.get(0);
		assertEquals(Arrays.asList("AQU", "Aqueduct", "USA", new DayDTO("20250103").toSQLDate(), Time.valueOf("13:00:00"), 9, 8, 1, "Y"),
				Arrays.asList(aqueduct.getTrackID(), aqueduct.getTrackName(), aqueduct.getcountry(), aqueduct.getraceDate(),
						aqueduct.getfirstPost(), aqueduct.getnumRaces(), aqueduct.gettbRaces(), aqueduct.getotherRaces(),
						aqueduct.getstakesOnCard()));
	}

	/** The days-back window keeps dates from midnight today minus daysBack on. */
	@Test
	public void gamePlanMenuHonoursDaysBack() throws Exception
	{
		// The file from nine days back carries a "_v2" suffix after its date, and it is still
		// expected to be read as that day.
		File root = files("window/GamePlan/PDF", "GamePlan" + day(0, "yyyyMMdd") + ".pdf", "GamePlan" + day(-1, "yyyyMMdd") + ".pdf",
				"GamePlan" + day(-9, "yyyyMMdd") + "_v2.pdf").getParentFile().getParentFile();
		GamePlanManager manager = new GamePlanManager();

		// Each larger daysBack reaches one more file. A daysBack of 9 still includes the file
		// dated exactly nine days back, because the window starts at midnight.
		assertEquals(Arrays.asList(day(0)), manager.getGamePlanMainMenu(root, 0).getRaceDates());
		assertEquals(Arrays.asList(day(0), day(-1)), manager.getGamePlanMainMenu(root, 1).getRaceDates());
		assertEquals(Arrays.asList(day(0), day(-1), day(-9)), manager.getGamePlanMainMenu(root, 9).getRaceDates());
	}

	/**
	 * HCP-20: harness PDFs of the job code (HAR also takes HSP) from the cutoff day on, grouped by track and
	 * card with their file types; the file name of a card's file type; the JSON menu from its .ser.
	 */
	@Test
	public void buildsHarnessMenu() throws Exception
	{
		String today = day(0, "MMdd");
		// Two files for MEA today with different file types (PPS and SEL), a lower-case "har" file
		// for MEA two days back, and HSP for Yonkers as "YR_". The rest are not expected in the
		// menu: the SEE job code, a file three days back beyond the cutoff of 2, the UNK track
		// that has no table row, and index.html.
		files("harness/PDF", today + "HAR001PPSMEA016.pdf", today + "HAR017SELMEA004.pdf", day(-2, "MMdd") + "har001ppsMEA012.pdf",
				today + "HSP001PPSYR_020.pdf", today + "SEE001PPSMEA016.pdf", day(-3, "MMdd") + "HAR001PPSMEA016.pdf",
				today + "HAR001PPSUNK016.pdf", "index.html");
		// Yonkers has a null country, which the test expects to come back as "".
		table(db, "r_drfHarnessTrackInfo", "track_id track_name country", "('MEA', 'Meadowlands', 'USA')", "('YR', 'Yonkers', null)");
		HarnessManager manager = new HarnessManager();

		// Arguments: the filer root, a cutoff of 2 days, and job code HAR, which also brings in
		// the HSP files.
		HarnessMainMenuDTO menu = manager.getHarnessMainMenu(env.filerRoot, 2, JobCodeEnum.HAR);

		assertEquals(2, menu.getTracks().size());
		com.torralix.common.dto.harness.TrackDTO meadowlands = menu.getTracks().get(0);
		// Track names are expected upper-cased from the table's "Meadowlands".
		assertEquals(Arrays.asList("MEADOWLANDS", "MEA", "USA"), Arrays.asList(meadowlands.getName(), meadowlands.getId(), meadowlands.getCountry()));
		assertEquals(Arrays.asList(day(0), 2), Arrays.asList(meadowlands.getCards().get(0).getRaceDate(),
				meadowlands.getCards().get(0).getFileType().size()));
		assertEquals(day(-2), meadowlands.getCards().get(1).getRaceDate());
		assertEquals(Arrays.asList("YONKERS", "YR", ""), Arrays.asList(menu.getTracks().get(1).getName(), menu.getTracks().get(1).getId(),
				menu.getTracks().get(1).getCountry()));
		// Lower-case "mea" and "usa" find the upper-case track. Only today's MEA card has a SEL
		// file, so the same lookup for two days back gives "".
		assertEquals(today + "HAR017SELMEA004", manager.getHarnessFilename(menu, JobCodeEnum.HAR, FileTypeEnum.SEL, "mea", "usa", new DayDTO(day(0))));
		assertEquals("", manager.getHarnessFilename(menu, JobCodeEnum.HAR, FileTypeEnum.SEL, "mea", "usa", new DayDTO(day(-2))));

		// As with the Daily Racing menu, the harness JSON is read from the serialized menu file,
		// so the built menu is written there first.
		SerializableDTOHelper.serializeDTO(env.filerRoot, FileHelper.getHarnessEyeMainMenu(), menu);
		String json = manager.getHarnessJsonMenu(env.filerRoot);
		assertTrue(json, json.startsWith("{\"root\": \"HarnessEye PPs\", \"url\": \"http://www1.racing.example/HarnessEye/PDF.do\","
				+ " \"tracks\": [{\"rowKey\": \"MEADOWLANDS\""));
	}
}
