/*
 * Covers the wizard track list, the highlights read-save-schedule cycle and the two download
 * reports. Class setup puts the track and highlights tables on the primary data source and the
 * download tables on env.alternate(). The download manager therefore passes only if it queries the
 * alternate source. The highlights test writes to cu_ and c_ tables that no other test here reads.
 */
package com.torralix.common.service.wizard;

import static org.junit.Assert.*;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.wizard.common.ListItemDTO;
import com.torralix.common.dto.wizard.downloads.DownloadsDetailDTO;
import com.torralix.common.dto.wizard.highlights.HighlightsDTO;
import com.torralix.common.util.ParseHelper;

import java.util.List;

import org.junit.*;

public class WizardCommonManagerTest extends WizardTestSupport
{
	@BeforeClass
	public static void createTables() throws Exception
	{
		// The second track is CAN, so each list id carries its row's own country. The one
		// highlights row is for race day 2024-03-15 and was published the day before by user 7.
		db.execute("create table r_drfWizTracks (track_id varchar, country varchar, drf_display_track_name varchar);"
				+ "insert into r_drfWizTracks values ('AQU', 'USA', 'Aqueduct'), ('WO', 'CAN', 'Woodbine');"
				+ "create table r_drfWizHighlights (race_date date, user_id int, publish_date date, highlights varchar, other varchar);"
				+ "insert into r_drfWizHighlights values ('2024-03-15', 7, '2024-03-14', 'Top picks', 'Scratches');"
				+ "create table cu_drfWizHighlights (race_date date, user_id int, highlights varchar, other varchar);"
				+ "create table c_drfSchedWizHighlights (race_date date)");
		// Dates are kept as MM/dd/yyyy text, so the manager has to format its Date arguments that
		// way to match.
		env.alternate().execute("create table r_drfwiz_monthly_downloads (BEGIN_DATE varchar, END_DATE varchar, "
				+ "TRANS_DAY_VARIANCE int, track_id varchar, downloads int);"
				+ "insert into r_drfwiz_monthly_downloads values ('03/01/2024', '03/31/2024', 30, 'AQU', 12);"
				+ "create table r_drfwiz_window_downloads (begin_date varchar, end_date varchar, description varchar, "
				+ "subscription_type_id varchar, price double, downloads int, total double, able_product_id double, track_id varchar);"
				+ "insert into r_drfwiz_window_downloads values ('03/01/2024', '03/31/2024', 'Betting Window', 'W', 2.5, 4, 10.0, 77, 'SAR')");
	}

	/** WIZ-1: the wizard tracks become list items "track,country" with the display name. */
	@Test
	public void listsWizardTracks() throws Exception
	{
		List<ListItemDTO> tracks = new WizardCommonManager().getWizardTracks();
		assertEquals(2, tracks.size());
		// Track and country are joined by a comma.
		assertEquals("AQU,USA", tracks.get(0).getListId());
		assertEquals("Aqueduct", tracks.get(0).getDescription());
		assertEquals("WO,CAN", tracks.get(1).getListId());
	}

	/** WIZ-2: highlights are read (empty without a row), saved unsanitised and their job scheduled. */
	@Test
	public void readsSavesAndSchedulesHighlights() throws Exception
	{
		WizardCommonManager manager = new WizardCommonManager();
		HighlightsDTO read = manager.getHighlights(new DayDTO("20240315"));
		assertEquals(7, read.getUserId());
		assertEquals(new DayDTO("20240314"), read.getPublishDate());
		assertEquals("Top picks", read.getHighlights());
		assertEquals("Scratches", read.getOther());
		// With no row for the 16th the manager still returns a DTO, with user id -1 and no publish
		// date.
		HighlightsDTO none = manager.getHighlights(new DayDTO("20240316"));
		assertEquals(-1, none.getUserId());
		assertNull(none.getPublishDate());

		// Curly quotes are kept as they are in the saved row, unlike the FCS notes, which are
		// straightened.
		read.setHighlights("\u2018Best\u2019 bets");
		manager.saveHighlights(read);
		manager.scheduleHighlightsJob(new DayDTO("20240315"));
		// The saved row has no publish date column; user 7 and Scratches come from the row read
		// earlier.
		assertEquals("2024-03-15,7,\u2018Best\u2019 bets,Scratches;", rows("select * from cu_drfWizHighlights"));
		// Scheduling stores only the race date.
		assertEquals("2024-03-15;", rows("select * from c_drfSchedWizHighlights"));
	}

	/** WIZ-3: both download reports run on the alternate source with the dates as MM/dd/yyyy text. */
	@Test
	public void readsDownloadReportsFromTheAlternateSource() throws Exception
	{
		WizardDownloadsManager manager = new WizardDownloadsManager();
		// The third argument, 30, matches TRANS_DAY_VARIANCE in the seeded monthly row.
		List<DownloadsDetailDTO> monthly = manager.getDownloadsDetail(ParseHelper.parseDate("20240301", "yyyyMMdd"),
				ParseHelper.parseDate("20240331", "yyyyMMdd"), 30);
		assertEquals(1, monthly.size());
		assertEquals("AQU", monthly.get(0).getTrackID());
		assertEquals(12, monthly.get(0).getDownloads());
		// The monthly report has no description column, so the description stays null.
		assertNull(monthly.get(0).getDescription());

		List<DownloadsDetailDTO> window = manager.getWizDownloads(ParseHelper.parseDate("20240301", "yyyyMMdd"),
				ParseHelper.parseDate("20240331", "yyyyMMdd"));
		assertEquals(1, window.size());
		DownloadsDetailDTO item = window.get(0);
		assertEquals("Betting Window|W|SAR", item.getDescription() + "|" + item.getSub() + "|" + item.getTrackID());
		assertEquals(2.5, item.getPrice(), 0);
		assertEquals(4, item.getDownloads());
		assertEquals(10.0, item.getTotal(), 0);
		// able_product_id is a double column, so 77 comes back as 77.0.
		assertEquals(77.0, item.getAble(), 0);
	}
}
