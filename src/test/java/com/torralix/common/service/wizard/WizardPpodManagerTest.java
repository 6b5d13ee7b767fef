/*
 * Tests the Platinum Play of the Day wizard manager. It covers reading a day's complete races with
 * runners joined to entries, wagering, notes and weather, and refusing a day without exactly one
 * primary runner. It also covers building the menu from PDF files and chart acceptance, saving
 * runners, wagering, notes and the card, and crediting a runner. createTables seeds the read
 * tables once for the class. The race helper adds a complete race with one runner and its
 * Central-time entry header, and tests call it to add races on days of their own.
 */
package com.torralix.common.service.wizard;

import static org.junit.Assert.*;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.ppod.*;
import com.torralix.common.exception.DataNotReadyException;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.util.Arrays;

import org.junit.*;

public class WizardPpodManagerTest extends WizardTestSupport
{
	private static final DayDTO DAY = new DayDTO("20240315");
	private static final RaceKeyDTO AQU7 = key("AQU", "20240315", 7);

	@BeforeClass
	public static void createTables() throws Exception
	{
		ppodTables();
		publishTables("Ppod", "race_date date", "");
		// The credit table holds one row, for R1 on race 7, which credit returns. The wagering row
		// supplies the strategy and pace scenario read back for race 7, and the card row's user 9
		// is the published user.
		db.execute("create table r_drfWizPpodCompleteRaces (" + KEY_COLUMNS + ");"
				+ "create table r_drfWizChartAccepted (" + KEY_COLUMNS + ", chart_accepted varchar);"
				+ "create table cu_drfWizPpodDetail (" + KEY_COLUMNS + ", user_id int, "
				+ text("registration_number, primary_indicator, bonus_indicator, analysis") + ");"
				+ "create table cu_drfWizPpodWagering (" + KEY_COLUMNS + ", user_id int, " + text("status_type, wagering_strategy, pace_scenario") + ");"
				+ "insert into r_drfWizPpodCard values ('2024-03-15', 9, '2024-03-15 08:00:00');"
				+ "create table u_drfWizPpodCredit (" + KEY_COLUMNS + ", registration_number varchar, email varchar);"
				+ "insert into u_drfWizPpodCredit values (" + values(AQU7) + ", 'R1', 'a@x.com');"
				+ "insert into r_drfWizPpodSpecialNotes values ('2024-03-15', 4, '2024-03-14', 'Speed holds');"
				+ "insert into r_drfWizPpodWagering (" + KEY + ", user_id, wagering_strategy, pace_scenario) values (" + values(AQU7)
				+ ", 4, 'Win', 'Fast early')");
		// SA race 4 posts at 12:00 Central, before AQU race 7 at 13:00, so it comes first among
		// the day's races; its only runner is not primary.
		race(key("SA", "20240315", 4), "R3", "N", "12:00:00");
		race(AQU7, "R1", "Y", "13:00:00");
		// A second AQU 7 runner, bonus but not primary, with no analysis and no entry horse; it is
		// saved back with a null analysis.
		db.execute("insert into r_drfWizPpodRunnerDetail (" + KEY + ", registration_number, primary_indicator, bonus_indicator, user_id) values ("
				+ values(AQU7) + ", 'R2', 'N', 'Y', 4)");
		// Only R1 has an entry horse, so the primary runner's program number and name come from
		// here.
		entryHorse(AQU7, "R1", "3", "Gamma");
		// weather() keys the row by the card's track, date, day/evening and country, so the race
		// number here plays no part.
		weather(key("AQU", "20240315", -1));
	}

	/** A complete race with one runner, primary or not, and its entry race (Central time). */
	private static void race(RaceKeyDTO key, String registration, String primary, String postTime) throws Exception
	{
		// Every runner added this way has bonus 'N', user 4 and analysis 'Best'.
		db.execute("insert into r_drfWizPpodCompleteRaces values (" + values(key) + "); insert into r_drfWizPpodRaceDetail values ("
				+ values(key) + "); insert into r_drfWizPpodRunnerDetail (" + KEY + ", registration_number, primary_indicator, "
				+ "bonus_indicator, user_id, analysis) values (" + values(key) + ", '" + registration + "', '" + primary + "', 'N', 4, 'Best')");
		entryRace(key, postTime, "C");
	}

	/** WIZ-13: every complete race of the day, with notes and the weather of the primary race's card. */
	@Test
	public void readsTheDay() throws Exception
	{
		WizardPpodManager manager = new WizardPpodManager();
		PlatinumPlayOfTheDayDTO ppod = manager.getPlatinumPlayOfTheDay(DAY);
		assertEquals(2, ppod.getRaces().size());
		PPODRaceDTO race = ppod.getRaces().get(1);
		assertEquals(AQU7, race.getRaceKey());
		// The 13:00 Central post time is formatted as "1:00", without AM/PM or zone.
		assertEquals("Friday 03/15/2024|1:00|Win|Fast early", race.getRaceDateFormatted() + "|" + race.getPostTimeFormatted() + "|"
				+ race.getWagering().getWageringStrategy() + "|" + race.getWagering().getPaceScenario());
		PPODRunnerDTO primary = race.getRunners().get(0);
		// The 'Y' and 'N' indicators come back as booleans, and the entry runner is matched to the
		// runner by registration number.
		assertEquals("R1|true|false|3|Gamma", primary.getRegistrationNumber() + "|" + primary.getPrimaryIndicator() + "|"
				+ primary.getBonusIndicator() + "|" + primary.getEntryRunner().getProgramNumber() + "|" + primary.getEntryRunner().getHorseName());
		assertTrue(race.getRunners().get(1).getBonusIndicator());
		assertEquals("Speed holds", ppod.getSpecialNotes().getCommentText());
		// The weather is that of AQU, the primary race's card; SA has no weather row.
		assertEquals("W1", ppod.getWeather().getWeatherCode());
		assertEquals(AQU7, manager.getPPODPrimaryRace(DAY).getRaceKey());
		assertTrue(manager.hasPPODPrimaryRace(DAY));
		// A key for SA yields only SA's one race on the day, not AQU 7.
		assertEquals(1, manager.getPPODRaces(key("SA", "20240315", -1)).size());
	}

	/** A day needs complete races and exactly one primary runner among them. */
	@Test
	public void refusesADayWithoutExactlyOnePrimaryRunner() throws Exception
	{
		// In the table below, the first day has no complete race, the second has one race without
		// a primary runner, and the third has two races each with a primary runner.
		race(key("SA", "20240317", 1), "R5", "N", "12:00:00");
		race(key("SA", "20240318", 1), "R6", "Y", "12:00:00");
		race(key("SA", "20240318", 2), "R7", "Y", "12:30:00");
		for (String[] day : new String[][] { { "20240316", "No races listed as complete." },
				{ "20240317", "No races listed as primary." }, { "20240318", "Multiple horses and/or races listed as primary." } })
		{
			try
			{
				// The check throws DataNotReadyException rather than returning false, and the test
				// fails with the day's date if the call returns at all.
				new WizardPpodManager().hasPPODPrimaryRace(new DayDTO(day[0]));
				fail(day[0]);
			} catch (DataNotReadyException expected)
			{
				// The message is also the assertion text, so a mismatch shows which message came
				// back.
				assertEquals(expected.getMessage(), day[1], expected.getMessage());
			}
		}
	}

	/** WIZ-14: days with an unaccepted chart from totalPages ago on, with the primary race and its Eastern post time. */
	@Test
	public void buildsTheMainMenu() throws Exception
	{
		// One GP race per day (tomorrow, today, yesterday, nine days ago), each with a primary
		// runner named G plus the offset, posting 13:00 Central.
		for (int days : new int[] { 1, 0, -1, -9 })
			race(key("GP", day(days), 1), "G" + days, "Y", "13:00:00");
		// Tomorrow has no chart row, today and nine days ago are unaccepted, and yesterday is
		// accepted.
		db.execute(String.format("insert into r_drfWizChartAccepted values (%s, 'N'), (%s, 'Y'), (%s, 'N')", values(key("GP", day(0), 1)),
				values(key("GP", day(-1), 1)), values(key("GP", day(-9), 1))));
		files("Wizard/PlatinumPlayOfTheDay/PDF", day(1) + ".pdf", day(-9) + ".pdf", day(0) + ".pdf",
				day(-1) + ".pdf");
		// With 3 days back, nine days ago is out of range and yesterday is dropped for its
		// accepted chart, leaving today and tomorrow in date order.
		PPODMainMenuDTO menu = new WizardPpodManager().getPlatinumPlayOfTheDayMainMenu(env.filerRoot, 3);
		assertEquals(2, menu.getMenuEntries().size());
		assertEquals(new DayDTO(day(0)), menu.getMenuEntries().get(0).getRaceDate());
		assertEquals(new DayDTO(day(1)), menu.getMenuEntries().get(1).getRaceDate());
		// 13:00 Central is shown as 2:00PM Eastern.
		assertEquals("2:00PM", FormatHelper.formatDate(menu.getMenuEntries().get(0).getPostTime(), "h:mmaa"));
		assertEquals("G0", menu.getMenuEntries().get(0).getRace().getRunners().get(0).getRegistrationNumber());
	}

	/** WIZ-15: runners, wagering and sanitised notes are saved. */
	@Test
	public void savesRunnersWageringAndNotes() throws Exception
	{
		WizardPpodManager manager = new WizardPpodManager();
		manager.savePPODRunners(manager.getPPODRunners(AQU7));
		PPODWageringDTO wagering = manager.getPPODWagering(AQU7);
		wagering.setStatusType("P");
		manager.savePPODWagering(wagering);
		PPODSpecialNotesDTO notes = manager.getPPODSpecialNotes(DAY);
		// Curly double quotes, expected back as straight ones.
		notes.setCommentText("\u201CFirm\u201D");
		manager.savePPODSpecialNotes(notes);
		// Runners are saved with their indicators written back as Y and N; R2's missing analysis
		// is a SQL null, which rows() prints as "null".
		assertEquals("R1,AQU,2024-03-15,7,D,USA,4,Y,N,Best;R2,AQU,2024-03-15,7,D,USA,4,N,Y,null;", rows("select registration_number, "
				+ KEY + ", user_id, primary_indicator, bonus_indicator, analysis from cu_drfWizPpodDetail"));
		assertEquals("AQU,2024-03-15,7,D,USA,4,P,Win,Fast early;", rows("select * from cu_drfWizPpodWagering"));
		assertEquals("2024-03-15,4,\"Firm\";", rows("select * from cu_drfWizPpodSpecialNotes"));
	}

	/** WIZ-16: the published day is read by the key's date (null without a row), saved and its job scheduled. */
	@Test
	public void publishesTheDay() throws Exception
	{
		WizardPpodManager manager = new WizardPpodManager();
		PPODCardDTO card = manager.getPPODCard(AQU7);
		assertEquals(9, card.getPublishedUserId());
		// The card is looked up by the race key's date, so race 7 finds the day's card row.
		assertEquals(DAY, card.getRaceKey().raceDate);
		assertNull(manager.getPPODCard(key("AQU", "20240316", 7)));
		// The card keeps user 9 from the read, and the ".5" fraction is expected back as 5
		// milliseconds.
		card.setPublishedDate(ParseHelper.parseDate("2024-03-15 10:11:12.5"));
		manager.savePPODCard(card);
		manager.schedulePPODJob(DAY);
		assertEquals("2024-03-15,9,2024-03-15 10:11:12.005;", rows("select * from cu_drfWizPpodCard"));
		assertEquals("2024-03-15;", rows("select * from c_drfSchedWizPPOD"));
	}

	/** WIZ-17: crediting a runner of a race returns the e-mails of the procedure's rows. */
	@Test
	public void creditsARunner() throws Exception
	{
		WizardPpodManager manager = new WizardPpodManager();
		assertEquals(Arrays.asList("a@x.com"), manager.credit("R1", AQU7));
		// R2 has no credit row, so the result is an empty list.
		assertTrue(manager.credit("R2", AQU7).isEmpty());
	}
}
