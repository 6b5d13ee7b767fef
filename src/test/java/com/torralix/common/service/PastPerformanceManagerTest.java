/*
 * Fills the primary data source once with a single Aqueduct card for 2015-06-07: one race (number
 * 3), one entry (REG1), and one row in each table that feeds it. It then checks that
 * PastPerformanceManager.getDto assembles the card and that XStream renders it in the expected
 * form. The CARD, RACE and ENTRY column prefixes, together with the key K, give every table the
 * same track, country, date and day/evening key, extended by race number and then registration
 * number. The second test inserts rows for REG2 in race 4 and calls PastPerformanceDAO.getStats
 * directly. The environment stays up for the whole class and is stopped once.
 */
package com.torralix.common.service;

import static com.torralix.common.RacingTables.insert;
import static com.torralix.common.RacingTables.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.thoughtworks.xstream.XStream;
import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.PastPerformanceDAO;
import com.torralix.common.dto.pastperformance.xml.EntryDTO;
import com.torralix.common.dto.pastperformance.xml.RaceCardDTO;
import com.torralix.common.dto.pastperformance.xml.RaceDTO;
import com.torralix.common.util.ParseHelper;

import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

public class PastPerformanceManagerTest
{
	/**
	 * Parsed with the same pattern as the "20150607" strings stored in the tables, so the Date
	 * passed to getDto matches those rows.
	 */
	private static final Date DAY = ParseHelper.parseDate("20150607", "yyyyMMdd");
	/**
	 * Each key level is the one above plus one column: RACE adds race_number (typed int), and
	 * ENTRY then adds registration_number.
	 */
	private static final String CARD = "track_id, country, race_date, day_evening";
	private static final String RACE = CARD + ", race_number int";
	private static final String ENTRY = RACE + ", registration_number";
	/**
	 * Holds the card-key values in CARD's column order; row() puts them in front of each table's
	 * own values.
	 */
	private static final Object[] K = { "AQU", "USA", "20150607", "D" };

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		// The display track name is stored as " Aqueduct " with spaces, and the test expects the
		// trimmed "Aqueduct" back.
		table(db, "r_drfRaceCardExtract", CARD + ", country_name, drf_abbreviated_name, drf_display_track_id, drf_display_track_name, number_of_races_on_card, track_name",
				"AQU", "USA", "20150607", "D", "United States", "Aqu", "AQU", " Aqueduct ", 1, "AQUEDUCT RACETRACK");
		// After the key come race 3, course "D", distance id 600, unit "F" and about indicator
		// "N". These match the race-shape columns of the r_drfHCPTabRaceRec row below.
		table(db, "r_drfEntryRaceExtract", RACE + ", course_type, distance_id, distance_unit, about_distance_indicator, race_name, purse_usa, abbreviated_race_name,"
				+ " added_money_usa, {age,sex}_restriction{,_description}, breed_type{,_description}, conditions_of_race, course_type_description,"
				+ " distance_{id,unit}_description, division, grade, guaranteed_indicator{,_desc}, {include,plus}_amount_{1-3}, {include,plus}_enhance_type_{1-3}{,_desc},"
				+ " {maximum,minimum}_claim_price, number_of_runners, post_time, race_type{,_description}, restriction_type{,_description}",
				row(K, 3, "D", 600, "F", "N", "Wood Memorial", 750000));
		// The test expects header text "Wood Memorial" from these padded and empty text pieces,
		// and an Integer Beyer par of 102 from the string "102".
		table(db, "r_drfHCPRaceInfo", RACE + ", race_text_{1-5}, par", row(K, 3, " Wood ", "Memorial ", "", "", "", "102"));
		// The padded horse name " Alpha " is expected as "Alpha", and the foaling-date string
		// "20120401" is expected as the parsed Date.
		table(db, "r_drfEntryStartExtract", ENTRY + ", horse_name, program_number, foaling_date, apprentice_{type,type_description,weight_allowance},"
				+ " area_foaled{,_name}, auction_{name,price}, breed_type{,_description}, breeder_name, claimed_price_usa, compressed_name, coupled_type, dam_name,"
				+ " dams_sire_name, equipment{,_description}, color{,_description}, {jockey,trainer}_{first_name,id,last_name,middle_name,type}, medication{,_description},"
				+ " morning_line_odds, owner_{first_name,format_type,id,last_name,middle_name,type}, post_position, racing_owner_silks, scratch_indicator{,_description},"
				+ " sex{,_description}, sire_name, sires_sire_name, stud_fee, weight_carried", row(K, 3, "REG1", " Alpha ", "1A", "20120401"));
		// The test expects Dfast seconds of 2 and thirds of 1 from these values.
		table(db, "r_drfHCPRPTTomlinsonStats", ENTRY + ", {dirtf,dst,syn,turf,wet}_{best_beyer,earnings,places,starts,shows,wins}, tomlinson_{distance,turf,wet}",
				row(K, 3, "REG1", 90, 1500.5, 2, 7, 1, 3));
		// The stats_years value 2015 is expected to come back as the trainer's year-to-date stats
		// year.
		table(db, "r_drfHCPProgram", ENTRY + ", stats_years, {jockey,trainer}_meet_num_{places,shows,starts,wins}, {jockey,trainer}_meet_win_pct,"
				+ " {jockey,trainer}_year_num_{starts,wins}, trainer_year_win_pct", row(K, 3, "REG1", 2015));
		// The two-year figures (40 starts) are expected as the all-track jockey/trainer stats, and
		// track_id_label "AQU" as the label of the track stats.
		table(db, "r_drfNPJockeyTrainerStats", ENTRY + ", two_year_{label,starts,win_pct,roi}, track_id_label, at_the_track_{starts,win_pct,roi}",
				row(K, 3, "REG1", "Smith/Jones", 40, 22.5, 1.8, "AQU", 10, 30.0, 2.1));
		// This table is keyed by registration number and race shape, not by race number. Because
		// this is its only REG1 row, its best Beyer of 92 is expected as the previous-year figure.
		table(db, "r_drfHCPTabRaceRec", "registration_number, trackId, country, race_date, course, distance_id int, distance_unit, about_ind,"
				+ " best_beyer_speed_figure, earnings_usa, place, starts, show, win", "REG1", "AQU", "USA", "20150607", "D", 600, "F", "N", 92, 25000, 1, 5, 1, 2);
		// Declares number_of_lines as 0 and then gives one past line: BEL on 2015-05-10, race 6,
		// Beyer 95, position at start 2. These values are checked in the XML.
		table(db, "r_drfPastPerformanceExtract", "registration_number, number_of_lines int, track_id, race_date, race_number, beyer_speed_figure, position_at_start,"
				+ " day_evening, country, conditions_of_race, official_indicator, race_type{,_description}, {age,sex}_restriction{,_description},"
				+ " distance_{id,unit}{,_description}, about_distance_indicator, {surface,course_type,scheduled_surface,track_condition}{,_description},"
				+ " fraction_{1-5}, winning_time, breed_type{,_description}, division, start_description, {minimum,maximum}_claim_price, grade, number_of_runners,"
				+ " {,abbreviated_}race_name, temporary_rail_distance, chute_start, start_obstructed_indicator, call_{1-5}_obstructed_indicator,"
				+ " fraction_{1-5}_unavailable_ind, winning_time_unavailable_ind, track_sealed_indicator, run_up_distance, odds, favorite_indicator,"
				+ " {medication,equipment}{,_description}, weight_carried, overweight, program_number, post_position, position_at_point_of_call_{1-5},"
				+ " position_at_finish, official_position, dead_heat_indicator, length_{ahead,behind}_at_{poc_1,poc_2,poc_3,poc_4,poc_5,finish}, claimed_price_usa,"
				+ " claim_indicator, coupled_{type,finish}, jockey_{id,type}, apprentice_type{,_description}, apprentice_allowance_waived, previously_trained_by,"
				+ " brinc_speed_figure, {trouble,nonbetting,scratch}_indicator, {short,long}_comment, morning_line_odds, speed_figure_qh_status, mutuel_official_position",
				"REG1", 0, "BEL", "20150510", 6, 95, 2);
		// Expected as the entry's first workout: dated 20150601 with timing 4820.
		table(db, "r_drfWorkoutExtract", "registration_number, track_id, work_date, timing, country, {course_type,distance_id,distance_unit}{,_description},"
				+ " track_or_training_center_name, track_condition{,_description}, dog_indicator, {type_of_rider,type_of_workout}{,_description}, gate_indicator,"
				+ " ranking, number_in_ranking_group", "REG1", "BEL", "20150601", 4820);
		// Trainer category 12, "Turf starts", 8 starts, 25.0 win percent and ROI 1.95 are expected
		// as attributes in the XML.
		table(db, "r_drfHCPRPTTrainerCategory", ENTRY + ", category_id, category_desc, starts, win_percent, roi", row(K, 3, "REG1", 12, "Turf starts", 8, 25.0, 1.95));
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * Returns a new array holding the key followed by the values. For example, row(K, 3, "REG1")
	 * gives {"AQU", "USA", "20150607", "D", 3, "REG1"}, and K is left unchanged.
	 */
	private static Object[] row(Object[] key, Object... values)
	{
		Object[] row = new Object[key.length + values.length];
		System.arraycopy(key, 0, row, 0, key.length);
		System.arraycopy(values, 0, row, key.length, values.length);
		return row;
	}

	/** RAC-1: the card, its race, entry, stats, PP line, workout and trainer category, rendered as the caller's XStream does. */
	@Test
	public void buildsThePastPerformanceCard() throws Exception
	{
		// The card key is passed as separate arguments: track, country, date and day/evening.
		RaceCardDTO card = new PastPerformanceManager().getDto("AQU", "USA", DAY, "D");

		assertEquals("Aqueduct", card.getDisplayTrackName());
		assertEquals(DAY, card.getRaceDate());
		// Only one race and one entry were inserted, so index 0 addresses them.
		RaceDTO race = card.getRaces().get(0);
		assertEquals(Integer.valueOf(3), race.getNumber());
		assertEquals(Integer.valueOf(102), race.getBeyerPar());
		assertEquals("Wood Memorial", race.getRaceHeaderText());
		EntryDTO entry = race.getEntries().get(0);
		assertEquals("Alpha", entry.getHorseName());
		assertEquals(ParseHelper.parseDate("20120401", "yyyyMMdd"), entry.getFoalingDate());
		assertEquals(Integer.valueOf(2), entry.getStatboxDfastSeconds());
		assertEquals(Integer.valueOf(1), entry.getStatboxDfastThirds());
		assertEquals(Integer.valueOf(2015), entry.getTrainerStatsYtdYear());
		assertEquals("AQU", entry.getJockeyTrainerTrackStats().getLable());
		assertEquals(Integer.valueOf(40), entry.getJockeyTrainerAllTrackStats().getStarts());
		assertEquals(Integer.valueOf(92), entry.getStatboxPreviousYearBestBeyer());
		assertEquals(ParseHelper.parseDate("20150601", "yyyyMMdd"), entry.getWorkouts().get(0).getDate());
		assertEquals(Integer.valueOf(4820), entry.getWorkouts().get(0).getTiming());

		// Element and attribute names come from the annotations on RaceCardDTO, so the XML is
		// checked in the same form a caller of that setup would get.
		XStream xstream = new XStream();
		xstream.processAnnotations(RaceCardDTO.class);
		String xml = xstream.toXML(card);
		assertTrue(xml, xml.startsWith("<racecard trackId=\"AQU\" country=\"USA\""));
		// By default XStream escapes an underscore in a field name as two underscores, which is
		// why the element reads "positionAt__start".
		assertTrue(xml, xml.contains("<trackId>BEL</trackId>") && xml.contains("<beyerSpeedFigure>95</beyerSpeedFigure>")
				&& xml.contains("<positionAt__start>2</positionAt__start>"));
		assertTrue(xml, xml.contains("categoryId=\"12\" categoryDesc=\"Turf starts\" starts=\"8\" winPercent=\"25.0\" roi=\"1.95\""));
	}

	/** The stat boxes of r_drfHCPTabRaceRec go by row position (1, 2, 3, 6); with several Tomlinson rows the last wins. */
	@Test
	public void fillsStatBoxesByRowPosition() throws Exception
	{
		// Inserts seven REG2 rows whose Beyers are 81 to 87 in insertion order. The assertions
		// expect rows 1, 2, 3 and 6 (81, 82, 83, 86) as the previous-year, current-year, life and
		// at-the-track figures.
		for (int i = 1; i <= 7; i++)
			insert(db, "r_drfHCPTabRaceRec", "REG2", "AQU", "USA", "20150607", "T", 800, "F", "N", 80 + i);
		// Inserted 70 and then 71 for the same key; the expected Dfast best Beyer of 71 shows the
		// later row overwrites the earlier one.
		insert(db, "r_drfHCPRPTTomlinsonStats", row(K, 4, "REG2", 70));
		insert(db, "r_drfHCPRPTTomlinsonStats", row(K, 4, "REG2", 71));
		EntryDTO entry = new EntryDTO();

		// getStats fills the given EntryDTO in place. After the card key, race 4 and REG2, it
		// takes course "T", distance 800, unit "F" and about "N", which match the inserted REG2
		// rows.
		new PastPerformanceDAO().getStats(entry, "AQU", "USA", DAY, "D", 4, "REG2", "T", 800, "F", "N");

		assertEquals(Integer.valueOf(81), entry.getStatboxPreviousYearBestBeyer());
		assertEquals(Integer.valueOf(82), entry.getStatboxCurrentYearBestBeyer());
		assertEquals(Integer.valueOf(83), entry.getStatboxLifeBestBeyer());
		assertEquals(Integer.valueOf(86), entry.getStatboxAtTheTrackBestBeyer());
		assertEquals(Integer.valueOf(71), entry.getStatboxDfastBestBeyer());
	}
}
