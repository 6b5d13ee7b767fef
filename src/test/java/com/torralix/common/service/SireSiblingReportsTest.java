package com.torralix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.sibling.EntryDTO;
import com.torralix.common.dto.sibling.SiblingSummaryDTO;
import com.torralix.common.dto.sire.GroupDTO;
import com.torralix.common.dto.sire.OffSpringDTO;
import com.torralix.common.dto.sire.PatternEntryDTO;
import com.torralix.common.dto.sire.SirePatternDTO;
import com.torralix.common.dto.sire.SireSnapshotDTO;
import com.torralix.common.dto.sire.SnapshotDTO;

import java.math.BigDecimal;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** Sire snapshot, sire pattern and sibling summary of one race, through SireReportManager and SiblingManager. */
public class SireSiblingReportsTest
{
	private static final String KEY = "track_id varchar, race_date varchar, race_number int, day_evening varchar, country varchar";
	private static final String RACE = "'AQU', '20250103', 5, 'D', 'USA'";

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		db.execute("create table r_drfGetConditionAlias (track_id varchar, area_id varchar, original_condition varchar, new_condition varchar);"
				+ "insert into r_drfGetConditionAlias values ('AQU ', 'USA', 'N1X', 'nw1 x')");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	private static RaceKeyDTO race(int number)
	{
		return new RaceKeyDTO("AQU", "USA", new DayDTO("20250103"), "D", number);
	}

	/** "name1 type, name2 type, name3 type, name4 type" */
	private static String four(String name, String type)
	{
		return String.format("%1$s1 %2$s, %1$s2 %2$s, %1$s3 %2$s, %1$s4 %2$s", name, type);
	}

	/** HCP-6: four snapshot passes (L/N, L/Y, 5/N, 5/Y); rows grouped into sections and named categories. */
	@Test
	public void buildsSireSnapshot() throws Exception
	{
		db.execute("create table r_drfFormulatorSireSnapshot (" + KEY + ", summary_type varchar, off_track_indicator varchar,"
				+ " breed_type varchar, track_name varchar, surface varchar, distance varchar, sex varchar, age varchar, race_type varchar,"
				+ " purse decimal(12,2), group_num int, section_name varchar, " + four("category_name", "varchar") + ", "
				+ four("starters", "int default 0") + ", " + four("starts", "int default 0") + ", " + four("wins", "int default 0") + ", "
				+ four("win_percent", "decimal(6,2)") + ", " + four("standouts", "int default 0") + ", program_number varchar,"
				+ " post_position int, horse_name varchar, registration_number varchar, sire_name varchar, sire_registration_number varchar)");
		String columns = "insert into r_drfFormulatorSireSnapshot (track_id, race_date, race_number, day_evening, country, summary_type,"
				+ " off_track_indicator, breed_type, track_name, surface, distance, sex, age, race_type, purse, group_num, section_name,"
				+ " category_name1, category_name2, category_name3, starters1, wins1, win_percent1, starts2, program_number, post_position,"
				+ " horse_name, registration_number, sire_name, sire_registration_number) values ";
		db.execute(columns + "(" + RACE + ", 'L', 'N', 'TB', 'Aqueduct', 'D', '6f', 'M', '3U', 'ALW', 12500.50, 1, 'Lifetime', 'Dirt',"
				+ " 'Sprint', ' ', 10, 3, 12.50, 7, ' 1 ', 1, 'Bold Ruler', 'R1', 'Nasrullah', 'S1'),"
				+ "(" + RACE + ", 'L', 'N', 'TB', 'Other', 'T', '1m', 'F', '2', 'CLM', 1, 1, 'Lifetime', 'Dirt', 'Sprint', null, 4, 1, 25,"
				+ " 2, ' ', 2, 'Tom Fool', 'R2', 'Menow', 'S2'),"
				+ "(" + RACE + ", '5', 'Y', 'TB', 'Aqueduct', 'D', '6f', 'M', '3U', 'ALW', 1, 2, 'Five years', 'Wet', null, null, 6, 2,"
				+ " 33.33, 0, '1', 1, 'Bold Ruler', 'R1', 'Nasrullah', 'S1')");

		SireSnapshotDTO result = new SireReportManager().getSireSnapshot(race(5));

		assertEquals("Aqueduct", result.getRace().getTrackName());
		assertEquals(new BigDecimal("12501"), result.getRace().getPurse());
		assertEquals("ALW", result.getRace().getRaceType());
		List<SnapshotDTO> snapshots = result.getSnapshots();
		assertEquals(4, snapshots.size());
		assertEquals("L", snapshots.get(1).getSummaryType());
		assertTrue(snapshots.get(1).isOffTrack());
		assertTrue(snapshots.get(1).getSections().isEmpty());
		assertTrue(snapshots.get(2).getSections().isEmpty());
		GroupDTO lifetime = snapshots.get(0).getSections().get(0);
		assertEquals(1, snapshots.get(0).getSections().size());
		assertEquals("Lifetime", lifetime.getSectionName());
		assertEquals("Sprint", lifetime.getCategories().get(1).getTitle());
		assertEquals(2, lifetime.getCategories().size());
		assertEquals(2, lifetime.getCategories().get(0).getEntries().size());
		assertEquals("Tom Fool", lifetime.getCategories().get(0).getEntries().get(1).getEntryName());
		assertNull(lifetime.getCategories().get(0).getEntries().get(1).getProgramNumber());
		assertEquals(10, lifetime.getCategories().get(0).getEntries().get(0).getRecord().getFoals());
		assertEquals(new BigDecimal("13"), lifetime.getCategories().get(0).getEntries().get(0).getRecord().getWinPercent());
		assertEquals(7, lifetime.getCategories().get(1).getEntries().get(0).getRecord().getStarts());
		GroupDTO fiveYears = snapshots.get(3).getSections().get(0);
		assertEquals("Wet", fiveYears.getCategories().get(0).getTitle());
		assertEquals("S1", fiveYears.getCategories().get(0).getEntries().get(0).getSireRegistationNumber());
	}

	/** HCP-7: regular then off-track pass per post position, with each distinct sire's offspring last races. */
	@Test
	public void buildsSirePatternWithOffspring() throws Exception
	{
		db.execute("create table r_drfFormulatorSirePatterns (" + KEY + ", off_track_indicator varchar, group_num int,"
				+ " program_number varchar, post_position int, track_name varchar, entry_name varchar, sire_name varchar,"
				+ " sire_registration_number varchar, grand_sire varchar, sire_sire_registration_no varchar, distance varchar,"
				+ " surface varchar, section_name varchar, sires_starters int, starters_starts int, starters_wins int, starters_itm int,"
				+ " starters_win_percent decimal(6,2), starters_itm_percent decimal(6,2), standout_2yo_males int, standout_3up_males int,"
				+ " standout_2yo_females int, standout_3up_females int, sage int, sofficial_position int, srace_name varchar,"
				+ " scountry varchar, sgrade varchar, sadded_money decimal(12,2), sstarts int, swins int, searnings decimal(12,2),"
				+ " win_percent decimal(6,2), sbest_beyer int, smedian_beyer int)");
		String columns = "insert into r_drfFormulatorSirePatterns (track_id, race_date, race_number, day_evening, country,"
				+ " off_track_indicator, group_num, program_number, post_position, track_name, entry_name, sire_name,"
				+ " sire_registration_number, grand_sire, sire_sire_registration_no, distance, surface, section_name, sires_starters,"
				+ " starters_win_percent, sage, srace_name, sadded_money, sstarts, searnings, sbest_beyer) values ";
		db.execute(columns + "(" + RACE + ", 'N', 1, '1', 1, 'Aqueduct', 'Bold Ruler', 'Nasrullah', 'S1', 'Nearco', 'G1', '6f', 'D',"
				+ " 'All', null, null, null, null, null, 12, 1500.4, 101),"
				+ "(" + RACE + ", 'N', 11, '1', 1, 'Other', 'Bold Ruler', 'Nasrullah', 'S1', 'Nearco', 'G1', '1m', 'T', 'Foals', 40,"
				+ " 22.5, null, null, null, null, null, null),"
				+ "(" + RACE + ", 'N', 21, '1', 1, 'Aqueduct', 'Bold Ruler', 'Nasrullah', 'S1', 'Nearco', 'G1', '6f', 'D', 'Stakes', null,"
				+ " null, 3, 'Gotham', 250000, null, null, null),"
				+ "(" + RACE + ", 'N', 5, '2', 2, 'Aqueduct', 'Tom Fool', 'Nasrullah', 'S1', 'Nearco', 'G1', '6f', 'D', 'Turf', null, null,"
				+ " null, null, null, 4, null, 88),"
				+ "(" + RACE + ", 'Y', 2, '1', 1, 'Off', 'Bold Ruler', 'Nasrullah', 'S1', 'Nearco', 'G1', '6f', 'D', 'Dirt', null, null,"
				+ " null, null, null, 6, null, 95),"
				+ "(" + RACE + ", 'Y', 1, ' ', 3, 'Off', 'Native Dancer', 'Polynesian', 'S2', 'Unbreakable', 'G2', '6f', 'D', 'All', null,"
				+ " null, null, null, null, 2, null, 70)");
		db.execute("create table r_drfFWSirePatternsLastRaces (sire_registration_number varchar, drf_display_track_id varchar,"
				+ " country varchar, horse_name varchar, registration_number varchar, race_date varchar, race_number int,"
				+ " days_off varchar, published_value varchar, surface varchar, speed_figure int, post_position int,"
				+ " position_at_finish int, official_position int, margin double, odds double, jockey_name varchar,"
				+ " number_of_starts int, breed_type varchar, race_type varchar, purse double, reverts_money double,"
				+ " available_money double, claimed_price_usa double, maximum_claim_price double, minimum_claim_price double,"
				+ " race_name varchar, claim_indicator varchar, conditions_of_race varchar, grade varchar);"
				+ "insert into r_drfFWSirePatternsLastRaces values ('S1', 'aqu', 'USA', 'Bold Son', 'R9', '2024-12-01', 4, '21', '6f',"
				+ " 'D', 92, 3, 1, 1, 0.5, 2.5, 'Arcaro', 5, 'TB', 'ALW', 60000, 0, 60000, 0, 0, 0, '', 'N', 'N1X', ''),"
				+ "('S1', 'bel', 'USA', 'Ruler Two', 'R8', '2024-11-02', 2, '50', '1m', 'T', 80, 1, 4, 4, 3, 9.1, 'Shoemaker', 2, 'TB',"
				+ " 'MSW', 50000, 0, 50000, 0, 0, 0, '', 'N', null, '')");

		SirePatternDTO pattern = new SireReportManager().getSirePattern(race(5));

		assertEquals("Aqueduct", pattern.getRace().getTrackName());
		List<PatternEntryDTO> entries = pattern.getEntries();
		assertEquals(3, entries.size());
		PatternEntryDTO first = entries.get(0);
		assertEquals("Bold Ruler", first.getEntryName());
		assertEquals("G1", first.getGrandSireRegistraionNumber());
		assertEquals(12, first.getRecords().getAll().getStarts());
		assertEquals(new BigDecimal("1500"), first.getRecords().getAll().getEarnings());
		assertEquals(40, first.getFoals().getFoals());
		assertEquals(new BigDecimal("23"), first.getFoals().getWinPercent());
		assertEquals(1, first.getStakes().size());
		assertEquals(95, first.getRecordsOffTrack().getAllDirt().getBestBeyer());
		assertEquals(88, entries.get(1).getRecords().getAllTurf().getBestBeyer());
		assertEquals(3, entries.get(2).getPostPosition());
		assertNull(entries.get(2).getProgramNumber());
		assertEquals(70, entries.get(2).getRecordsOffTrack().getAll().getBestBeyer());
		assertEquals(2, pattern.getOffSpring().size());
		assertTrue(pattern.getOffSpring().get("S2").isEmpty());
		List<OffSpringDTO> offspring = pattern.getOffSpring().get("S1");
		assertEquals(2, offspring.size());
		assertEquals("AQU", offspring.get(0).getTrackId());
		assertEquals(Integer.valueOf(92), offspring.get(0).getBeyer());
		assertTrue(offspring.get(0).getRaceClass(), offspring.get(0).getRaceClass().equals("Alw 60000nw1x"));
		assertFalse(offspring.get(1).getRaceClass().isEmpty());
	}

	/** Creates the sibling procedures: header, wagers, summary and pedigree. */
	private static void siblingTables() throws Exception
	{
		db.execute("create table if not exists r_drfHCPOnlineProgramRaceHdr (" + KEY + ", race_class varchar, race_header varchar,"
				+ " purse_label varchar, breed_type varchar, race_type varchar, purse decimal(12,2), maximum_claim_price decimal(12,2),"
				+ " minimum_claim_price decimal(12,2), abbreviated_name varchar, conditions_of_race varchar, grade varchar,"
				+ " post_time varchar, time_zone varchar);"
				+ "create table if not exists r_drfHCPOnlineProgramWagers (" + KEY + ", wager_type_text varchar);"
				+ "create table if not exists r_drf_horseinf_crossped (registration_number varchar, num_generations int,"
				+ " name_prefix varchar, name varchar, sex varchar, color varchar, area_id varchar, formatted_date varchar, position int);"
				+ "create table if not exists r_drfFormulatorSiblingSummary (" + KEY + ", program_number varchar, post_position int,"
				+ " runner_name varchar, runner_reg_no varchar, medication varchar, jockey_name varchar, weight_carried int,"
				+ " trainer_name varchar, group_num int, section_name varchar, category_name varchar, row_name varchar, years varchar,"
				+ " wins int, starts int, win_pct decimal(6,2), earned decimal(12,2), best_beyer int, off_years varchar, off_wins int,"
				+ " off_starts int, off_win_pct decimal(6,2), off_earned decimal(12,2), off_best_beyer int)");
	}

	/** Summary rows of one race: "post, name, reg, group, section, category, row, wins". */
	private static void summary(int raceNumber, String... rows) throws Exception
	{
		StringBuilder sql = new StringBuilder("insert into r_drfFormulatorSiblingSummary (track_id, race_date, race_number,"
				+ " day_evening, country, post_position, runner_name, runner_reg_no, group_num, section_name, category_name, row_name,"
				+ " wins, program_number, weight_carried, win_pct) values ");
		for (int i = 0; i < rows.length; i++)
		{
			sql.append(i == 0 ? "" : ", ").append("('AQU', '20250103', ").append(raceNumber).append(", 'D', 'USA', ")
					.append(rows[i]).append(", '1A', 122, 33.5)");
		}
		db.execute(sql.toString());
	}

	/** HCP-8: header, wagers and pedigree of the race; per runner the totals, distances and dam sections and one foal section per category. */
	@Test
	public void buildsSiblingSummary() throws Exception
	{
		siblingTables();
		db.execute("insert into r_drfHCPOnlineProgramRaceHdr values (" + RACE + ", 'Alw', 'Race 5', '', 'TB', 'ALW', 70000, 0, 0,"
				+ " '', 'N1X', '', '1:30', 'ET');"
				+ "insert into r_drfHCPOnlineProgramWagers values (" + RACE + ", 'Exacta'), (" + RACE + ", 'Trifecta');"
				+ "insert into r_drf_horseinf_crossped values ('R1', 2, 'Sir', 'Gallant', 'C', 'B', 'USA', '2019', 1),"
				+ " ('R1', 2, ' ', 'Nasrullah', 'H', 'B', 'GB', ' ', 2), ('R1', 2, null, 'Miss Disco', 'M', 'Br', 'USA', '2010', 3)");
		summary(5, "1, 'Gallant', 'R1', 1, 'Totals', null, 'Lifetime', 4", "1, 'Gallant', 'R1', 2, 'Distances', null, '6f', null",
				"1, 'Gallant', 'R1', 3, 'Dam', null, 'Dam', 1", "1, 'Gallant', 'R1', 4, 'Foals', '2020', 'First', 2",
				"1, 'Gallant', 'R1', 4, 'Foals', '2020', 'Second', 0", "1, 'Gallant', 'R1', 4, 'Foals', '2021', 'Third', 1",
				"2, 'Tom', 'R2', 1, 'Totals', null, 'Lifetime', 0");

		SiblingSummaryDTO summary = new SiblingManager().getSummary(race(5));

		assertEquals("Exacta/Trifecta", summary.getRace().getWager());
		assertTrue(summary.getRace().getHeader(), summary.getRace().getHeader().startsWith("Race 5. "));
		assertTrue(summary.getRace().getHeader(), summary.getRace().getHeader().endsWith("Alw 70000nw1x"));
		assertEquals("1:30", summary.getRace().getPostTime());
		assertEquals(2, summary.getEntries().size());
		EntryDTO first = summary.getEntries().get(0);
		assertEquals("Gallant", first.getName());
		assertEquals(122, first.getWeightCarried());
		assertEquals("Sir Gallant", first.getPedegree().getHorse().getName());
		assertEquals(Integer.valueOf(2019), first.getPedegree().getHorse().getYear());
		assertNull(first.getPedegree().getSire().getYear());
		assertEquals("Nasrullah", first.getPedegree().getSire().getName());
		assertEquals("Miss Disco", first.getPedegree().getDam().getName());
		assertEquals("Lifetime", first.getTotals().getRecords().get(0).getRowName());
		assertEquals(Integer.valueOf(4), first.getTotals().getRecords().get(0).getWins());
		assertEquals(new BigDecimal("34"), first.getTotals().getRecords().get(0).getWinPercent());
		assertNull(first.getDistances().getRecords().get(0).getWins());
		assertEquals("Dam", first.getDam().getScectionName());
		assertEquals(2, first.getFoals().size());
		assertEquals("2020", first.getFoals().get(0).getCategoryName());
		assertEquals(2, first.getFoals().get(0).getRecords().size());
		assertEquals("Third", first.getFoals().get(1).getRecords().get(0).getRowName());
		assertEquals(1, summary.getEntries().get(1).getTotals().getRecords().size());
	}

	/**
	 * SiblingManager slip 3: a runner whose first fixed group and first foal category repeat the previous
	 * runner's last ones still gets its own sections.
	 */
	@Test
	public void newRunnerStartsItsOwnSections() throws Exception
	{
		siblingTables();
		summary(6, "1, 'Gallant', 'R1', 1, 'Totals', null, 'One', 1", "1, 'Gallant', 'R1', 4, 'Foals', '2020', 'One foal', 1",
				"2, 'Tom', 'R2', 1, 'Totals', null, 'Two', 1", "2, 'Tom', 'R2', 4, 'Foals', '2020', 'Two foal', 1");

		SiblingSummaryDTO summary = new SiblingManager().getSummary(race(6));

		assertNull(summary.getRace().getHeader());
		assertEquals("", summary.getRace().getWager());
		EntryDTO first = summary.getEntries().get(0);
		EntryDTO second = summary.getEntries().get(1);
		assertEquals(1, first.getTotals().getRecords().size());
		assertEquals(1, first.getFoals().get(0).getRecords().size());
		assertEquals("Two", second.getTotals().getRecords().get(0).getRowName());
		assertEquals(1, second.getTotals().getRecords().size());
		assertEquals(1, second.getFoals().size());
		assertEquals("Two foal", second.getFoals().get(0).getRecords().get(0).getRowName());
	}
}
