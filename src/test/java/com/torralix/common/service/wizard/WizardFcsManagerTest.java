/*
 * Covers reading, saving and publishing Full Card Selections for the AQU card of 2024-03-15, and
 * building the FCS main menu from PDF names. Class setup makes the shared FCS and publish tables
 * plus the detail, wagering, WBW schedule and credit tables. It then seeds races 1 and 2, two
 * runners and a wagering row for race 1, special notes, a published card row, two credit e-mails,
 * entries and weather. The menu test adds tracks and PDF files of its own.
 */
package com.torralix.common.service.wizard;

import static org.junit.Assert.*;

import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.fcs.*;
import com.torralix.common.util.ParseHelper;

import java.util.Arrays;

import org.junit.*;

public class WizardFcsManagerTest extends WizardTestSupport
{
	/**
	 * CARD stands for the whole card; RACE1 and RACE2 are its two races.
	 */
	private static final RaceKeyDTO CARD = key("AQU", "20240315", -1);
	private static final RaceKeyDTO RACE1 = key("AQU", "20240315", 1);
	private static final RaceKeyDTO RACE2 = key("AQU", "20240315", 2);

	@BeforeClass
	public static void createTables() throws Exception
	{
		fcsTables();
		publishTables("FCS", CARD_COLUMNS, "");
		// These are the targets of the saves and the WBW schedule, plus u_drfWizFCSCredit, which
		// holds the e-mails that credit returns.
		db.execute("create table cud_drfWizFCSDetail (" + KEY_COLUMNS + ", user_id int, finish_position int, turf_finish_position int, "
				+ text("registration_number, first_horse_indicator, crystal_ball_indicator, analysis") + ");"
				+ "create table cu_drfWizFCSWagering (" + KEY_COLUMNS + ", user_id int, " + text("status_type, strategy") + ");"
				+ "create table c_drfSchedWizWBW (" + CARD_COLUMNS + ");"
				+ "create table u_drfWizFCSCredit (" + KEY_COLUMNS + ", email varchar)");
		// Race 1 gets R1 (finish 1, crystal ball Y, updated 09:30) and R7 (finish 2, no update).
		// Race 2 gets no runners, and no runner gets a turf finish.
		db.execute("insert into r_drfWizFCSRaceDetail values (" + values(RACE1) + "), (" + values(RACE2) + ");"
				+ "insert into r_drfWizFCSRunnerDetail (" + KEY + ", registration_number, user_id, last_updated, finish_position, "
				+ "crystal_ball_indicator, analysis) values (" + values(RACE1) + ", 'R1', 3, '2024-03-15 09:30:00', 1, 'Y', 'Fast'), ("
				+ values(RACE1) + ", 'R7', 3, null, 2, 'N', 'Late')");
		// Only race 1 has a wagering row, and the card row names user 9 as publisher.
		db.execute("insert into r_drfWizFCSWagering (" + KEY + ", user_id, wagering_strategy) values (" + values(RACE1) + ", 3, 'Key #1');"
				+ "insert into r_drfWizFCSSpecialNotes values ('AQU', '2024-03-15', 'D', 'USA', 3, '2024-03-14', 'Rail bias');"
				+ "insert into r_drfWizFCSCard values ('AQU', '2024-03-15', 'D', 'USA', 9, '2024-03-15 08:00:00');"
				+ "insert into u_drfWizFCSCredit values (" + values(RACE1) + ", 'a@x.com'), (" + values(RACE1) + ", 'b@x.com')");
		// Post times 13:05 and 13:35 are shown as 1:05 and 1:35.
		entryRace(RACE1, "13:05:00", "E");
		entryRace(RACE2, "13:35:00", "E");
		entryHorse(RACE1, "R1", "1", "Alpha");
		// R9 has an entry but no runner row, while R7 has a runner row but no entry, so R7's entry
		// runner is null.
		entryHorse(RACE1, "R9", "9", "Other");
		weather(CARD);
	}

	/** WIZ-4: a card's races with runners joined to the entries, wagering, entry race, notes and weather. */
	@Test
	public void readsFullCardSelections() throws Exception
	{
		FullCardSelectionsDTO fcs = new WizardFcsManager().getFullCardSelections(CARD);
		assertEquals("Friday 03/15/2024", fcs.getRaceDateFormatted());
		assertEquals(2, fcs.getRaces().size());
		FCSRaceDTO race = fcs.getRaces().get(0);
		assertEquals(RACE1, race.getRaceKey());
		assertEquals("1:05", race.getPostTimeFormatted());
		assertEquals("Aqueduct", race.getEntryRace().getTrackName());
		assertEquals("Key #1", race.getWagering().getStrategy());
		FCSRunnerDTO runner = race.getRunners().get(0);
		assertEquals("R1|1|Alpha|P1|5-2|1|true|Fast", runner.getRegistrationNumber() + "|" + runner.getEntryRunner().getProgramNumber() + "|"
				+ runner.getEntryRunner().getHorseName() + "|" + runner.getEntryRunner().getPostPosition() + "|"
				+ runner.getEntryRunner().getMorningLineOdds() + "|" + runner.getFinishPosition() + "|" + runner.getCrystalBallIndicator()
				+ "|" + runner.getAnalysis());
		assertEquals(ParseHelper.parseDate("2024-03-15 09:30:00.0"), runner.getLastUpdated());
		assertNull(race.getRunners().get(1).getEntryRunner());
		assertEquals("1:35", fcs.getRaces().get(1).getPostTimeFormatted());
		// Race 2 has no runner rows, so its list is empty rather than null.
		assertTrue(fcs.getRaces().get(1).getRunners().isEmpty());
		assertEquals("Rail bias", fcs.getSpecialNotes().getCommentText());
		assertEquals("W1", fcs.getWeather().getWeatherCode());
	}

	/** WIZ-5: the menu lists the cards named in the FCS PDF folder from numDays ago on, by track name, newest first. */
	@Test
	public void buildsTheMainMenuFromPdfNames() throws Exception
	{
		publishedTrack("SAR", "Saratoga");
		publishedTrack("AQU", "Aqueduct");
		// With numDays 3, the card three days back is kept and the one four days back is dropped.
		// Aqueduct's E card for today sorts ahead of its D card from three days ago.
		files("Wizard/FullCardSelections/PDF", "SARUSA" + day(0) + "D.pdf", "AQUUSA" + day(-3) + "D.pdf",
				"AQUUSA" + day(0) + "E.pdf", "AQUUSA" + day(-4) + "D.pdf");
		FCSMainMenuDTO menu = new WizardFcsManager().getFullCardSelectionsMainMenu(env.filerRoot, 3);
		assertEquals(2, menu.getTracks().size());
		assertEquals("Aqueduct", menu.getTracks().get(0).getName());
		assertEquals("Saratoga", menu.getTracks().get(1).getName());
		assertEquals("AQUUSA" + day(0) + "E AQUUSA" + day(-3) + "D", String.format("%s %s",
				menu.getTracks().get(0).getCards().get(0).getRaceKey(), menu.getTracks().get(0).getCards().get(1).getRaceKey()));
	}

	/** WIZ-6: runners (first flagged), wagering and sanitised notes are saved. */
	@Test
	public void savesRunnersWageringAndNotes() throws Exception
	{
		WizardFcsManager manager = new WizardFcsManager();
		// Saving what was just read marks the first runner Y as first horse and the other N, and
		// the missing turf finish is saved as 0.
		manager.saveFCSRunners(manager.getFCSRunners(RACE1));
		FCSWageringDTO wagering = manager.getFCSWagering(RACE1);
		// Status P is the only change; the strategy Key #1 is saved as read.
		wagering.setStatusType("P");
		manager.saveFCSWagering(wagering);
		FCSSpecialNotesDTO notes = manager.getFCSSpecialNotes(CARD);
		// Curly quotes are straightened on save, and the DTO itself is changed, as the later
		// assertion on notes shows.
		notes.setCommentText("\u201CSloppy\u201D isn\u2019t fast");
		manager.saveFCSSpecialNotes(notes);

		assertEquals("R1,AQU,2024-03-15,1,D,USA,3,Y,1,0,Y,Fast;R7,AQU,2024-03-15,1,D,USA,3,N,2,0,N,Late;", rows("select registration_number, "
				+ KEY + ", user_id, first_horse_indicator, finish_position, turf_finish_position, crystal_ball_indicator, analysis from cud_drfWizFCSDetail"));
		assertEquals("AQU,2024-03-15,1,D,USA,3,P,Key #1;", rows("select * from cu_drfWizFCSWagering"));
		assertEquals("\"Sloppy\" isn't fast", notes.getCommentText());
		assertEquals("AQU,2024-03-15,D,USA,3,\"Sloppy\" isn't fast;", rows("select * from cu_drfWizFCSSpecialNotes"));
	}

	/** WIZ-7: the published card is read (null without a row), saved with the publish text and both jobs scheduled. */
	@Test
	public void publishesTheCard() throws Exception
	{
		WizardFcsManager manager = new WizardFcsManager();
		FCSCardDTO card = manager.getFCSCard(CARD);
		assertEquals(9, card.getPublishedUserId());
		assertEquals(CARD, card.getRaceKey());
		// With no card row the read gives null, unlike highlights, which return an empty DTO.
		assertNull(manager.getFCSCard(key("AQU", "20240316", -1)));
		// The fraction .5 is kept as 5 milliseconds, as the stored value 10:11:12.005 shows.
		card.setPublishedDate(ParseHelper.parseDate("2024-03-15 10:11:12.5"));
		manager.saveFCSCard(card);
		// Both schedule calls store only the card key, each in its own table.
		manager.scheduleFCSJob(CARD);
		manager.scheduleWBWJob(CARD);
		assertEquals("AQU,2024-03-15,D,USA,9,2024-03-15 10:11:12.005;", rows("select * from cu_drfWizFCSCard"));
		assertEquals("AQU,2024-03-15,D,USA;", rows("select * from c_drfSchedWizFCS"));
		assertEquals("AQU,2024-03-15,D,USA;", rows("select * from c_drfSchedWizWBW"));
	}

	/** WIZ-8: crediting a race returns one e-mail per row, none for another race. */
	@Test
	public void creditsARace() throws Exception
	{
		WizardFcsManager manager = new WizardFcsManager();
		// One address per credit row, in the order the rows were inserted.
		assertEquals(Arrays.asList("a@x.com", "b@x.com"), manager.credit(RACE1));
		// Race 2 has no credit rows.
		assertFalse(manager.credit(RACE2).iterator().hasNext());
	}
}
