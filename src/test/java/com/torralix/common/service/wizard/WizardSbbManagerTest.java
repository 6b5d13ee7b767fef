/*
 * Tests the Simulcast Best Bets wizard manager, whose races point to either an FCS race or a PPOD
 * race, so the class also creates the FCS and PPOD tables. The race helper writes the SBB race
 * with its selection type, the matching FCS or PPOD race row, an optional PPOD runner and an entry
 * header in a given time zone. Tests cover reading the day sorted by Eastern post time, the PDF
 * menu with each date's earliest post time, and saving wagering, notes and the published card.
 */
package com.torralix.common.service.wizard;

import static org.junit.Assert.*;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.sbb.*;
import com.torralix.common.enumeration.WizardSelectionType;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.util.List;

import org.junit.*;

public class WizardSbbManagerTest extends WizardTestSupport
{
	private static final DayDTO DAY = new DayDTO("20240315");

	@BeforeClass
	public static void createTables() throws Exception
	{
		fcsTables();
		ppodTables();
		publishTables("SBB", "race_date date", "");
		db.execute("create table r_drfWizSBBRaceDetail (" + KEY_COLUMNS + ", selection_type varchar);"
				+ "create table r_drfWizSBBWagering (" + KEY_COLUMNS + ", user_id int, last_updated date, " + text("wagering_strategy, status_type") + ");"
				+ "insert into r_drfWizSBBSpecialNotes values ('2024-03-15', 4, null, 'Simulcast day');"
				+ "insert into r_drfWizSBBCard values ('2024-03-15', 9, '2024-03-15 08:00:00');"
				+ "create table cu_drfWizSBBWagering (" + KEY_COLUMNS + ", user_id int, " + text("status_type, wagering_strategy") + ")");
		// AQU 5 is a Crystal Ball race at 14:00 Eastern and the only race with a wagering row.
		race(key("AQU", "20240315", 5), "C", null, "14:00:00", "E");
		// SA 3 is a Platinum race with primary runner R3, posting 11:30 Pacific, which is 2:30PM
		// Eastern.
		race(key("SA", "20240315", 3), "P", "Y", "11:30:00", "P");
		// GP 2's PPOD runner is not primary, so the race is left out of the day.
		race(key("GP", "20240315", 2), "P", "N", "12:00:00", "E");
		// CD 6 posts 12:15 Central, 1:15PM Eastern, and so sorts first.
		race(key("CD", "20240315", 6), "C", null, "12:15:00", "C");
		db.execute("insert into r_drfWizSBBWagering (" + KEY + ", user_id, wagering_strategy, status_type) values ("
				+ values(key("AQU", "20240315", 5)) + ", 4, 'Exacta 1/2', 'A')");
	}

	/** An SBB race of a selection type; a Platinum race gets a PPOD runner, primary or not. */
	private static void race(RaceKeyDTO key, String type, String primary, String postTime, String timeZone) throws Exception
	{
		db.execute("insert into r_drfWizSBBRaceDetail values (" + values(key) + ", '" + type + "')");
		// Type "C" goes to the FCS race table, and any other type goes to the PPOD one.
		db.execute("insert into " + (type.equals("C") ? "r_drfWizFCSRaceDetail" : "r_drfWizPpodRaceDetail") + " values (" + values(key) + ")");
		// The runner's registration is "R" plus the race number, so SA 3's is R3.
		if (primary != null)
			db.execute("insert into r_drfWizPpodRunnerDetail (" + KEY + ", registration_number, primary_indicator) values (" + values(key)
					+ ", 'R" + key.raceNumber + "', '" + primary + "')");
		entryRace(key, postTime, timeZone);
	}

	/** WIZ-18: the day's races with their FCS or PPOD race, those without a primary PPOD runner dropped, by Eastern post time. */
	@Test
	public void readsTheDay() throws Exception
	{
		WizardSbbManager manager = new WizardSbbManager();
		SimulcastBestBetsDTO sbb = manager.getSimulcastBestBets(DAY);
		assertEquals("Simulcast day", sbb.getSpecialNotes().getCommentText());
		List<SBBRaceDTO> races = sbb.getRaces();
		assertEquals(3, races.size());
		// GP is missing, and the rest are ordered by Eastern time rather than by local time or
		// insertion order.
		assertEquals("CD 1:15PM ET|AQU 2:00PM ET|SA 2:30PM ET|", listed(races));
		SBBRaceDTO aqu = races.get(1);
		assertEquals(WizardSelectionType.CrystalBall, aqu.getSelectionType());
		assertEquals(key("AQU", "20240315", 5), aqu.getFcsRace().getRaceKey());
		assertNull(aqu.getPpodRace());
		// AQU is an Eastern track, so its local post time already ends in ET; SA's below is shown
		// in PT.
		assertEquals("Friday 03/15/2024|2:00PM ET|Exacta 1/2", aqu.getRaceDateFormatted() + "|" + aqu.getPostTimeFormatted() + "|"
				+ aqu.getWagering().getWageringStrategy());
		SBBRaceDTO sa = races.get(2);
		assertEquals("11:30AM PT|R3", sa.getPostTimeFormatted() + "|" + sa.getPpodRace().getRunners().get(0).getRegistrationNumber());
		SBBRaceDTO single = manager.getSBBRace(key("SA", "20240315", 3));
		assertEquals("2:30PM ET", single.getEasternPostTimeFormatted());
		// A race read on its own comes back without its selection type.
		assertNull(single.getSelectionType());
	}

	/** WIZ-19: one entry per PDF date from totalPages ago on, holding the date's earliest Eastern post time. */
	@Test
	public void buildsTheMainMenu() throws Exception
	{
		// Today TP has races at 13:00 Central (2:00PM Eastern) and 12:30 Eastern; yesterday it has
		// only 19:00 Eastern.
		race(key("TP", day(0), 1), "C", null, "13:00:00", "C");
		race(key("TP", day(0), 2), "C", null, "12:30:00", "E");
		race(key("TP", day(-1), 1), "C", null, "19:00:00", "E");
		// With 2 days back, the file for nine days ago is left out.
		files("Wizard/SimulcastBestBets/PDF", day(0) + ".pdf", day(-9) + ".pdf", day(-1) + ".pdf");
		SBBMainMenuDTO menu = new WizardSbbManager().getSimulcastBestBetsMainMenu(env.filerRoot, 2);
		assertEquals(2, menu.getMenuEntries().size());
		assertEquals(new DayDTO(day(-1)), menu.getMenuEntries().get(0).getRaceDate());
		assertEquals(new DayDTO(day(0)), menu.getMenuEntries().get(1).getRaceDate());
		// Today's earliest Eastern post time is the 12:30 race, not the one at 13:00 Central.
		assertEquals("12:30PM", FormatHelper.formatDate(menu.getMenuEntries().get(1).getPostTime(), "h:mmaa"));
	}

	/** WIZ-20: wagering and sanitised notes are saved. */
	@Test
	public void savesWageringAndNotes() throws Exception
	{
		WizardSbbManager manager = new WizardSbbManager();
		SBBWageringDTO wagering = manager.getSBBWagering(key("AQU", "20240315", 5));
		wagering.setStatusType("P");
		manager.saveSBBWagering(wagering);
		SBBSpecialNotesDTO notes = manager.getSBBSpecialNotes(DAY);
		// Curly single quotes, expected back as straight ones.
		notes.setCommentText("\u2018Late\u2019 scratches");
		manager.saveSBBSpecialNotes(notes);
		// The saved row follows the cu_ column order, with status before strategy.
		assertEquals("AQU,2024-03-15,5,D,USA,4,P,Exacta 1/2;", rows("select * from cu_drfWizSBBWagering"));
		assertEquals("2024-03-15,4,'Late' scratches;", rows("select * from cu_drfWizSBBSpecialNotes"));
	}

	/** WIZ-21: the published day is read (null without a row), saved and its job scheduled. */
	@Test
	public void publishesTheDay() throws Exception
	{
		WizardSbbManager manager = new WizardSbbManager();
		SBBCardDTO card = manager.getSBBCard(DAY);
		assertEquals(9, card.getPublishedUserId());
		assertNull(manager.getSBBCard(new DayDTO("20240316")));
		// The ".5" fraction is expected back as 5 milliseconds in the saved text.
		card.setPublishedDate(ParseHelper.parseDate("2024-03-15 10:11:12.5"));
		manager.saveSBBCard(card);
		manager.scheduleSBBJob(DAY);
		assertEquals("2024-03-15,9,2024-03-15 10:11:12.005;", rows("select * from cu_drfWizSBBCard"));
		assertEquals("2024-03-15;", rows("select * from c_drfSchedWizSBB"));
	}

	/**
	 * Joins each race as "track time|" so the order compares as one string.
	 */
	private static String listed(List<SBBRaceDTO> races)
	{
		StringBuilder out = new StringBuilder();
		for (SBBRaceDTO race : races)
			out.append(race.getRaceKey().trackId).append(' ').append(race.getEasternPostTimeFormatted()).append('|');
		return out.toString();
	}
}
