/*
 * Creates the queue table and a URL lookup table in the primary test database once for the class.
 * The test queues one race job and one URL job through a single RowInserter and reads both rows
 * back ordered by message id. The lookup row supplies the url, directory and file name that the
 * URL job is expected to copy.
 */
package com.torralix.common.messagequeue;

import static org.junit.Assert.assertEquals;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;

import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class RowInserterTest
{
	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		// The lookup row is keyed by message id 12 and two parameters. insertURLJob below passes
		// the same id and parameter values, and the expected url, directory and file name are
		// taken from this row.
		env.primary().execute("create table c_drfMessageQueue (message_id int, scheduled_date date, priority int, output_file_name varchar(40), "
				+ "output_file_directory varchar(40), status varchar(1), url varchar(80), track_id varchar(3), race_date date, race_number int, "
				+ "day_evening varchar(1), country varchar(3), registration_number varchar(10));"
				+ "create table r_drfMessageUrl (message_id int, parameter_1 varchar(10), parameter_2 varchar(10), url varchar(80), "
				+ "output_file_directory varchar(40), output_file_name varchar(40));"
				+ "insert into r_drfMessageUrl values (12, 'AQU', '20150607', 'http://render/pp?t=AQU', 'pp/AQU', 'AQU0607.pdf')");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** INF-9: a queued job is one c_drfMessageQueue row; status defaults to P; a URL job takes url and file from r_drfMessageUrl. */
	@Test
	public void queuesMessageJobs() throws Exception
	{
		RowInserter inserter = new RowInserter();
		inserter.setMessageId(11);
		inserter.setPriority(2);
		inserter.setTrackId("AQU");
		inserter.setCountry("USA");
		// DayDTO is built from a yyyyMMdd string; the assertion reads it back from race_date as a
		// java.sql.Date of the same day.
		inserter.setRaceDate(new DayDTO("20150607"));
		inserter.setRaceNumber(3);
		inserter.setDayEvening("D");
		inserter.setOutputFileName("AQUUSA20150607D03.xml");
		// No status was set, so the row is expected to get the default P.
		inserter.insert();

		// clear() is needed so the second job does not inherit the first job's priority, track and
		// race fields; the last two assertions expect them to be null.
		inserter.clear();
		inserter.setMessageId(12);
		inserter.setStatus("H");
		// The two arguments are matched against parameter_1 and parameter_2 of the lookup row for
		// message id 12.
		inserter.insertURLJob("AQU", "20150607");

		// Ordering by message_id makes row 0 the race job (id 11) and row 1 the URL job (id 12).
		List<Map<String, Object>> rows = new QueryRunner(env.primary()).query("select * from c_drfMessageQueue order by message_id", new MapListHandler());
		assertEquals(2, rows.size());
		Map<String, Object> race = rows.get(0);
		assertEquals("P", race.get("status"));
		assertEquals(java.sql.Date.valueOf("2015-06-07"), race.get("race_date"));
		// The H2-style result map returns int columns as Integer, so the expected values are plain
		// ints, for example race number 3 and priority 2.
		assertEquals(3, race.get("race_number"));
		assertEquals(2, race.get("priority"));
		assertEquals("AQUUSA20150607D03.xml", race.get("output_file_name"));
		Map<String, Object> url = rows.get(1);
		assertEquals("H", url.get("status"));
		assertEquals("http://render/pp?t=AQU", url.get("url"));
		assertEquals("pp/AQU", url.get("output_file_directory"));
		assertEquals("AQU0607.pdf", url.get("output_file_name"));
		assertEquals(null, url.get("track_id"));
		assertEquals(null, url.get("priority"));
	}
}
