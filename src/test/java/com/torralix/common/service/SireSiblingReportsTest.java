/*
 * Checks SireReportManager and SiblingManager against tables seeded for one AQU race day.
 * HcpTables.table takes a space-separated column spec, where name:type gives a type, and may also
 * take value tuples. start() creates the shared header, wager, pedigree, condition-alias and
 * sibling tables. Each test creates or fills only its own report rows, using race 5 or 6. The
 * assertions show how the managers group flat rows: by summary pass, group number and section,
 * category and post position, or runner. They also show how text is shaped: rounding, upper-casing
 * and condition aliases.
 */
package com.torralix.common.service;

import static com.torralix.common.service.HcpTables.table;
import static org.junit.Assert.*;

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
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** Sire snapshot, sire pattern and sibling summary of one race, through SireReportManager and SiblingManager. */
public class SireSiblingReportsTest
{
	/**
	 * Race-key columns that start each report table, with race_number as an int.
	 */
	private static final String KEY = "track_id race_date race_number:int day_evening country ";
	/**
	 * Opens a values tuple for race 5; callers append the remaining values and the closing
	 * parenthesis.
	 */
	private static final String RACE = "('AQU', '20250103', 5, 'D', 'USA', ";

	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		// Condition N1X has the alias "nw1 x". Race classes built from it are expected as "nw1x",
		// with the space removed, and the alias row's track_id is padded.
		table(db, "r_drfGetConditionAlias", "track_id area_id original_condition new_condition", "('AQU ', 'USA', 'N1X', 'nw1 x')");
		table(db, "r_drfHCPOnlineProgramRaceHdr", KEY + "race_class race_header purse_label breed_type race_type purse:decimal(12,2)"
				+ " maximum_claim_price:decimal(12,2) minimum_claim_price:decimal(12,2) abbreviated_name conditions_of_race grade"
				+ " post_time time_zone");
		table(db, "r_drfHCPOnlineProgramWagers", KEY + "wager_type_text");
		// The quoted "@registration_number" column is the horse the pedigree is looked up for;
		// position orders that horse's own row before its sire's.
		table(db, "r_drf_horseinf_crossped", "\"@registration_number\" num_generations:int registration_number name_prefix name sex"
				+ " color area_id formatted_date position:int");
		// Created empty; summary() fills it per test, so races 5 and 6 never share rows.
		table(db, "r_drfFormulatorSiblingSummary", KEY + "program_number post_position:int runner_name runner_reg_no medication"
				+ " jockey_name weight_carried:int trainer_name group_num:int section_name category_name row_name years wins:int"
				+ " starts:int win_pct:decimal(6,2) earned:decimal(12,2) best_beyer:int off_years off_wins:int off_starts:int"
				+ " off_win_pct:decimal(6,2) off_earned:decimal(12,2) off_best_beyer:int");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * Key of race number on the shared AQU card.
	 */
	private static RaceKeyDTO race(int number)
	{
		return new RaceKeyDTO("AQU", "USA", new DayDTO("20250103"), "D", number);
	}

	/** "name1:type name2:type name3:type name4:type" */
	private static String four(String name, String type)
	{
		// four("wins", "int") gives " wins1:int wins2:int wins3:int wins4:int", one column per
		// snapshot category.
		return String.format(" %1$s1:%2$s %1$s2:%2$s %1$s3:%2$s %1$s4:%2$s", name, type);
	}

	/** HCP-6: four snapshot passes (L/N, L/Y, 5/N, 5/Y); rows grouped into sections and named categories. */
	@Test
	public void buildsSireSnapshot() throws Exception
	{
		// Created inside the test because only this report reads it.
		table(db, "r_drfFormulatorSireSnapshot", KEY + "summary_type off_track_indicator breed_type track_name surface distance sex"
				+ " age race_type purse:decimal(12,2) group_num:int section_name" + four("category_name", "varchar")
				+ four("starters", "int") + four("starts", "int") + four("wins", "int") + four("win_percent", "decimal(6,2)")
				+ four("standouts", "int") + " program_number post_position:int horse_name registration_number sire_name"
				+ " sire_registration_number");
		// Two L/N rows and one 5/Y row. The L/L row's category 3 is blank and the second row's is
		// null, so only Dirt and Sprint should become categories; the 5/Y row has only its first
		// category, Wet.
		db.execute("insert into r_drfFormulatorSireSnapshot (track_id, race_date, race_number, day_evening, country, summary_type,"
				+ " off_track_indicator, track_name, race_type, purse, group_num, section_name, category_name1, category_name2,"
				+ " category_name3, starters1, win_percent1, starts2, program_number, post_position, horse_name, sire_registration_number)"
				+ " values " + RACE + "'L', 'N', 'Aqueduct', 'ALW', 12500.50, 1, 'Lifetime', 'Dirt', 'Sprint', ' ', 10, 12.50, 7, ' 1 ', 1,"
				+ " 'Bold Ruler', 'S1'), " + RACE + "'L', 'N', 'Other', 'CLM', 1, 1, 'Lifetime', 'Dirt', 'Sprint', null, 4, 25, 2, ' ', 2,"
				+ " 'Tom Fool', 'S2'), " + RACE + "'5', 'Y', 'Aqueduct', 'ALW', 1, 2, 'Five years', 'Wet', null, null, 6, 33, 0, '1', 1,"
				+ " 'Bold Ruler', 'S1')");

		// The race header is expected from the first snapshot row's track name and purse.
		SireSnapshotDTO result = new SireReportManager().getSireSnapshot(race(5));

		assertEquals("Aqueduct", result.getRace().getTrackName());
		// Purse 12500.50 is expected rounded to 12501.
		assertEquals(new BigDecimal("12501"), result.getRace().getPurse());
		List<SnapshotDTO> snapshots = result.getSnapshots();
		assertEquals(4, snapshots.size());
		// Four passes always come back, and a pass without rows (L/Y and 5/N) has no sections; the
		// off-track flag still follows from the pass.
		assertTrue(snapshots.get(1).isOffTrack() && snapshots.get(1).getSections().isEmpty() && snapshots.get(2).getSections().isEmpty());
		assertEquals("Wet", snapshots.get(3).getSections().get(0).getCategories().get(0).getTitle());
		// Both L/N rows carry group 1, "Lifetime", so they share one section.
		assertEquals(1, snapshots.get(0).getSections().size());
		GroupDTO lifetime = snapshots.get(0).getSections().get(0);
		assertEquals("Lifetime", lifetime.getSectionName());
		// Category titles come from category_name1 and category_name2 of the first row.
		assertEquals(Arrays.asList("Dirt", "Sprint"), Arrays.asList(lifetime.getCategories().get(0).getTitle(),
				lifetime.getCategories().get(1).getTitle()));
		assertEquals("Tom Fool", lifetime.getCategories().get(0).getEntries().get(1).getEntryName());
		assertEquals(10, lifetime.getCategories().get(0).getEntries().get(0).getRecord().getFoals());
		// win_percent1 12.50 is expected as 13, rounded half up to a whole percent.
		assertEquals(new BigDecimal("13"), lifetime.getCategories().get(0).getEntries().get(0).getRecord().getWinPercent());
		assertEquals(7, lifetime.getCategories().get(1).getEntries().get(0).getRecord().getStarts());
	}

	/** HCP-7: regular then off-track pass per post position, with each distinct sire's offspring last races. */
	@Test
	public void buildsSirePatternWithOffspring() throws Exception
	{
		// One row per group and post position; each group number fills one record slot of the
		// entry.
		table(db, "r_drfFormulatorSirePatterns", KEY + "off_track_indicator group_num:int program_number post_position:int track_name"
				+ " entry_name sire_name sire_registration_number grand_sire sire_sire_registration_no distance surface section_name"
				+ " sires_starters:int starters_starts:int starters_wins:int starters_itm:int starters_win_percent:decimal(6,2)"
				+ " starters_itm_percent:decimal(6,2) standout_2yo_males:int standout_3up_males:int standout_2yo_females:int"
				+ " standout_3up_females:int sage:int sofficial_position:int srace_name scountry sgrade sadded_money:decimal(12,2)"
				+ " sstarts:int swins:int searnings:decimal(12,2) win_percent:decimal(6,2) sbest_beyer:int smedian_beyer:int");
		StringBuilder rows = new StringBuilder();
		// Post 1 has groups 1, 11 and 21 on the regular pass and group 2 off track; post 2 has
		// group 5; post 3 has a blank program number and only off-track group 1.
		for (String row : new String[] { "'N', 1, '1', 1, 'Aqueduct', 'Bold Ruler', 'S1', null, null, 12, 1500.4, 101",
				"'N', 11, '1', 1, 'Other', 'Bold Ruler', 'S1', 40, 22.5, null, null, null",
				"'N', 21, '1', 1, 'Aqueduct', 'Bold Ruler', 'S1', null, null, null, null, null",
				"'N', 5, '2', 2, 'Aqueduct', 'Tom Fool', 'S1', null, null, 4, null, 88",
				"'Y', 2, '1', 1, 'Off', 'Bold Ruler', 'S1', null, null, 6, null, 95",
				"'Y', 1, ' ', 3, 'Off', 'Native Dancer', 'S2', null, null, 2, null, 70" })
			rows.append(rows.length() == 0 ? "" : ", ").append(RACE).append(row).append(")");
		db.execute("insert into r_drfFormulatorSirePatterns (track_id, race_date, race_number, day_evening, country, off_track_indicator,"
				+ " group_num, program_number, post_position, track_name, entry_name, sire_registration_number, sires_starters,"
				+ " starters_win_percent, sstarts, searnings, sbest_beyer) values " + rows);
		table(db, "r_drfFWSirePatternsLastRaces", "sire_registration_number drf_display_track_id country horse_name speed_figure:int"
				+ " registration_number race_date race_number:int days_off published_value surface post_position:int"
				+ " position_at_finish:int official_position:int margin:double odds:double jockey_name number_of_starts:int breed_type"
				+ " race_type purse:double reverts_money:double available_money:double claimed_price_usa:double"
				+ " maximum_claim_price:double minimum_claim_price:double race_name claim_indicator conditions_of_race grade",
				"('S1', 'aqu', 'USA', 'Bold Son', 92, 'R9', '2024-12-01', 4, '21', '6f', 'D', 3, 1, 1, 0.5, 2.5, 'Arcaro', 5, 'TB', 'ALW',"
						+ " 60000, 0, 60000, 0, 0, 0, '', 'N', 'N1X', '')");

		// Offspring last races are read per distinct sire registration number: Bold Ruler and Tom
		// Fool both map to S1, and Native Dancer maps to S2.
		SirePatternDTO pattern = new SireReportManager().getSirePattern(race(5));

		assertEquals("Aqueduct", pattern.getRace().getTrackName());
		List<PatternEntryDTO> entries = pattern.getEntries();
		// Rows merge into one entry per post position, so 1, 2 and 3 give three entries.
		assertEquals(3, entries.size());
		PatternEntryDTO first = entries.get(0);
		// Group 1 on the regular pass fills the all-surfaces record: sstarts 12.
		assertEquals(12, first.getRecords().getAll().getStarts());
		// Group 11 fills the foals record: 40 starters, win percent 22.5 rounded to 23.
		assertEquals(40, first.getFoals().getFoals());
		assertEquals(new BigDecimal("23"), first.getFoals().getWinPercent());
		// Off-track group 2 fills the all-dirt record, so its best Beyer 95 lands there.
		assertEquals(95, first.getRecordsOffTrack().getAllDirt().getBestBeyer());
		assertEquals(88, entries.get(1).getRecords().getAllTurf().getBestBeyer());
		// The blank program number of post 3 is expected as null.
		assertNull(entries.get(2).getProgramNumber());
		assertEquals(70, entries.get(2).getRecordsOffTrack().getAll().getBestBeyer());
		// S2 has no last-race rows but still maps to an empty list, not to a missing key.
		assertTrue(pattern.getOffSpring().get("S2").isEmpty());
		List<OffSpringDTO> offspring = pattern.getOffSpring().get("S1");
		// Track "aqu" is upper-cased. The race class joins type Alw, purse 60000 and aliased
		// condition nw1x into "Alw 60000nw1x".
		assertEquals(Arrays.asList(1, "AQU", 92, "Alw 60000nw1x"), Arrays.asList(offspring.size(), offspring.get(0).getTrackId(),
				offspring.get(0).getBeyer(), offspring.get(0).getRaceClass()));
	}

	/** Summary rows of one race: "post, name, reg, group, section, category, row, wins". */
	private static void summary(int raceNumber, String... rows) throws Exception
	{
		// Each row gets the key of the given race, then program 1A, weight 122 and win percent
		// 33.5, so totals expect 34 after rounding.
		StringBuilder values = new StringBuilder();
		for (String row : rows)
			values.append(values.length() == 0 ? "" : ", ").append("('AQU', '20250103', ").append(raceNumber)
					.append(", 'D', 'USA', ").append(row).append(", '1A', 122, 33.5)");
		db.execute("insert into r_drfFormulatorSiblingSummary (track_id, race_date, race_number, day_evening, country, post_position,"
				+ " runner_name, runner_reg_no, group_num, section_name, category_name, row_name, wins, program_number, weight_carried,"
				+ " win_pct) values " + values);
	}

	/** HCP-8: header, wagers and pedigree of the race; per runner the totals, distances and dam sections and one foal section per category. */
	@Test
	public void buildsSiblingSummary() throws Exception
	{
		// Race 5's header has class Alw, purse 70000 and condition N1X, which gives "Race 5. Alw
		// 70000nw1x". Two wager rows are joined as "Exacta/Trifecta". R1's pedigree has a sire row
		// with a blank prefix and a blank date.
		db.execute("insert into r_drfHCPOnlineProgramRaceHdr values " + RACE + "'Alw', 'Race 5', '', 'TB', 'ALW', 70000, 0, 0, '',"
				+ " 'N1X', '', '1:30', 'ET'); insert into r_drfHCPOnlineProgramWagers values " + RACE + "'Exacta'), " + RACE + "'Trifecta');"
				+ "insert into r_drf_horseinf_crossped values ('R1', 2, 'R1', 'Sir', 'Gallant', 'C', 'B', 'USA', '2019', 1),"
				+ " ('R1', 2, 'S7', ' ', 'Nasrullah', 'H', 'B', 'GB', ' ', 2), ('R2', 2, 'R2', null, 'Tom', 'C', 'B', 'USA', '2020', 1)");
		// Gallant fills groups 1 to 4. Group 4 has category 2020 twice and 2021 once, so two foal
		// sections are expected, the first holding two records. Tom has totals only.
		summary(5, "1, 'Gallant', 'R1', 1, 'Totals', null, 'Lifetime', 4", "1, 'Gallant', 'R1', 2, 'Distances', null, '6f', null",
				"1, 'Gallant', 'R1', 3, 'Dam', null, 'Dam', 1", "1, 'Gallant', 'R1', 4, 'Foals', '2020', 'First', 2",
				"1, 'Gallant', 'R1', 4, 'Foals', '2020', 'Second', 0", "1, 'Gallant', 'R1', 4, 'Foals', '2021', 'Third', 1",
				"2, 'Tom', 'R2', 1, 'Totals', null, 'Lifetime', 0");

		SiblingSummaryDTO summary = new SiblingManager().getSummary(race(5));

		assertEquals("Exacta/Trifecta", summary.getRace().getWager());
		assertEquals("Race 5. Alw 70000nw1x", summary.getRace().getHeader());
		EntryDTO first = summary.getEntries().get(0);
		assertEquals(Arrays.asList("Gallant", 122), Arrays.asList(first.getName(), first.getWeightCarried()));
		// Prefix "Sir" joins the name, while the blank prefix is dropped; the blank date gives a
		// null year.
		assertEquals(Arrays.asList("Sir Gallant", 2019, "Nasrullah", null), Arrays.asList(first.getPedegree().getHorse().getName(),
				first.getPedegree().getHorse().getYear(), first.getPedegree().getSire().getName(), first.getPedegree().getSire().getYear()));
		assertEquals(Arrays.asList("R1", "S7", "R2"), Arrays.asList(first.getPedegree().getHorse().getRegistrationNumber(),
				first.getPedegree().getSire().getRegistrationNumber(), summary.getEntries().get(1).getPedegree().getHorse().getRegistrationNumber()));
		assertEquals(Arrays.asList(4, new BigDecimal("34")), Arrays.asList(first.getTotals().getRecords().get(0).getWins(),
				first.getTotals().getRecords().get(0).getWinPercent()));
		// A null wins value stays null and is not turned into 0.
		assertNull(first.getDistances().getRecords().get(0).getWins());
		assertEquals(2, first.getFoals().size());
		assertEquals("2020", first.getFoals().get(0).getCategoryName());
		assertEquals(2, first.getFoals().get(0).getRecords().size());
		assertEquals(1, summary.getEntries().get(1).getTotals().getRecords().size());
	}

	/**
	 * A runner whose first fixed group and first foal category repeat the previous
	 * runner's last ones still gets its own sections.
	 */
	@Test
	public void newRunnerStartsItsOwnSections() throws Exception
	{
		// Both runners start with group 1 and end with foal category 2020; the second runner must
		// still open fresh sections rather than add to Gallant's.
		summary(6, "1, 'Gallant', 'R1', 1, 'Totals', null, 'One', 1", "1, 'Gallant', 'R1', 4, 'Foals', '2020', 'One foal', 1",
				"2, 'Tom', 'R2', 1, 'Totals', null, 'Two', 1", "2, 'Tom', 'R2', 4, 'Foals', '2020', 'Two foal', 1");

		SiblingSummaryDTO summary = new SiblingManager().getSummary(race(6));

		// Race 6 has no header or wager rows: the header is null and the wager text is empty.
		assertNull(summary.getRace().getHeader());
		assertEquals("", summary.getRace().getWager());
		EntryDTO first = summary.getEntries().get(0);
		EntryDTO second = summary.getEntries().get(1);
		// Gallant's 2020 section holds only its own row, not Tom's.
		assertEquals(1, first.getFoals().get(0).getRecords().size());
		assertEquals(1, second.getTotals().getRecords().size());
		assertEquals("Two", second.getTotals().getRecords().get(0).getRowName());
		assertEquals(1, second.getFoals().size());
		assertEquals("Two foal", second.getFoals().get(0).getRecords().get(0).getRowName());
	}
}
