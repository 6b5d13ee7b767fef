/*
 * Checks ResultsManager against race tables that are seeded once and against serialized results
 * files kept under the environment's filer root. start() fills every table the card lookup reads
 * for one AQU day card, then adds published-track, active-month and first-post rows for the menu.
 * It also writes four results files: today's AQU card with two races, yesterday's AQU card,
 * today's XYZ card and a BEL card five days old. getResults is expected to assemble one RaceDTO
 * per race row, with weather and next card on the ResultsDTO. getResultsMainMenu is expected to
 * list recent cards per published track, read from those files. All tests share this fixture.
 */
package com.torralix.common.service;

import static com.torralix.common.RacingTables.field;
import static com.torralix.common.RacingTables.insert;
import static com.torralix.common.RacingTables.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.FractionDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.results.MainMenuDTO;
import com.torralix.common.dto.results.RaceDTO;
import com.torralix.common.dto.results.ResultsDTO;
import com.torralix.common.dto.results.TrackDTO;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

public class ResultsManagerTest
{
	/**
	 * Card day shared by every card-table row; the next card is expected to be read as a separate
	 * day.
	 */
	private static final DayDTO DAY = new DayDTO("20150607");
	/**
	 * Card key without a race number; the last assertion of the first test checks that getResults
	 * leaves this shared constant at -1.
	 */
	private static final RaceKeyDTO CARD_KEY = new RaceKeyDTO("AQU", "USA", DAY, "D");
	/**
	 * Leading columns of every per-race table; only race_number carries a type, so the number is
	 * stored as an int and the other columns keep the type the table helper gives them.
	 */
	private static final String RACE = "track_id, race_date, race_number int, day_evening, country";
	/**
	 * Read once at class load, so the files written in start() and the menu expectations use the
	 * same day.
	 */
	private static final DayDTO TODAY = new DayDTO(new Date());

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		// table is given a name, a column list and one row of values, and insert adds later rows;
		// races 1 and 2 make the card two races long.
		table(db, "r_drfwebResultsRaces", "track_id, race_date, day_evening, country, race_number", "AQU", "20150607", "D", "USA", 1);
		insert(db, "r_drfwebResultsRaces", "AQU", "20150607", "D", "USA", 2);
		table(db, "r_drfwebWeatherCard", "track_id, country, race_date, day_evening, weather_code, date, current_temperature, current_weather_description,"
				+ " current_icon_id, forecast_weather_description, forecast_icon_id, forecast_{high,low,precipitation}", "AQU", "USA", "20150607", "D", "NY01", "20150607", 70);
		// The first row has a null race_date and the second points to a later day, which the first
		// test expects as the next card; BEL has no row, so its next card is expected to be null.
		table(db, "r_drfwebResultsNextRace", "track_id, \"@race_date\", day_evening, country, race_date", "AQU", "20150607", "D", "USA", null);
		insert(db, "r_drfwebResultsNextRace", "AQU", "20150607", "D", "USA", "20150610");
		// Only the first race gets chart details; race 2 has a fractions row but no chart row and
		// is expected back with a null key.
		table(db, "r_drfwebChartRaceDetails", RACE + ", race_date1, track_name, post_time, off_time, race_name, race_type_description, distance_description,"
				+ " age_restriction_description, surface_description, restriction_description, track_condition_description, about_distance_indicator, surface,"
				+ " minimum_claim_price, maximum_claim_price, total_purse", "AQU", "20150607", 1, "D", "USA", "20150607", "Aqueduct", "2015-06-07 13:00:00", "1315", "Wood");
		table(db, "r_drfwebChartWinnersAndPayoffs", RACE + ", program_number, horse_name, win_payoff, place_payoff, show_payoff, weight_carried,"
				+ " {jockey,trainer,owner}_{first,last}_name", "AQU", "20150607", 1, "D", "USA", "1A", "Alpha", 5.2, 3.1, 2.4);
		table(db, "r_drfwebResultScratches", RACE + ", horse_name", "AQU", "20150607", 1, "D", "USA", "Gamma");
		// TB fractions are read as minutes, seconds and hundredths: 11012 is expected as 1:10.120
		// and 2234 as 0:22.340.
		table(db, "r_drfwebResultFractions", RACE + ", breed_type, winning_time, fraction_{1-5}", "AQU", "20150607", 1, "D", "USA", "TB", 11012, 2234);
		// QH values are read as plain milliseconds: 21345 becomes 0:21.345 and 20100 becomes
		// 0:20.100.
		insert(db, "r_drfwebResultFractions", "AQU", "20150607", 2, "D", "USA", "QH", 21345, 20100);
		table(db, "r_drfwebChartExoticPayoffs", RACE + ", wager_name, wager_type, number_of_rights, winning_numbers, number_of_tickets_bet, total_pool,"
				+ " payoff_amount, carryover", "AQU", "20150607", 1, "D", "USA", "Exacta", "EX", 2, "1-4", 300, 150000, 42.6, 0);
		table(db, "r_drfwebResultClaims", RACE + ", horse_name, {owner,trainer}_{first,middle,last}_name", "AQU", "20150607", 1, "D", "USA", "Beta", "Ann");
		table(db, "r_drfwebResultsAlsoRan", RACE + ", horse_name", "AQU", "20150607", 1, "D", "USA", "Delta");
		// Base bets are given as text "2" and "0.5"; the test expects them formatted as "2.00" and
		// ".50".
		table(db, "r_drfwebResultsWagerTypes", RACE + ", wager_type, wager_description, base_bet_amount", "AQU", "20150607", 1, "D", "USA", "EX", "Exacta", "2");
		insert(db, "r_drfwebResultsWagerTypes", "AQU", "20150607", 1, "D", "USA", "P4", "Pick 4", "0.5");

		// AQU carries result and entry rankings; BEL is inserted with six values and leaves both
		// rankings out.
		table(db, "r_drfTrackPublishedTracks", "track_id, country, drf_display_track_name, track_name, drf_display_track_id, weather_code, result_ranking, entry_ranking",
				"AQU", "USA", "Aqueduct", "AQUEDUCT", "AQU", "NY01", 1, 2);
		insert(db, "r_drfTrackPublishedTracks", "BEL", "USA", "Belmont", "BELMONT", "BEL", "NY02");
		table(db, "r_drfTrackMonthlyRacingAssn", "track_id, country, month int", "AQU", "USA", 6);
		// track_id is padded with a space. First post is 45000000 ms, that is 12.5 hours, after
		// the start of today, and the menu test expects exactly that Date back.
		table(db, "r_drfwebResultsRacing", "race_date, track_id, country, first_post", TODAY.toSQLDate(), "AQU ", "USA", new java.sql.Timestamp(TODAY.toDate().getTime() + 45000000L));
		ResultsDTO today = new ResultsDTO();
		List<RaceDTO> races = new ArrayList<RaceDTO>();
		// Builds races 1 and 2 of today's AQU card; the menu test expects both keys as finished
		// races.
		for (int race = 1; race <= 2; race++)
		{
			races.add(new RaceDTO());
			races.get(race - 1).setRaceKey(new RaceKeyDTO("AQU", "USA", TODAY, "D", race));
		}
		today.setRaces(races);
		// Files for XYZ and for a BEL card five days old are written next to AQU's; the menu test
		// still expects only AQU listed with a limit of 2.
		SerializableDTOHelper.serializeResultsDTO(env.filerRoot, key("AQU", TODAY), today);
		SerializableDTOHelper.serializeResultsDTO(env.filerRoot, key("AQU", new DayDTO(DateUtils.addDays(new Date(), -1))), new ResultsDTO());
		SerializableDTOHelper.serializeResultsDTO(env.filerRoot, key("XYZ", TODAY), new ResultsDTO());
		SerializableDTOHelper.serializeResultsDTO(env.filerRoot, key("BEL", new DayDTO(DateUtils.addDays(new Date(), -5))), new ResultsDTO());
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * Card key in the USA for the day card D, with no race number.
	 */
	private static RaceKeyDTO key(String track, DayDTO day)
	{
		return new RaceKeyDTO(track, "USA", day, "D");
	}

	/** RAC-5: every race of the card with chart details, runners, scratches, fractions, payoffs, claims, also-rans and wager types. */
	@Test
	public void buildsTheResultsOfACard() throws Exception
	{
		ResultsDTO results = new ResultsManager().getResults(CARD_KEY);

		assertEquals(2, results.getRaces().size());
		RaceDTO race = results.getRaces().get(0);
		assertEquals(new RaceKeyDTO("AQU", "USA", DAY, "D", 1), race.getRaceKey());
		assertEquals("Aqueduct", race.getTrackName());
		// Off time "1315" is combined with the card day and parsed as yyyyMMddHHmm.
		assertEquals(ParseHelper.parseDate("201506071315", "yyyyMMddHHmm"), race.getOffTime());
		assertEquals("Alpha", race.getRunners().get(0).getHorseName());
		// Program number "1A" is expected stripped to its number, 1.
		assertEquals(1, race.getRunners().get(0).getProgramNumberStripped());
		assertEquals(5.2, race.getRunners().get(0).getWinPayoff(), 0.0);
		assertEquals(Arrays.asList("Gamma"), race.getScratches());
		assertEquals(Arrays.asList("Delta"), race.getAlsoRan());
		assertEquals("1-4", race.getPayoffs().get(0).getWinningNumbers());
		assertEquals(Double.valueOf(42.6), race.getPayoffs().get(0).getPayoffAmount());
		assertEquals("Ann", field(race.getClaims().get(0), "ownerFirstName"));
		// field reads the named member of a claim or wager-type DTO, which is checked without a
		// getter.
		assertEquals("2.00", field(race.getWagerTypes().get(0), "baseAmount"));
		assertEquals(".50", field(race.getWagerTypes().get(1), "baseAmount"));
		assertTime(1, 10, 120, race.getFraction().getWinningTime());
		assertTime(0, 22, 340, race.getFraction().getFraction1());
		assertEquals(70, results.getWeather().getCurrentTemperature());
		assertEquals(key("AQU", new DayDTO("20150610")), results.getNextCard());
		// BEL has no next-race row, so getResults must return a null next card instead of failing.
		assertNull(new ResultsManager().getResults(key("BEL", DAY)).getNextCard());
		assertEquals(-1, CARD_KEY.raceNumber);
	}

	private static void assertTime(int minutes, int seconds, int milliseconds, FractionDTO time)
	{
		// The three parts are compared as one string, so a failure shows the whole time at once.
		assertEquals(minutes + ":" + seconds + "." + milliseconds, time.getMinutes() + ":" + time.getSeconds() + "." + time.getMilliseconds());
	}

	/** Fractions other than TB/AR are milliseconds; a race with no chart row comes back empty; the results round-trip through their .ser file. */
	@Test
	public void readsMillisecondFractionsAndStoresResults() throws Exception
	{
		ResultsDTO results = new ResultsManager().getResults(CARD_KEY);
		// Race 2 has a fractions row only, so its key and chart data are absent; only fraction_1
		// was given, so fraction 2 is null.
		RaceDTO second = results.getRaces().get(1);
		assertTime(0, 21, 345, second.getFraction().getWinningTime());
		assertTime(0, 20, 100, second.getFraction().getFraction1());
		assertNull(second.getRaceKey());
		assertNull(second.getFraction().getFraction2());

		// Writes the assembled card to its own file and reads it back, checking that claims and
		// wager types keep their fields through serialization.
		SerializableDTOHelper.serializeResultsDTO(env.filerRoot, CARD_KEY, results);
		ResultsDTO stored = SerializableDTOHelper.deserializeResultsDTO(env.filerRoot, CARD_KEY);
		assertEquals("Beta", field(stored.getRaces().get(0).getClaims().get(0), "horseName"));
		assertEquals("Pick 4", field(stored.getRaces().get(0).getWagerTypes().get(1), "wagerDescription"));
	}

	/** RAC-6: the results menu lists recent cards of published tracks; today's card gives its finished races and first post. */
	@Test
	public void buildsTheResultsMainMenu() throws Exception
	{
		// The limit argument is 2. Only AQU is expected: XYZ has no published-track row, and BEL's
		// only file is five days old.
		MainMenuDTO menu = new ResultsManager().getResultsMainMenu(env.filerRoot, 2);

		assertEquals(1, menu.getTracks().size());
		TrackDTO aqueduct = menu.getTracks().get(0);
		assertEquals("Aqueduct", field(aqueduct, "name"));
		assertEquals(Arrays.asList(6), aqueduct.getTrackActiveMonths());
		// Cards are expected newest first: today, then yesterday.
		assertEquals(Arrays.asList(key("AQU", TODAY), key("AQU", new DayDTO(DateUtils.addDays(new Date(), -1)))), aqueduct.getCards());
		assertEquals(Arrays.asList(new RaceKeyDTO("AQU", "USA", TODAY, "D", 1), new RaceKeyDTO("AQU", "USA", TODAY, "D", 2)), aqueduct.getFinishedRaces());
		assertEquals(new Date(TODAY.toDate().getTime() + 45000000L), field(aqueduct, "todaysFirstPost"));
		try
		{
			// A fresh empty directory holds no results files, so the call must throw instead of
			// returning an empty menu.
			new ResultsManager().getResultsMainMenu(Files.createTempDirectory("results").toFile(), 2);
			fail("no results files");
		} catch (Exception expected)
		{
			// Only the start of the message is matched, so text after it may change.
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("There were no files in the the directory"));
		}
	}
}
