/*
 * Exercises the replay-video, find-index and notes DAOs against tables that each test creates in
 * the primary data source of one TestEnvironment. The environment is started once before all tests
 * and stopped after them. Each test runs a batch of create and insert statements through
 * db.execute, calls the DAO, and compares its results. The results are usually joined into one
 * string, so a single assertEquals checks many fields. Each test uses its own table names, so no
 * test reads rows another one seeded.
 */
package com.torralix.common.dao;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.find.HorseIndexDTO;
import com.torralix.common.dto.find.JockeyIndexDTO;
import com.torralix.common.dto.find.TrainerIndexDTO;
import com.torralix.common.dto.notes.MemoDTO;
import com.torralix.common.dto.notes.NotesDTO;
import com.torralix.common.dto.racereplay.RaceReplayVideoDTO;
import com.torralix.common.dto.racereplay.VideoDTO;
import com.torralix.common.util.ParseHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** The DAO-only jobs of the area. */
public class FeedDAOTest
{
	/**
	 * Parsed from an ISO date, this is passed as the query day and also expected back from
	 * getRaceDate, so those assertions rely on DayDTO equality.
	 */
	private static final DayDTO JUNE_7 = new DayDTO(ParseHelper.parseDate("2015-06-07", "yyyy-MM-dd"));
	/**
	 * Shared column prefix of the three find-index tables: track, country, date, session and the
	 * allow_simulcast flag that the last index argument is checked against.
	 */
	private static final String CARD = "track_id varchar(3), country varchar(3), race_date date, day_evening varchar(1), allow_simulcast varchar(1)";

	/**
	 * Set by start and released by stop; every test works through the db taken from this
	 * environment.
	 */
	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * Builds a work-table row dated JUNE_7; track id and country stay unset because
	 * drf_rcn_video_work has no columns for them.
	 */
	private static VideoDTO video(int id, String rcnTrack, int race, String file)
	{
		VideoDTO dto = new VideoDTO();
		dto.setVideoId(id);
		dto.setRCNTrackId(rcnTrack);
		dto.setRaceDate(JUNE_7);
		dto.setRaceNumber(race);
		dto.setFileName(file);
		return dto;
	}

	/** FEED-15: a race's replay video (first row, or null) and a track's live stream name. */
	@Test
	public void findsRaceVideoAndLiveStream() throws Exception
	{
		// One replay row for AQU race 3 with rcn_track_id AQD, different from track_id, so the
		// joined assertion shows which column each getter reads.
		db.execute("create table r_drfwebRaceReplayVideo(track_id varchar(5), country varchar(5), race_date date, race_num int, video_id int,"
				+ " rcn_track_id varchar(5), race_number int, file_name varchar(40));"
				+ "insert into r_drfwebRaceReplayVideo values ('AQU', 'USA', '2015-06-07', 3, 901, 'AQD', 3, 'aqu/20150607_03.mp4');"
				+ "create table r_drfwebLiveVideoStream(track_id varchar(3), country varchar(3), live_video_stream_name varchar(30));"
				+ "insert into r_drfwebLiveVideoStream values ('AQU', 'USA', 'aqu_live')");
		RaceReplayDAO dao = new RaceReplayDAO();
		VideoDTO video = dao.getRaceVideo("AQU", "USA", JUNE_7, 3);
		assertEquals("901 AQU USA AQD 3 aqu/20150607_03.mp4", video.getVideoId() + " " + video.getTrackId() + " " + video.getCountry() + " "
				+ video.getRCNTrackId() + " " + video.getRaceNumber() + " " + video.getFileName());
		assertEquals(JUNE_7, video.getRaceDate());
		// No row for race 4, so the lookup yields null rather than an empty DTO.
		assertNull(dao.getRaceVideo("AQU", "USA", JUNE_7, 4));
		assertEquals("aqu_live", dao.getLiveVideoStream("AQU", "USA"));
		// SAR has no live stream row, so the name comes back null.
		assertNull(dao.getLiveVideoStream("SAR", "USA"));
	}

	/** FEED-16: a customer's replay is recorded (returning status) and the replay history read back, bound by position. */
	@Test
	public void recordsAndReadsReplayHistory() throws Exception
	{
		// The seeded c_drfReplayRace row carries status 1, the value the insert is expected to
		// return; r_drfReplayRace holds the history row read back afterwards.
		db.execute("create table c_drfReplayRace(customer_id int, track_id varchar(10), race_date varchar(10), day_evening varchar(10),"
				+ " country varchar(10), replay_track_id varchar(3), replay_race_date varchar(10), replay_race_number int, replay_day_evening varchar(1),"
				+ " replay_country varchar(3), replay_registration_number varchar(10), status int);"
				+ "insert into c_drfReplayRace values (500, 'AQU', '20150607', 'D', 'USA', 'BEL', '20150530', 5, 'D', 'USA', 'H123', 1);"
				+ "create table r_drfReplayRace(customer_id int, track_id varchar(10), race_date varchar(10), day_evening varchar(10), country varchar(10),"
				+ " replay_race_number varchar(3), horse_name varchar(30), rdate varchar(10), replay_track_id varchar(3), last_replay_date timestamp);"
				+ "insert into r_drfReplayRace values (500, 'AQU', '20150607', 'D', 'USA', '5', 'Fast Horse', '05/30/2015', 'BEL', '2015-06-07 14:05:00')");
		RaceReplayDAO dao = new RaceReplayDAO();
		// Arguments follow the c_drfReplayRace column order after customer_id, since the values
		// are bound by position.
		assertEquals(1, dao.insertToDrfReplayRace(500, "AQU", "20150607", "D", "USA", "BEL", "20150530", 5, "D", "USA", "H123"));

		List<RaceReplayVideoDTO> history = dao.getReplayRaceDetail(500, "20150607", "AQU", "D", "USA");
		assertEquals(1, history.size());
		RaceReplayVideoDTO replay = history.get(0);
		// Worked example: rdate 05/30/2015 and replay track BEL join as "05/30/2015-BEL", and the
		// timestamp 2015-06-07 14:05:00 is expected as "6/7/2015 2:05 PM".
		assertEquals("5 Fast Horse 05/30/2015-BEL 6/7/2015 2:05 PM", replay.getRaceNo() + " " + replay.getHorseName() + " " + replay.getPastPerfReplay()
				+ " " + replay.getDateTime());
	}

	/** FEED-17: the RCN video index: one video, the work table batch (replacing from the first id) and the copy call. */
	@Test
	public void loadsTheRcnVideoIndex() throws Exception
	{
		// Work rows 5 and 11 are seeded before the batch of ids 10 and 12: row 11 (at or above the
		// first id, 10) must be replaced, row 5 (below it) kept; the copy table's defaulted column
		// lets one call be counted as one row.
		db.execute("create table c_drfRCNVideo(video_id int, race_date varchar(10), rcn_track_id varchar(5), race_number int, file_name varchar(40));"
				+ "create table drf_rcn_video_work(video_id int, rcn_track_id varchar(5), race_date date, race_number int, file_name varchar(40),"
				+ " date_inserted timestamp);"
				+ "insert into drf_rcn_video_work values (5, 'OLD', '2015-06-01', 1, 'kept.mp4', null), (11, 'OLD', '2015-06-01', 2, 'stale.mp4', null);"
				+ "create table cud_drfRCNCopyWork(called int default 1)");
		RaceReplayDAO dao = new RaceReplayDAO();
		// The race date goes in as a yyyyMMdd string, and the row is expected to hold the
		// arguments in the same column order.
		dao.insertVideo(901, "20150607", "AQD", 3, "aqu/20150607_03.mp4");
		assertEquals(Arrays.asList("901|20150607|AQD|3|aqu/20150607_03.mp4"), rows(db, "select * from c_drfRCNVideo"));

		dao.batchInsertVideoWork(new VideoDTO[] { video(10, "AQD", 1, "a1.mp4"), video(12, "AQD", 2, "a2.mp4") });
		// Row 5 keeps its null date_inserted (FALSE), the new rows get a timestamp (TRUE), and
		// stale row 11 is gone.
		assertEquals(Arrays.asList("5|OLD|2015-06-01|1|kept.mp4|FALSE", "10|AQD|2015-06-07|1|a1.mp4|TRUE", "12|AQD|2015-06-07|2|a2.mp4|TRUE"),
				rows(db, "select video_id, rcn_track_id, race_date, race_number, file_name, date_inserted is not null from drf_rcn_video_work order by video_id"));
		dao.copyWorkTableToRCNTable();
		// One copyWorkTableToRCNTable call is expected to leave exactly one row in
		// cud_drfRCNCopyWork.
		assertEquals(Arrays.asList("1"), rows(db, "select count(*) from cud_drfRCNCopyWork"));
	}

	/** FEED-22: horse, trainer and jockey find-index lists for a card, races split after the first token. */
	@Test
	public void buildsTheFindIndexLists() throws Exception
	{
		// The races strings drive the split: "Fast Horse, 2, 5" gives [2, 5], "x, 1, 3, 8" gives
		// [1, 3, 8], and "x" alone gives [] because the first token is dropped.
		db.execute("create table r_drfNPIndexToEntries(" + CARD + ", registration_number varchar(10), horse_name varchar(30), races varchar(30));"
				+ "insert into r_drfNPIndexToEntries values ('AQU', 'USA', '2015-06-07', 'D', 'Y', 'H123', 'Fast Horse', 'Fast Horse, 2, 5');"
				+ "create table r_drfNPIndexToTrainers(" + CARD + ", trainer_id int, trainer_type varchar(1), formatted_name varchar(30),"
				+ " small_formatted_name varchar(20), races varchar(30));"
				+ "insert into r_drfNPIndexToTrainers values ('AQU', 'USA', '2015-06-07', 'D', 'N', 77, 'T', 'Pletcher, Todd A.', 'Pletcher T', 'x, 1, 3, 8');"
				+ "create table r_drfNPIndexToJockeys(" + CARD + ", jockey_id int, jockey_type varchar(1), formatted_name varchar(30),"
				+ " small_formatted_name varchar(20), races varchar(30));"
				+ "insert into r_drfNPIndexToJockeys values ('AQU', 'USA', '2015-06-07', 'D', 'N', 88, 'J', 'Ortiz, Irad Jr.', 'Ortiz I', 'x')");
		IndexDAO dao = new IndexDAO();
		// The horse row is flagged allow_simulcast 'Y' and is found with true; the trainer and
		// jockey rows are flagged 'N' and found with false.
		HorseIndexDTO horse = dao.buildHorseIndex("AQU", "USA", JUNE_7, "D", true).get(0);
		// raceListFormatted keeps the raw races text, while raceList holds only the numbers after
		// the first token.
		assertEquals("H123 Fast Horse Fast Horse, 2, 5 [2, 5]", horse.registrationNumber + " " + horse.horseName + " " + horse.raceListFormatted + " "
				+ horse.raceList);
		TrainerIndexDTO trainer = dao.buildTrainerIndex("AQU", "USA", JUNE_7, "D", false).get(0);
		assertEquals("77 T Pletcher, Todd A. Pletcher T [1, 3, 8]", trainer.trainerId + " " + trainer.trainerType + " " + trainer.trainerName + " "
				+ trainer.trainerNameShort + " " + trainer.raceList);
		JockeyIndexDTO jockey = dao.buildJockeyIndex("AQU", "USA", JUNE_7, "D", false).get(0);
		assertEquals("88 J Ortiz, Irad Jr. Ortiz I []", jockey.jockeyId + " " + jockey.jockeyType + " " + jockey.jockeyName + " " + jockey.jockeyNameShort
				+ " " + jockey.raceList);
		// The same card asked with false finds no horse, since its only row is flagged 'Y'.
		assertEquals(0, dao.buildHorseIndex("AQU", "USA", JUNE_7, "D", false).size());
	}

	/** FEED-23: a customer's horse memos, card and trip note dates, and one card's note (null on any error). */
	@Test
	public void readsHandicappingNotes() throws Exception
	{
		// The card note's race_date is a MM/dd/yyyy string, while the trip-date table uses a date
		// column that must come back equal to JUNE_7.
		db.execute("create table r_drffwFormulatorHorseNote(customer_id int, note varchar(100), registration_number varchar(10), horse_name varchar(30));"
				+ "insert into r_drffwFormulatorHorseNote values (500, 'Wants the lead', 'H123', 'Fast Horse');"
				+ "create table r_drffwCardandTripDates(customer_id int, track_id varchar(3), race_date date, country varchar(3), horse_name varchar(30),"
				+ " race_number int, trip_note varchar(100), counter int);"
				+ "insert into r_drffwCardandTripDates values (500, 'AQU', '2015-06-07', 'USA', 'Fast Horse', 3, 'Bumped at start', 2);"
				+ "create table r_drffwFormulatorCardNote(customer_id int, track_id varchar(3), race_date varchar(10), day_evening varchar(1),"
				+ " country varchar(3), note varchar(100));"
				+ "insert into r_drffwFormulatorCardNote values (500, 'AQU', '06/07/2015', 'D', 'USA', 'Speed bias')");
		NotesDAO dao = new NotesDAO();
		MemoDTO memo = dao.getMemos(500).get(0);
		assertEquals("Wants the lead H123 Fast Horse", memo.getHorseNote() + " " + memo.getRegistrationNumber() + " " + memo.getHorseName());
		NotesDTO notes = dao.getCutomerNotesDetails(500).get(0);
		assertEquals("AQU USA Fast Horse 3 Bumped at start 2", notes.getTrackId() + " " + notes.getCountry() + " " + notes.getHorseName() + " "
				+ notes.getRaceNumber() + " " + notes.getNote() + " " + notes.getCounter());
		assertEquals(JUNE_7, notes.getRaceDate());

		// Found by customer, track, country, date and session D.
		assertEquals("Speed bias", dao.readCardNotes(500, new RaceKeyDTO("AQU", "USA", JUNE_7, "D")));
		// Session E has no note row, so null comes back.
		assertNull(dao.readCardNotes(500, new RaceKeyDTO("AQU", "USA", JUNE_7, "E")));
		// A null race key is expected to give null rather than throw.
		assertNull(dao.readCardNotes(500, null));
	}
}
