/*
 * Runs TicketMakerManager's pick and win tickets through create, read, merge, compute and save
 * against tables built once for the class. create builds a fresh ticket from the serialized
 * entries, the event feed and race 3's tote file, while read loads stored ticket 101 (Pick 3) or
 * 201 (win). merge puts the stored races into the fresh card. compute turns the groups into
 * numbered bet tickets and per-bet amounts, or a win recommendation with its explanation. save
 * records the stored id in d_drffwTktMkr and writes through the c_ tables, whose seeded rows give
 * the ids it returns.
 */
package com.torralix.common.service.ticketmaker;

import static org.junit.Assert.*;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.EntryDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.ticketmaker.*;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO.WagerType;
import com.torralix.common.dto.tote.ToteEventFeedWagerDTO;
import com.torralix.common.service.ToteManager;
import com.torralix.common.service.wizard.WizardTestSupport;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;


public class TicketMakerManagerTest extends WizardTestSupport
{
	/**
	 * Opening sentence of every no-bet explanation; what follows it depends on the selections.
	 */
	private static final String NO_WIN = "There is currently no TicketMaker-recommended win bet in this race.";

	@BeforeClass
	public static void createTables() throws Exception
	{
		String ticket = "ticket_id int, customer_id int, track_id varchar, country varchar, race_date date, day_evening varchar, "
				+ "wager_type varchar, ticket_name varchar";
		// Seeds the event feed and one Pick 3 wager filed under race 5 for legs 5, 6 and 7; its
		// code 'P3 ', like 'WN ' below, is expected back trimmed. Ticket 101 has budget 20 and
		// base bet 1. Its groups are race 5 A {1,2}, B {3}, C empty, X {1,2,3}; race 6 A {4}, B
		// {5,6}, C {7}, X {4,5,6,7}; and race 7 A and X {8}. Ticket 201 runs 1 and 6 in race 3 and
		// selects 2 (chances 30) and 5 (chances 25).
		db.execute("create table r_drfwebToteEventFeed (track_id varchar, track_country varchar, event_date date, event_name varchar,"
				+ " track_analysis_indicator varchar, track_event_id varchar, track_name varchar);"
				+ "insert into r_drfwebToteEventFeed values ('AQU', 'USA', '2024-03-15', 'AQU Day', 'Y', 'E1', 'Aqueduct');"
				+ "create table r_drfwebToteEventFeedWager (track_id varchar, track_country varchar, event_date date, race_number int, "
				+ "wager_code varchar, wager_name varchar, min_wager_amount double, min_box_amount double, max_wager_amount double, "
				+ "min_wheel_amount double, multiple_amount double, leg_count varchar, race_list varchar, pricing_race varchar);"
				+ "insert into r_drfwebToteEventFeedWager values ('AQU', 'USA', '2024-03-15', 5, 'P3 ', 'Pick 3', 1, 1, 100, 0.5, 0.5, '3', "
				+ "'5,6,7', '7');"
				// the stored pick ticket of the worked example
				+ "create table r_drffwTktMkrPick (" + ticket + ", budget_amount double, base_bet double, all_a_ind varchar, "
				+ "a_with_one_b_ind varchar, a_with_two_b_ind varchar, a_with_one_c_ind varchar);"
				+ "insert into r_drffwTktMkrPick values (101, 7, 'AQU', 'USA', '2024-03-15', 'D', 'P3', 'demo', 20.00, 1.00, 'Y', 'Y', 'Y', 'Y');"
				+ "create table r_drffwTktMkrRacePick (ticket_id int, race_number int, group_a_id int, group_b_id int, group_c_id int, "
				+ "group_x_id int, winning_horse varchar);"
				+ "insert into r_drffwTktMkrRacePick values (101, 5, 11, 12, 13, 14, '0'), (101, 6, 21, 22, 23, 24, '0'), "
				+ "(101, 7, 31, 32, 33, 34, null);"
				+ "create table r_drffwTktMkrGroupPick (group_id int, program_number varchar);"
				+ "insert into r_drffwTktMkrGroupPick values (11, '1'), (11, '2'), (12, '3'), (14, '1'), (14, '2'), (14, '3'), (21, '4'), "
				+ "(22, '5'), (22, '6'), (23, '7'), (24, '4'), (24, '5'), (24, '6'), (24, '7'), (31, '8'), (34, '8');"
				// the stored win ticket
				+ "create table r_drffwTktMkrWin (" + ticket + ");"
				+ "insert into r_drffwTktMkrWin values (201, 7, 'AQU', 'USA', '2024-03-15', 'D', 'WN ', 'win');"
				+ "create table r_drffwTktMkrRaceWin (ticket_id int, race_number int, group_running_id int, group_selections_id int);"
				+ "insert into r_drffwTktMkrRaceWin values (201, 3, 81, 82);"
				+ "create table r_drffwTktMkrGroupWin (group_id int, program_number varchar, chances_ind int, chances_value int);"
				+ "insert into r_drffwTktMkrGroupWin values (81, '1', 0, 0), (81, '6', 0, 0), (82, '2', 1, 30), (82, '5', 1, 25);"
				// what the savers call: "@ticket_id" / "@group_id" take the id passed, ticket_id / group_id hold the new id returned
				+ "create table d_drffwTktMkr (ticket_id int);"
				+ "create table c_drffwTktMkrPick (customer_id int, track_id varchar, country varchar, race_date date, "
				+ "day_evening varchar, wager_type varchar, budget_amount double, base_bet double, all_a_ind varchar, "
				+ "a_with_one_b_ind varchar, a_with_two_b_ind varchar, a_with_one_c_ind varchar, \"@ticket_id\" int, ticket_id int);"
				+ "insert into c_drffwTktMkrPick values (7, 'AQU', 'USA', '2024-03-15', 'D', 'P3', 20.0, 1.0, 'Y', 'Y', 'Y', 'Y', 101, 301);"
				+ "create table c_drffwTktMkrGroupPick (program_number varchar, \"@group_id\" int, group_id int);"
				+ "insert into c_drffwTktMkrGroupPick values ('1', 0, 51), ('2', 51, 51), ('3', 0, 52), ('3', 51, 54), ('4', 0, 61), "
				+ "('5', 0, 62), ('6', 62, 62), ('7', 0, 63), ('5', 61, 64), ('6', 64, 64), ('7', 64, 64), ('8', 0, 71);"
				+ "create table c_drffwTktMkrRacePick (ticket_id int, race_number int, group_a_id int, group_b_id int, group_c_id int, "
				+ "group_x_id int, winning_horse int);"
				+ "create table c_drffwTktMkrWin (ticket_name varchar, customer_id int, track_id varchar, country varchar, "
				+ "race_date date, day_evening varchar, wager_type varchar, \"@ticket_id\" int, ticket_id int);"
				+ "insert into c_drffwTktMkrWin values ('', 0, 'AQU', 'USA', '2024-03-15', 'D', 'WN', 0, 401);"
				+ "create table c_drffwTktMkrGroupWin (program_number varchar, chances_ind int, chances_value int, \"@group_id\" int, group_id int);"
				+ "insert into c_drffwTktMkrGroupWin values ('1', 0, 0, 0, 91), ('6', 0, 0, 91, 91), ('2', 1, 30, 0, 92), ('5', 1, 25, 92, 92);"
				+ "create table c_drffwTktMkrRaceWin (ticket_id int, race_number int, group_running_id int, group_selections_id int)");

		// The card's entries (program number, scratch indicator, morning line) and race 3's tote odds
		EntryDTO entries = new EntryDTO();
		// Races 2 to 8 are given as program|scratch|morning line. Race 2's horse 2 has a blank
		// morning line, and race 4 mixes the suffixed numbers 1A, 3A and 3B, a scratched 2 and a
		// blank program number.
		entries.setRaces(Arrays.asList(race(2, "1|N|5-2", "2|N| "), race(3, "1|N|9-1", "2|N|5-1", "5|N|3-1", "6|N|2-1", "7|N|8-1"),
				race(4, "1|N|2-1", "1A|N|3-1", "2|Y|4-1", "3A|N|5-1", "3B|N|6-1", " |N|8-1", "4|N|9-2"), race(5, "1|N|1-1", "2|N|1-1"),
				race(6, "4|N|1-1"), race(7, "8|N|1-1"), race(8, "1|N|1-1")));
		// Stored under the card key with race number -1, where create is expected to find the
		// entries for any race of the card.
		SerializableDTOHelper.serializeEntriesDTO(env.filerRoot, key(-1), entries);
		// ToteManager fixes its folder when its class loads, from the configuration of that moment (in this JVM perhaps
		// another test class's filer root), so the file goes where it reads.
		Field folder = ToteManager.class.getDeclaredField("FILER_TOTE_DIRECTORY");
		folder.setAccessible(true);
		// Race 3's tote odds: runner 1 shows --, runners 2 and 5 have fractional odds and runner 6
		// is SCR; the card's runner 7 is absent.
		File tote = new File((File) folder.get(null), "DRF AQD 2024-03-15 cycle race 03.xml");
		tote.getParentFile().mkdirs();
		Files.write(tote.toPath(), ("<Tote><Odds><Runner Number=\"1\" Odd=\"--\"/><Runner Number=\"2\" Odd=\"4/1\"/>"
				+ "<Runner Number=\"5\" Odd=\"3/1\"/><Runner Number=\"6\" Odd=\"SCR\"/></Odds></Tote>").getBytes(StandardCharsets.UTF_8));
	}

	/** WIZ-30: the worked example: a fresh P3 card merged with stored ticket 101, its tickets and amounts, and its save. */
	@Test
	public void makesAPickTicket() throws Exception
	{
		TicketMakerManager manager = new TicketMakerManager();
		// A fresh Pick 3 ticket for race 5 covers all seven card races, 2 to 8, not only its three
		// legs; AQD comes from the entries' tote track id.
		TicketMakerInputDTO fresh = manager.create(WagerType.Pick_3, key(5));
		assertEquals("AQU Day|AQD|P3|5|7", fresh.getToteEventFeed().getEventName() + "|" + fresh.getToteTrackId() + "|"
				+ fresh.getWagerType() + "|" + fresh.getRaceKey().raceNumber + "|" + fresh.getRaces().size());
		RacePickDTO race4 = (RacePickDTO) fresh.getRaces().get(2);
		// Suffixed numbers reduce to their digits (1A to 1, 3A and 3B to 3) and repeats collapse.
		// The scratched 2 and the blank number drop out, giving [1,3,4].
		assertEquals("[1,3,4]", numbers(race4.getGroupX().getGroup()));
		assertTrue(race4.getGroupA().getGroup().isEmpty());
		// The stored ticket holds only its three legs, starting at race 5.
		TicketMakerInputPickDTO stored = (TicketMakerInputPickDTO) manager.read(WagerType.Pick_3, 101);
		assertEquals("101 7 P3 demo 20.0 1.0 5", stored.getTicketId() + " " + stored.getCustomerId() + " " + stored.getWagerType() + " "
				+ stored.getTicketName() + " " + stored.getBudgetAmount() + " " + stored.getBaseBet() + " " + stored.getRaceKey().raceNumber);

		// Merge keeps the stored ticket id and puts the stored legs in place of races 5 to 7 of
		// the fresh card, at indices 3 to 5.
		TicketMakerInputPickDTO merged = (TicketMakerInputPickDTO) manager.merge(fresh, stored);
		assertEquals(101, merged.getTicketId());
		assertEquals(Arrays.asList(fresh.getRaces().get(0), fresh.getRaces().get(1), race4, stored.getRaces().get(0),
				stored.getRaces().get(1), stored.getRaces().get(2), fresh.getRaces().get(6)), merged.getRaces());

		// The budget of 20 is spent exactly: 2 bets × 3.0 + 5 × 2.0 + 2 × 1.0 + 2 × 1.0 = 20.
		ResultPickDTO result = (ResultPickDTO) manager.compute(merged);
		// All A is [1,2] × [4] × [8] = 2 bets. One B replaces one race's A with its B: race 5
		// gives 1 bet, race 6 gives 4, and race 7's empty B adds nothing. Two B's leave only races
		// 5 and 6, and one C leaves only race 6. Ticket numbers run on across groups, #1 to #5.
		assertEquals("#1 [1,2][4][8] 2, 2 x 3.0", tickets(result.getAllA()));
		assertEquals("#2 [3][4][8] 1, #3 [1,2][5,6][8] 4, 5 x 2.0", tickets(result.getAllAWithOneB()));
		assertEquals("#4 [3][5,6][8] 2, 2 x 1.0", tickets(result.getAllAWithTwoB()));
		assertEquals("#5 [1,2][7][8] 2, 2 x 1.0", tickets(result.getAllAWithOneC()));

		// save returns 301, the new id that the c_drffwTktMkrPick row gives for ticket 101.
		assertEquals(301, manager.save(merged));
		assertEquals("101;", rows("select * from d_drffwTktMkr where ticket_id = 101"));
		// Each group is saved horse by horse: the first with group id 0, each next with the id
		// just returned, and the last id is stored. Race 5's X runs 1→51, 2→51, 3→54, so it stores
		// 54. Empty groups store 0, and so do race 7's null winning horse and the other races'
		// '0'.
		assertEquals("301,5,51,52,0,54,0;301,6,61,62,63,64,0;301,7,71,0,0,71,0;", rows("select * from c_drffwTktMkrRacePick"));
	}

	/** The budget walk, unselected groups and B/C groups holding horse 0 (skipped). */
	@Test
	public void computesPickTicketsByTheRules() throws Exception
	{
		TicketMakerManager manager = new TicketMakerManager();
		TicketMakerInputPickDTO input = (TicketMakerInputPickDTO) manager.read(WagerType.Pick_3, 101);
		// At budget 10, each asserted group stays at the base bet of 1.0.
		input.setBudgetAmount(10);
		ResultPickDTO result = (ResultPickDTO) manager.compute(input);
		assertEquals("#1 [1,2][4][8] 2, 2 x 1.0", tickets(result.getAllA()));
		assertEquals("#2 [3][4][8] 1, #3 [1,2][5,6][8] 4, 5 x 1.0", tickets(result.getAllAWithOneB()));
		assertEquals("#5 [1,2][7][8] 2, 2 x 1.0", tickets(result.getAllAWithOneC()));

		input.setBudgetAmount(20);
		// An unselected group still gets tickets and an amount, but its tickets are numbered 0 and
		// the following groups number from #2.
		input.setAllAWithOneBSelected(false);
		result = (ResultPickDTO) manager.compute(input);
		assertEquals("#0 [3][4][8] 1, #0 [1,2][5,6][8] 4, 5 x 2.0", tickets(result.getAllAWithOneB()));
		assertEquals("#2 [3][5,6][8] 2, 2 x 1.0", tickets(result.getAllAWithTwoB()));
		assertEquals("#3 [1,2][7][8] 2, 2 x 1.0", tickets(result.getAllAWithOneC()));

		input.setAllAWithOneBSelected(true);
		// Horse 0 in race 5's B and race 6's C makes compute skip those races for that group. One
		// B keeps only race 6's 4 bets, while two B's and one C have none. The budget then goes 2
		// × 4.0 + 4 × 3.0 = 20.
		group(input, 0).getGroupB().getGroup().add(0, horse("0"));
		group(input, 1).getGroupC().getGroup().add(horse("0"));
		result = (ResultPickDTO) manager.compute(input);
		assertEquals("#2 [1,2][5,6][8] 4, 4 x 3.0", tickets(result.getAllAWithOneB()));
		assertEquals("0 x 2.0", tickets(result.getAllAWithTwoB()));
		assertEquals("0 x 2.0", tickets(result.getAllAWithOneC()));
		assertEquals("#1 [1,2][4][8] 2, 2 x 4.0", tickets(result.getAllA()));
	}

	/** No horse in group A of any race leaves every group without bets, so the budget walk has nothing to raise. */
	@Test(timeout = 10000)
	public void computesNoAmountsWithoutBets() throws Exception
	{
		TicketMakerManager manager = new TicketMakerManager();
		TicketMakerInputPickDTO input = (TicketMakerInputPickDTO) manager.read(WagerType.Pick_3, 101);
		// Clearing group A of all three legs leaves every combination empty.
		for (int race = 0; race < 3; race++)
			group(input, race).getGroupA().getGroup().clear();
		ResultPickDTO result = (ResultPickDTO) manager.compute(input);
		// The one all-A ticket has empty races and 0 bets, and the amount stays at the base bet of
		// 1.0.
		assertEquals("#1 [][][] 0, 0 x 1.0", tickets(result.getAllA()));
	}

	/** A winning program number that is not a whole number stops the save before the stored ticket is deleted. */
	@Test
	public void keepsTheStoredTicketWhenTheSaveFails() throws Exception
	{
		TicketMakerManager manager = new TicketMakerManager();
		TicketMakerInputPickDTO input = (TicketMakerInputPickDTO) manager.read(WagerType.Pick_3, 101);
		// A new id, 102, so a delete of 101 recorded by another test cannot satisfy the check
		// below.
		input.setTicketId(102);
		// 1A is not a whole number, so save is expected to throw NumberFormatException.
		group(input, 2).getWinningHorse().setProgramNumber("1A");
		try
		{
			manager.save(input);
			fail();
		}
		catch (NumberFormatException e)
		{
			assertEquals("", rows("select * from d_drffwTktMkr where ticket_id = 102"));
		}
	}

	/** WIZ-31: a fresh card with tote and morning-line odds, merged with stored ticket 201, recommended and saved. */
	@Test
	public void makesAWinTicket() throws Exception
	{
		TicketMakerManager manager = new TicketMakerManager();
		// A fresh win ticket for race 3 starts with a bet amount of 20.
		TicketMakerInputWinDTO fresh = (TicketMakerInputWinDTO) manager.create(WagerType.Win, key(3));
		assertEquals(20, fresh.getBetAmount(), 0);
		RaceWinDTO morningLine = (RaceWinDTO) fresh.getRaces().get(0);
		assertFalse(morningLine.isLiveTote());
		// Race 2 has no tote file, so morning-line odds are used; horse 2, whose morning line is
		// blank, is left out.
		assertEquals("1 5-2 2.5 28.58|", odds(morningLine.getGroupRunning()));
		RaceWinDTO tote = (RaceWinDTO) fresh.getRaces().get(1);
		assertTrue(tote.isLiveTote());
		// Race 3 uses the tote, and -- becomes 99. The SCR runner 6 and runner 7, which is missing
		// from the tote file, are left out. The win percentages 1.0, 20.0 and 25.0 each equal 100
		// / (odds + 1).
		assertEquals("1 99 99.0 1.0|2 4/1 4.0 20.0|5 3/1 3.0 25.0|", odds(tote.getGroupRunning()));

		TicketMakerInputDTO stored = manager.read(WagerType.Win, 201);
		assertEquals("201 7 WN 3", stored.getTicketId() + " " + stored.getCustomerId() + " " + stored.getWagerType() + " "
				+ stored.getRaceKey().raceNumber);
		TicketMakerInputDTO merged = manager.merge(fresh, stored);
		// Win merge returns the fresh ticket itself, with the stored race object put in for race
		// 3.
		assertSame(fresh, merged);
		RaceWinDTO race = (RaceWinDTO) merged.getRaces().get(1);
		assertSame(stored.getRaces().get(0), race);
		// The stored running horses take their odds from the fresh tote: 1 gets 99, and the
		// scratched 6 gets none.
		assertEquals("1 99 99.0 1.0|6 null null null|", odds(race.getGroupRunning()));
		assertEquals("2 4/1 4.0 20.0|5 3/1 3.0 25.0|", odds(race.getGroupSelections()));

		ResultWinDTO result = (ResultWinDTO) manager.compute(merged);
		assertEquals("DRF TicketMaker recommends a win bet on the ", result.getWaysToPlayTheRaces());
		// Horse 2 (chances 30, win percentage 20.0) is recommended, and horse 5 (25 and 25.0) is
		// not.
		assertSame(race.getGroupSelections().getGroup().get(0), result.getRecommendedWinBet());

		// The merged ticket is the fresh one, with id 0. So save records 0 in d_drffwTktMkr and
		// takes 401 from the c_drffwTktMkrWin row for @ticket_id 0.
		assertEquals(401, manager.save(merged));
		assertEquals("0;", rows("select * from d_drffwTktMkr where ticket_id = 0"));
		// Running group {1,6} is saved as 91 and selections {2,5} as 92, chained the same way as
		// the pick groups.
		assertEquals("401,3,91,92;", rows("select * from c_drffwTktMkrRaceWin"));
	}

	/** Without a horse at overlay 1.2, the text says why, by the number of selections and how close they come. */
	@Test
	public void explainsWhyThereIsNoWinBet() throws Exception
	{
		// Horse 2 (22 against 20.0) is named as close to being recommended; horse 5 (25 against
		// 25.0) is not.
		assertEquals(NO_WIN + " However, horse #2 is very close to being recommended. Keep an eye on the odds board and consider a win "
				+ "bet if this horse's odds drift up. Good luck!", waysToPlay("2 22 20.0", "5 25 25.0"));
		// With one selection, chances of 45 give the high-confidence text and 35 the exacta text.
		// Putting a 0-chance horse first does not change the 45 case.
		assertTrue(waysToPlay("7 45 50.0").startsWith(NO_WIN + " However, you have high confidence in this horse's chances"));
		assertTrue(waysToPlay("7 35 50.0", "8 0 10.0").startsWith(NO_WIN + " Consider betting this horse in exactas"));
		assertTrue(waysToPlay("8 0 10.0", "7 45 50.0").startsWith(NO_WIN + " However, you have high confidence in this horse's chances"));
		// With two selections, a leader at 30 gets the confidence text naming it, and a leader at
		// 25 gets the watch-the-board text.
		assertTrue(waysToPlay("3 30 50.0", "4 20 50.0").startsWith(NO_WIN + " However, you have confidence in number 3's chances"));
		assertTrue(waysToPlay("3 25 50.0", "4 20 50.0").startsWith(NO_WIN + " You should keep an eye on the board"));
		assertEquals(NO_WIN, waysToPlay());
	}

	/** WIZ-32: the tote wager types of a race. */
	@Test
	public void listsToteWagers() throws Exception
	{
		// The wager is found under its first leg, race 5; race 6, though also a leg, gives an
		// empty list.
		List<ToteEventFeedWagerDTO> wagers = new TicketMakerManager().getWagers("AQU", "USA", new DayDTO("20240315").toDate(), 5);
		assertEquals(1, wagers.size());
		assertEquals("P3 Pick 3 3 5,6,7 7", wagers.get(0).getWagerCode() + " " + wagers.get(0).getWagerName() + " "
				+ wagers.get(0).getLegCount() + " " + wagers.get(0).getRaceList() + " " + wagers.get(0).getPricingRace());
		assertTrue(new TicketMakerManager().getWagers("AQU", "USA", new DayDTO("20240315").toDate(), 6).isEmpty());
	}

	private static RaceKeyDTO key(int raceNumber)
	{
		return new RaceKeyDTO("AQU", "USA", new DayDTO("20240315"), "D", raceNumber);
	}

	/** @param horses "program|scratch|morningLine" */
	private static RaceDTO race(int number, String... horses)
	{
		RaceDTO race = new RaceDTO();
		race.setRaceKey(key(number));
		race.setToteTrackId("AQD");
		// entry.HorseDTO is spelled out because the wildcard ticketmaker import brings in another
		// HorseDTO.
		List<com.torralix.common.dto.entry.HorseDTO> entries = new ArrayList<com.torralix.common.dto.entry.HorseDTO>();
		for (String horse : horses)
		{
			String[] fields = horse.split("\\|", 3);
			com.torralix.common.dto.entry.HorseDTO entry = new com.torralix.common.dto.entry.HorseDTO();
			entry.setProgramNumber(fields[0]);
			entry.setScratchIndicator(fields[1]);
			entry.setMorningLineOdds(fields[2]);
			entries.add(entry);
		}
		race.setHorses(entries);
		return race;
	}

	private static HorseDTO horse(String programNumber)
	{
		HorseDTO horse = new HorseDTO();
		horse.setProgramNumber(programNumber);
		return horse;
	}

	/**
	 * Picks by list index, so in a stored ticket index 0 is race 5.
	 */
	private static RacePickDTO group(TicketMakerInputDTO input, int race)
	{
		return (RacePickDTO) input.getRaces().get(race);
	}

	/** @param selections "program chancesValue winPercentage" of race 3's selections */
	private static String waysToPlay(String... selections) throws Exception
	{
		// A lone race 3 with selections and no running group is enough for compute to reach its
		// explanation.
		RaceWinDTO race = new RaceWinDTO();
		race.setRaceNumber(3);
		race.setGroupSelections(new GroupDTO());
		race.getGroupSelections().setGroup(new ArrayList<HorseDTO>());
		for (String selection : selections)
		{
			String[] fields = selection.split(" ");
			HorseWinDTO horse = new HorseWinDTO();
			horse.setProgramNumber(fields[0]);
			horse.setChancesValue(Integer.parseInt(fields[1]));
			horse.setWinPercentage(Double.valueOf(fields[2]));
			race.getGroupSelections().getGroup().add(horse);
		}
		TicketMakerInputWinDTO input = new TicketMakerInputWinDTO();
		input.setWagerType("WN");
		input.setRaceKey(key(3));
		// ticketmaker.RaceDTO is spelled out because the single-type import of entry.RaceDTO holds
		// the simple name.
		input.setRaces(Arrays.<com.torralix.common.dto.ticketmaker.RaceDTO> asList(race));
		ResultWinDTO result = (ResultWinDTO) new TicketMakerManager().compute(input);
		assertNull(result.getRecommendedWinBet());
		return result.getWaysToPlayTheRaces();
	}

	private static String numbers(List<HorseDTO> horses)
	{
		StringBuilder out = new StringBuilder("[");
		for (HorseDTO horse : horses)
			out.append(out.length() > 1 ? "," : "").append(horse.getProgramNumber());
		return out.append(']').toString();
	}

	/** @return "#number races bets, " per ticket, then "totalBets x amountPerBet" */
	private static String tickets(BetTypeTicketsDTO group)
	{
		StringBuilder out = new StringBuilder();
		for (TicketDTO ticket : group.getTickets())
		{
			out.append('#').append(ticket.getTicketNumber()).append(' ');
			for (List<HorseDTO> race : ticket.getRaces())
				out.append(numbers(race));
			out.append(' ').append(ticket.getBets()).append(", ");
		}
		return out.append(group.getTotalBets()).append(" x ").append(group.getAmountPerBet()).toString();
	}

	private static String odds(GroupDTO group)
	{
		StringBuilder out = new StringBuilder();
		for (HorseDTO h : group.getGroup())
		{
			HorseWinDTO horse = (HorseWinDTO) h;
			out.append(horse.getProgramNumber()).append(' ').append(horse.getOdds()).append(' ').append(horse.getOddsDouble()).append(' ')
					.append(horse.getWinPercentage()).append('|');
		}
		return out.toString();
	}
}
