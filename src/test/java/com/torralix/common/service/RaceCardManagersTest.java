package com.torralix.common.service;

import static com.torralix.common.RacingTables.insert;
import static com.torralix.common.RacingTables.rows;
import static com.torralix.common.RacingTables.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.WinningPostsDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.pastperformance.WinningPostPositionHeadersDTO;
import com.torralix.common.dto.raceheader.RaceHeaderMenuDTO;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** The small race-card managers: entry extract, real workout, company line, winning-post dates, race headers. */
public class RaceCardManagersTest
{
	private static final DayDTO DAY = new DayDTO("20150607");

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

	/** RAC-4: each extract row becomes its columns after the first joined by "~", cut at the "~||" marker. */
	@Test
	public void readsEntryExtractRecords() throws Exception
	{
		table(db, "r_drfEntryExtractString", "race_date, a, b, c, d, e", "20150607", "A", " B ", "||", "C");
		insert(db, "r_drfEntryExtractString", "20150607", "X", null, "||");
		insert(db, "r_drfEntryExtractString", "20150608", "Y", "||");

		assertEquals(Arrays.asList("A~B", "X~"), new EntryExtractManager().getRecords(DAY.toDate()));
	}

	/** RAC-8: the real workout card of a track and date, or null when there is none. */
	@Test
	public void findsTheRealWorkout() throws Exception
	{
		table(db, "r_drffwFindRealWorkout", "track_id, country, \"@date\", date", "AQU", "USA", "20150607", "20150605");

		assertEquals(new RaceKeyDTO("AQU", "USA", new DayDTO("20150605"), ""), new WorkoutManager().findRealWorkout("AQU", "USA", DAY.toDate()));
		assertNull(new WorkoutManager().findRealWorkout("AQU", "USA", new DayDTO("20150608")));
	}

	/** RAC-13: the company line and its audit are written with the five arguments in order. */
	@Test
	public void writesCompanyLineAndAudit() throws Exception
	{
		String columns = " (track_id varchar(5), race_date varchar(8), race_number int, day_evening varchar(1), country varchar(5))";
		db.execute("create table cu_drfRaceCompanyLine" + columns + "; create table u_drfCompanyLineAudit" + columns);

		new CompanyLineManager().createUpdateCompanyLine("AQU", "20150607", 3, "D", "USA");
		new CompanyLineManager().updateComapnyAudit("AQU", "20150607", 4, "D", "USA");

		assertEquals(Arrays.asList("AQU|20150607|3|D|USA"), rows(db, "cu_drfRaceCompanyLine"));
		assertEquals(Arrays.asList("AQU|20150607|4|D|USA"), rows(db, "u_drfCompanyLineAudit"));
	}

	/** RAC-14: the meet dates of the last row with a begin date for "P" and "C"; other flags give no dates; the previous meet comes as row maps. */
	@Test
	public void readsWinningPostMeetDates() throws Exception
	{
		table(db, "r_drfWinningPostsMeetDates", "track_id, country, race_date, previous_or_current, begin_date, end_date", "AQU", "2015", "1", "P", "20150101", "20150331");
		insert(db, "r_drfWinningPostsMeetDates", "AQU", "2015", "1", "P", "20150401", "20150630");
		insert(db, "r_drfWinningPostsMeetDates", "AQU", "2015", "1", "P", null, "20151231");
		insert(db, "r_drfWinningPostsMeetDates", "AQU", "2015", "1", "C", "20150701", "20150930");
		table(db, "r_drfWinningPostsPrevMeet", "track_id, country, race_date, meet_number", "AQU", "USA", "20150607", "2");
		WinningPostPositionHeaderManager manager = new WinningPostPositionHeaderManager();

		WinningPostPositionHeadersDTO previous = manager.getWinningPostsMeetDates("AQU", "2015", "1", "P");
		assertEquals(new DayDTO("20150401"), previous.getBeginDate());
		assertEquals(new DayDTO("20150630"), previous.getEndDate());
		assertEquals(new DayDTO("20150930"), manager.getWinningPostsMeetDates("AQU", "2015", "1", "C").getEndDate());
		assertEquals(new DayDTO(), manager.getWinningPostsMeetDates("AQU", "2015", "2", "C").getBeginDate());
		assertNull(manager.getWinningPostsMeetDates("AQU", "2015", "1", "S").getBeginDate());
		assertEquals("2", new WinningPostsDAO().getWinningPostsPreviousMeet("AQU", "USA", "20150607").get(0).get("meet_number"));
	}

	/** RAC-15: the race-header menu comes from the alternate data source. */
	@Test
	public void listsRaceHeaders() throws Exception
	{
		table(env.alternate(), "r_drfRaceHeaderText", "track_id, drf_display_track_name, country, header_text_indicator", "AQU ", "Aqueduct", "USA", "Y");

		List<RaceHeaderMenuDTO> headers = new RaceHeaderManager().getRaceHeaderList();

		assertEquals(1, headers.size());
		assertEquals("AQU|Aqueduct|USA|Y", headers.get(0).getTrackID() + "|" + headers.get(0).getTrackName() + "|" + headers.get(0).getcountry() + "|"
				+ headers.get(0).getheaderFlag());
	}
}
