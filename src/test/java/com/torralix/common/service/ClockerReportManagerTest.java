/*
 * Exercises the clocker report and the clocker menu built by ClockerReportManager, using a seeded
 * primary database and a PDF folder under the environment's filer root. Class setup creates track
 * names and workout rows once. It then creates empty PDF files named from RaceKeyDTO strings, with
 * dates relative to today, and every test only reads this shared state. One test checks the
 * grouped report text. The others check which report dates the menu keeps for a 7-day window or
 * for none, including a round trip through the serialized menu file.
 */
package com.torralix.common.service;

import static com.torralix.common.RacingTables.field;
import static com.torralix.common.RacingTables.insert;
import static com.torralix.common.RacingTables.table;
import static org.junit.Assert.assertEquals;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.clocker.ClockerMenuDTO;
import com.torralix.common.dto.clocker.ClockerReportDTO;
import com.torralix.common.dto.clocker.ClockerReportXmlDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

public class ClockerReportManagerTest
{
	/**
	 * Computed once when the class loads, so the PDF file names and the expected menu dates use
	 * the same day even if a test runs past midnight.
	 */
	private static final Date TODAY = new DayDTO(new Date()).toDate();

	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		SybaseDataSource db = env.primary();
		table(db, "r_drfTrackInfo", "track_id, country, drf_display_track_name", "AQU", "USA", "Aqueduct");
		insert(db, "r_drfTrackInfo", "SA", "USA", "Santa Anita");
		String workout = "track_id, country, race_date, day_evening, race_number int, horse_name, date, clocker_description, clocker_rating";
		// Beta's row sits between Alpha's two rows, yet the expected report puts both Alpha
		// workouts under one entry, newest first.
		table(db, "r_drfWorkoutDetail", workout, "AQU", "USA", "20150607", "D", 1, "Alpha", "20150601", "Sharp", "A");
		insert(db, "r_drfWorkoutDetail", "AQU", "USA", "20150607", "D", 2, "Gamma", "20150530", "Even", "C");
		insert(db, "r_drfWorkoutDetail", "AQU", "USA", "20150607", "D", 1, "Beta", "20150602", "Fast", "A");
		insert(db, "r_drfWorkoutDetail", "AQU", "USA", "20150607", "D", 1, "Alpha", "20150525", "Easy", "B");
		File pdf = FileHelper.getClockerPDFDirectory(env.filerRoot);
		pdf.mkdirs();
		// Each pair is a track flag (0 for AQU, 1 for SA) and a day offset, giving AQU today, AQU
		// 3 and 30 days back, and SA today. A 7-day window keeps AQU's today and -3 and SA's
		// today; only the null window also keeps -30.
		for (int[] card : new int[][] { { 0, 0 }, { 0, -3 }, { 1, 0 }, { 0, -30 } })
		{
			RaceKeyDTO key = new RaceKeyDTO(card[0] == 0 ? "AQU" : "SA", "USA", new DayDTO(DateUtils.addDays(TODAY, card[1])), "D");
			// The files are left empty; only their names matter to the menu tests.
			new File(pdf, String.format("%s.pdf", key)).createNewFile();
		}
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** RAC-9: the clocker report of a card, workouts grouped by race and horse. */
	@Test
	public void buildsTheClockerReport() throws Exception
	{
		// The date is parsed from yyyyMMdd text; the expected report shows it as a long weekday
		// date and each workout date as a short month and day.
		ClockerReportXmlDTO report = new ClockerReportManager().getXml("AQU", "USA", ParseHelper.parseDate("20150607", "yyyyMMdd"), "D");

		assertEquals("ClockerReportXmlDTO [trackName=Aqueduct,raceDate=Sunday, June 7, 2015,races=["
				+ "ClockerReportRaceDTO [raceNumber=1,entries=[ClockerReportEntryDTO [horseName=Alpha,workouts=["
				+ "ClockerReportWorkoutDTO [date=Jun 01,clockerDescription=Sharp,clockerRating=A], ClockerReportWorkoutDTO [date=May 25,clockerDescription=Easy,clockerRating=B]]],"
				+ " ClockerReportEntryDTO [horseName=Beta,workouts=[ClockerReportWorkoutDTO [date=Jun 02,clockerDescription=Fast,clockerRating=A]]]]],"
				+ " ClockerReportRaceDTO [raceNumber=2,entries=[ClockerReportEntryDTO [horseName=Gamma,workouts=[ClockerReportWorkoutDTO [date=May 30,clockerDescription=Even,clockerRating=C]]]]]]]",
				report.toString());
	}

	/** RAC-10: the clocker menu from the PDF folder, one entry per track with the dates of its reports in the last days. */
	@Test
	public void buildsTheClockerMenu() throws Exception
	{
		// The test does not rely on getMenu's track order, so tracks are sorted by id, which puts
		// AQU before SA.
		List<ClockerReportDTO> tracks = sorted(new ClockerReportManager().getMenu(env.filerRoot, 7));

		assertEquals(2, tracks.size());
		assertEquals("Aqueduct", field(tracks.get(0), "trackName"));
		assertEquals(Arrays.asList(DateUtils.addDays(TODAY, -3), TODAY), sortedDates(tracks.get(0)));
		assertEquals("Santa Anita", field(tracks.get(1), "trackName"));
		assertEquals(Arrays.asList(TODAY), tracks.get(1).getDates());
	}

	/** Without a number of days every report is kept; the menu is stored as its .ser file and read back. */
	@Test
	public void keepsAllReportsAndStoresTheMenu() throws Exception
	{
		SerializableDTOHelper.serializeDTO(env.filerRoot, FileHelper.getClockerReportMainMenu(), new ClockerReportManager().getMenu(env.filerRoot, null));

		// Reads the menu back from the file just written, so the assertions check what survived
		// serialization.
		List<ClockerReportDTO> tracks = sorted(SerializableDTOHelper.deserializeClockerMenuMenu(env.filerRoot));
		assertEquals(Arrays.asList(DateUtils.addDays(TODAY, -30), DateUtils.addDays(TODAY, -3), TODAY), sortedDates(tracks.get(0)));
		assertEquals("Santa Anita", field(tracks.get(1), "trackName"));
	}

	/**
	 * Copies the tracks into a new list before sorting, so the menu's own list is not reordered.
	 */
	private static List<ClockerReportDTO> sorted(ClockerMenuDTO menu)
	{
		List<ClockerReportDTO> tracks = new ArrayList<ClockerReportDTO>(menu.getTracks());
		Collections.sort(tracks, (a, b) -> a.getTrackId().compareTo(b.getTrackId()));
		return tracks;
	}

	private static List<Date> sortedDates(ClockerReportDTO track)
	{
		List<Date> dates = new ArrayList<Date>(track.getDates());
		Collections.sort(dates);
		return dates;
	}
}
