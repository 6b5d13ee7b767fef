package com.torralix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.NewspaperDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.dailyracing.DailyRacingMainMenuDTO;
import com.torralix.common.dto.dailyracing.TrackDTO;
import com.torralix.common.dto.gameplan.GamePlanMainMenuDTO;
import com.torralix.common.dto.harness.CardDTO;
import com.torralix.common.dto.harness.FileTypeEnum;
import com.torralix.common.dto.harness.HarnessMainMenuDTO;
import com.torralix.common.dto.harness.JobCodeEnum;
import com.torralix.common.dto.newspaper.NewspaperMainMenuDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.lang.time.DateUtils;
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
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("drfWebURL", "http://www1.publisher.example");
		params.put("drfDrupalURL", "http://drupal.publisher.example");
		params.put("emailFromAddress", "news@publisher.example");
		env = new TestEnvironment(new File("stubs/standin/services"), params);
		db = env.primary();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** Midnight today plus the given days. */
	private static Date day(int offset)
	{
		return DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), offset);
	}

	private static String format(int offset, String pattern)
	{
		return new SimpleDateFormat(pattern).format(day(offset));
	}

	/** Creates the files (empty) or folders (names ending in "/") under a folder of the filer root. */
	private static File files(String folder, String... names) throws Exception
	{
		File dir = new File(env.filerRoot, folder);
		dir.mkdirs();
		for (String name : names)
		{
			File file = new File(dir, name);
			if (name.endsWith("/"))
				file.mkdirs();
			else
				Files.write(file.toPath(), new byte[0]);
		}
		return dir;
	}

	/**
	 * HCP-17: dated issue folders within the archive window, newest first; a created issue queues the
	 * new-issue email to its subscribers, an updated one the update email.
	 */
	@Test
	public void buildsNewspaperMenuAndQueuesEmails() throws Exception
	{
		String today = format(0, "yyyyMMdd");
		String yesterday = format(-1, "yyyyMMdd");
		File national = files("static/drfDigital/national", today + "/", yesterday + "/", format(-2, "yyyyMMdd") + "/",
				format(-3, "yyyyMMdd") + "/", "notes/");
		Files.write(new File(national, "config.properties").toPath(),
				"subscription.type=DNP\nnewEmail.type=NPN\nupdateEmail.type=NPU\n".getBytes(StandardCharsets.ISO_8859_1));
		long modified = new SimpleDateFormat("yyyyMMddHHmmss").parse("20250103101530").getTime();
		new File(national, today).setLastModified(modified);
		new File(national, yesterday).setLastModified(modified);
		db.execute("create table cu_drfDNPRecord (filename varchar, timestamp varchar, action varchar);"
				+ "insert into cu_drfDNPRecord values ('/national/" + today + "', '2025-01-03 10:15:30.0', 'C'),"
				+ " ('/national/" + yesterday + "', '2025-01-03 10:15:30.0', 'U');"
				+ "create table r_drfDNPNewFileEmails (sub varchar, email varchar);"
				+ "insert into r_drfDNPNewFileEmails values ('DNP', 'a@example.com'), ('DNP', 'b@example.com'), ('SSD', 'c@example.com');"
				+ "create table r_drfDNPUpdateFileEmails (race_date varchar, sub varchar, email varchar);"
				+ "insert into r_drfDNPUpdateFileEmails values ('" + yesterday + "', 'DNP', 'u@example.com'), ('" + today + "', 'DNP', 'x@example.com');"
				+ "create table c_drfEmailQueue (email_type varchar, email_address varchar, email_parameters varchar(1024),"
				+ " ready_indicator varchar)");

		NewspaperMainMenuDTO menu = new NewspaperManager(new NewspaperDAO(), new EmailQueueManager()).getMenu(env.filerRoot, 2, "national");

		assertEquals(3, menu.getArchives().size());
		assertEquals(day(0), menu.getArchives().get(0).getDate());
		assertEquals(day(-2), menu.getArchives().get(2).getDate());
		assertEquals("national", menu.getArchives().get(0).getEdition());
		List<Map<String, Object>> queued;
		try (java.sql.Connection c = db.getConnection())
		{
			queued = new QueryRunner().query(c, "select * from c_drfEmailQueue order by email_address", new MapListHandler());
		}
		assertEquals(3, queued.size());
		assertEquals(Arrays.asList("NPN", "a@example.com", "Y"), Arrays.asList(queued.get(0).get("email_type"),
				queued.get(0).get("email_address"), queued.get(0).get("ready_indicator")));
		assertEquals("b@example.com", queued.get(1).get("email_address"));
		assertEquals(Arrays.asList("NPU", "u@example.com"), Arrays.asList(queued.get(2).get("email_type"), queued.get(2).get("email_address")));
		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("www1", "http://www1.publisher.example");
		expected.put("druple", "http://drupal.publisher.example");
		expected.put("emailFromAddress", "news@publisher.example");
		expected.put("edition", "national");
		expected.put("date", today);
		expected.put("EEEE", format(0, "EEEE"));
		expected.put("MMMM", format(0, "MMMM"));
		expected.put("d", format(0, "d"));
		expected.put("yyyy", format(0, "yyyy"));
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		for (String pair : ((String) queued.get(0).get("email_parameters")).split(","))
		{
			parameters.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		assertEquals(expected, parameters);
		assertTrue(((String) queued.get(2).get("email_parameters")).contains("date=" + yesterday));
	}

	/** HCP-18: Daily Racing Program PDFs within today plus or minus the days, grouped by track; the JSON menu from its .ser. */
	@Test
	public void buildsDailyRacingMenu() throws Exception
	{
		String mdy = "MMddyyyy";
		files("Download/drp/PDF", "aqu_" + format(0, mdy) + "_DRFPPS.pdf", "AQU_" + format(-1, mdy) + "_DRFPPS.pdf",
				"aqu_" + format(3, mdy) + "_DRFPPS.pdf", "aqu_" + format(-4, mdy) + "_DRFPPS.pdf", "bel_" + format(0, mdy) + "_DRFPPS.pdf",
				"unk_" + format(0, mdy) + "_DRFPPS.pdf", "readme.txt");
		db.execute("create table r_drfTrackInfo (track_id varchar, country varchar, drf_display_track_name varchar);"
				+ "insert into r_drfTrackInfo values ('AQU', 'USA', 'Aqueduct'), ('AQU', null, 'Aqueduct'), ('BEL', null, ' ')");
		DailyRacingManager manager = new DailyRacingManager();

		DailyRacingMainMenuDTO menu = manager.getDailyRacingMainMenu(env.filerRoot, 3);

		assertEquals(2, menu.getTracks().size());
		TrackDTO aqueduct = menu.getTracks().get(0);
		assertEquals(Arrays.asList("Aqueduct", "AQU", "USA"), Arrays.asList(aqueduct.getName(), aqueduct.getId(), aqueduct.getCountry()));
		assertEquals(3, aqueduct.getCards().size());
		assertEquals(day(3), aqueduct.getCards().get(0).getRaceDate());
		assertEquals(day(-1), aqueduct.getCards().get(2).getRaceDate());
		assertEquals("DRFPPS", aqueduct.getCards().get(0).getCode());
		assertEquals(Arrays.asList("unknown", ""), Arrays.asList(menu.getTracks().get(1).getName(), menu.getTracks().get(1).getCountry()));

		SerializableDTOHelper.serializeDTO(env.filerRoot, FileHelper.getDailyRacingProgramMainMenu(), menu);
		String json = manager.getDailyRacingJsonMenu(env.filerRoot);
		assertTrue(json, json.startsWith("{\"root\": \"Daily Racing Program PP\", \"url\": \"http://www.publisher.example/DailyRacingProgram/PDF.do\","
				+ " \"fileCode\": \"DRFPPS\", \"tracks\": [{\"rowKey\": \"Aqueduct\", \"trackId\": \"AQU\", \"country\": \"USA\", \"data\": ["));
		assertTrue(json, json.contains("{\"rowKey\": \"unknown\", \"trackId\": \"BEL\""));
	}

	/** HCP-19: Game Plan dates from the file names, newest first, and the file name of a listed day. */
	@Test
	public void buildsGamePlanMenu() throws Exception
	{
		files("plan/GamePlan/PDF", "GamePlan" + format(0, "yyyyMMdd") + ".pdf", "GamePlan" + format(1, "yyyyMMdd") + ".pdf",
				"GamePlan" + format(-3, "yyyyMMdd") + ".pdf", "GamePlan" + format(-4, "yyyyMMdd") + ".pdf", "index.html");
		GamePlanManager manager = new GamePlanManager();

		GamePlanMainMenuDTO menu = manager.getGamePlanMainMenu(new File(env.filerRoot, "plan"), 3);

		assertEquals(Arrays.asList(day(1), day(0), day(-3)), menu.getRaceDates());
		assertEquals("GamePlan" + format(-3, "yyyyMMdd"), manager.getGamePlanFilename(menu, new DayDTO(day(-3))));
		assertEquals("", manager.getGamePlanFilename(menu, new DayDTO(day(-4))));
	}

	/** GamePlanManager slip 2: the days-back window keeps dates from midnight today minus daysBack on. */
	@Test
	public void gamePlanMenuHonoursDaysBack() throws Exception
	{
		File root = files("window/GamePlan/PDF", "GamePlan" + format(0, "yyyyMMdd") + ".pdf", "GamePlan" + format(-1, "yyyyMMdd") + ".pdf",
				"GamePlan" + format(-9, "yyyyMMdd") + "_v2.pdf").getParentFile().getParentFile();
		GamePlanManager manager = new GamePlanManager();

		assertEquals(Arrays.asList(day(0)), manager.getGamePlanMainMenu(root, 0).getRaceDates());
		assertEquals(Arrays.asList(day(0), day(-1)), manager.getGamePlanMainMenu(root, 1).getRaceDates());
		assertEquals(Arrays.asList(day(0), day(-1)), manager.getGamePlanMainMenu(root, 8).getRaceDates());
		assertEquals(Arrays.asList(day(0), day(-1), day(-9)), manager.getGamePlanMainMenu(root, 9).getRaceDates());
	}

	/**
	 * HCP-20: harness PDFs of the job code (HAR also takes HSP) from the cutoff day on, grouped by track and
	 * card with their file types; the file name of a card's file type; the JSON menu from its .ser.
	 */
	@Test
	public void buildsHarnessMenu() throws Exception
	{
		String today = format(0, "MMdd");
		files("harness/PDF", today + "HAR001PPSMEA016.pdf", today + "HAR017SELMEA004.pdf", format(-2, "MMdd") + "har001ppsMEA012.pdf",
				today + "HSP001PPSYR_020.pdf", today + "SEE001PPSMEA016.pdf", format(-3, "MMdd") + "HAR001PPSMEA016.pdf",
				today + "HAR001PPSUNK016.pdf", "index.html");
		db.execute("create table r_drfHarnessTrackInfo (track_id varchar, track_name varchar, country varchar);"
				+ "insert into r_drfHarnessTrackInfo values ('MEA', 'Meadowlands', 'USA'), ('YR', 'Yonkers', null)");
		HarnessManager manager = new HarnessManager();

		HarnessMainMenuDTO menu = manager.getHarnessMainMenu(env.filerRoot, 2, JobCodeEnum.HAR);

		assertEquals(2, menu.getTracks().size());
		com.torralix.common.dto.harness.TrackDTO meadowlands = menu.getTracks().get(0);
		assertEquals(Arrays.asList("MEADOWLANDS", "MEA", "USA"), Arrays.asList(meadowlands.getName(), meadowlands.getId(), meadowlands.getCountry()));
		assertEquals(2, meadowlands.getCards().size());
		CardDTO first = meadowlands.getCards().get(0);
		assertEquals(day(0), first.getRaceDate());
		assertEquals(2, first.getFileType().size());
		assertEquals(day(-2), meadowlands.getCards().get(1).getRaceDate());
		assertEquals(Arrays.asList("YONKERS", "YR", ""), Arrays.asList(menu.getTracks().get(1).getName(), menu.getTracks().get(1).getId(),
				menu.getTracks().get(1).getCountry()));
		assertEquals(today + "HAR017SELMEA004", manager.getHarnessFilename(menu, JobCodeEnum.HAR, FileTypeEnum.SEL, "mea", "usa", new DayDTO(day(0))));
		assertEquals("", manager.getHarnessFilename(menu, JobCodeEnum.HAR, FileTypeEnum.SEL, "mea", "usa", new DayDTO(day(-2))));
		assertEquals("MEADOWLANDS", manager.getTrackDetails(" MEA ").getName());

		SerializableDTOHelper.serializeDTO(env.filerRoot, FileHelper.getHarnessEyeMainMenu(), menu);
		String json = manager.getHarnessJsonMenu(env.filerRoot);
		assertTrue(json, json.startsWith("{\"root\": \"HarnessEye PPs\", \"url\": \"http://www1.racing.example/HarnessEye/PDF.do\","
				+ " \"tracks\": [{\"rowKey\": \"MEADOWLANDS\""));
		assertTrue(json, json.contains("\"trackId\": \"YR\""));
	}
}
