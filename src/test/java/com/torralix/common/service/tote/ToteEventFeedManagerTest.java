/*
 * Checks that ToteEventFeedManager loads an XML tote feed into three load tables, and that it
 * reads a card's event and a race's wagers back from read tables. Class setup writes the feed into
 * a temporary folder and hands that folder and two settings to TestEnvironment. It then creates
 * the load tables on the environment's primary data source. Both tests share the static
 * environment and database, so tables made in one test stay for the other. The read test creates
 * its own r_ tables instead of reading what the load test wrote.
 */
package com.torralix.common.service.tote;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.tote.ToteEventFeedDTO;
import com.torralix.common.dto.tote.ToteEventFeedWagerDTO;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.SybaseDataSource;

public class ToteEventFeedManagerTest
{
	@ClassRule
	public static final TemporaryFolder SERVICES = new TemporaryFolder();

	/**
	 * Same day as the feed's events and the seeded read rows; the read test compares the DTO's
	 * event date against it.
	 */
	private static final Date EVENT_DATE = ParseHelper.parseDate("2015-06-07", "yyyy-MM-dd");
	/**
	 * One Exacta pool for race 1. Its figures come back in the wager row in table column order, so
	 * 2, 1, 100, 1.5, 1 appear as 2.0|1.0|100.0|1.5|1.0, with max wager before min wheel even
	 * though the XML lists min wheel first.
	 */
	private static final String POOL = "<d:pool code='EX'><d:name>Exacta</d:name><d:minWagerAmount>2</d:minWagerAmount>"
			+ "<d:minBoxAmount>1</d:minBoxAmount><d:minWheelAmount>1.5</d:minWheelAmount><d:maxWagerAmount>100</d:maxWagerAmount>"
			+ "<d:multipleAmount>1</d:multipleAmount><d:legCount>1</d:legCount><d:raceList>1</d:raceList><d:pricingRace>1</d:pricingRace></d:pool>";

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		// Two events. Aqueduct has race 1 carrying the pool and race 2 cancelled with no pools.
		// Belmont has a track but no races, so only Aqueduct yields race and wager rows.
		// hasAnalysis is 'true' for the first and 'TRUE' for the second, and the load test expects
		// Y and N respectively.
		Files.write(new File(SERVICES.getRoot(), "tote-feed").toPath(), ("<events xmlns:d='http://www.torralix.com/schema/datasvc/data'>"
				+ "<event name='Aqueduct Day' date='2015-06-07-12:30'><d:track name='Aqueduct' id='AQU' eventId='E17' hasAnalysis='true' country='USA'>"
				+ "<d:races><d:race raceNumber='1' postTime='2015-06-07T13:05:00' isCancelled='false'><d:pools>" + POOL + "</d:pools></d:race>"
				+ "<d:race raceNumber='2' postTime='2015-06-07T13:35:00' isCancelled='true'/></d:races></d:track></event>"
				+ "<event name='Belmont Night' date='2015-06-07-19:00'><d:track name='Belmont' id='BEL' eventId='E18' hasAnalysis='TRUE' country='USA'/></event>"
				+ "</events>").getBytes(StandardCharsets.UTF_8));
		Map<String, String> params = new LinkedHashMap<String, String>();
		// The literal {services} is handed to TestEnvironment unchanged; the load test then finds
		// the manager's request recorded on env.services.
		params.put("data.services", "{services}");
		params.put("toteFeedAction", "/tote-feed");
		env = new TestEnvironment(SERVICES.getRoot(), params);
		db = env.primary();
		// The column order here fixes the order of fields in the pipe-joined rows that the load
		// test compares.
		db.execute("create table cd_drfwebToteEventFeed(track_id varchar(3), track_country varchar(3), event_date date, event_name varchar(30),"
				+ " track_name varchar(30), track_event_id varchar(10), track_analysis_indicator varchar(1));"
				+ "create table cu_drfToteEventFeedRace(track_id varchar(3), track_country varchar(3), event_date date, race_number int,"
				+ " post_time timestamp, cancelled_indicator varchar(1));"
				+ "create table cu_drfToteEventFeedWager(track_id varchar(3), track_country varchar(3), event_date date, race_number int,"
				+ " wager_code varchar(5), wager_name varchar(20), min_wager_amount double, min_box_amount double, max_wager_amount double,"
				+ " min_wheel_amount double, multiple_amount double, leg_count int, race_list varchar(20), pricing_race int)");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** FEED-11: the feed is fetched from data.services + toteFeedAction and written event, races, wagers. */
	@Test
	public void loadsTheToteEventFeed() throws Exception
	{
		// Runs the whole fetch-and-store pass once; the load tables are empty before it.
		new ToteEventFeedManager().consumeToteEventFeed();

		// Only the first recorded request is checked.
		assertEquals("GET /tote-feed", env.services.getRequests().get(0).toString());
		// The event's date-time attribute is stored as the bare date, and Belmont's 'TRUE' gives
		// N, not Y.
		assertEquals(Arrays.asList("AQU|USA|2015-06-07|Aqueduct Day|Aqueduct|E17|Y", "BEL|USA|2015-06-07|Belmont Night|Belmont|E18|N"),
				rows(db, "select * from cd_drfwebToteEventFeed order by track_id"));
		// isCancelled values 'false' and 'true' map to N and Y, and the post times keep their
		// clock time.
		assertEquals(Arrays.asList("AQU|USA|2015-06-07|1|2015-06-07 13:05:00|N", "AQU|USA|2015-06-07|2|2015-06-07 13:35:00|Y"),
				rows(db, "select * from cu_drfToteEventFeedRace order by race_number"));
		assertEquals(Arrays.asList("AQU|USA|2015-06-07|1|EX|Exacta|2.0|1.0|100.0|1.5|1.0|1|1|1"), rows(db, "select * from cu_drfToteEventFeedWager"));
	}

	/** FEED-12: a card's tote event (first row, or null) and a race's wagers. */
	@Test
	public void readsACardsEventAndARacesWagers() throws Exception
	{
		// The read tables order their columns differently from the load tables and keep leg_count
		// and pricing_race as text. The wager code 'P3  ' has trailing spaces that the read must
		// drop, since the assertion expects P3.
		db.execute("create table r_drfwebToteEventFeed(track_id varchar(3), track_country varchar(3), event_date date, event_name varchar(30),"
				+ " track_analysis_indicator varchar(1), track_event_id varchar(10), track_name varchar(30));"
				+ "insert into r_drfwebToteEventFeed values ('AQU', 'USA', '2015-06-07', 'Aqueduct Day', 'Y', 'E17', 'Aqueduct');"
				+ "create table r_drfwebToteEventFeedWager(track_id varchar(3), track_country varchar(3), event_date date, race_number int,"
				+ " wager_code varchar(5), wager_name varchar(20), min_wager_amount double, min_box_amount double, max_wager_amount double,"
				+ " min_wheel_amount double, multiple_amount double, leg_count varchar(3), race_list varchar(20), pricing_race varchar(3));"
				+ "insert into r_drfwebToteEventFeedWager values ('AQU', 'USA', '2015-06-07', 3, 'P3  ', 'Pick 3', 1, 0.5, 50, 0.5, 0.5, '3', '3-4-5', '5')");
		ToteEventFeedManager manager = new ToteEventFeedManager();
		ToteEventFeedDTO event = manager.getToteEventFeedDTO("AQU", "USA", EVENT_DATE);
		assertEquals("AQU USA Aqueduct Day Aqueduct E17 true", event.getTrackId() + " " + event.getTrackCountry() + " " + event.getEventName() + " "
				+ event.getTrackName() + " " + event.getTrackEventId() + " " + event.isTrackAnalysisIndicator());
		assertTrue(event.getEventDate().toDate().equals(EVENT_DATE));
		// A key with no matching row gives null rather than an empty DTO.
		assertNull(manager.getToteEventFeedDTO("AQU", "CAN", EVENT_DATE));

		// Wagers are looked up by the full card key plus race number 3, the seeded row's race.
		List<ToteEventFeedWagerDTO> wagers = manager.getToteEventFeedWagerDTO("AQU", "USA", EVENT_DATE, 3);
		assertEquals(1, wagers.size());
		ToteEventFeedWagerDTO w = wagers.get(0);
		// Amounts inserted as 1, 0.5 and 50 print as doubles, while the text leg count and pricing
		// race print unchanged.
		assertEquals("P3 Pick 3 1.0 0.5 50.0 0.5 0.5 3 3-4-5 5", w.getWagerCode() + " " + w.getWagerName() + " " + w.getMinWagerAmount() + " "
				+ w.getMinBoxAmount() + " " + w.getMaxWagerAmount() + " " + w.getMinWheelAmount() + " " + w.getMultipleAmount() + " "
				+ w.getLegCount() + " " + w.getRaceList() + " " + w.getPricingRace());
	}
}
