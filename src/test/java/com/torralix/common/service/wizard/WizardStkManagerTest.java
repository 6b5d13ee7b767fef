/*
 * Tests the stakes wizard manager, which works per card (track, date, day/evening and country)
 * rather than per day. For that reason the publish tables use CARD_COLUMNS and carry an event
 * name, postfix and price. createTables seeds one SAR card with races 9 and 10, two runners on
 * race 10 joined to entry horses, wagering, notes and weather. Tests read the card, build the menu
 * from PDF files named by track, country, date and day/evening, save runners, wagering and notes,
 * and publish the card.
 */
package com.torralix.common.service.wizard;

import static org.junit.Assert.*;

import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.stk.*;
import com.torralix.common.util.ParseHelper;

import org.junit.*;

public class WizardStkManagerTest extends WizardTestSupport
{
	/**
	 * Key passed to the card-level calls: stakes, notes, card and job.
	 */
	private static final RaceKeyDTO CARD = key("SAR", "20240803", -1);
	private static final RaceKeyDTO RACE10 = key("SAR", "20240803", 10);

	@BeforeClass
	public static void createTables() throws Exception
	{
		publishTables("Stk", CARD_COLUMNS, ", " + text("event_name, event_name_postfix, event_price"));
		db.execute("create table r_drfWizStkRaceDetail (" + KEY_COLUMNS + ");"
				+ "create table r_drfWizStkRunnerDetail (" + KEY_COLUMNS + ", user_id int, last_updated date, finish_position int, "
				+ "turf_finish_position int, " + text("registration_number, analysis") + ");"
				+ "create table r_drfWizStkWagering (" + KEY_COLUMNS + ", user_id int, last_updated date, "
				+ text("status_type, wagering_strategy, pace_scenario") + ");"
				+ "create table cud_drfWizStkDetail (" + KEY_COLUMNS + ", user_id int, finish_position int, turf_finish_position int, "
				+ text("registration_number, first_horse_indicator, analysis") + ");"
				+ "create table cu_drfWizStkWagering (" + KEY_COLUMNS + ", user_id int, " + text("status_type, wagering_strategy, pace_scenario") + ");"
				// "@track_id" takes the track asked for; track_id comes back padded, as the card builder trims it
				+ "alter table r_drfWizStkCard add \"@track_id\" varchar;"
				+ "insert into r_drfWizStkCard values ('SAR  ', '2024-08-03', 'D', 'USA', 'Whitney', 'Stakes', '$1,000,000', 9, "
				+ "'2024-08-03 08:00:00', 'SAR');"
				+ "insert into r_drfWizStkRaceDetail values (" + values(key("SAR", "20240803", 9)) + "), (" + values(RACE10) + ");"
				+ "insert into r_drfWizStkRunnerDetail values (" + values(RACE10) + ", 4, '2024-08-02', 1, 2, 'R1', 'Class'), (" + values(RACE10)
				+ ", 4, '2024-08-02', 2, 1, 'R2', 'Miler');"
				+ "insert into r_drfWizStkWagering values (" + values(RACE10) + ", 4, '2024-08-02', 'A', 'Exacta 1-2', 'Honest');"
				+ "insert into r_drfWizStkSpecialNotes values ('SAR', '2024-08-03', 'D', 'USA', 4, '2024-08-02', 'Big day')");
		// Race 10's 17:45 Eastern post time is shown below as "5:45", without AM/PM.
		entryRace(key("SAR", "20240803", 9), "16:10:00", "E");
		entryRace(RACE10, "17:45:00", "E");
		entryHorse(RACE10, "R1", "4", "Delta");
		// R2's program number "1A" keeps its letter through the entry join.
		entryHorse(RACE10, "R2", "1A", "Echo");
		weather(CARD);
	}

	/** WIZ-22: the stakes card (track id trimmed) with its races, runners joined to the entries, wagering, notes and weather. */
	@Test
	public void readsTheStakesCard() throws Exception
	{
		StakesDTO stakes = new WizardStkManager().getStakes(CARD);
		// The padded 'SAR  ' comes back trimmed.
		assertEquals("SAR|Whitney|Stakes|$1,000,000", stakes.getCard().getRaceKey().trackId + "|" + stakes.getCard().getEventName() + "|"
				+ stakes.getCard().getEventNamePostfix() + "|" + stakes.getCard().getEventPrice());
		assertEquals("Saturday 08/03/2024", stakes.getRaceDateFormatted());
		assertEquals(2, stakes.getRaces().size());
		// Race 10 is the second race, after race 9.
		STKRaceDTO race = stakes.getRaces().get(1);
		assertEquals("5:45|Exacta 1-2|Honest", race.getPostTimeFormatted() + "|" + race.getWagering().getWageringStrategy() + "|"
				+ race.getWagering().getPaceScenario());
		STKRunnerDTO runner = race.getRunners().get(1);
		assertEquals("R2|1A|Echo|2|1|Miler", runner.getRegistrationNumber() + "|" + runner.getEntryRunner().getProgramNumber() + "|"
				+ runner.getEntryRunner().getHorseName() + "|" + runner.getFinishPosition() + "|" + runner.getTurfFinishPosition() + "|"
				+ runner.getAnalysis());
		assertEquals("Big day", stakes.getSpecialNotes().getCommentText());
		assertEquals("W1", stakes.getWeather().getWeatherCode());
		assertEquals(RACE10, new WizardStkManager().getSTKRace(RACE10).getRaceKey());
	}

	/** WIZ-23: the menu lists the stakes cards named in the PDF folder from daysFromNow ago on, by track name, newest first. */
	@Test
	public void buildsTheMainMenu() throws Exception
	{
		publishedTrack("SAR", "Saratoga");
		publishedTrack("DMR", "Del Mar");
		// Each string is the track followed by yyyyMMdd, split at index 3; the event name carries
		// the whole string so the cards can be told apart.
		for (String card : new String[] { "SAR" + day(0), "SAR" + day(-2), "DMR" + day(0), "SAR" + day(-8) })
			db.execute(String.format("insert into r_drfWizStkCard (track_id, \"@track_id\", country, race_date, day_evening, event_name) values "
					+ "('%1$s', '%1$s', 'USA', '%2$s', 'D', 'Event %3$s')", card.substring(0, 3), card.substring(3), card));
		// File names join track, country, date and day/evening, matching the card rows above.
		files("Wizard/Stakes/PDF", "SARUSA" + day(-2) + "D.pdf", "DMRUSA" + day(0) + "D.pdf",
				"SARUSA" + day(0) + "D.pdf", "SARUSA" + day(-8) + "D.pdf");
		// With 2 days back, the SAR card from eight days ago is left out, though it has both a row
		// and a file.
		STKMainMenuDTO menu = new WizardStkManager().getStakesMainMenu(env.filerRoot, 2);
		assertNotNull(menu.getCard());
		assertEquals(2, menu.getTracks().size());
		// Tracks sort by published name, so Del Mar precedes Saratoga.
		assertEquals("Del Mar", menu.getTracks().get(0).getName());
		assertEquals("Saratoga", menu.getTracks().get(1).getName());
		assertEquals(2, menu.getTracks().get(1).getCards().size());
		// Within a track, today's card comes before the one from two days ago.
		assertEquals("Event SAR" + day(0), menu.getTracks().get(1).getCards().get(0).getEventName());
		assertEquals("Event SAR" + day(-2), menu.getTracks().get(1).getCards().get(1).getEventName());
	}

	/** WIZ-24: runners (first flagged), wagering and sanitised notes are saved. */
	@Test
	public void savesRunnersWageringAndNotes() throws Exception
	{
		WizardStkManager manager = new WizardStkManager();
		manager.saveSTKRunners(manager.getSTKRunners(RACE10));
		STKWageringDTO wagering = manager.getSTKWagering(RACE10);
		wagering.setStatusType("P");
		manager.saveSTKWagering(wagering);
		STKSpecialNotesDTO notes = manager.getSTKSpecialNotes(CARD);
		notes.setCommentText("\u201CBig\u201D day");
		manager.saveSTKSpecialNotes(notes);
		// Only the first runner of the list, R1, gets first_horse_indicator Y.
		assertEquals("R1,SAR,2024-08-03,10,D,USA,4,Y,1,2,Class;R2,SAR,2024-08-03,10,D,USA,4,N,2,1,Miler;", rows("select registration_number, "
				+ KEY + ", user_id, first_horse_indicator, finish_position, turf_finish_position, analysis from cud_drfWizStkDetail"));
		assertEquals("SAR,2024-08-03,10,D,USA,4,P,Exacta 1-2,Honest;", rows("select * from cu_drfWizStkWagering"));
		// Curly double quotes are saved as straight ones, after the card key columns.
		assertEquals("SAR,2024-08-03,D,USA,4,\"Big\" day;", rows("select * from cu_drfWizStkSpecialNotes"));
	}

	/** WIZ-25: the card is read (null without a row), saved with its event and publish text, and its job scheduled. */
	@Test
	public void publishesTheCard() throws Exception
	{
		WizardStkManager manager = new WizardStkManager();
		STKCardDTO card = manager.getSTKCard(CARD);
		assertNull(manager.getSTKCard(key("SAR", "20240804", -1)));
		card.setPublishedDate(ParseHelper.parseDate("2024-08-03 10:11:12.5"));
		// The card is saved with the event columns it was read with and with published user 9; the
		// ".5" fraction is expected back as 5 milliseconds.
		manager.saveSTKCard(card);
		manager.scheduleSTKJob(CARD);
		// The commas inside the price text run into the comma-joined row.
		assertEquals("SAR,2024-08-03,D,USA,Whitney,Stakes,$1,000,000,9,2024-08-03 10:11:12.005;", rows("select * from cu_drfWizStkCard"));
		// The job row holds the card's key columns.
		assertEquals("SAR,2024-08-03,D,USA;", rows("select * from c_drfSchedWizSTK"));
	}
}
