/*
 * Exercises CustomerManager, AffiliateManager and LogonManager against tables in the primary and
 * commerce databases, plus a stubbed HTTP endpoint for the store-account processor. Class setup
 * writes the endpoint's reply file into a temporary folder and points the
 * createStoreAccountProcessorUrl setting at it. It then creates the tables in one batch: read
 * tables get seed rows, update tables start empty and are checked with rows(), and
 * c_drfAddNewCustomer rows are added by the tests that need them. Tables persist across tests, so
 * each test inserts rows with distinct values that can coexist.
 */
package com.torralix.common.service;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.affiliate.AffiliateDTO;
import com.torralix.common.dto.customer.CustomerDTO;
import com.torralix.common.dto.customer.NewCustomerDTO;
import com.torralix.common.dto.logon.LogonDTO;
import com.torralix.common.dto.logon.LogonResultDTO;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.SybaseDataSource;

/** COM-10 to COM-16: customers, the store account, affiliates and logon. */
public class CustomerManagerTest
{
	/**
	 * A class rule, so the folder exists before start() writes the reply file and is removed after
	 * the class.
	 */
	@ClassRule
	public static final TemporaryFolder SERVICES = new TemporaryFolder();

	/**
	 * Shared by the by-id and by-email tables, so the one ANN values string fits both.
	 */
	private static final String CUSTOMER_COLUMNS = "customer_id int, first_name varchar(20), last_name varchar(20), middle_initial varchar(1),"
			+ " title varchar(8), email varchar(40), login_name varchar(20), account_create_date date";
	private static final String ANN = "7, 'Ann', 'Lee', 'M', 'Ms', 'ann@example.com', 'ann', '2020-01-02'";

	private static TestEnvironment env;
	private static SybaseDataSource db;
	/**
	 * Instance fields: JUnit 4 builds a fresh test object for each test method, so each test gets
	 * new managers while the static database persists.
	 */
	private final CustomerManager customers = new CustomerManager();
	private final AffiliateManager affiliates = new AffiliateManager();

	@BeforeClass
	public static void start() throws Exception
	{
		// The reply carries leading spaces and a newline, and createStoreCustomer is still
		// expected to return 12345 from it.
		Files.write(new File(SERVICES.getRoot(), "store-account").toPath(), "  {id: 12345}\n".getBytes("UTF-8"));
		env = new TestEnvironment(SERVICES.getRoot(), Collections.singletonMap("createStoreAccountProcessorUrl", "{services}/store-account"));
		db = env.primary();
		// The affiliate rows cover the pass and refusal cases: partner is active with a 300-second
		// stamp window, retired is inactive, and anytime is active with -1.
		db.execute("create table r_drfwebCustomer (" + CUSTOMER_COLUMNS + ", cc_name varchar(20), cc_type varchar(4), cc_number varchar(20), cc_expiration_date varchar(5));"
				+ "insert into r_drfwebCustomer values (" + ANN + ", 'Ann Lee', 'VISA', '4111', '12/29');"
				+ "create table r_drfGetCustomerByEmail (emailAddress varchar(40), " + CUSTOMER_COLUMNS + ");"
				+ "insert into r_drfGetCustomerByEmail values ('ANN@EXAMPLE.COM', " + ANN + ");"
				+ "create table u_drfUpdateCustCCInfo (customer_id int, cc_name varchar(20), cc_type varchar(4), cc_number varchar(20), cc_expiration_date varchar(5));"
				+ "create table u_drfUpdateCustAddr (customer_id int, first_name varchar(20), last_name varchar(20), home_phone_no varchar(12), address_line1 varchar(30),"
				+ " address_line2 varchar(30), city varchar(20), state varchar(2), country varchar(3), zip varchar(10), email varchar(40));"
				+ "create table c_drfAddNewCustomer (login_name varchar(20), password varchar(20), promotional_materials varchar(1), first_name varchar(20),"
				+ " last_name varchar(20), home_phone_no varchar(12), address_line1 varchar(30), address_line2 varchar(30), city varchar(20), state varchar(2),"
				+ " country varchar(3), zip varchar(10), affiliate_id int, affiliate_customer_id varchar(10), suffix varchar(4), customer_id decimal(10));"
				+ "create table r_drfAffiliate (affiliate_username varchar(20), affiliate_id int, affiliate_password varchar(20), affiliate_type varchar(4),"
				+ " active_indicator varchar(1), max_timestamp_difference int, affiliate_description varchar(20));"
				+ "insert into r_drfAffiliate values ('partner', 3, 'secret', 'API', 'Y', 300, 'Partner'), ('retired', 4, 'secret', 'API', 'N', -1, 'Retired'),"
				+ " ('anytime', 5, 'secret', 'API', 'Y', -1, 'Anytime');"
				+ "create table r_drffwAffiliateCustomer (affiliate_id int, affiliate_customer_id varchar(10), customer_id decimal(10));"
				+ "insert into r_drffwAffiliateCustomer values (3, 'X-1', 4300);"
				+ "create table r_drfwebValidateLogin (p_full_name varchar(20), p_password varchar(20), customer_id int, return_code varchar(4));"
				+ "insert into r_drfwebValidateLogin values ('ann', 'pw', 7, '0')");
		// The link table lives in the commerce database, not the primary one.
		env.commerce().execute("create table c_drfLinkStoreDRFCustomer (user_id int, customer_id int)");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	private static String sha256(String text) throws Exception
	{
		// BigInteger with signum 1 reads the digest as unsigned, and %064x zero-pads it to 64 hex
		// digits; a digest starting with byte 0x0a would otherwise print only 63 digits.
		return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))));
	}

	/** COM-10: a customer by id, with card fields only when asked, and by email (looked up upper-cased). */
	@Test
	public void getCustomerReadsTheCustomerRow() throws Exception
	{
		CustomerDTO ann = customers.getCustomer(7);
		assertEquals("Lee", ann.getLastName());
		assertEquals("ann@example.com", ann.getEmail());
		assertEquals("ann", ann.getLoginName());
		assertEquals(java.sql.Date.valueOf("2020-01-02"), ann.getAccountCreateDate());
		// Without the card flag, the card number comes back as an empty string, not null.
		assertEquals("", ann.getCreditCardNumber());
		assertEquals("4111", customers.getCustomer(7, true).getCreditCardNumber());
		List<CustomerDTO> byEmail = customers.getCustomerByEmail("Ann@example.com");
		assertEquals(1, byEmail.size());
		assertEquals(7, byEmail.get(0).getId());
	}

	/** COM-11: card and address updates send the customer's fields. */
	@Test
	public void updatesSendTheCustomersFields() throws Exception
	{
		CustomerDTO bob = new CustomerDTO();
		bob.setId(8);
		bob.setCreditCardName("Bob Roe");
		bob.setCreditCardType("MC");
		bob.setCreditCardNumber("5500");
		bob.setCreditCardExpirationDate("01/30");
		bob.setLastName("Roe");
		bob.setAddressLine1("1 Main St");
		bob.setZip("12207");
		bob.setEmail("bob@example.com");

		customers.updateCreditCardInfo(bob);
		customers.updateCustomerAddress(bob);

		assertEquals(Arrays.asList("8|Bob Roe|MC|5500|01/30"), rows(db, "select * from u_drfUpdateCustCCInfo"));
		// Fields never set on the DTO reach the update as SQL null. The columns run id, first
		// name, last name, phone, two address lines, city, state, country, zip, email.
		assertEquals(Arrays.asList("8|null|Roe|null|1 Main St|null|null|null|null|12207|bob@example.com"), rows(db, "select * from u_drfUpdateCustAddr"));
	}

	/** COM-12: a new customer gets the id c_drfAddNewCustomer answers for exactly the values sent. */
	@Test
	public void createCustomerReturnsTheNewId() throws Exception
	{
		// Unset DTO fields appear as null here, and 4242 is the id the create call is expected to
		// return.
		db.execute("insert into c_drfAddNewCustomer values ('cal', 'pw', 'Y', 'Cal', 'Poe', null, null, null, null, null, 'USA', null, null, null, 'Jr', 4242)");
		NewCustomerDTO cal = new NewCustomerDTO();
		cal.setLoginName("cal");
		cal.setPassword("pw");
		cal.setPromotionalMaterials("Y");
		cal.setFirstName("Cal");
		cal.setLastName("Poe");
		cal.setCountry("USA");
		cal.setSuffix("Jr");

		assertEquals(Integer.valueOf(4242), customers.createCustomer(cal));
	}

	/** COM-13: the store account is created by the store-account processor and linked to the DRF customer. */
	@Test
	public void storeAccountIsCreatedAndLinked() throws Exception
	{
		assertEquals(Integer.valueOf(12345), customers.createStoreCustomer("ann lee", "p&w", "Ann", "Lee"));
		// The space in the username is sent as + and the & in the password as %26, so the password
		// cannot split the query into an extra parameter.
		assertEquals("GET /store-account?username=ann+lee&password=p%26w&firstName=Ann&lastName=Lee", env.services.getRequests().get(0).toString());
		// The first argument lands in user_id and the second in customer_id.
		assertTrue(customers.linkStoreDRFaccounts(7, 12345));
		assertEquals(Arrays.asList("7|12345"), rows(env.commerce(), "select user_id, customer_id from c_drfLinkStoreDRFCustomer"));
	}

	/** COM-14: an affiliate request passes with a fresh stamp and the hash of password, stamp and arguments. */
	@Test
	public void affiliateRequestWithAFreshStampAndTheRightHashPasses() throws Exception
	{
		// Stamps are in seconds, matching the 300-second window of the partner row.
		long now = System.currentTimeMillis() / 1000;

		assertTrue(affiliates.validate("partner", now, sha256("secret" + now)));
		// Arguments are appended to the password and stamp in order, so a, b, c, d hash as secret
		// + now + abcd.
		AffiliateDTO partner = affiliates.validate("partner", now, sha256("secret" + now + "abcd"), "a", "b", "c", "d");
		assertEquals(3, partner.id);
		assertEquals("Partner", affiliates.getAffiliate("partner").description);
	}

	/** COM-14: an unknown or inactive affiliate, a stamp outside the window or a wrong hash is refused; -1 means no window. */
	@Test
	public void affiliateChecksRefuseEachFault() throws Exception
	{
		long now = System.currentTimeMillis() / 1000;

		assertFalse(affiliates.validate("nobody", now, sha256("secret" + now)));
		assertFalse(affiliates.validate("retired", now, sha256("secret" + now)));
		// A stamp 400 seconds old exceeds partner's 300-second window, even though the hash is
		// correct for that stamp.
		assertFalse(affiliates.validate("partner", now - 400, sha256("secret" + (now - 400))));
		assertFalse(affiliates.validate("partner", now, sha256("wrong" + now)));
		// Changing the last argument changes the expected hash, so the varargs form returns null
		// instead of false.
		assertNull(affiliates.validate("partner", now, sha256("secret" + now + "abcd"), "a", "b", "c", "x"));
		// 1000000000 lies far outside any 300-second window; only anytime's -1 lets it pass.
		assertTrue(affiliates.validate("anytime", 1000000000L, sha256("secret1000000000")));
	}

	/** COM-15: an affiliate's customer is found by its key, or created as a placeholder customer. */
	@Test
	public void affiliateCustomerIsFoundOrCreated() throws Exception
	{
		// The placeholder row has promotional flag N, both names set to Affiliate Customer, empty
		// contact fields, and affiliate 3 with key X-2; it answers id 4301.
		db.execute("insert into c_drfAddNewCustomer values (null, null, 'N', 'Affiliate Customer', 'Affiliate Customer', '', '', '', '', '', '', '', 3, 'X-2', null, 4301)");

		assertEquals(4300, affiliates.getAffiliateCustomer(3, "X-1"));
		// X-9 has no mapping row, so the lookup yields the NO_CUSTOMER constant rather than
		// creating a customer.
		assertEquals(AffiliateManager.NO_CUSTOMER, affiliates.getAffiliateCustomer(3, "X-9"));
		assertEquals(4301, affiliates.createAffiliateCustomer(3, "X-2"));
	}

	/** COM-16: a logon answers the customer id and return code; an unknown logon still answers a result. */
	@Test
	public void logonReturnsTheCustomerAndReturnCode() throws Exception
	{
		LogonDTO logon = new LogonDTO();
		logon.setUsername("ann");
		logon.setPassword("pw");
		LogonResultDTO result = new LogonManager().validate(logon);
		assertEquals(7, result.getCustomerId());
		assertEquals("0", result.getReturnCode());

		logon.setPassword("bad");
		// A wrong password matches no validation row, yet validate still returns a result whose
		// customer id is 0.
		assertEquals(0, new LogonManager().validate(logon).getCustomerId());
	}
}
