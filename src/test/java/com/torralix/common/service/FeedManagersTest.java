/*
 * Tests seven feed services, one per test, and each test sets up its own tables or files in its
 * body. They cover signup and activity lists from the alternate database, three CSV extracts under
 * the filer root, tote odds read from an XML file, chart audit inserts, the PP queue view and its
 * update calls, stallion and stud-fee CSV files, and export races with settings. The only state
 * shared across tests is the environment built once in start. Every test reaches its primary and
 * alternate databases and its filer root through env or db. Many checks join several getters into
 * one string, so a single assertion shows every field.
 */
package com.torralix.common.service;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.PPMonitorDAO;
import com.torralix.common.dao.XpressBetDAO.CustomerIdType;
import com.torralix.common.dto.bets.ActivityDetailDTO;
import com.torralix.common.dto.bets.SignupDetailDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.fileexport.CustomSettingsDTO;
import com.torralix.common.dto.fileexport.TrackDTO;
import com.torralix.common.dto.ppMonitor.PPMonitorDTO;
import com.torralix.common.dto.tote.ToteDTO;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

public class FeedManagersTest
{
	/**
	 * Parsed to midnight of that day with the yyyy-MM-dd pattern. It serves as the end of the bets
	 * range and as the race day of the tote and export checks.
	 */
	private static final Date JUNE_7 = ParseHelper.parseDate("2015-06-07", "yyyy-MM-dd");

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

	/**
	 * Reads a whole file as UTF-8 so the extracts can be compared exactly, line separators
	 * included.
	 */
	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** FEED-8: signup and activity lists for a date range, on ALTERNATE, dates sent as MM/dd/yyyy. */
	@Test
	public void listsBetsSignupsAndActivity() throws Exception
	{
		// Customer columns shared by both bets tables, so each table gets the same eight fields in
		// the same order.
		String people = "customer_id int, xpress_customer_id int, email varchar(50), first_name varchar(20), last_name varchar(20),"
				+ " phone_no varchar(20), state varchar(2), zip_code varchar(10)";
		// The second signup has a null phone and a null signup date, the case where the signup
		// date is expected back as an empty string.
		env.alternate().execute("create table r_drf_bets_signups(BEGIN_DATE varchar(10), END_DATE varchar(10), " + people
				+ ", signup_date date, signup_status varchar(5));"
				+ "insert into r_drf_bets_signups values ('06/01/2015', '06/07/2015', 500, 101, 'ann@x.test', 'Ann', 'Lee', '555-0100', 'NY', '11430', '2015-06-02', 'A'),"
				+ " ('06/01/2015', '06/07/2015', 501, 102, 'bob@x.test', 'Bob', 'Ray', null, 'KY', '40511', null, 'P');"
				+ "create table r_drf_bets_activity(BEGIN_DATE varchar(10), END_DATE varchar(10), " + people + ", wager double, deposit double);"
				+ "insert into r_drf_bets_activity values ('06/01/2015', '06/07/2015', 500, 101, 'ann@x.test', 'Ann', 'Lee', '555-0100', 'NY', '11430', 12.5, null)");
		BetsManager manager = new BetsManager();
		List<SignupDetailDTO> signups = manager.getSignupDetail(ParseHelper.parseDate("2015-06-01", "yyyy-MM-dd"), JUNE_7);
		assertEquals(2, signups.size());
		SignupDetailDTO ann = signups.get(0);
		assertEquals("500 101 ann@x.test Ann Lee 555-0100 NY 11430 2015-06-02 A", ann.getCustomerID() + " " + ann.getXpressCustomerID() + " "
				+ ann.getEmail() + " " + ann.getFirstName() + " " + ann.getLastName() + " " + ann.getPhone() + " " + ann.getState() + " "
				+ ann.getZipCode() + " " + ann.getSignupDate() + " " + ann.getSignupStatus());
		assertEquals("", signups.get(1).getSignupDate());

		List<ActivityDetailDTO> activity = manager.getActivityDetail(ParseHelper.parseDate("2015-06-01", "yyyy-MM-dd"), JUNE_7);
		// 12.5 is expected to be formatted as $12.50, and the null deposit as $0.00.
		assertEquals("500 ann@x.test $12.50 $0.00", activity.get(0).getCustomerID() + " " + activity.get(0).getEmail() + " "
				+ activity.get(0).getWager() + " " + activity.get(0).getDeposit());
	}

	/** FEED-9: the three Zeta CSV extracts under <arg>/zeta/csv, named with today's date. */
	@Test
	public void writesTheZetaExtracts() throws Exception
	{
		// The 53 profile columns in output order. The first is typed bigint below, and the other
		// 52 are varchar(30).
		String[] profile = ("customer_id email fname mname lname address1 address2 city state_o_res zip_code country pp_cust_ever pp_cust_year"
				+ " drfpress_cust form_del_cust form_basic_cust classic_cust easy_form_cust daily_sing_cust month_cust quart_cust ann_cust drfplus_cust"
				+ " drfplus_curr_cust qsheets_cust pro_pick_cust today_race_digest_cust wizar_cust horseman_cust horseman_curr_cust acc_creation_year"
				+ " free_del_up_lila cust_age trial_non daily_newsletter marketing_newsletter partner_newsletter amount_funded amount_wagered_year"
				+ " bets_teaser_responder amount_claimed_wager_year awd_claim nhc_player in_owner in_trainer in_breeder in_fan_hand in_other"
				+ " adw_none adw_other adw_twins adw_tvg adw_xbet").split(" ");
		StringBuilder columns = new StringBuilder("customer_id bigint");
		StringBuilder values = new StringBuilder("500");
		// Starts at 1 because customer_id is already in both builders. Column i gets the value vi,
		// so the last column, index 52, holds v52.
		for (int i = 1; i < profile.length; i++)
		{
			columns.append(", ").append(profile[i]).append(" varchar(30)");
			// Index 5, address1, gets a value containing a comma, to check that the extract keeps
			// exactly one field per column.
			values.append(i == 5 ? ", '1 Main St, Apt 2'" : ", 'v" + i + "'");
		}
		// Only rows with company code X are expected in the output for this customer id type, so
		// customer 500, with code D, is left out. Padded track and country values are expected
		// trimmed, the null amount as 0.0 and 100 as 100.0.
		db.execute("create table r_drfTracksBettingFileInfo(company_code varchar(1), customer_id bigint, track_id varchar(5), track_date varchar(10),"
				+ " country varchar(5), xpress_bet_track varchar(5), amount_wagered double, transaction_type varchar(5));"
				+ "insert into r_drfTracksBettingFileInfo values ('X', 101, 'AQU ', '2015-06-07', 'USA ', 'AQD', 100, 'W'), ('X', 102, 'SAR', '2015-06-07', 'USA', 'SAR', null, 'W'),"
				+ " ('D', 500, 'BEL', '2015-06-07', 'USA', 'BEL', 5, 'W');"
				+ "create table r_drfDownloadedTracksFile(customer_id bigint, track_id varchar(5), race_date varchar(10), country varchar(5),"
				+ " transaction_date varchar(10), transaction_type varchar(5));"
				+ "insert into r_drfDownloadedTracksFile values (500, 'AQU  ', '2015-06-07', 'USA ', '2015-06-06', 'PP');"
				+ "create table r_drfCustomerProfileInfo(" + columns + ");"
				+ "insert into r_drfCustomerProfileInfo values (" + values + ")");
		// The services are given the filer root and write into this folder, which the test creates
		// first.
		File csv = new File(env.filerRoot, "zeta/csv");
		csv.mkdirs();
		ZetaManager manager = new ZetaManager();
		// File names carry the current date as yyyyMMdd, computed here in the same form so the
		// files can be found.
		String today = FormatHelper.formatDate(new Date(), "yyyyMMdd");
		manager.getTrackBettingInfo(env.filerRoot, CustomerIdType.XPRESSBET);
		manager.getDownloadedTrackInfo(env.filerRoot);
		manager.customerProfile(env.filerRoot);

		// Each line is expected to end with \n, not the platform separator.
		assertEquals("101,AQU,2015-06-07,USA,AQD,100.0,W\n102,SAR,2015-06-07,USA,SAR,0.0,W\n", read(new File(csv, "BettingInfo" + today + ".csv")));
		assertEquals("500,AQU,2015-06-07,USA,2015-06-06,PP\n", read(new File(csv, "TracksDownloaded" + today + ".csv")));
		// The -1 limit keeps trailing empty fields, so the count is exact. 53 fields means the
		// comma inside the address did not split a field.
		String[] line = read(new File(csv, "Profile" + today + ".csv")).split(",", -1);
		assertEquals(53, line.length);
		// The address comma became a blank, which leaves two blanks before Apt. The last field
		// carries the line's newline.
		assertEquals("500|v1|1 Main St  Apt 2|v52\n", line[0] + "|" + line[1] + "|" + line[5] + "|" + line[52]);
	}

	/** FEED-10: odds from <filer root>/Autotote/DRF <track> <date> cycle race <NN>.xml; null and false without the file. */
	@Test
	public void readsToteOddsFromTheAutototeFile() throws Exception
	{
		// ToteManager fixes its folder when the class is first loaded (by this class or an earlier one in the JVM).
		Field folder = ToteManager.class.getDeclaredField("FILER_TOTE_DIRECTORY");
		// The folder field is private static, so it is read by reflection rather than built from
		// the filer root path.
		folder.setAccessible(true);
		File autotote = (File) folder.get(null);
		autotote.mkdirs();
		// The name pads the race number to two digits, so race 3 reads as cycle race 03.
		Files.write(new File(autotote, "DRF AQU 2015-06-07 cycle race 03.xml").toPath(),
				"<Tote><Odds><Runner Number='1' Odd='5-2'/><Runner Number='1A' Odd='3-1'/></Odds></Tote>".getBytes(StandardCharsets.UTF_8));
		ToteManager manager = new ToteManager();
		RaceKeyDTO race = new RaceKeyDTO("AQU", "USA", new DayDTO(JUNE_7), "D", 3);

		ToteDTO tote = manager.getToteData(race);
		assertEquals(2, tote.runners.size());
		// Runners come back in file order, and 1A stays a string program number.
		assertEquals("1 5-2 1A 3-1", tote.runners.get(0).programNumber + " " + tote.runners.get(0).odds + " "
				+ tote.runners.get(1).programNumber + " " + tote.runners.get(1).odds);
		assertTrue(manager.isToteData(race));
		// Race 4 looks for cycle race 04, which does not exist, so getToteData gives null and
		// isToteData gives false rather than throwing.
		race.raceNumber = 4;
		assertNull(manager.getToteData(race));
		assertFalse(manager.isToteData(race));
	}

	/** FEED-14: chart audit rows, values bound by position. */
	@Test
	public void recordsChartAuditRows() throws Exception
	{
		// Both audit tables share these columns, matching the order of the manager's arguments.
		String columns = "(entered_date varchar(30), track_id varchar(3), country varchar(3), race_date varchar(10), day_evening varchar(1),"
				+ " race_number int, table_name varchar(30))";
		db.execute("create table cu_drfChart" + columns + "; create table u_drfChartAudit" + columns);
		ChartAuditManager manager = new ChartAuditManager();
		// createUpdateChart is expected to insert into cu_drfChart and updateChart into
		// u_drfChartAudit, each with its values in argument order.
		manager.createUpdateChart("2015-06-07 18:00", "AQU", "USA", "06/07/2015", "D", 3, "chart_race");
		manager.updateChart("2015-06-07 18:05", "AQU", "USA", "06/07/2015", "D", 3, "chart_runner");
		assertEquals(Arrays.asList("2015-06-07 18:00|AQU|USA|06/07/2015|D|3|chart_race"), rows(db, "select * from cu_drfChart"));
		assertEquals(Arrays.asList("2015-06-07 18:05|AQU|USA|06/07/2015|D|3|chart_runner"), rows(db, "select * from u_drfChartAudit"));
	}

	/** FEED-18: the PP queue from ALTERNATE, and suspend, priority and clear updates on PRIMARY. */
	@Test
	public void viewsAndControlsThePPQueue() throws Exception
	{
		// The read uses the alternate database. The padded track id is expected trimmed,
		// timestamps print in Timestamp form with .0, and the null start date prints as null.
		env.alternate().execute("create table r_drfPPMonitor(message_id int, message_queue_id int, scheduled_date timestamp, date_entered timestamp,"
				+ " date_started timestamp, date_completed timestamp, message_priority int, message_status varchar(5), track_id varchar(5), race_date timestamp);"
				+ "insert into r_drfPPMonitor values (1, 77, '2015-06-07 06:00:00', '2015-06-07 05:00:00', null, null, 10, 'Q', 'AQU  ', '2015-06-08 00:00:00')");
		// Records each update call as queue id, choice, priority and suspend flag.
		db.execute("create table u_drfPPMonitor(queue_id int, choice varchar(1), priority_flag int, suspend_flag varchar(1))");
		PPMonitorDTO queued = new PPMonitorManager().getPPMonitorList().get(0);
		assertEquals("1 77 10 Q AQU 2015-06-07 06:00:00.0 null 2015-06-08 00:00:00.0", queued.getMessageID() + " " + queued.getMessageQueueID() + " "
				+ queued.getPriority() + " " + queued.getMessageStatus() + " " + queued.getTrackID() + " " + queued.getScheduledDate() + " "
				+ queued.getDateStarted() + " " + queued.getRaceDate());

		PPMonitorDAO dao = new PPMonitorDAO();
		// The P and F suspend choices are recorded with choice s, priority 0 and the letter as the
		// suspend flag.
		dao.updateMessageQueueSuspend(Arrays.asList("5"), "P");
		dao.updateMessageQueueSuspend2(Arrays.asList("6"), "F");
		// p1 is recorded as choice p with priority 1, and p10 through updateMessageQueue10 as
		// priority 10, both with an empty suspend flag.
		dao.updateMessageQueuePriority(Arrays.asList("7"), "p1");
		dao.updateMessageQueue10(Arrays.asList("8"), "p10");
		// Clearing a job is recorded like a suspend, with flag C.
		dao.updateClearJob(Arrays.asList("9"));
		// X and p5 are not among the values these calls are expected to record, so ids 10 and 11
		// must not appear.
		dao.updateMessageQueueSuspend(Arrays.asList("10"), "X");
		dao.updateMessageQueuePriority(Arrays.asList("11"), "p5");
		assertEquals(Arrays.asList("5|s|0|P", "6|s|0|F", "7|p|1|", "8|p|10|", "9|s|0|C"), rows(db, "select * from u_drfPPMonitor order by queue_id"));
	}

	/** FEED-19: stallion and stud-fee extracts written under <filer root>/DeltaFeeds. */
	@Test
	public void writesStallionAndStudExtracts() throws Exception
	{
		// Text values carry padding, including a leading blank on the farm name, and all are
		// expected trimmed. The null year of death is expected as 0, and the doubled quote in SQL
		// stores a single apostrophe.
		db.execute("create table r_drfStallionLocationExtract(registration_number varchar(10), data_source varchar(5), effective_date date,"
				+ " expiration_date date, area_id varchar(5), year_died int, farm_name varchar(30));"
				+ "insert into r_drfStallionLocationExtract values ('KY123 ', 'JC ', '2015-01-01', '2015-12-31', 'KY ', null, ' Lane''s End ');"
				+ "create table r_drfStudFeeExtract(registration_number varchar(10), fee_year int, stud_fee_usa real, stud_fee_foreign real,"
				+ " fee_area_id varchar(5), fee_source varchar(5), effective_date date);"
				+ "insert into r_drfStudFeeExtract values ('KY123 ', 2015, 2500, null, 'KY ', 'JC ', '2015-01-01')");
		DeltaFeedsManager manager = new DeltaFeedsManager();
		// With null, the files are expected under DeltaFeeds in the filer root, in one Stallion
		// folder and one Stud folder.
		manager.getStallionReport(null);
		manager.getStudReport(null);

		File[] stallion = new File(env.filerRoot, "DeltaFeeds/Stallion").listFiles();
		File[] stud = new File(env.filerRoot, "DeltaFeeds/Stud").listFiles();
		assertEquals(1, stallion.length);
		// The name is expected as Stallion_ followed by ten digits.
		assertTrue(stallion[0].getName().matches("Stallion_\\d{10}\\.csv"));
		// Text fields are quoted and numbers are not, and the line ends with the platform
		// separator.
		assertEquals("\"KY123\",\"JC\",\"2015-01-01\",\"2015-12-31\",\"KY\",0,\"Lane's End\"" + System.lineSeparator(), read(stallion[0]));
		assertTrue(stud[0].getName().matches("Stud_\\d{10}\\.csv"));
		// The real fee 2500 prints as 2500.0, and the null foreign fee as 0.0.
		assertEquals("\"KY123\",2015,2500.0,0.0,\"KY\",\"JC\",\"2015-01-01\"" + System.lineSeparator(), read(stud[0]));
	}

	/** FEED-21: a customer's exportable races and export settings (an empty settings object without a row). */
	@Test
	public void readsExportRacesAndSettings() throws Exception
	{
		// The twelve flag columns, in the order the settings fields are checked below.
		String flags = "ex_header_ind, ex_race_data_ind, ex_horse_data_ind, ex_running_line_data_ind, ex_workout_data_ind, ex_beyer_data_ind,"
				+ " ex_trainer_data_ind, ex_closer_look_data_ind, ex_update_data_ind, ex_track_fact_trainer_data_ind, ex_track_fact_jocky_data_ind,"
				+ " ex_track_fact_combo_data_ind";
		db.execute("create table r_drffwExportCustomerRaces(customer_id int, track_id varchar(3), country varchar(3), race_date date,"
				+ " day_evening varchar(1), drf_display_track_name varchar(30), build varchar(10));"
				+ "insert into r_drffwExportCustomerRaces values (500, 'AQU', 'USA', '2015-06-07', 'D', 'Aqueduct', 'B1');"
				+ "create table r_drfExportSettings(customer_id int, ex_setting varchar(10), ex_extension varchar(5), ex_format varchar(5), "
				+ flags.replace(",", " varchar(1),") + " varchar(1));"
				+ "insert into r_drfExportSettings values (500, 'S1', 'csv', 'F1', 'Y', 'N', 'Y', 'y', 'Y', 'N', 'Y', 'N', 'Y', 'N', 'Y', 'N')");
		ExportManager manager = new ExportManager();
		TrackDTO track = manager.getTracks(500).get(0);
		// The date column is expected back as the day of the race key.
		assertEquals(new RaceKeyDTO("AQU", "USA", new DayDTO(JUNE_7), "D"), track.getRaceKey());
		assertEquals("Aqueduct B1", track.getTrackName() + " " + track.getBuild());

		CustomSettingsDTO settings = manager.getCustomSetting(500);
		assertEquals("S1 csv F1", settings.fecSetting + " " + settings.fecExtension + " " + settings.fecFormat);
		assertEquals("true false true false true false true false true false true false", settings.fecHeaders + " " + settings.fecIncludePpRaceData
				+ " " + settings.fecIncludePpHorseData + " " + settings.fecIncludePpRunningLineData + " " + settings.fecIncludePpWorkoutData + " "
				+ settings.fecIncludePpBeyerAndTomlinsonData + " " + settings.fecIncludePpTrainerData + " " + settings.fecIncludePpCloserLookData
				+ " " + settings.fecIncludeUpdateData + " " + settings.fecIncludeTfTrainerData + " " + settings.fecIncludeTfJockeyData + " "
				+ settings.fecIncludeTfComboData);
		// Without a row, the manager still returns a settings object, with its fields unset.
		assertNull(manager.getCustomSetting(999).fecSetting);
	}
}
