package com.torralix.common.service;

import static com.torralix.common.RacingTables.field;
import static com.torralix.common.RacingTables.insert;
import static com.torralix.common.RacingTables.table;
import static org.junit.Assert.assertEquals;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.ChangesDAO;
import com.torralix.common.dto.changes.RaceDTO;
import com.torralix.common.dto.changes.TrackDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

public class ChangesManagerTest
{
	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		SybaseDataSource db = env.primary();
		table(db, "r_drfwebRaceEntryRaces", "track_id, country, day_evening, race_date, race_number", "AQU", "USA", "D", "20150607", 1);
		insert(db, "r_drfwebRaceEntryRaces", "AQU", "USA", "D", "20150607", 2);
		String change = "track_id, country, day_evening, race_date, race_number int, change_code, horse_name, alias_name, jockey_name";
		table(db, "r_drfwebChangesCard", change, "AQU", "USA", "D", "20150607", 1, "S", "Alpha");
		insert(db, "r_drfwebChangesCard", "AQU", "USA", "D", "20150607", 1, "j", "Beta", " ", "Jose Ortiz");
		insert(db, "r_drfwebChangesCard", "AQU", "USA", "D", "20150607", 3, "s", "Caf\u00e9\u0007");
		insert(db, "r_drfwebChangesCard", "AQU", "USA", "D", "20150607", 3, "J", " ", "J. Ortiz", "Jose Ortiz");
		insert(db, "r_drfwebChangesCard", "AQU", "USA", "D", "20150607", 3, "W", "Gamma");
		table(db, "r_drfwebChangesTrackName", "track_id, country, track_name", "AQU", "USA", "Aqueduct");
		table(db, "r_drfwebFormatChangeDate", "race_date, race_date_text", "20150607", "Sunday, June 7, 2015");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** RAC-7: the late changes of each race of the card, with the track name and the long date, through the no-argument constructor. */
	@Test
	public void listsTheChangesOfACard() throws Exception
	{
		TrackDTO track = new ChangesManager().getChanges(new RaceKeyDTO("AQU", "USA", new DayDTO("20150607"), "D"));

		assertEquals("Aqueduct", field(track, "trackName"));
		assertEquals("20150607", field(track, "raceDate"));
		assertEquals("Sunday, June 7, 2015", field(track, "fullRaceDate"));
		@SuppressWarnings("unchecked")
		List<RaceDTO> races = (List<RaceDTO>) field(track, "races");
		assertEquals(2, races.size());
		assertEquals("[ChangesDTO [type=S, text=Alpha scratched], ChangesDTO [type=j, text=Beta  jockey changed to Jose Ortiz]]", races.get(0).getChanges().toString());
		assertEquals("[ChangesDTO [type=, text=No Changes]]", races.get(1).getChanges().toString());
	}

	/** Names above ASCII become character references and codes 0, 1, 7 are dropped; a blank name stays blank; the alias wins; other codes get no text. */
	@Test
	public void writesTheChangeTexts() throws Exception
	{
		assertEquals("[ChangesDTO [type=s, text=Caf&#233; scratched], ChangesDTO [type=J, text=  jockey changed to J. Ortiz], ChangesDTO [type=W, text=null]]",
				new ChangesDAO().getChanges("AQU", "USA", "D", "20150607", 3).toString());
	}
}
