/*
 * Builds the ProPick menu from card PDFs in the ProPick folder and the published-tracks table,
 * then checks the returned DTO. It also checks the JSON that getProPickJsonMenu makes from the
 * serialized menu. Unlike the EasyForm menu, a track without a published row is kept, with a null
 * name, after the published ones. One TestEnvironment serves the class, and its filer root is the
 * menu root.
 */
package com.torralix.common.service.propick;

import static org.junit.Assert.*;

import static com.torralix.common.service.HcpTables.day;
import static com.torralix.common.service.HcpTables.table;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.propick.ProPickMenuDTO;
import com.torralix.common.dto.propick.TrackDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** HCP-22: the ProPick menu through ProPickManager. */
public class ProPickManagerTest
{
	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}



	/**
	 * HCP-22: card files within the days-back window grouped by track, published tracks named and the
	 * others kept without a name (listed last); the JSON menu from menu.ser.
	 */
	@Test
	public void buildsProPickMenu() throws Exception
	{
		File pdfs = FileHelper.getProPickPDFDirectory(env.filerRoot);
		pdfs.mkdirs();
		// Each name is propick, then the track (SA padded with an underscore), country, yyyyMMdd
		// date and day/evening code; readme.txt is expected to add nothing.
		for (String name : new String[] { "propickXYZUSA" + day(0, "yyyyMMdd") + "D.pdf", "propickAQUUSA" + day(0, "yyyyMMdd") + "D.pdf",
				"propickAQUUSA" + day(-3, "yyyyMMdd") + "D.pdf", "propickAQUUSA" + day(-4, "yyyyMMdd") + "D.pdf", "propickSA_USA" + day(-1, "yyyyMMdd") + "E.pdf", "readme.txt" })
		{
			Files.write(new File(pdfs, name).toPath(), new byte[0]);
		}
		// SA is inserted before AQU yet AQU is expected first, so insertion order does not set the
		// menu order.
		table(env.primary(), "r_drfTrackPublishedTracks", "track_id country track_name drf_display_track_name drf_display_track_id"
				+ " weather_code result_ranking:int entry_ranking:int", "('SA', 'USA', 'Santa Anita Park', 'Santa Anita', 'SA', 'LAX', 2, 2)",
				"('AQU', 'USA', 'Aqueduct Racetrack', 'Aqueduct', 'AQU', 'NYC', 1, 1)");
		ProPickManager manager = new ProPickManager();

		// A 3-day window keeps the AQU card 3 days back and drops the one 4 days back.
		ProPickMenuDTO menu = manager.getProPickMainMenu(env.filerRoot, 3);

		assertEquals(3, menu.getProPick().size());
		TrackDTO aqueduct = menu.getProPick().get(0);
		assertEquals(Arrays.asList("Aqueduct", "AQU", "USA"), Arrays.asList(aqueduct.getName(), aqueduct.getId(), aqueduct.getCountry()));
		assertEquals(2, aqueduct.getCards().size());
		assertEquals(day(0), aqueduct.getCards().get(0).getRaceDate());
		assertEquals(day(-3), aqueduct.getCards().get(1).getRaceDate());
		assertEquals("Santa Anita", menu.getProPick().get(1).getName());
		assertEquals("E", menu.getProPick().get(1).getCards().get(0).getDayEvening());
		// XYZ has no published row, so its name is null while its id still comes from the file
		// name.
		assertNull(menu.getProPick().get(2).getName());
		assertEquals("XYZ", menu.getProPick().get(2).getId());

		// The JSON call reads the serialized menu, so the menu is written first.
		SerializableDTOHelper.serializeDTO(env.filerRoot, FileHelper.getProPickMainMenu(), menu);
		// The null name is printed as the text null in rowKey. These cards carry no race count,
		// and the root has an action field.
		assertEquals("{\"root\": \"Example Picks\", \"url\": \"http://www1.racing-site.example/propicks.do\", \"action\": \"download\","
				+ " \"tracks\": [{\"rowKey\": \"Aqueduct\", \"trackId\": \"AQU\", \"country\": \"USA\", \"data\": [{\"raceDate\": \"" + day(0, "yyyyMMdd")
				+ "\", \"dayEvening\": \"D\"},{\"raceDate\": \"" + day(-3, "yyyyMMdd") + "\", \"dayEvening\": \"D\"}]},{\"rowKey\": \"Santa Anita\","
				+ " \"trackId\": \"SA\", \"country\": \"USA\", \"data\": [{\"raceDate\": \"" + day(-1, "yyyyMMdd") + "\", \"dayEvening\": \"E\"}]},"
				+ "{\"rowKey\": \"null\", \"trackId\": \"XYZ\", \"country\": \"USA\", \"data\": [{\"raceDate\": \"" + day(0, "yyyyMMdd")
				+ "\", \"dayEvening\": \"D\"}]}]}", manager.getProPickJsonMenu(env.filerRoot));
	}
}
