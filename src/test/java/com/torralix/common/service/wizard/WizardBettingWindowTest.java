/*
 * Exercises the betting-window and combo managers and the betting-window DAO against one shared
 * card setup. Class setup makes the FCS tables and adds publish-date, e-mail group and setting
 * tables. It seeds race 5 of the CD card with four runners, registers Saratoga and Del Mar as
 * published tracks, and puts one list of file names in both PDF folders. The two menu tests then
 * differ only through the publish-date rows. The window test reads race 5, and the last test reads
 * recipients and writes a setting row.
 */
package com.torralix.common.service.wizard;

import static org.junit.Assert.*;

import com.torralix.common.dao.wizard.WizardWbwDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.wbf.*;
import com.torralix.common.dto.wizard.wbw.*;

import java.util.Arrays;
import java.util.List;

import org.junit.*;

/** The betting window (WBW) and its FCS combination (WBF). */
public class WizardBettingWindowTest extends WizardTestSupport
{
	/**
	 * Saratoga today, tomorrow and the day after, Del Mar today, Saratoga yesterday, and a non-PDF
	 * file; neither menu lists the yesterday card or readme.txt.
	 */
	private static final String[] PDFS = { "SARUSA" + day(0) + "D.pdf", "SARUSA" + day(1) + "D.pdf", "SARUSA" + day(2) + "D.pdf",
			"DMRUSA" + day(0) + "D.pdf", "SARUSA" + day(-1) + "D.pdf", "readme.txt" };
	/**
	 * CARD is passed where a whole card is read; RACE is race 5 of that card, the one race the
	 * window returns.
	 */
	private static final RaceKeyDTO CARD = key("CD", "20240504", -1);
	private static final RaceKeyDTO RACE = key("CD", "20240504", 5);

	@BeforeClass
	public static void createTables() throws Exception
	{
		// The inserts and the alter below rely on the tables this helper makes.
		fcsTables();
		// Saratoga today has a last publish date an hour after the original, so it is updated. The
		// day-after card has equal dates, so it is not. The CD row's last date is also later,
		// which makes the window updated. Saratoga tomorrow and Del Mar have no row. The e-mail
		// group gives customer 5 to WBW and customer 6 to WBF, and only customer 5 has a setting.
		db.execute("create table r_drfWizBWPublishDates (" + CARD_COLUMNS + ", org_pub_date timestamp, last_pub_date timestamp);"
				+ "create table r_drfWizBWEmailGroup (" + CARD_COLUMNS + ", customerId int, " + text("transaction_type, email, setting") + ");"
				+ "create table r_drfWizWBWSetting (customerId int, email_setting varchar);"
				+ "create table cu_drfWizWBWSetting (customerId int, preferance varchar);"
				+ String.format("insert into r_drfWizBWPublishDates values ('SAR', '%tF', 'D', 'USA', '2024-05-04 10:00:00', '2024-05-04 11:00:00'),"
						+ " ('SAR', '%tF', 'D', 'USA', '2024-05-04 10:00:00', '2024-05-04 10:00:00'),"
						+ " ('CD', '2024-05-04', 'D', 'USA', '2024-05-04 10:00:00', '2024-05-04 11:00:00');",
						key("SAR", day(0), -1).raceDate.toDate(), key("SAR", day(2), -1).raceDate.toDate())
				+ "insert into r_drfWizBWEmailGroup values ('CD', '2024-05-04', 'D', 'USA', 5, 'WBW', 'a@x.com', 'HTML'),"
				+ " ('CD', '2024-05-04', 'D', 'USA', 6, 'WBF', 'b@x.com', 'TEXT');"
				+ "insert into r_drfWizWBWSetting values (5, 'HTML');"
				// the DAO asks for a whole card's races with race_number 0; "@race_number" takes it, race_number is the race's own
				+ "alter table r_drfWizFCSRaceDetail add \"@race_number\" int;"
				+ "insert into r_drfWizFCSRaceDetail values (" + values(RACE) + ", 0);"
				+ "insert into r_drfWizFCSWagering (" + KEY + ", wagering_strategy) values (" + values(RACE) + ", 'Exacta 7-5\nTri 7-5-9 ');"
				+ "insert into r_drfWizFCSRunnerDetail (" + KEY + ", registration_number, last_updated, finish_position, turf_finish_position, "
				+ "crystal_ball_indicator) values (" + values(RACE) + ", 'R1', '2024-05-04 12:00:00', 2, 0, 'N'), (" + values(RACE)
				+ ", 'R2', null, 1, 2, 'N'), (" + values(RACE) + ", 'R3', null, 3, 1, 'Y'), (" + values(RACE) + ", 'R4', null, 0, 0, 'N')");
		// Post time 17:50:00 is what the window shows as 5:50 PM.
		entryRace(RACE, "17:50:00", "E");
		entryHorse(RACE, "R1", "5", "Alpha");
		entryHorse(RACE, "R2", "7", "Beta");
		// R3 has a blank program number and R4 finishes 0, and neither appears in the expected
		// selections. Those follow finish order, R2 (7) then R1 (5), and the turf selections hold
		// only R2's 7.
		entryHorse(RACE, "R3", " ", "Gamma");
		entryHorse(RACE, "R4", "9", "Delta");
		// Del Mar comes before Saratoga in both menus' track lists.
		publishedTrack("SAR", "Saratoga");
		publishedTrack("DMR", "Del Mar");
		// The same names go to both folders, so any difference between the two menus comes from
		// the publish-date rows.
		files("Wizard/BWFCSCombo/PDF", PDFS);
		files("Wizard/BettingWindow/PDF", PDFS);
	}

	/** WIZ-26: cards from today on with an original publish date, marked updated when republished later; Del Mar has none. */
	@Test
	public void buildsTheComboMainMenu() throws Exception
	{
		WBFComboMainMenuDTO menu = new WizardWbfManager().getWizardBWFCSComboMainMenu(env.filerRoot);
		assertEquals(2, menu.getTracks().size());
		WBFTrackDTO delMar = menu.getTracks().get(0);
		assertEquals("Del Mar", delMar.getName());
		// Del Mar is listed with no cards because its only card has no publish-date row.
		assertTrue(delMar.getCards().isEmpty());
		List<WBFCardDTO> cards = menu.getTracks().get(1).getCards();
		assertEquals(2, cards.size());
		// Cards run newest first; the day-after card is not updated because its two publish dates
		// are equal.
		assertEquals("SARUSA" + day(2) + "D false|SARUSA" + day(0) + "D true", String.format("%s %s|%s %s", cards.get(0).getRaceKey(),
				cards.get(0).isUpdated(), cards.get(1).getRaceKey(), cards.get(1).isUpdated()));
	}

	/** WIZ-27: the card's races with updated flags, selections in finish order, wager lines and entry details. */
	@Test
	public void buildsTheBettingWindow() throws Exception
	{
		WizardBettingWindowDTO window = new WizardWbwManager().getWizardBettingWindow(CARD);
		assertEquals("Saturday 05/04/2024", window.getRaceDateFormatted());
		// Set by the CD publish row, whose last date is later than its original.
		assertTrue(window.isUpdated());
		assertEquals(1, window.getRaces().size());
		WBWRaceDTO race = window.getRaces().get(0);
		assertEquals(RACE, race.getRaceKey());
		assertTrue(race.isUpdated());
		// True because runner R3 carries crystal ball Y.
		assertTrue(race.isCrystalBallIndicator());
		assertEquals(Arrays.asList("7", "5"), race.getSelections());
		assertEquals(Arrays.asList("7"), race.getTurfSelections());
		// The stored strategy is split at the newline, and the trailing space after 7-5-9 is
		// dropped.
		assertEquals(Arrays.asList("Exacta 7-5", "Tri 7-5-9"), race.getWagerStrategy());
		assertEquals("Aqueduct|cut5.gif|5:50 PM", race.getTrackName() + "|" + race.getCourseDiagram() + "|" + race.getPostTimeFormatted());
	}

	/** WIZ-28: every card from today on, updated only when both publish dates exist and the last is later. */
	@Test
	public void buildsTheBettingWindowMainMenu() throws Exception
	{
		WBWMainMenuDTO menu = new WizardWbwManager().getWizardBettingWindowMainMenu(env.filerRoot);
		assertEquals(2, menu.getTracks().size());
		WBWTrackDTO delMar = menu.getTracks().get(0);
		// Unlike in the combo menu, Del Mar's card is listed here without a publish-date row and
		// is marked not updated.
		assertEquals("Del Mar|DMRUSA" + day(0) + "D false", String.format("%s|%s %s", delMar.getName(), delMar.getCards().get(0).getRaceKey(),
				delMar.getCards().get(0).isUpdated()));
		List<WBWCardDTO> cards = menu.getTracks().get(1).getCards();
		assertEquals(3, cards.size());
		// Saratoga tomorrow appears even though it has no publish-date row, and it is not updated;
		// only today's card has a later last date.
		assertEquals("SARUSA" + day(2) + "D false|SARUSA" + day(1) + "D false|SARUSA" + day(0) + "D true", String.format("%s %s|%s %s|%s %s",
				cards.get(0).getRaceKey(), cards.get(0).isUpdated(), cards.get(1).getRaceKey(), cards.get(1).isUpdated(),
				cards.get(2).getRaceKey(), cards.get(2).isUpdated()));
	}

	/** WIZ-29: recipients of each product, and a customer's e-mail setting read and saved through the DAO. */
	@Test
	public void readsRecipientsAndSettings() throws Exception
	{
		// For the combo only the WBF row of the e-mail group is returned, and only the WBW row for
		// the window below.
		List<WBFEmail> combo = new WizardWbfManager().getWbwFcsComboEmailList(CARD);
		assertEquals("6 b@x.com TEXT", combo.get(0).getCustomer_id() + " " + combo.get(0).getEmail() + " " + combo.get(0).getPreferance());
		assertEquals(1, combo.size());
		List<WBWEmail> window = new WizardWbwManager().getWBWEmailList(CARD);
		assertEquals("5 a@x.com HTML", window.get(0).getCustomer_id() + " " + window.get(0).getEmail() + " " + window.get(0).getPreferance());
		assertEquals(1, window.size());
		WizardWbwDAO dao = new WizardWbwDAO();
		assertEquals("HTML", dao.getWBWSetting(5));
		// Customer 6 has no setting row, so the read gives null.
		assertNull(dao.getWBWSetting(6));
		// The save writes to cu_drfWizWBWSetting, whose column is named preferance, and the
		// assertion checks that table directly rather than reading the setting back.
		dao.saveWBWSetting(6, "TEXT");
		assertEquals("6,TEXT;", rows("select * from cu_drfWizWBWSetting"));
	}
}
