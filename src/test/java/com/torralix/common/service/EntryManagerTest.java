/*
 * Tests the entries service, which assembles a card's entries from many race tables and builds a
 * menu from the entry files stored under the filer root. Setup fills every table once through
 * shared helpers: table declares the columns together with a first row, and insert adds more rows.
 * It then writes empty entry files for several track and day keys, plus one changes file. Card
 * tests read one fixed day, while menu tests use today and yesterday taken from the clock. The
 * store test adds its files next to the ones written in setup.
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
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.CardDTO;
import com.torralix.common.dto.entry.EntryDTO;
import com.torralix.common.dto.entry.HorseDTO;
import com.torralix.common.dto.entry.MainMenuDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.entry.TrackDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StubHttpServer;
import standin.SybaseDataSource;

public class EntryManagerTest
{
	/**
	 * DAY is the fixed card of the table tests. TODAY and YESTERDAY come from the clock when the
	 * class loads, since the menu is expected to leave out an older card.
	 */
	private static final DayDTO DAY = new DayDTO("20150607");
	/**
	 * CARD lists the four key columns every card table starts with, and RACE adds race_number
	 * typed int.
	 */
	private static final String CARD = "track_id, country, race_date, day_evening";
	private static final String RACE = CARD + ", race_number int";
	private static final DayDTO TODAY = new DayDTO(new Date());
	private static final DayDTO YESTERDAY = new DayDTO(DateUtils.addDays(new Date(), -1));

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		// The weatherDaysAhead setting of 3 matches the days_ahead value in the weather-cards row
		// set up below.
		env = new TestEnvironment(StubHttpServer.SERVICES_FOLDER, Collections.singletonMap("weatherDaysAhead", "3"));
		db = env.primary();
		// Status values beyond the key are set only for AQU, whose card is expected to report
		// final.
		table(db, "r_drfRaceCardStatus", CARD + ", final_build_ready, simulcast_complete, simulcast_date_complete, simulcast_user_id, overnight_build_{ready,complete},"
				+ " final_build_complete, race_card_rebuilt, route_built_files_indicator", "AQU", "USA", "20150607", "D", "2015-06-06 18:00:00", "Y");
		// BEL has a status row but no row in the previous-race table, which is how the card test
		// gets an unset previous date.
		insert(db, "r_drfRaceCardStatus", "BEL", "USA", "20150607", "D");
		// The weather code has a trailing blank, and the card is expected to trim it to NY01.
		table(db, "r_drfwebWeatherCard", CARD + ", weather_code, date, current_temperature, current_weather_description, current_icon_id,"
				+ " forecast_weather_description, forecast_icon_id, forecast_{high,low,precipitation}", "AQU", "USA", "20150607", "D", "NY01 ", "20150607", 72, "Sunny");
		// Only race 1 is listed for the card, so the card holds one race. The header rows for
		// races 2 and 3 are reached only through getRace.
		table(db, "r_drfwebRaceEntryRaces", CARD + ", race_number", "AQU", "USA", "20150607", "D", 1);
		// The tests expect distance_id divided by 100: 650 gives 6.5 and 800 gives 8.0. Race 1's
		// class is expected as its type description, then the minimum claim price in brackets
		// formatted as dollars, then a trailing blank.
		table(db, "r_drfwebRaceEntryHeader", RACE + ", race_type_description, grade, minimum_claim_price, distance_id, race_name, drf_display_track_name,"
				+ " post_time_dte, post_time_time_zone, race_type, purse_usa, maximum_claim_price, distance_unit, drf_published_value, age_restriction{,_type},"
				+ " course_type, surface, course_type_class, sex_restriction{,_type}, restriction_type, race_restriction, tote_track_id, about_distance_indicator",
				"AQU", "USA", "20150607", "D", 1, "MAIDEN CLAIMING", "", "25000", 650, "", "Aqueduct", "13:05:00", "ET", "MCL", "40000");
		// Race 2 has grade 1 and a race name, so its class is expected as G1 followed by the
		// description with STAKES replaced by that name.
		insert(db, "r_drfwebRaceEntryHeader", "AQU", "USA", "20150607", "D", 2, "GRADED STAKES", "1", "0", 900, "Belmont");
		// A grade of a single blank counts as no grade, so race 3 gets no prefix.
		insert(db, "r_drfwebRaceEntryHeader", "AQU", "USA", "20150607", "D", 3, "ALLOWANCE", " ", "0", 800, "");
		// Each wager text is followed by a blank when the texts are joined, which is why the
		// expected text ends in a blank.
		table(db, "r_drfwebRaceEntryWagerTypes", RACE + ", wager_type_text", "AQU", "USA", "20150607", "D", 1, "Exacta");
		insert(db, "r_drfwebRaceEntryWagerTypes", "AQU", "USA", "20150607", "D", 1, "Trifecta");
		String horse = RACE + ", horse_name, computed_program_number, coupled_type, jockey_id, jockey_alias, trainer_id, temp_trainer_last_name, claimed_price_usa,"
				+ " registration_number, morning_line_odds, medication, equipment, post_position, weight_carried, scratch_indicator, jockey_type,"
				+ " temp_jockey_{first,middle,last}_name, trainer_type, trainer_alias, temp_trainer_{first,middle}_name";
		// The coupled types A-with-a-trailing-blank and A are expected to match after trimming,
		// joining the first two horses in one coupled line. The third horse's blank type couples
		// it with nobody. The jockey alias, trainer id and trainer last name filled here are read
		// back from the first horse.
		table(db, "r_drfwebRaceEntries", horse, "AQU", "USA", "20150607", "D", 1, "Alpha", "1", "A ", 11, "J. Smith", 21, "Jones");
		// The program number 1A is kept as given and stripped to 1. Jockey id 12 is checked again
		// after serialization.
		insert(db, "r_drfwebRaceEntries", "AQU", "USA", "20150607", "D", 1, "Beta", "1A", "A", 12);
		insert(db, "r_drfwebRaceEntries", "AQU", "USA", "20150607", "D", 1, "Gamma", "2", " ", 13);
		table(db, "r_drfTrackCut", RACE + ", course_diagram", "AQU", "USA", "20150607", "D", 1, "aqu-6f.gif");
		// The quoted @race_date column holds the card's own day, the value looked up, and
		// race_date holds the neighbouring day that is returned.
		table(db, "r_drfwebEntriesPrevRace", "track_id, country, \"@race_date\", day_evening, race_date", "AQU", "USA", "20150607", "D", "20150531");
		// The first next-race row has a null date, and the card is expected to take the first
		// non-null one.
		table(db, "r_drfwebResultsNextRace", "track_id, country, \"@race_date\", day_evening, race_date", "AQU", "USA", "20150607", "D", null);
		insert(db, "r_drfwebResultsNextRace", "AQU", "USA", "20150607", "D", "20150610");

		// The AQU track id carries a trailing blank. It is the only track given rankings, so it is
		// the only one expected in the by-ranking list.
		table(db, "r_drfTrackPublishedTracks", "track_id, country, drf_display_track_name, track_name, drf_display_track_id, weather_code, result_ranking, entry_ranking",
				"AQU ", "USA", "Aqueduct", "AQUEDUCT", "AQU", "NY01", 1, 2);
		insert(db, "r_drfTrackPublishedTracks", "SA", "USA", "Santa Anita", "SANTA ANITA", "SA", "CA01");
		insert(db, "r_drfTrackPublishedTracks", "BEL", "USA", "Belmont", "BELMONT", "BEL", "NY02");
		// The active month is stored as TODAY.month plus one and is expected back unchanged.
		table(db, "r_drfTrackMonthlyRacingAssn", "track_id, country, month int", "AQU", "USA", TODAY.month + 1);
		// A weather card exists only for AQU today, with a current temperature of 65, so
		// yesterday's card is expected to have no weather.
		table(db, "r_drfwebWeatherCards", "start_date, days_ahead int, track_id, country, weather_code, date, current_temperature, current_weather_description,"
				+ " current_icon_id, forecast_weather_description, forecast_icon_id, forecast_{high,low,precipitation}", TODAY.toSQLDate(), 3, "AQU", "USA", "NY01",
				TODAY.toSQLDate(), 65);
		// Writes empty entry files for five keys. Only AQU today, AQU yesterday and SA today are
		// expected in the menu: XYZ has no published-track row, and the BEL card is ten days old.
		for (RaceKeyDTO card : Arrays.asList(key("AQU", TODAY), key("AQU", YESTERDAY), key("SA", TODAY), key("XYZ", TODAY),
				key("BEL", new DayDTO(DateUtils.addDays(new Date(), -10)))))
		{
			SerializableDTOHelper.serializeEntriesDTO(env.filerRoot, card, new EntryDTO());
		}
		// Only today's AQU card gets a changes file. Its parent folders are created first in case
		// they do not exist yet.
		File changes = FileHelper.getChangesFile(env.filerRoot, key("AQU", TODAY));
		changes.getParentFile().mkdirs();
		Files.write(changes.toPath(), "<p>No changes</p>".getBytes("UTF-8"));
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * Builds a day card key in the USA. This constructor leaves the race number unset, which reads
	 * as -1.
	 */
	private static RaceKeyDTO key(String track, DayDTO day)
	{
		return new RaceKeyDTO(track, "USA", day, "D");
	}

	/** RAC-2: the card's status, weather, races with header, wagers, horses, coupled lines and class, and the neighbouring dates (first non-null, unset when none). */
	@Test
	public void buildsTheEntriesOfACard() throws Exception
	{
		RaceKeyDTO card = key("AQU", DAY);
		EntryDTO entry = new EntryManager().getEntry(card);

		assertTrue(entry.isFinal());
		assertEquals("NY01", entry.getWeather().getWeatherCode());
		assertEquals(72, entry.getWeather().getCurrentTemperature());
		assertEquals(1, entry.getRaces().size());
		RaceDTO race = entry.getRaces().get(0);
		assertEquals(new RaceKeyDTO("AQU", "USA", DAY, "D", 1), race.getRaceKey());
		// The caller's key still reads -1, so getEntry must not set a race number on the key
		// passed in.
		assertEquals(-1, card.raceNumber);
		assertEquals("Aqueduct", race.getTrackName());
		assertEquals(6.5, race.getDistanceValue(), 0.0);
		assertEquals(25000.0, race.getMinClaimPrice(), 0.0);
		assertEquals("Exacta Trifecta ", race.getWagerText());
		assertEquals("aqu-6f.gif", race.getCourseDiagram());
		assertEquals("MAIDEN CLAIMING($25,000) ", race.getRaceClass());
		assertEquals(Arrays.asList("A-Coupled: Alpha and Beta"), race.getCoupledLines());
		HorseDTO beta = race.getHorses().get(1);
		assertEquals("1A", beta.getProgramNumber());
		// 1A is stripped to its leading number, 1.
		assertEquals(1, beta.getProgramNumberStripped());
		assertEquals("J. Smith", field(race.getHorses().get(0).getJockey(), "alias"));
		assertEquals("Jones", field(race.getHorses().get(0).getTrainer(), "lastName"));
		assertEquals(new DayDTO("20150531").toDate(), entry.getPrevRaceDate());
		assertEquals(new DayDTO("20150610").toDate(), entry.getNextRaceDate());
		// BEL has no previous-race row, so its previous date stays null.
		assertNull(new EntryManager().getEntry(key("BEL", DAY)).getPrevRaceDate());
	}

	/** Race class: a grade prefix unless the grade is blank, STAKES becomes the race name; a race without a header row keeps its key. */
	@Test
	public void buildsTheRaceClass() throws Exception
	{
		EntryManager manager = new EntryManager();

		assertEquals("G1 GRADED Belmont", manager.getRace(new RaceKeyDTO("AQU", "USA", DAY, "D", 2)).getRaceClass());
		RaceDTO allowance = manager.getRace(new RaceKeyDTO("AQU", "USA", DAY, "D", 3));
		// The blank grade gives no G prefix, and the description keeps its trailing blank.
		assertEquals("ALLOWANCE ", allowance.getRaceClass());
		assertEquals(8.0, allowance.getDistanceValue(), 0.0);
	}

	/** RAC-3: the entries menu lists today's and recent cards of published tracks, with weather and changes file, grouped by track. */
	@Test
	public void buildsTheEntriesMainMenu() throws Exception
	{
		// With 2 passed, today's and yesterday's cards are expected and the ten-day-old BEL card
		// is not.
		MainMenuDTO menu = new EntryManager().getMainMenu(env.filerRoot, 2);

		assertEquals(2, menu.getTracks().size());
		TrackDTO aqueduct = menu.getTracks().get(0);
		assertEquals("Aqueduct", field(aqueduct, "name"));
		assertEquals("Santa Anita", field(menu.getTracks().get(1), "name"));
		assertEquals(Arrays.asList(TODAY.month + 1), aqueduct.getTrackActiveMonths());
		// Cards within a track are expected newest first.
		CardDTO today = aqueduct.getCards().get(0);
		assertEquals(key("AQU", TODAY), today.getRaceKey());
		assertEquals(FileHelper.getChangesFilePath(today.getRaceKey()), today.getChangesFilePath());
		assertEquals(65, today.getWeather().getCurrentTemperature());
		assertEquals(key("AQU", YESTERDAY), aqueduct.getCards().get(1).getRaceKey());
		// A card without a changes file gets an empty path rather than null.
		assertEquals("", aqueduct.getCards().get(1).getChangesFilePath());
		assertNull(aqueduct.getCards().get(1).getWeather());
	}

	/** The card and the menu are stored as .ser files and read back; an empty card folder fails the menu. */
	@Test
	public void storesCardAndMenuAsSerFiles() throws Exception
	{
		RaceKeyDTO card = key("AQU", DAY);
		// Writes the card built for the fixed day next to the empty ones from setup, then writes
		// the menu under its own file name.
		SerializableDTOHelper.serializeEntriesDTO(env.filerRoot, card, new EntryManager().getEntry(card));
		SerializableDTOHelper.serializeDTO(env.filerRoot, FileHelper.getEntriesMainMenu(), new EntryManager().getMainMenu(env.filerRoot, 2));

		EntryDTO stored = SerializableDTOHelper.deserializeEntriesDTO(env.filerRoot, card);
		assertEquals("Beta", stored.getRaces().get(0).getHorses().get(1).getHorseName());
		// The jockey id survives the write and the read back.
		assertEquals(12, field(stored.getRaces().get(0).getHorses().get(1).getJockey(), "id"));
		MainMenuDTO menu = SerializableDTOHelper.deserializeEntriesMainMenuDTO(env.filerRoot);
		// Only the ranked track is expected in the ranking list.
		assertEquals(Arrays.asList(menu.getTracks().get(0)), menu.getTracksByRanking());
		try
		{
			// A fresh temporary folder holds no entry files, so building the menu throws. The
			// doubled "the" is the message exactly as produced.
			new EntryManager().getMainMenu(Files.createTempDirectory("entries").toFile(), 2);
			fail("no card files");
		} catch (Exception expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("There were no files in the the directory"));
		}
	}
}
