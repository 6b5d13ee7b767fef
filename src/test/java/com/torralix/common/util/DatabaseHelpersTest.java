/*
 * Checks the util helpers that use the primary database: LoggerHelper activity rows,
 * RaceConditionAliaser maps, RaceHeaderHelper text and RaceReplayHelper video data. start passes
 * three replay parameters to TestEnvironment, then creates and seeds every table these helpers
 * read or write. logsCustomerActivity drops c_drfActivityLog at its end to check that a failed
 * write is only logged, so no later test may rely on that table.
 */
package com.torralix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.racereplay.VideoPlayerDTO;
import com.torralix.common.enumeration.ActivityLogTypeEnum;
import com.torralix.common.enumeration.ImpulseBuyTypeEnum;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The helpers in util that read or write the database: activity log, condition aliases, race headers, video player. */
public class DatabaseHelpersTest
{
	/**
	 * Shared by every test; created in start and stopped in stop.
	 */
	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		// The replay server, customer and key put here are what buildsVideoPlayerData expects back
		// in the player data and hash.
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("raceReplayURL", "rtmp://video.example/replay");
		parameters.put("raceReplayCustomerId", "drf");
		parameters.put("raceReplayPrivateKey", "s3cret");
		env = new TestEnvironment(standin.StubHttpServer.SERVICES_FOLDER, parameters);
		// 'AQU  ' with trailing spaces lets loadsConditionAliases check that tracks are trimmed.
		// The SAR stream name made only of spaces and the ' aqu_live ' name with spaces around it
		// check blank handling and trimming in the live-stream lookup.
		env.primary().execute("create table c_drfActivityLog (customer_id int, session_id int, ip_address varchar(15), activity_type varchar(5), "
				+ "track_id varchar(3), race_date date, race_number int, day_evening varchar(1), country varchar(3), trainer_id int, "
				+ "trainer_type varchar(2), sub_id int, new_sub_id int, old_sub_id int, impulse_buy_type varchar(3));"
				+ "create table r_drfGetConditionAlias (track_id varchar(5), area_id varchar(5), original_condition varchar(20), new_condition varchar(20));"
				+ "insert into r_drfGetConditionAlias values ('AQU  ', 'USA', 'NW1X', 'N1X'), ('AQU', 'USA', 'NW2L', 'N2L'), ('WO', 'CAN', 'NW1X', 'W1X');"
				+ "create table r_drfwebRaceReplayVideo (track_id varchar(3), country varchar(3), race_date date, race_num int, video_id int, "
				+ "rcn_track_id varchar(5), race_number int, file_name varchar(60));"
				+ "insert into r_drfwebRaceReplayVideo values ('AQU', 'USA', '2015-06-07', 3, 88, 'AQD', 3, 'aqu/20150607/r3.flv');"
				+ "create table r_drfwebLiveVideoStream (track_id varchar(3), country varchar(3), live_video_stream_name varchar(30));"
				+ "insert into r_drfwebLiveVideoStream values ('AQU', 'USA', ' aqu_live '), ('SAR', 'USA', '   ')");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** INF-10: each overload writes one c_drfActivityLog row with its subset; -1, 0 ids and a null day go as NULL. */
	@Test
	public void logsCustomerActivity() throws Exception
	{
		// Built from a yyyyMMdd string; it is stored as race_date 2015-06-07 in rows 501 and 506.
		DayDTO day = new DayDTO("20150607");
		// One call per logActivity overload, each with a distinct customer id so rows sort into a
		// known order.
		LoggerHelper.logActivity(501, ActivityLogTypeEnum.PAST_PERFORMANCE, "10.0.0.1", new RaceKeyDTO("AQU", "USA", day, "D"));
		// A null day is stored as a NULL race_date, while race number 4 and session 9 are kept.
		LoggerHelper.logActivity(502, 9, ActivityLogTypeEnum.CHART, "10.0.0.2", "BEL", null, 4, "E", "USA");
		LoggerHelper.logActivity("503", "10.0.0.3", ActivityLogTypeEnum.SELECTION, "SAR", "2015-08-01", "7", "D", "USA");
		LoggerHelper.logActivity(504, ActivityLogTypeEnum.TRAINER_FORM, "10.0.0.4", 77, "T");
		// The zero sub ids are stored as NULL; only new_sub_id 31 is written.
		LoggerHelper.logActivity(505, ActivityLogTypeEnum.DEBIT_SUBSCRIPTION, "10.0.0.5", 0, 31, 0);
		// Sub ids 40, 0 and 39 become sub_id 40, a NULL new_sub_id and old_sub_id 39, and the
		// impulse type is stored as ADD.
		LoggerHelper.logActivity(506, 2, ActivityLogTypeEnum.PURCHASE_IMPULSE_BUY, ImpulseBuyTypeEnum.ADD_A_TRACK, "10.0.0.6", "KEE", day, "D", "USA", 40, 0, 39);
		// Here a sub id of 0 is stored as 0 rather than NULL, so the zero-to-NULL rule does not
		// apply to every overload.
		LoggerHelper.logActivity(507, "10.0.0.7", 0, ActivityLogTypeEnum.VIDEO_REPLAY);
		// a failure is only logged: no impulse type, then no table
		LoggerHelper.logActivity(508, ActivityLogTypeEnum.PURCHASE_IMPULSE_BUY, null, "10.0.0.8", "KEE", day, "D", "USA", 1, 2, 3);

		List<Object[]> rows = new QueryRunner(env.primary()).query("select customer_id, session_id, activity_type, track_id, race_date, race_number, "
				+ "trainer_id, sub_id, new_sub_id, old_sub_id, impulse_buy_type from c_drfActivityLog order by customer_id", new ArrayListHandler());
		// Call 508 failed and wrote nothing, so seven of the eight calls made a row.
		assertEquals(7, rows.size());
		// Session id and race number are NULL because this overload takes neither; the RaceKeyDTO
		// has no race number.
		assertRow(rows.get(0), 501, null, "PP", "AQU", java.sql.Date.valueOf("2015-06-07"), null, null, null, null, null, null);
		assertRow(rows.get(1), 502, 9, "CH", "BEL", null, 4, null, null, null, null, null);
		assertRow(rows.get(2), 503, null, "SE", "SAR", java.sql.Date.valueOf("2015-08-01"), 7, null, null, null, null, null);
		assertRow(rows.get(3), 504, null, "TF", null, null, null, 77, null, null, null, null);
		assertRow(rows.get(4), 505, null, "DS", null, null, null, null, null, 31, null, null);
		assertRow(rows.get(5), 506, 2, "IMB", "KEE", java.sql.Date.valueOf("2015-06-07"), null, null, 40, null, 39, "ADD");
		assertRow(rows.get(6), 507, null, "VR", null, null, null, null, 0, null, null, null);
		// With the table gone, the next call has to return normally, which shows the failure is
		// only logged.
		env.primary().execute("drop table c_drfActivityLog");
		LoggerHelper.logActivity(509, "10.0.0.9", ActivityLogTypeEnum.CHART);
	}

	/** INF-11: aliases are grouped by trimmed track and area; an unknown pair gives an empty map. */
	@Test
	public void loadsConditionAliases()
	{
		RaceConditionAliaser aliaser = new RaceConditionAliaser();
		// " USA" with a leading space still matches the seeded 'USA', and 'AQU  ' groups with
		// 'AQU', giving two aliases for this pair.
		Map<String, String> aqu = aliaser.getTrackAliases("AQU", " USA");
		assertEquals(2, aqu.size());
		assertEquals("N1X", aqu.get("NW1X"));
		assertEquals("N2L", aqu.get("NW2L"));
		assertEquals(Collections.singletonMap("NW1X", "W1X"), aliaser.getTrackAliases("WO", "CAN"));
		// AQU is seeded only for USA, so the CAN pair gives an empty map, not null.
		assertTrue(aliaser.getTrackAliases("AQU", "CAN").isEmpty());
	}

	/** INF-12: the race class joins the header, with the trailer only while the line stays within 73 characters. */
	@Test
	public void buildsRaceHeaders()
	{
		// The header, a period, the race class built from TB, MSW and 42500 ("Md Sp Wt 42k"), then
		// the trailer after a space.
		assertEquals("Belmont Park. Md Sp Wt 42k Purse $42,500", header("Belmont Park", "Purse $42,500"));
		// With an empty trailer the line ends at the race class.
		assertEquals("Belmont Park. Md Sp Wt 42k", header("Belmont Park", ""));
		// This header is 61 characters; with ". Md Sp Wt 42k" it reaches 75, and the trailer is
		// then dropped.
		String longHeader = "Belmont Park, 1 1/16 Miles (Turf). For Three Year Olds And Up";
		assertEquals(longHeader + ". Md Sp Wt 42k", header(longHeader, "Purse $42,500"));
		// With this 67-character header neither the class nor the trailer appears.
		assertEquals(longHeader + " Which", header(longHeader + " Which", "Purse"));
		// With the same header and an empty trailer, only a period is added.
		assertEquals(longHeader + " Which.", header(longHeader + " Which", ""));
	}

	/**
	 * Fixes every race attribute except header and trailer, so each assertion varies only those
	 * two.
	 */
	private static String header(String header, String trailer)
	{
		return RaceHeaderHelper.buildRaceHeader(header, trailer, "TB", "MSW", 42500, 0, 0, 0, 0, 0, "", "USA", "N", "", "", true,
				Collections.<String, String> emptyMap());
	}

	/** INF-13: replay and live data for the player, from the stored file or stream and the configured server, customer and key. */
	@Test
	public void buildsVideoPlayerData() throws Exception
	{
		// Built from the seeded r_drfwebRaceReplayVideo row for race 3 at AQU on that day, for
		// user 61.
		VideoPlayerDTO replay = RaceReplayHelper.retrieveRaceReplayVideoData("AQU", "USA", new DayDTO("20150607"), 3, 61);
		assertEquals("aqu/20150607/r3.flv", replay.getLink());
		assertEquals("replay", replay.getType());
		assertEquals("rtmp://video.example/replay", replay.getServer());
		assertEquals("drf", replay.getCustomer());
		assertEquals(61, replay.getUser());
		// The timestamp is in seconds, so it must lie within a minute of the current epoch second.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - replay.getTimeStamp()) < 60);
		// The hash is the MD5 hex of the timestamp followed by the configured private key.
		assertEquals(md5(replay.getTimeStamp() + "s3cret"), replay.getHash());
		// No row exists for race 4, so the helper returns null; this overload takes no user id.
		assertNull(RaceReplayHelper.retrieveRaceReplayVideoData("AQU", "USA", new DayDTO("20150607"), 4));

		// The stored ' aqu_live ' is trimmed, and this two-argument overload reports user 0.
		VideoPlayerDTO live = RaceReplayHelper.retrieveLiveVideoStream("AQU", "USA");
		assertEquals("aqu_live", live.getLink());
		assertEquals("live", live.getType());
		assertEquals(0, live.getUser());
		assertEquals(md5(live.getTimeStamp() + "s3cret"), live.getHash());
	}

	/** A blank stream name and no stream row both mean "no live stream". */
	@Test
	public void answersNullWithoutALiveStream() throws Exception
	{
		// SAR's stream name is blank after trimming; DMR has no row at all.
		assertNull(RaceReplayHelper.retrieveLiveVideoStream("SAR", "USA", 5));
		assertNull(RaceReplayHelper.retrieveLiveVideoStream("DMR", "USA", 5));
	}

	/**
	 * Compares only as many leading columns as values are given; the message names the column
	 * index and the customer id in row[0].
	 */
	private static void assertRow(Object[] row, Object... expected)
	{
		for (int i = 0; i < expected.length; i++)
			assertEquals("column " + i + " of " + row[0], expected[i], row[i]);
	}

	/**
	 * Zero-padded to 32 lowercase hex digits, because BigInteger drops leading zeros from the
	 * digest.
	 */
	private static String md5(String text) throws Exception
	{
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}
}
