/*
 * Checks the clocker-report, racing, run-up and distance DAOs against tables in one shared
 * TestEnvironment. start creates the two tables the clocker code writes to and seeds the workout
 * index, track-date, horse-work and column-value tables that the clocker tests read. The later
 * tests create their own tables inline. The RacingTables helpers are used as follows: table takes
 * a name, a column list and a first row, insert adds rows, and rows and field read data back.
 * Expectations are therefore pipe-joined column strings.
 */
package com.torralix.common.dao;

import static com.torralix.common.RacingTables.field;
import static com.torralix.common.RacingTables.insert;
import static com.torralix.common.RacingTables.rows;
import static com.torralix.common.RacingTables.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.clocker.HorseWorkoutDTO;
import com.torralix.common.dto.clocker.TrackWorkoutsDTO;
import com.torralix.common.dto.clocker.WorkoutDTO;
import com.torralix.common.dto.common.DistanceDTO;
import com.torralix.common.dto.racing.RaceHorseDTO;
import com.torralix.common.util.ParseHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** The DAO-only race-card jobs: clocker scheduling and data entry, race horses, run-up summaries, distances. */
public class RaceCardDaoJobsTest
{
	/**
	 * In yyyyMMdd form, matching the "20150607" strings stored in the workout tables.
	 */
	private static final Date DAY = ParseHelper.parseDate("20150607", "yyyyMMdd");

	private static TestEnvironment env;
	private static SybaseDataSource db;

	/**
	 * Runs once before all tests, so the clocker tests share these seeded rows.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		db.execute("create table c_drfSchedClockerReport (track_id varchar(5), country varchar(5), race_date varchar(8), day_evening varchar(1))");
		// Columns follow the argument order of createTrackWorkoutEntry, which the expected row in
		// entersClockerWorkouts repeats.
		db.execute("create table cu_drfWorkoutHorseWork (registration_number varchar(10), track_id varchar(5), country varchar(5), date varchar(8),"
				+ " course_type varchar(1), distance_id int, distance_unit varchar(1), timing int, clocker_rating varchar(2), clocker_description varchar(40),"
				+ " rider_name varchar(40), fraction_1 int, fraction_2 int, fraction_3 int, fraction_4 int, user_id int)");
		// The padded "AQU  " must come back as "AQU" at the getWorkouts check.
		table(db, "r_drfWorkoutTrackIndex", "track_id, country, date, track_name", "AQU  ", "USA", "20150607", "Aqueduct");
		// fourFurlongs supplies these eleven values, the braced name counting as three description
		// columns.
		String group = "track_id, country, date, distance_id, course_type, track_name, distance_unit, track_condition, {distance_unit,course_type,track_condition}_description";
		String horse = ", registration_number, horse_name, timing, status, type_of_workout, gate_indicator, dog_indicator, ranking, number_in_ranking_group";
		Object[] fourFurlongs = { "AQU", "USA", "20150607", 400, "D", "Aqueduct", "F", "FT", "furlongs", "dirt", "fast" };
		// Seeds two 400 dirt horses (Alpha with status Y, Beta without one) and one 500 turf horse
		// (Gamma), which getTrackWorkouts must return as two groups of two and one.
		table(db, "r_drfWorkoutTrackDate", group + horse, row(fourFurlongs, "R1", "Alpha", 4820, "Y"));
		insert(db, "r_drfWorkoutTrackDate", "AQU", "USA", "20150607", 500, "T", "Aqueduct", "F", "FM", "furlongs", "turf", "firm", "R3", "Gamma", 10353, "N");
		// Beta gets no status value; its status is expected as Boolean.FALSE.
		insert(db, "r_drfWorkoutTrackDate", row(fourFurlongs, "R2", "Beta", 4900));
		// The padded clocker rating " A " must be read as "A", and timing 4820 and fraction 2310
		// feed the split-timing checks.
		table(db, "r_drfWorkoutHorseWork", "registration_number, track_id, country, date, course_type, distance_id, distance_unit, horse_name, clocker_rating,"
				+ " timing, fraction_{1-4}, track_name, track_condition, type_of_workout, gate_indicator, dog_indicator, {distance_unit,course_type,track_condition}_description,"
				+ " clocker_description, rider_name", "R1", "AQU", "USA", "20150607", "D", 400, "F", "Alpha", " A ", 4820, 2310);
		// Two drf_workout ratings plus one drf_race row, which getClockerRatingValues must leave
		// out.
		table(db, "r_drffwColumnValue", "table_name, column_name, value", "drf_workout", "clocker_rating", "A");
		insert(db, "r_drffwColumnValue", "drf_workout", "clocker_rating", "B");
		insert(db, "r_drffwColumnValue", "drf_race", "grade", "1");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * Returns a new array holding the key values followed by the extra values; for example, the 11
	 * key values plus 4 give 15.
	 */
	private static Object[] row(Object[] key, Object... values)
	{
		Object[] row = Arrays.copyOf(key, key.length + values.length);
		System.arraycopy(values, 0, row, key.length, values.length);
		return row;
	}

	/** RAC-11: scheduling the clocker-report PDF writes the card to c_drfSchedClockerReport. */
	@Test
	public void schedulesTheClockerPdf() throws Exception
	{
		new ClockerReportDAO().schedulePdfJob("AQU", "USA", DAY, "D");

		// The card is stored with the date in yyyyMMdd form.
		assertEquals(Arrays.asList("AQU|USA|20150607|D"), rows(db, "c_drfSchedClockerReport"));
	}

	/** RAC-12: the clocker data entry reads tracks, a track's workouts grouped, one horse's workout and the ratings, and writes a workout. */
	@Test
	public void entersClockerWorkouts() throws Exception
	{
		ClockerReportDAO dao = new ClockerReportDAO();

		WorkoutDTO track = dao.getWorkouts().get(0);
		assertEquals("AQU", field(track, "trackId"));
		assertEquals(DAY, field(track, "date"));
		List<TrackWorkoutsDTO> groups = dao.getTrackWorkouts("AQU", "USA", DAY);
		assertEquals(2, groups.size());
		assertEquals(2, groups.get(0).getHorses().size());
		// Worked example: timing 4820 shows as "00:48.20", that is 00 minutes, 48 seconds and 20
		// hundredths.
		assertEquals("00:48.20", groups.get(0).getHorses().get(0).getTiming());
		assertEquals(Boolean.TRUE, groups.get(0).getHorses().get(0).getStatus());
		assertEquals(Boolean.FALSE, groups.get(0).getHorses().get(1).getStatus());
		assertEquals("Gamma", groups.get(1).getHorses().get(0).getHorseName());
		HorseWorkoutDTO workout = dao.getWorkout("R1", "AQU", "USA", DAY, "D", 400, "F");
		assertEquals("A", workout.getClockerRating());
		// The same 4820 split into its three parts; fraction 2310 gives "23" as its second part.
		assertEquals(Arrays.asList("00", "48", "20"), Arrays.asList(workout.getTiming1(), workout.getTiming2(), workout.getTiming3()));
		assertEquals("23", workout.getFraction1Part2());
		assertEquals("USA", workout.getCountry());
		// An unknown horse yields a DTO with a null name, not a null DTO.
		assertNull(dao.getWorkout("R9", "AQU", "USA", DAY, "D", 400, "F").getHorseName());
		assertEquals(Arrays.asList("A", "B"), dao.getClockerRatingValues());

		// The two null fractions must be stored as nulls, and the final argument 7 lands in
		// user_id.
		dao.createTrackWorkoutEntry("R1", "AQU", "USA", DAY, "D", 400, "F", 4820, "A", "Sharp", "J. Smith", 2310, 4820, null, null, 7);
		assertEquals(Arrays.asList("R1|AQU|USA|20150607|D|400|F|4820|A|Sharp|J. Smith|2310|4820|null|null|7"), rows(db, "cu_drfWorkoutHorseWork"));
	}

	/** RAC-16: the horses of a race with saddle-cloth colours by program number. */
	@Test
	public void listsTheHorsesOfARace() throws Exception
	{
		// Name and program number are padded and expected trimmed; saddle-cloth colours follow the
		// program number, 1A giving red on white text and 2 white with black.
		table(db, "r_drfRaceHorseNames", "track_id, race_date, day_evening, country, race_number int, horse_name, program_number, post_position",
				"AQU", "06/07/2015", "D", "USA", 3, " Alpha ", "1A ", 1);
		insert(db, "r_drfRaceHorseNames", "AQU", "06/07/2015", "D", "USA", 3, "Beta", "2", 2);

		// The race date is passed as the same MM/dd/yyyy string stored in the table.
		List<RaceHorseDTO> horses = new RacingDAO().getHorses("AQU", "USA", "06/07/2015", "D", 3);

		assertEquals(2, horses.size());
		assertEquals("Alpha|1A|1|#FF0000|#FFFFFF", describe(horses.get(0)));
		assertEquals("Beta|2|2|#FFFFFF|#000000", describe(horses.get(1)));
	}

	/**
	 * Joins the five fields checked per horse into one pipe-separated line.
	 */
	private static String describe(RaceHorseDTO horse)
	{
		return horse.getHorseName() + "|" + horse.getProgramNumber() + "|" + horse.getPostPosition() + "|" + horse.getSaddleClothColorCode() + "|"
				+ horse.getSaddleClothForegroundColorCode();
	}

	/** RAC-17: the run-up distance summaries of a meet and of its races come back as row maps. */
	@Test
	public void readsRunUpSummaries() throws Exception
	{
		table(db, "r_drfRunUpDistanceMeetSummary", "track_id, country, month int, year int, distance, average_run_up int", "AQU", "USA", 6, 2015, "6F", 48);
		table(db, "r_drfRunUpDistanceRaceSummary", "track_id, country, month int, year int, race_number int, run_up int", "AQU", "USA", 6, 2015, 3, 52);

		// Each row comes back as a map keyed by column name.
		List<Map<String, Object>> meet = new RunupDAO().getRunUpDistanceMeetSummary("AQU", "USA", 6, 2015);
		List<Map<String, Object>> races = new RunupDAO().getRunUpDistanceRaceSummary("AQU", "USA", 6, 2015);

		assertEquals(1, meet.size());
		assertEquals("6F", meet.get(0).get("distance"));
		assertEquals(48, meet.get(0).get("average_run_up"));
		assertEquals(52, races.get(0).get("run_up"));
		// No July rows exist, so the list is empty rather than null.
		assertEquals(0, new RunupDAO().getRunUpDistanceRaceSummary("AQU", "USA", 7, 2015).size());
	}

	/** RAC-18: the distances available for a unit, breed and about-distance indicator. */
	@Test
	public void listsAvailableDistances() throws Exception
	{
		// Only the first eight columns get values; the remaining columns are left without values.
		table(db, "r_drfGetAvailableDistances", "distance_unit, breed_type, about_distance_indicator, distance_id, published_value, value_in_furlongs,"
				+ " description, workout_low_time, domestic_indicator, start_indicator, call_{1-4}, stretch, finish, furlongs_about_distance,"
				+ " tjcis_acceptable_record_time, equibase_web_description, workout_invalid_{low,high}_time, workout_high_time, foreign_{low,high}_time",
				"F", "TB", "N", 600, "6f", 6, "Six Furlongs", 5900);

		List<DistanceDTO> distances = new DistanceDAO().getAvailableDistances("F", "TB", "N");

		assertEquals(1, distances.size());
		assertEquals(600, distances.get(0).getDistanceId());
		assertEquals("6f", distances.get(0).getPublishedValue());
		assertEquals(6, distances.get(0).getValueInFurlongs());
		assertEquals("Six Furlongs", distances.get(0).getDescription());
		assertEquals(5900, distances.get(0).getWorkoutLowTime());
		// No QH rows exist, so the result is empty.
		assertEquals(0, new DistanceDAO().getAvailableDistances("F", "QH", "N").size());
	}
}
