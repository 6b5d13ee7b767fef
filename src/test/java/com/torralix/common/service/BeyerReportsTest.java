/*
 * Creates report tables in one primary database shared by the class, using HcpTables.table with
 * space-separated column lists. A name:type suffix gives a column's type, and quoted names keep
 * characters or words SQL would otherwise reject. Each test inserts its own rows, calls
 * BeyerManager or BeyerPaceManager, and checks the returned report tree (report, distances,
 * categories, classes), the files written under the filer root or the rows left in tables. Rows
 * stay between tests, and the par tests use different distance ids (1–4, then 5–8), so each call
 * only finds its own rows.
 */
package com.torralix.common.service;

import static com.torralix.common.service.HcpTables.pick;
import static com.torralix.common.service.HcpTables.rows;
import static com.torralix.common.service.HcpTables.table;
import static org.junit.Assert.*;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.beyer.parreport.BeyerReportDTO;
import com.torralix.common.dto.beyer.parreport.CategoryDTO;
import com.torralix.common.dto.beyer.parreport.DistanceDTO;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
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
	/**
	 * The columns shared by both par tables, after their call-specific ones; the leading space
	 * lets it be appended directly to each table's column list.
	 */
	private static final String CATEGORY = " category category_label sex_restriction age_restriction restriction_type"
			+ " sum_sample_size:int avg_diffs:double distance_range cond_label price_range sample_size:int avg_speed_figure:int par:int"
			+ " difference:double";
	/**
	 * Every report call uses this period, and the par rows store the same period as text.
	 */
	private static final Date START = ParseHelper.parseDate("20250101", "yyyyMMdd");
	private static final Date END = ParseHelper.parseDate("20250131", "yyyyMMdd");

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		table(db, "r_drfBeyerParReport", "track_id start_date end_date \"@category\" surface distance_low:int distance_high:int" + CATEGORY);
		table(db, "r_drfBeyerPaceParReportNew", "track_id start_date end_date \"@category\" surface distanceId:int distanceUnit"
				+ " aboutDistanceIndicator pace_type median_speed_figure" + CATEGORY);
		// The two category rows name the male and female 3U categories that the pace report's
		// totals are built on.
		table(db, "drf_beyer_category", "category age_restriction sex_restriction category_name restriction_type",
				"('mu', ' 3U ', 'M', 'Males 3yo and Up', 'O')", "('fu', '3U', 'F', 'Fillies 3yo and Up', 'O')");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** A row of one call ("@category", surface, distance...): its own category's columns, then one class. */
	private static String par(String call, String category, String sex, int size, double avg, String cond)
	{
		// The call string fills the table's own leading columns. The rest of the row is fixed
		// apart from category, sex, sum sample size, average difference and condition label.
		// Label, sex, condition and price range are padded with spaces, which the report is
		// expected to trim.
		return String.format("('AQU', '01/01/2025', '01/31/2025', %s, '%s', ' label ', '%s ', '3U', 'O', %d, %s, '6f', ' %s ',"
				+ " ' 10-20 ', 3, 90, 88, 2.0)", call, category, sex, size, avg, cond);
	}

	/** HCP-1: one call per distance; categories pooled into the 3U males and females dummies, size-weighted. */
	@Test
	public void buildsParReportFromEveryDistance() throws Exception
	{
		db.execute("insert into r_drfBeyerParReport values " + par("'a3', 'D', 1, 2", "mu", "M", 4, 2.0, "Alw") + ", "
				+ par("'a3', 'D', 1, 2", "mu", "M", 4, 2.0, "Clm") + ", " + par("'a3', 'D', 1, 2", "s6", "M", 1, 7.0, "Msw") + ", "
				+ par("'a3', 'D', 3, 4", "mu", "M", 5, 3.0, "Msw") + ", " + par("'a4', 'D', 1, 2", "fu", "F", 9, 9.0, "Alw"));
		// One call is made per DistanceDTO, giving two distances. The "a4" row belongs to another
		// call code and is not read.
		BeyerReportDTO report = new BeyerManager().getBeyerReport("AQU", START, END, "All 3+ males", "D",
				new DistanceDTO(1, 2), new DistanceDTO(3, 4));

		DistanceDTO first = report.getDistances().get(0);
		assertEquals("6f", first.getDistanceRange());
		// In the first distance, mu has two classes (its Alw and Clm rows) and s6 has one.
		assertEquals(Arrays.asList("mu", "s6"), Arrays.asList(first.getCategories().get(0).getId(), first.getCategories().get(1).getId()));
		assertEquals(Arrays.asList(2, 1), Arrays.asList(first.getCategories().get(0).getClasses().size(),
				first.getCategories().get(1).getClasses().size()));
		assertEquals("10-20", first.getCategories().get(0).getClasses().get(1).getPriceRange());
		assertEquals(4, report.getDistances().get(1).getEndDistanceId());
		// Sample size counts each category once per distance, which is why mu's two rows add 4
		// only once: 4 (mu) + 1 (s6) + 5 (mu, second distance) = 10. The average difference is
		// weighted by size: (4×2.0 + 1×7.0 + 5×3.0) / 10 = 3.0.
		assertEquals(10, report.getSize());
		assertEquals(3.0, report.getAverageDifference(), 1e-9);
		// The males total pools every sex-M category, s6 included: (8 + 7 + 15) / 10 = 3.0. Taking
		// mu alone would give 23 / 9.
		assertEquals(3.0, report.getTotalCategories().get(0).getAverageDifference(), 1e-9);
		// The only fu row belongs to call "a4", so the females total is empty.
		assertEquals(0, report.getTotalCategories().get(1).getSize());
	}

	/**
	 * The pooled female dummy carries the "fu" id, the one getFigParCategoryName
	 * names "Fillies and Mares 3yo and Up"; an empty result still gives two empty dummies.
	 */
	@Test
	public void femaleDummyCategoryHasItsOwnId() throws Exception
	{
		db.execute("insert into r_drfBeyerParReport values " + par("'a4', 'D', 5, 6", "fu", "F", 2, 1.5, "Alw"));
		BeyerManager manager = new BeyerManager();

		// Only the single fu row of size 2 matches, so the females total's average is its 1.5.
		List<CategoryDTO> totals = manager.getBeyerDistance("AQU", START, END, 5, 6, "a4", "D").getTotalCategories();
		assertEquals(Arrays.asList("mu", "fu"), Arrays.asList(totals.get(0).getId(), totals.get(1).getId()));
		assertEquals("Fillies and Mares 3yo and Up", manager.getFigParCategoryName(totals.get(1).getId()));
		assertEquals(1.5, totals.get(1).getAverageDifference(), 1e-9);
		// Distances 7 to 8 have no rows: no categories and no distance range, but both total
		// dummies are still present with size 0.
		DistanceDTO none = manager.getBeyerDistance("AQU", START, END, 7, 8, "a4", "D");
		assertTrue(none.getCategories().isEmpty());
		assertNull(none.getDistanceRange());
		assertEquals(0, none.getTotalCategories().get(1).getSize());
	}

	/** HCP-2: pace par report keyed by distance id, unit, about indicator and pace type; totals per drf_beyer_category row. */
	@Test
	public void buildsPaceParReport() throws Exception
	{
		// After the category code, the pace call columns are surface T, distance id, unit F, about
		// indicator ('' or 'A'), pace type E and the median speed figure as text.
		db.execute("insert into r_drfBeyerPaceParReportNew values " + par("'a3', 'T', 6, 'F', '', 'E', '91'", "mu", "M", 4, 2.0, "Alw")
				+ ", " + par("'a3', 'T', 8, 'F', 'A', 'E', '85'", "s6", "M", 1, 7.0, "Clm"));
		// The null between the two distances is passed as given. The expected totals come from the
		// two matched rows only: size 4 + 1 = 5, difference (4×2.0 + 1×7.0) / 5 = 3.0.
		BeyerReportDTO report = new BeyerPaceManager().getBeyerReport("AQU", START, END, "All 3+ males", "T", "E",
				new DistanceDTO("6", "F", "TB", null), null, new DistanceDTO("8", "F", "TB", "A"));

		// The median is read back as the same text that was stored.
		assertEquals("91", report.getDistances().get(0).getCategories().get(0).getClasses().get(0).getMedian());
		List<CategoryDTO> totals = report.getTotalCategories();
		// In the pace report the totals are named through getCategory, matching the two
		// drf_beyer_category rows.
		assertEquals(Arrays.asList("mu", "fu"), Arrays.asList(totals.get(0).getCategory(), totals.get(1).getCategory()));
		assertEquals(3.0, totals.get(0).getAverageDifference(), 1e-9);
		assertEquals(0, totals.get(1).getSize());
		assertEquals(5, report.getSize());
		assertEquals(3.0, report.getAverageDifference(), 1e-9);
	}

	/** HCP-3 and HCP-4: the stakes CSV and the speed-figure file land under the filer root's Download folder. */
	@Test
	public void writesStakesAndSpeedFigureFiles() throws Exception
	{
		table(db, "r_drfBeyer50000StakesFigures", "race_date:date track_id race_number:int country day_evening post_position:int"
				+ " horse_name registration_number position_at_finish:int official_position:int speed_figure:int race_name",
				"('2025-01-03', 'AQU', 8, 'USA', 'D', 3, 'Bold Ruler', '0123', 1, 2, 104, 'Gotham')");
		table(db, "r_drfBeyerSpeedFigures", "country track_id race_date:date race_number:int day_evening registration_number"
				+ " speed_figure:int processing_code", "('USA', 'AQU', '2025-01-03', 8, 'D', '0123', 104, 'P')");
		BeyerManager manager = new BeyerManager();
		// Both jobs write to fixed folders under the filer root's Download directory; the null
		// argument is passed as given.
		manager.getBeyer50000Stakes(null);
		manager.getBeyerSpeedFigrues(null);

		File[] stakes = new File(env.filerRoot, "Download/beyer50000stakesreport").listFiles();
		assertEquals(1, stakes.length);
		// The stakes file name is DR_ followed by ten digits.
		assertTrue(stakes[0].getName().matches("DR_\\d{10}\\.csv"));
		// Dates come out as yyyyMMdd, text columns quoted and numbers bare, in the table's column
		// order.
		assertEquals(Collections.singletonList("\"20250103\",\"AQU\",8,\"USA\",\"D\",3,\"Bold Ruler\",\"0123\",1,2,104,\"Gotham\""),
				Files.readAllLines(stakes[0].toPath()));
		// The speed-figure file is named after the current day, built with HcpTables.day(0, ...).
		File figures = new File(env.filerRoot, "Download/beyerSpeedFigureReport/Beyer_" + HcpTables.day(0, "yyyyMMdd") + ".fil");
		assertEquals(Collections.singletonList("\"USA\",\"AQU\",\"20250103\",8,\"D\",\"0123\",104,\"P\""),
				Files.readAllLines(figures.toPath()));
	}

	/**
	 * HCP-5: non winning_time audits are recalculated through cu_drfBeyerLoadSpeedNo, winning_time ones go
	 * into the HTML, and the last key moves to the final audit's id; no audits give null.
	 */
	@Test
	public void recalculatesAuditedSpeedFigures() throws Exception
	{
		// Audit 7 changes a speed_figure and is expected to be recalculated. Audit 9 changes a
		// winning_time and is expected in the HTML instead.
		table(db, "r_drfBeyerSpeedFigureAudit", "id:int audit_date:timestamp table_name \"column\" track_id race_date:date"
				+ " race_number:int day_evening country registration_number old_value:int new_value:int raw_speed_figure:int"
				+ " processing_code horse_name",
				"(7, '2025-01-04 09:30:00', 'race_result', 'speed_figure', 'AQU', '2025-01-03', 8, 'D', 'USA', '0123', 98, 101, 55, 'P', 'Bold Ruler')",
				"(9, '2025-01-04 10:15:00', 'race', 'winning_time', 'BEL', '2025-01-02', 2, 'D', 'USA', null, 7110, 7090, 0, null, 'Native Dancer')");
		table(db, "cu_drfBeyerLoadSpeedNo", "track_id race_date race_number:int day_evening country raw_speed_figure:int processing_code");
		// The second key row shows that only the beyer_speed_figure_audit key moves.
		table(db, "drf_last_key", "key_type key_value:int last_updated:timestamp", "('beyer_speed_figure_audit', 3, null)", "('other', 3, null)");
		// The "to " type is padded; the email info map is expected under the trimmed key "to", and
		// the OTHER row is left out.
		table(db, "drf_system_value", "system_name type value", "('BEYERSPEEDAUDIT', 'to ', 'desk@example.com')", "('OTHER', 'to', 'x')");
		BeyerManager manager = new BeyerManager();

		String html = manager.getBeyerSpeedFigureRecalculation(null);
		assertTrue(html.startsWith("<html><b style='font-size:125%'>The following changes were made but did not trigger"));
		assertTrue(html.contains("<td>2025-01-04 10:15:00.0</td><td>race</td><td>winning_time</td><td>BEL</td><td>USA</td>"
				+ "<td>2025-01-02</td><td>2</td><td>Native Dancer</td><td>7110</td><td>7090</td>"));
		assertFalse(html.contains("Bold Ruler"));
		List<Map<String, Object>> recalculated = rows(db, "select * from cu_drfBeyerLoadSpeedNo");
		assertEquals(1, recalculated.size());
		assertEquals(Arrays.asList("AQU", "2025-01-03 00:00:00.0", 55, "P"),
				pick(recalculated.get(0), "track_id", "race_date", "raw_speed_figure", "processing_code"));
		// Ordered by key_type, the audit key comes first and now holds 9, the id of the last
		// audit; the other key keeps 3.
		assertEquals("[{key_value=9}, {key_value=3}]", rows(db, "select key_value from drf_last_key order by key_type").toString());
		assertEquals(Collections.singletonMap("to", "desk@example.com"), manager.getBeyerSpeedFigureRecalculationEmailInfo());

		db.execute("delete from r_drfBeyerSpeedFigureAudit");
		// With no audit rows left the job returns null instead of an empty page.
		assertNull(manager.getBeyerSpeedFigureRecalculation(null));
	}
}
