/*
 * Tests the Pick 3/4/5/6 and Trifecta wizard manager against a schema built once for the class. It
 * covers reading a day's wagers with their post times, expanding multi-race wagers into
 * consecutive races, listing PDF days for the menu, and saving wagers, notes and the published
 * card. createTables seeds the r_ tables the manager reads and creates empty cu_ and c_ tables
 * that its save and schedule calls write, which rows() then checks. Each cu_ or c_ table is
 * written by one test method only, which keeps each expected row string exact.
 */
package com.torralix.common.service.wizard;

import static org.junit.Assert.*;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.wizard.common.ListItemDTO;
import com.torralix.common.dto.wizard.p346t.*;
import com.torralix.common.dto.wizard.sbb.SBBCardDTO;
import com.torralix.common.enumeration.WizardWagerType;
import com.torralix.common.util.ParseHelper;

import java.util.List;

import org.junit.*;

public class WizardP346tManagerTest extends WizardTestSupport
{
	private static final DayDTO DAY = new DayDTO("20240315");

	@BeforeClass
	public static void createTables() throws Exception
	{
		publishTables("P346T", "race_date date", "");
		// These columns are common to the read and write wagering tables; the cu_ table appends
		// its text columns with status before wager type, the order the saved-row string below
		// follows.
		String wagering = "track_id varchar, race_date date, starting_race_number int, day_evening varchar, country varchar, user_id int, ";
		// The SA wager type is stored as 'T ' with a trailing space, yet it is read as Trifecta
		// and saved as 'T'. The AQU wager has type '4' and a null strategy. Only its starting race
		// gets a race detail row.
		db.execute("create table r_drfWizP346TWagering (" + wagering + "last_updated date, " + text("wager_type, wagering_strategy, status_type") + ");"
				+ "insert into r_drfWizP346TWagering values ('SA', '2024-03-15', 3, 'D', 'USA', 4, '2024-03-14', 'T ', 'Box 1-2-3', 'A'),"
				+ " ('AQU', '2024-03-15', 5, 'D', 'USA', 4, null, '4', null, 'A');"
				+ "insert into r_drfWizP346TSpecialNotes values ('2024-03-15', 4, '2024-03-14', 'Windy');"
				+ "create table r_drfWizP346TRaceDetail (" + KEY_COLUMNS + ");"
				+ "insert into r_drfWizP346TRaceDetail values (" + values(key("AQU", "20240315", 5)) + ");"
				+ "insert into r_drfWizP346TCard values ('2024-03-15', 9, '2024-03-15 08:00:00');"
				+ "create table cu_drfWizP346TWagering (" + wagering + text("status_type, wager_type, wagering_strategy, action") + ")");
		// 12:30 Pacific, expected back as 3:30PM ET, three hours later.
		entryRace(key("SA", "20240315", 3), "12:30:00", "P");
		// Races 5 to 8 post at 13:05 to 13:08 Eastern, so the Pick 4 starting at race 5 expands
		// into four races, the last being race 8.
		for (int race = 5; race <= 8; race++)
			entryRace(key("AQU", "20240315", race), "13:0" + race + ":00", "E");
	}

	/** WIZ-9: the day's wagers, each with its race's local and Eastern post times, sorted by Eastern post time; expansions. */
	@Test
	public void readsTheDay() throws Exception
	{
		WizardP346tManager manager = new WizardP346tManager();
		Pick346TrifectaDTO day = manager.getPick346Trifecta(DAY);
		assertEquals("Windy", day.getSpecialNotes().getCommentText());
		List<P346TWageringDTO> wagers = day.getWagers();
		// AQU comes first although it was inserted second, because 1:05PM ET precedes SA's 3:30PM
		// ET.
		assertEquals("AQU|SA", wagers.get(0).getRaceKey().trackId + "|" + wagers.get(1).getRaceKey().trackId);
		assertSame(WizardWagerType.Trifecta, wagers.get(1).getWagerType());
		P346TRaceDTO sa = wagers.get(1).getRaces().get(0);
		assertEquals("Friday 03/15/2024|12:30PM PT|3:30PM ET", sa.getRaceDateFormatted() + "|" + sa.getPostTimeFormatted() + "|"
				+ sa.getEasternPostTimeFormatted());
		assertEquals(key("SA", "20240315", 3), sa.getRaceKey());
		assertEquals("1:05PM ET", wagers.get(0).getRaces().get(0).getEasternPostTimeFormatted());

		// The expanded list puts the SA wager first, unlike the day view, and gives each wager one
		// race per leg: 1 for the Trifecta, 4 for the Pick 4.
		List<P346TWageringDTO> expanded = manager.getP346TWagerings(DAY);
		assertEquals(1, expanded.get(0).getRaces().size());
		assertEquals(4, expanded.get(1).getRaces().size());
		assertEquals(8, expanded.get(1).getRaces().get(3).getEntryRace().getRaceKey().raceNumber);
		assertEquals(4, manager.getP346TWagering(key("AQU", "20240315", 5), "4").getRaces().size());
		assertTrue(manager.hasP346TRace(key("AQU", "20240315", 5)));
		// Race 6 is a leg of the AQU Pick 4 but has no race detail row, so it does not count.
		assertFalse(manager.hasP346TRace(key("AQU", "20240315", 6)));
		List<ListItemDTO> types = manager.getWagerTypes();
		assertEquals("3 Pick 3|4 Pick 4|5 Pick 5|6 Pick 6|T Trifecta|", listed(types));
		// The second call returns the same list instance, so a caller changing it would change
		// what later calls get.
		assertSame(types, manager.getWagerTypes());
	}

	/** WIZ-10: the menu has one entry per PDF date from days ago on, in date order. */
	@Test
	public void buildsTheMainMenu() throws Exception
	{
		// Only tomorrow and two days ago fall within the 2 days asked for below, so five days ago
		// is dropped.
		files("Wizard/Pick346Trifecta/PDF", day(1) + ".pdf", day(-5) + ".pdf", day(-2) + ".pdf");
		P346TMainMenuDTO menu = new WizardP346tManager().getPick346TrifectaMainMenu(env.filerRoot, 2);
		assertEquals(2, menu.getMenuEntries().size());
		assertEquals(new DayDTO(day(-2)), menu.getMenuEntries().get(0).getRaceDate());
		assertEquals(new DayDTO(day(1)), menu.getMenuEntries().get(1).getRaceDate());
	}

	/** WIZ-11: a wager is saved and deleted through the same call with its action; notes are saved sanitised. */
	@Test
	public void savesAndDeletesWagersAndSavesNotes() throws Exception
	{
		WizardP346tManager manager = new WizardP346tManager();
		P346TWageringDTO sa = manager.getP346TWagerings(DAY).get(0);
		manager.saveP346TWagering(sa, "U");
		// Deleting writes a row with action "D" to the same table as the save, carrying the
		// wager's status and user; its null strategy comes back as an empty field.
		manager.deleteP346TWagering(key("AQU", "20240315", 5), "4", "D");
		P346TSpecialNotesDTO notes = manager.getP346TSpecialNotes(DAY);
		// Curly single quotes, expected back as straight ones.
		notes.setCommentText("\u2018Soft\u2019");
		manager.saveP346TSpecialNotes(notes);
		assertEquals("SA,2024-03-15,3,D,USA,4,A,T,Box 1-2-3,U;AQU,2024-03-15,5,D,USA,4,A,4,,D;",
				rows("select * from cu_drfWizP346TWagering"));
		assertEquals("2024-03-15,4,'Soft';", rows("select * from cu_drfWizP346TSpecialNotes"));
	}

	/** WIZ-12: the published day is read (null without a row), saved from an SBB card and its job scheduled. */
	@Test
	public void publishesTheDay() throws Exception
	{
		WizardP346tManager manager = new WizardP346tManager();
		P346TCardDTO card = manager.getP346TCard(DAY);
		assertEquals(9, card.getPublishedUserId());
		assertEquals(ParseHelper.parseDate("2024-03-15 08:00:00.0"), card.getPublishedDate());
		assertNull(manager.getP346TCard(new DayDTO("20240316")));
		// The P346T card is saved from an SBB card object holding the day, user and publish time.
		SBBCardDTO publish = new SBBCardDTO();
		publish.setRaceDate(DAY);
		publish.setPublishedUserId(5);
		// The ".5" fraction is expected back as 10:11:12.005, that is, as 5 milliseconds.
		publish.setPublishedDate(ParseHelper.parseDate("2024-03-15 10:11:12.5"));
		manager.saveP346TCard(publish);
		manager.scheduleP346TJob(DAY);
		assertEquals("2024-03-15,5,2024-03-15 10:11:12.005;", rows("select * from cu_drfWizP346TCard"));
		assertEquals("2024-03-15;", rows("select * from c_drfSchedWizP346T"));
	}

	/**
	 * Joins each item as "id description|" so the whole list compares as one string.
	 */
	private static String listed(List<ListItemDTO> items)
	{
		StringBuilder out = new StringBuilder();
		for (ListItemDTO item : items)
			out.append(item.getListId()).append(' ').append(item.getDescription()).append('|');
		return out.toString();
	}
}
