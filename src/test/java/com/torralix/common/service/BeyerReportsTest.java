package com.torralix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.beyer.parreport.BeyerReportDTO;
import com.torralix.common.dto.beyer.parreport.CategoryDTO;
import com.torralix.common.dto.beyer.parreport.DistanceDTO;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** Beyer par, pace par, stakes, speed-figure and audit jobs through BeyerManager and BeyerPaceManager. */
public class BeyerReportsTest
{
	private static final String CATEGORY = "category varchar, category_label varchar, sex_restriction varchar, age_restriction varchar,"
			+ " restriction_type varchar, sum_sample_size int, avg_diffs double, distance_range varchar, cond_label varchar,"
			+ " price_range varchar, sample_size int, avg_speed_figure int, par int, difference double";
	private static final Date START = ParseHelper.parseDate("20250101", "yyyyMMdd");
	private static final Date END = ParseHelper.parseDate("20250131", "yyyyMMdd");

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		db.execute("create table r_drfBeyerParReport (track_id varchar, start_date varchar, end_date varchar, surface varchar,"
				+ " distance_low int, distance_high int, " + CATEGORY + ")");
		db.execute("create table r_drfBeyerPaceParReportNew (track_id varchar, start_date varchar, end_date varchar, surface varchar,"
				+ " distanceId int, distanceUnit varchar, aboutDistanceIndicator varchar, pace_type varchar, median_speed_figure varchar, "
				+ CATEGORY + ")");
		db.execute("create table drf_beyer_category (category varchar, age_restriction varchar, sex_restriction varchar,"
				+ " category_name varchar, restriction_type varchar);"
				+ "insert into drf_beyer_category values ('mu', ' 3U ', 'M', 'Males 3yo and Up', 'O'), ('fu', '3U', 'F', 'Fillies 3yo and Up', 'O')");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** One par-report row: first distance-range and category columns, then the class columns. */
	private static String par(int low, int high, String category, String sex, int size, double avg, String cond, int classSize)
	{
		return String.format("('AQU', '01/01/2025', '01/31/2025', 'D', %d, %d, '%s', ' label ', '%s ', '3U', 'O', %d, %s, '6f', ' %s ',"
				+ " ' 10-20 ', %d, 90, 88, 2.0)", low, high, category, sex, size, avg, cond, classSize);
	}

	/** HCP-1: one call per distance; categories pooled into the 3U males and females dummies, size-weighted. */
	@Test
	public void buildsParReportFromEveryDistance() throws Exception
	{
		db.execute("insert into r_drfBeyerParReport values " + par(1, 2, "a3", "M", 4, 2.0, "Alw", 3) + ", "
				+ par(1, 2, "a3", "M", 4, 2.0, "Clm", 1) + ", " + par(3, 4, "a3", "M", 1, 7.0, "Msw", 1));
		BeyerReportDTO report = new BeyerManager().getBeyerReport("AQU", START, END, "All 3+ males", "D",
				new DistanceDTO(1, 2), new DistanceDTO(3, 4));

		assertEquals("All 3+ males", report.getCategory());
		assertEquals(2, report.getDistances().size());
		DistanceDTO first = report.getDistances().get(0);
		assertEquals("6f", first.getDistanceRange());
		assertEquals(1, first.getCategories().size());
		assertEquals("label", first.getCategories().get(0).getLabel());
		assertEquals("10-20", first.getCategories().get(0).getClasses().get(1).getPriceRange());
		assertEquals(2, first.getCategories().get(0).getClasses().size());
		assertEquals(4, report.getDistances().get(1).getEndDistanceId());
		assertEquals(5, report.getSize());
		assertEquals(3.0, report.getAverageDifference(), 1e-9);
		CategoryDTO males = report.getTotalCategories().get(0);
		assertEquals(5, males.getSize());
		assertEquals(3.0, males.getAverageDifference(), 1e-9);
		assertEquals(0, report.getTotalCategories().get(1).getSize());
	}

	/**
	 * BeyerManager slip 1: the pooled female dummy carries the "fu" id, the one getFigParCategoryName
	 * names "Fillies and Mares 3yo and Up"; an empty result still gives two empty dummies.
	 */
	@Test
	public void femaleDummyCategoryHasItsOwnId() throws Exception
	{
		db.execute("insert into r_drfBeyerParReport values " + par(5, 6, "a4", "F", 2, 1.5, "Alw", 2));
		BeyerManager manager = new BeyerManager();
		DistanceDTO distance = manager.getBeyerDistance("AQU", START, END, 5, 6, "a4", "D");

		List<CategoryDTO> totals = distance.getTotalCategories();
		assertEquals("mu", totals.get(0).getId());
		assertEquals("fu", totals.get(1).getId());
		assertEquals("Fillies and Mares 3yo and Up", manager.getFigParCategoryName(totals.get(1).getId()));
		assertEquals(2, totals.get(1).getSize());
		assertEquals(1.5, totals.get(1).getAverageDifference(), 1e-9);

		DistanceDTO none = manager.getBeyerDistance("AQU", START, END, 7, 8, "a4", "D");
		assertTrue(none.getCategories().isEmpty());
		assertNull(none.getDistanceRange());
		assertEquals(0, none.getTotalCategories().get(1).getSize());
		assertEquals("a4", manager.getFigParCategoryId("All 3+ females"));
		assertEquals("other", manager.getFigParCategoryId("other"));
	}

	/** HCP-2: pace par report keyed by distance id, unit, about indicator and pace type; totals per drf_beyer_category row. */
	@Test
	public void buildsPaceParReport() throws Exception
	{
		db.execute("insert into r_drfBeyerPaceParReportNew values "
				+ "('AQU', '01/01/2025', '01/31/2025', 'T', 6, 'F', '', 'E', '91', 'a3', 'l', 'M', '3U', 'O', 4, 2.0, '6f', 'Alw', '0', 4, 90, 88, 1.0),"
				+ "('AQU', '01/01/2025', '01/31/2025', 'T', 8, 'F', 'A', 'E', '85', 'a3', 'l', 'M', '3U', 'O', 1, 7.0, '1m', 'Clm', '0', 1, 80, 81, 1.0)");
		DistanceDTO about = new DistanceDTO("8", "F", "TB", "A");
		BeyerReportDTO report = new BeyerPaceManager().getBeyerReport("AQU", START, END, "All 3+ males", "T", "E",
				new DistanceDTO("6", "F", "TB", null), null, about);

		assertEquals(2, report.getDistances().size());
		assertEquals("91", report.getDistances().get(0).getCategories().get(0).getClasses().get(0).getMedian());
		assertEquals("1m", report.getDistances().get(1).getDistanceRange());
		List<CategoryDTO> totals = report.getTotalCategories();
		assertEquals(2, totals.size());
		assertEquals("mu", totals.get(0).getCategory());
		assertEquals(5, totals.get(0).getSize());
		assertEquals(3.0, totals.get(0).getAverageDifference(), 1e-9);
		assertEquals(0, totals.get(1).getSize());
		assertEquals(5, report.getSize());
		assertEquals(3.0, report.getAverageDifference(), 1e-9);
	}

	/** HCP-3 and HCP-4: the stakes CSV and the speed-figure file land under the filer root's Download folder. */
	@Test
	public void writesStakesAndSpeedFigureFiles() throws Exception
	{
		db.execute("create table r_drfBeyer50000StakesFigures (race_date date, track_id varchar, race_number int, country varchar,"
				+ " day_evening varchar, post_position int, horse_name varchar, registration_number varchar, position_at_finish int,"
				+ " official_position int, speed_figure int, race_name varchar);"
				+ "insert into r_drfBeyer50000StakesFigures values ('2025-01-03', 'AQU', 8, 'USA', 'D', 3, 'Bold Ruler', '0123', 1, 2, 104, 'Gotham')");
		db.execute("create table r_drfBeyerSpeedFigures (country varchar, track_id varchar, race_date date, race_number int,"
				+ " day_evening varchar, registration_number varchar, speed_figure int, processing_code varchar);"
				+ "insert into r_drfBeyerSpeedFigures values ('USA', 'AQU', '2025-01-03', 8, 'D', '0123', 104, 'P')");
		BeyerManager manager = new BeyerManager();
		manager.getBeyer50000Stakes(null);
		manager.getBeyerSpeedFigrues(null);

		File[] stakes = new File(env.filerRoot, "Download/beyer50000stakesreport").listFiles();
		assertEquals(1, stakes.length);
		assertTrue(stakes[0].getName().matches("DR_\\d{10}\\.csv"));
		assertEquals(Collections.singletonList("\"20250103\",\"AQU\",8,\"USA\",\"D\",3,\"Bold Ruler\",\"0123\",1,2,104,\"Gotham\""),
				Files.readAllLines(stakes[0].toPath()));
		File figures = new File(env.filerRoot, "Download/beyerSpeedFigureReport/Beyer_"
				+ new java.text.SimpleDateFormat("yyyyMMdd").format(new Date()) + ".fil");
		assertEquals(Collections.singletonList("\"USA\",\"AQU\",\"20250103\",8,\"D\",\"0123\",104,\"P\""),
				Files.readAllLines(figures.toPath()));
	}

	/**
	 * HCP-5: non winning_time audits are recalculated through cu_drfBeyerLoadSpeedNo, winning_time ones go
	 * into the HTML, and the last key moves to the final audit's id.
	 */
	@Test
	public void recalculatesAuditedSpeedFigures() throws Exception
	{
		db.execute("create table r_drfBeyerSpeedFigureAudit (id int, audit_date timestamp, table_name varchar, \"column\" varchar,"
				+ " track_id varchar, race_date date, race_number int, day_evening varchar, country varchar,"
				+ " registration_number varchar, old_value int, new_value int, raw_speed_figure int, processing_code varchar,"
				+ " horse_name varchar);"
				+ "insert into r_drfBeyerSpeedFigureAudit values"
				+ " (7, '2025-01-04 09:30:00', 'race_result', 'speed_figure', 'AQU', '2025-01-03', 8, 'D', 'USA', '0123', 98, 101, 55, 'P', 'Bold Ruler'),"
				+ " (9, '2025-01-04 10:15:00', 'race', 'winning_time', 'BEL', '2025-01-02', 2, 'D', 'USA', null, 7110, 7090, 0, null, 'Native Dancer')");
		db.execute("create table cu_drfBeyerLoadSpeedNo (track_id varchar, race_date varchar, race_number int, day_evening varchar,"
				+ " country varchar, raw_speed_figure int, processing_code varchar)");
		db.execute("create table drf_last_key (key_type varchar, key_value int, last_updated timestamp);"
				+ "insert into drf_last_key values ('beyer_speed_figure_audit', 3, null), ('other', 3, null)");
		db.execute("create table drf_system_value (system_name varchar, type varchar, value varchar);"
				+ "insert into drf_system_value values ('BEYERSPEEDAUDIT', 'to ', 'desk@example.com'), ('OTHER', 'to', 'x')");
		BeyerManager manager = new BeyerManager();

		String html = manager.getBeyerSpeedFigureRecalculation(null);
		assertTrue(html.startsWith("<html><b syle='font-size:125%'>The following changes were made but did not trigger"));
		assertTrue(html.contains("<td>2025-01-04 10:15:00.0</td><td>race</td><td>winning_time</td><td>BEL</td><td>USA</td>"
				+ "<td>2025-01-02</td><td>2</td><td>Native Dancer</td><td>7110</td><td>7090</td>"));
		assertFalse(html.contains("Bold Ruler"));
		assertTrue(html.endsWith("</table></html>"));
		List<Map<String, Object>> recalculated = query("select * from cu_drfBeyerLoadSpeedNo");
		assertEquals(1, recalculated.size());
		assertEquals("2025-01-03 00:00:00.0", recalculated.get(0).get("race_date"));
		assertEquals(55, recalculated.get(0).get("raw_speed_figure"));
		assertEquals("P", recalculated.get(0).get("processing_code"));
		assertEquals(9, query("select key_value from drf_last_key where key_type = 'beyer_speed_figure_audit'").get(0).get("key_value"));
		assertEquals(3, query("select key_value from drf_last_key where key_type = 'other'").get(0).get("key_value"));
		assertEquals(Collections.singletonMap("to", "desk@example.com"), manager.getBeyerSpeedFigureRecalculationEmailInfo());

		db.execute("delete from r_drfBeyerSpeedFigureAudit");
		assertNull(manager.getBeyerSpeedFigureRecalculation(null));
	}

	private static List<Map<String, Object>> query(String sql) throws Exception
	{
		try (java.sql.Connection c = db.getConnection())
		{
			return new org.apache.commons.dbutils.QueryRunner().query(c, sql, new org.apache.commons.dbutils.handlers.MapListHandler());
		}
	}
}
