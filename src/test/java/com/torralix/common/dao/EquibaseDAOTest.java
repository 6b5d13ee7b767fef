package com.torralix.common.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.equibase.ProductDTO;
import com.torralix.common.dto.equibase.TrackDTO;
import com.torralix.common.dto.equinelinewebservice.EquinelineHorseDTO;
import com.torralix.common.dto.equinelinewebservice.EquinelineOrderDTO;
import com.torralix.common.service.EquibaseManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StubHttpServer;

/**
 * COM-23 to COM-25: the Equibase product service and Equineline, on service files of the tests' own. EquibaseDAO and
 * EquinelineWebServiceDAO read their URLs once, when first loaded, so every test that loads them is in this class.
 */
public class EquibaseDAOTest
{
	/**
	 * As a ClassRule the folder exists before the BeforeClass method writes into it and stays
	 * until all tests have run.
	 */
	@ClassRule
	public static final TemporaryFolder SERVICES = new TemporaryFolder();

	/**
	 * Product P1 has two cards at SAR, one at MVR and one at ZZZ, a track with no name row; P2 has
	 * no description row; P3 sits under the CH type. The same bytes answer the download, so that
	 * test compares against this string.
	 */
	private static final String LISTING = "<listing><type name=\"PP\">"
			+ "<product id=\"P1\" track-id=\"SAR\" race-date=\"2026-08-01\" file-name=\"SAR0801.pdf\"/>"
			+ "<product id=\"P1\" track-id=\"SAR\" race-date=\"2026-08-02\" file-name=\"SAR0802.pdf\"/>"
			+ "<product id=\"P1\" track-id=\"MVR\" race-date=\"2026-08-01\" file-name=\"MVR0801.pdf\"/>"
			+ "<product id=\"P1\" track-id=\"ZZZ\" race-date=\"2026-08-01\" file-name=\"ZZZ0801.pdf\"/>"
			+ "<product id=\"P2\" track-id=\"SAR\" race-date=\"2026-08-01\" file-name=\"P2.pdf\"/></type>"
			+ "<type name=\"CH\"><product id=\"P3\" track-id=\"SAR\" race-date=\"2026-08-01\" file-name=\"CH0801.pdf\"/></type></listing>";
	/**
	 * Shared by both matches of the lookup answer, which differ only in their LinkIndicator.
	 */
	private static final String HORSE = "<RegistrationNumber>R100</RegistrationNumber><HorseName>Flightline</HorseName><FoalingYear>2018</FoalingYear>"
			+ "<Sex>H</Sex><SireName>Tapit</SireName><DamName>Feathered</DamName>";

	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		File folder = SERVICES.getRoot();
		Files.write(new File(folder, "equibase").toPath(), LISTING.getBytes("UTF-8"));
		// One answer serves the lookup, order and status calls alike: its Status and ProcessId
		// feed the order and status results, its matches the lookup.
		Files.write(new File(folder, "equineline").toPath(), ("<Response><Status>Accepted</Status><ProcessId>PX-77</ProcessId>"
				+ "<Match><LinkIndicator>Y</LinkIndicator>" + HORSE + "</Match><Match><LinkIndicator>N</LinkIndicator>" + HORSE + "</Match></Response>")
				.getBytes("UTF-8"));
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("equibaseProductUrl", "{services}/equibase");
		parameters.put("equibaseUserName", "drf");
		parameters.put("equibasePassword", "pw");
		// The URL ends in "?", and the recorded URIs show the DAO appending logon_id and the other
		// parameters right after it.
		parameters.put("eqlWebService", "{services}/equineline?");
		parameters.put("eqlWebServiceLogonID", "LOG1");
		env = new TestEnvironment(folder, parameters);
		// The first and last parts of each description give the product name and sort order, so
		// Charts/CH/1 yields Charts at 1, ahead of P1 at 2. SAR is named from the track table and
		// MVR from the harness table, and both names come back in title case.
		env.primary().execute("create table r_drf_system_value (system_name varchar(20), type varchar(8), value varchar(20), sv_description varchar(40));"
				+ "insert into r_drf_system_value values ('EQUIBASEPRODUCT', 'P1', 'pp', 'Past Performances/PP/2'), ('EQUIBASEPRODUCT', 'P3', 'ch', 'Charts/CH/1');"
				+ "create table r_drfTrackInfo (track_id varchar(8), country varchar(4), drf_display_track_name varchar(30));"
				+ "insert into r_drfTrackInfo values ('SAR', null, 'SARATOGA');"
				+ "create table r_drfHarnessTrackInfo (track_id varchar(8), track_name varchar(30), country varchar(4));"
				+ "insert into r_drfHarnessTrackInfo values ('MVR', 'the meadows', 'USA')");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * POST requests yield their bodies and all others their URIs, so one helper serves both
	 * services; the path is matched as a prefix, so query strings stay in the URIs.
	 */
	private static List<String> requests(String method, String path)
	{
		List<String> found = new ArrayList<String>();
		for (StubHttpServer.Request request : env.services.getRequests())
			if (request.method.equals(method) && request.uri.startsWith(path))
				found.add(method.equals("POST") ? request.body : request.uri);
		return found;
	}

	/** COM-23: the listing becomes described products in sort order, their named tracks by name, each track's cards latest first. */
	@Test
	public void productListGroupsTheListingByProductAndTrack() throws Exception
	{
		List<ProductDTO> products = new EquibaseManager().getProductList(null).getProducts();

		// Sorted by sort order, Charts at 1 comes before P1 at 2.
		assertEquals(2, products.size()); // P2 has no description
		assertEquals("Charts", products.get(0).getName());
		ProductDTO pp = products.get(1);
		assertEquals("P1", pp.getProductId());
		assertEquals(2, pp.getSortOrder());
		assertEquals(2, pp.getTracks().size()); // ZZZ has no name
		TrackDTO saratoga = pp.getTracks().get(0);
		assertEquals("Saratoga", saratoga.getTrackName());
		// The later race-date comes first, and its race day is the day part of that date, kept as
		// two digits.
		assertEquals("SAR0802.pdf", saratoga.getCards().get(0).getFileName());
		assertEquals("02", saratoga.getCards().get(0).getRaceDay());
		assertEquals("The Meadows", pp.getTracks().get(1).getTrackName());
		assertTrue(requests("POST", "/equibase").contains(
				"<download-product><login>drf</login><password>pw</password><action>LISTING</action></download-product>"));
	}

	/** COM-24: a download posts the product, track, date and file, and hands back the answer's bytes. */
	@Test
	public void downloadReturnsTheServiceAnswer() throws Exception
	{
		// The returned stream is read to its end; the stub answers this download with the listing
		// file as well.
		byte[] file = IOUtils.toByteArray(new EquibaseDAO().callDownloadRestService("P1", "SAR", "2026-08-01", "SAR0801.pdf"));

		assertArrayEquals(LISTING.getBytes("UTF-8"), file);
		assertTrue(requests("POST", "/equibase").contains("<download-product><login>drf</login><password>pw</password><product-id>P1</product-id>"
				+ "<track-id>SAR</track-id><race-date>2026-08-01</race-date><file-name>SAR0801.pdf</file-name><action>DOWNLOAD</action></download-product>"));
	}

	/** COM-25: the horse lookup keeps linked matches; an order answers its status and process id, which the status call takes. */
	@Test
	public void equinelineLooksUpOrdersAndReportsStatus() throws Exception
	{
		EquinelineWebServiceDAO equineline = new EquinelineWebServiceDAO();

		// Only the match with LinkIndicator Y is kept, so one horse comes back from the two in the
		// answer.
		List<EquinelineHorseDTO> horses = equineline.getEquinelineHorses("PR1", "Flightline", "2018", "Feathered", "Tapit");
		EquinelineOrderDTO order = equineline.requestOrder("PR1", "R100", "7");
		// The status call takes the process id from the order's answer, PX-77, as one of the
		// recorded URIs shows.
		String status = equineline.requestProductStatus(order.processID).status;

		assertEquals(1, horses.size());
		assertEquals("R100", horses.get(0).registrationNumber);
		assertEquals("Tapit", horses.get(0).sireName);
		assertEquals("Accepted", order.status);
		assertEquals("Accepted", status);
		List<String> uris = requests("GET", "/equineline");
		assertTrue(uris.contains("/equineline?logon_id=LOG1&action=lookup&product_reference_number=PR1&horse_name=Flightline&foaling_year=2018"
				+ "&dam_name=Feathered&sire_name=Tapit"));
		assertTrue(uris.contains("/equineline?logon_id=LOG1&action=order&product_reference_number=PR1&registration_number=R100&custid=7"));
		assertTrue(uris.contains("/equineline?logon_id=LOG1&action=status&process_id=PX-77"));
	}

	/** COM-25: names with spaces or an ampersand reach Equineline URL-encoded, as one value each. */
	@Test
	public void equinelineValuesAreUrlEncoded() throws Exception
	{
		EquinelineWebServiceDAO equineline = new EquinelineWebServiceDAO();

		// Spaces become "+" and "&" becomes "%26", as in form encoding, so a dam name with an
		// ampersand stays one dam_name value.
		equineline.getEquinelineHorses("PR 2", "Secretariat", "1970", "Somethingroyal & Co", "Bold Ruler");
		equineline.requestOrder("PR 2", "R 200", "7&8");
		equineline.requestProductStatus("PX 78");

		List<String> uris = requests("GET", "/equineline");
		// The recorded URIs serve as the failure message, to show what was sent instead.
		assertTrue(uris.toString(), uris.contains("/equineline?logon_id=LOG1&action=lookup&product_reference_number=PR+2&horse_name=Secretariat"
				+ "&foaling_year=1970&dam_name=Somethingroyal+%26+Co&sire_name=Bold+Ruler"));
		assertTrue(uris.contains("/equineline?logon_id=LOG1&action=order&product_reference_number=PR+2&registration_number=R+200&custid=7%268"));
		assertTrue(uris.contains("/equineline?logon_id=LOG1&action=status&process_id=PX+78"));
	}
}
