/*
 * Exercises XpressBetManager against the database and stub services of one shared TestEnvironment.
 * Class setup loads the customer, product, system value, email queue and subscription queue tables
 * that several tests read; tests needing other tables create them first. The flows covered are
 * parsing and saving the four '|' delimited daily account files, mailing signups with no account,
 * building special plan rows from the queue, looking up, linking and merging accounts, reading
 * per-customer reports, requeuing emails and listing promotional pick PDFs on the filer. The
 * database is shared by all tests, so a check that could see another test's rows filters them out.
 */
package com.torralix.common.service;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.torralix.common.TestEnvironment;
import com.torralix.common.dao.XpressBetDAO.CustomerIdType;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.xpressbet.AccountDepositDTO;
import com.torralix.common.dto.xpressbet.AccountSignupDTO;
import com.torralix.common.dto.xpressbet.AccountStatusDTO;
import com.torralix.common.dto.xpressbet.AccountWagerDTO;
import com.torralix.common.dto.xpressbet.BetsAggregateDTO;
import com.torralix.common.dto.xpressbet.DRFCustomerDTO;
import com.torralix.common.dto.xpressbet.PromotionDownload;
import com.torralix.common.dto.xpressbet.PromotionalEmailDTO;
import com.torralix.common.dto.xpressbet.SpecialPlanCustomerDTO;
import com.torralix.common.dto.xpressbet.XpressBetCustomerDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StubHttpServer;
import standin.SybaseDataSource;

public class XpressBetManagerTest
{
	/**
	 * Used as the account file date, the queue date with one customer, and the date stamped on
	 * saved wager and deposit rows.
	 */
	private static final Date FILE_DATE = ParseHelper.parseDate("2015-06-07", "yyyy-MM-dd");
	/**
	 * Column definitions shared by the create statement and, through columnsOf, the insert that
	 * copies a row.
	 */
	private static final String CUSTOMER_COLUMNS = "customer_id int, company_code varchar(5), residential_street varchar(40),"
			+ " residential_zip_code varchar(10), residential_city varchar(30), mailing_street varchar(40), mailing_zip_code varchar(10),"
			+ " mailing_city varchar(30), phone_number varchar(20), birth_date date, promotional_materials_ind varchar(5),"
			+ " signup_date timestamp, last_date_updated timestamp, signup_status varchar(5), account_status varchar(5)";

	private static TestEnvironment env;
	private static SybaseDataSource db;
	/**
	 * JUnit 4 makes a new instance for each test, so every test gets its own manager, while env
	 * and db stay static and shared.
	 */
	private final XpressBetManager manager = new XpressBetManager();

	@BeforeClass
	public static void start() throws Exception
	{
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("drfWebURL", "http://web.test");
		params.put("storeUrl", "http://store.test");
		params.put("emailFromAddress", "feeds@torralix.test");
		params.put("emailFromPersonal", "Feeds");
		params.put("SendEmailToTestAddress", "N");
		// The two URL values come back in the stored email parameters as web.url and store.url,
		// and the tests compare them with these values.
		env = new TestEnvironment(StubHttpServer.SERVICES_FOLDER, params);
		db = env.primary();
		// Customer 500 gets two rows: external id 101 with type X, then a copy of every customer
		// column under external id 500 with type D, so it can be found by either id type.
		// Subscription type 7 maps to product 70 and type 8 to both 80 and 81. The queue holds one
		// customer on 2015-06-07 and three on 2015-07-01: 503 with type 7, then 504 with type 8,
		// then 505 with type 7.
		db.execute("create table r_drfBetsCustomer(external_customer_id int, customer_id_type varchar(1), " + CUSTOMER_COLUMNS + ");"
				+ "insert into r_drfBetsCustomer values (101, 'X', 500, 'X', '1 Main St', '11430', 'Jamaica', 'PO Box 9', '11431', 'Queens',"
				+ " '555-0100', '1970-02-03', 'Y', '2015-01-02 10:11:12', '2015-03-04 05:06:07', 'A', 'O');"
				+ "insert into r_drfBetsCustomer select 500, 'D', " + columnsOf(CUSTOMER_COLUMNS) + " from r_drfBetsCustomer;"
				+ "create table r_drfProductIds(subscription_type_id int, product_id int);"
				+ "insert into r_drfProductIds values (7, 70), (8, 80), (8, 81);"
				+ "create table r_drf_system_value(system_name varchar(20), type varchar(30), value varchar(100));"
				+ "insert into r_drf_system_value values ('XPRESS_BET', 'EMAIL_MISMATCH_LIST', 'ops@torralix.test');"
				+ "create table c_drfEmailQueue(email_type varchar(5), email_address varchar(50), email_parameters varchar(1024), ready_indicator varchar(1));"
				+ "create table r_drfXpressBetSubQueue(process_date date, external_customer_id int, customer_id int, penny_sub_type_id int, subscription_type_id int);"
				+ "insert into r_drfXpressBetSubQueue values ('2015-06-07', 101, 500, 3, 7), ('2015-07-01', 104, 503, 4, 7), ('2015-07-01', 105, 504, 4, 8),"
				+ " ('2015-07-01', 106, 505, 4, 7);"
				+ "create table cu_drfXpressBetSpecialSub(customer_id int, external_customer_id int, penny_sub_type_id int, email_parameters varchar(200))");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/**
	 * Strips each column's type by matching a space, a lowercase word, an optional "(n)" and then
	 * a comma or the end, and keeps only that comma. For example "customer_id int, company_code
	 * varchar(5)" becomes "customer_id, company_code". A column name never matches, because a
	 * space and a type always follow it rather than a comma.
	 */
	private static String columnsOf(String definitions)
	{
		return definitions.replaceAll(" [a-z]+(\\(\\d+\\))?(,|$)", "$2");
	}

	/**
	 * Writes into XpressBet/accountFiles under the filer root and creates the folders first. A
	 * second call with the same name replaces the file.
	 */
	private static File write(String name, String text) throws Exception
	{
		File file = new File(env.filerRoot, "XpressBet/accountFiles/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Parses "key=value" pairs separated by commas, splitting each pair at its first '='. A value
	 * containing a comma would be cut into two pairs.
	 */
	private static Map<String, String> parameters(String text)
	{
		Map<String, String> map = new HashMap<String, String>();
		for (String entry : text.split(","))
			map.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
		return map;
	}

	/** FEED-1: the four daily account files are read with '|' and saved one call per item. */
	@Test
	public void importsTheDailyAccountFiles() throws Exception
	{
		db.execute("create table u_drfXpressBetAccountSignup(external_customer_id int, first_name varchar(20), last_name varchar(20),"
				+ " email varchar(50), signup_status varchar(5), signup_promotion_code varchar(10));"
				+ "create table d_drfXpressBetAccountWager(process_date date);"
				+ "create table c_drfXpressBetAccountWager(external_customer_id int, tote_track varchar(5), race_number int, wager_type varchar(5),"
				+ " minimum_wager_amount double, betting_numbers varchar(20), total_amount_bet double, transaction_date date, source_type varchar(5));"
				+ "create table d_drfXpressBetAccountDeposit(process_date date);"
				+ "create table c_drfXpressBetAccountDeposit(external_customer_id int, deposit_amount double, deposit_date date);"
				+ "create table u_drfXpressBetAccountStatus(external_customer_id int, current_account_status varchar(5), account_balance double)");
		// File names carry the date as MMddyyyy, so FILE_DATE gives 06072015.
		String day = FormatHelper.formatDate(FILE_DATE, "MMddyyyy");
		List<AccountSignupDTO> signups = manager.parseAccountSignups(write("Account_Signups_" + day + ".csv", "101|Ann|Lee|ann@x.test|A|SPRING\n"));
		// The wager row carries no date of its own; the saved row has FILE_DATE inserted before
		// the source type, as the check further down shows.
		List<AccountWagerDTO> wagers = manager.parseAccountWagers(write("Account_Wagers_" + day + ".csv", "101|AQU|3|EX|2.0|1-4|4.0|WEB\n"));
		List<AccountDepositDTO> deposits = manager.parseAccountDeposits(write("Account_Deposits_" + day + ".csv", "101|50.25\n"));
		// The second row has an empty balance, which must be saved as 0.0.
		List<AccountStatusDTO> statuses = manager.parseAccountStatus(write("Account_Status_" + day + ".csv", "101|O|12.5\n102|C|\n"));

		manager.saveAccountSignups(signups);
		// Wagers and deposits are removed for the date before being saved. After this, the d_
		// tables hold exactly one row with the file date.
		manager.removeWagers(FILE_DATE);
		manager.saveAccountWagers(wagers, FILE_DATE);
		manager.removeDeposits(FILE_DATE);
		manager.saveAccountDeposits(deposits, FILE_DATE);
		manager.saveAccountStatuses(statuses);

		assertEquals(Arrays.asList("101|Ann|Lee|ann@x.test|A|SPRING"), rows(db, "select * from u_drfXpressBetAccountSignup"));
		assertEquals(Arrays.asList("2015-06-07"), rows(db, "select * from d_drfXpressBetAccountWager"));
		assertEquals(Arrays.asList("101|AQU|3|EX|2.0|1-4|4.0|2015-06-07|WEB"), rows(db, "select * from c_drfXpressBetAccountWager"));
		assertEquals(Arrays.asList("2015-06-07"), rows(db, "select * from d_drfXpressBetAccountDeposit"));
		assertEquals(Arrays.asList("101|50.25|2015-06-07"), rows(db, "select * from c_drfXpressBetAccountDeposit"));
		assertEquals(Arrays.asList("101|O|12.5", "102|C|0.0"), rows(db, "select * from u_drfXpressBetAccountStatus"));
	}

	/** A missing account file gives an empty list; a short or non-numeric row stops the parse. */
	@Test
	public void parsesOnlyWellFormedAccountFiles() throws Exception
	{
		// Nothing is ever written at this path, so every parser sees a missing file.
		File missing = new File(env.filerRoot, "XpressBet/none.csv");
		assertTrue(manager.parseAccountSignups(missing).isEmpty());
		assertTrue(manager.parseAccountWagers(missing).isEmpty());
		assertTrue(manager.parseAccountDeposits(missing).isEmpty());
		assertTrue(manager.parseAccountStatus(missing).isEmpty());
		try
		{
			// "abc" in the account number field must raise NumberFormatException rather than being
			// skipped.
			manager.parseAccountDeposits(write("bad.csv", "abc|1.0\n"));
			fail("non-numeric account");
		} catch (NumberFormatException expected)
		{
		}
		try
		{
			// Two fields where a signup needs six must raise ArrayIndexOutOfBoundsException.
			manager.parseAccountSignups(write("short.csv", "101|Ann\n"));
			fail("short row");
		} catch (ArrayIndexOutOfBoundsException expected)
		{
		}
	}

	/** FEED-2: signups with no XpressBet account are listed and mailed to the mismatch list. */
	@Test
	public void mailsTheSignupsWithNoAccount() throws Exception
	{
		AccountSignupDTO known = signup(101, "Ann", "Lee", "ann@x.test");
		AccountSignupDTO unknown = signup(102, "Bob", "Ray", "bob@x.test");
		// Account 101 has a customer row from setup and 102 has none, so only the 102 signup is
		// kept.
		List<AccountSignupDTO> missing = manager.getNonexistentSignups(Arrays.asList(known, unknown));
		assertEquals(Arrays.asList(unknown), missing);

		// The mail server is stopped in finally, so a failing assertion does not leave it running
		// for later tests.
		GreenMail mail = TestEnvironment.startMail();
		try
		{
			manager.sendNonexistentEmail(missing);
			MimeMessage[] received = mail.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("Nonexistent XpressBet Accounts", received[0].getSubject());
			// The recipient is the EMAIL_MISMATCH_LIST value stored in r_drf_system_value during
			// setup.
			assertEquals("ops@torralix.test", received[0].getAllRecipients()[0].toString());
			// Each missing signup becomes an item "account - first last email", and the last item
			// closes the list.
			assertTrue(GreenMailUtil.getBody(received[0]).contains("<li>102 - Bob Ray bob@x.test</li></ul>"));
		} finally
		{
			mail.stop();
		}
	}

	/**
	 * Sets only the four fields that the mismatch check and the email use.
	 */
	private static AccountSignupDTO signup(int account, String first, String last, String email)
	{
		AccountSignupDTO dto = new AccountSignupDTO();
		dto.setAccountNumber(account);
		dto.setFirstName(first);
		dto.setLastName(last);
		dto.setEmailAddress(email);
		return dto;
	}

	/** FEED-3: each queued customer gets its special plan with the URLs and its single product id. */
	@Test
	public void givesQueuedCustomersTheirSpecialPlan() throws Exception
	{
		// On FILE_DATE the queue holds only 101/500 with penny type 3 and subscription type 7, and
		// type 7 has the single product 70.
		manager.calculateSubscriptionStatus(FILE_DATE);

		List<String> plans = rows(db, "select customer_id, external_customer_id, penny_sub_type_id from cu_drfXpressBetSpecialSub where customer_id = 500");
		assertEquals(Arrays.asList("500|101|3"), plans);
		// The parameters are stored as one comma-separated string of key=value pairs.
		Map<String, String> sent = parameters(rows(db, "select email_parameters from cu_drfXpressBetSpecialSub where customer_id = 500").get(0));
		assertEquals("http://web.test", sent.get("web.url"));
		assertEquals("http://store.test", sent.get("store.url"));
		assertEquals("70", sent.get("product.id"));
	}

	/** A subscription type with other than one product stops the run after the customers before it. */
	@Test
	public void stopsWhenASubscriptionTypeHasSeveralProducts() throws Exception
	{
		try
		{
			// On this date the queue reaches 503 (type 7, one product) before 504 (type 8,
			// products 80 and 81), so the run throws at 504 and never reaches 505.
			manager.calculateSubscriptionStatus(ParseHelper.parseDate("2015-07-01", "yyyy-MM-dd"));
			fail("two products");
		} catch (Exception expected)
		{
			assertEquals("productIds should always be 1. length=2", expected.getMessage());
		}
		// Customer 500 is excluded because the FEED-3 test may already have added it. Only 503 was
		// saved before the failure.
		assertEquals(Arrays.asList("503"), rows(db, "select customer_id from cu_drfXpressBetSpecialSub where customer_id <> 500"));
	}

	/** FEED-4: look up, link, unlink and merge a customer's XpressBet account. */
	@Test
	public void looksUpLinksUnlinksAndMergesAccounts() throws Exception
	{
		db.execute("create table cu_drfCustomerXpressBetAccount(customer_id int, xpressbet_customer_id int, residential_street varchar(40),"
				+ " residential_city varchar(30), residential_zip varchar(10), mailing_street varchar(40), mailing_city varchar(30), mailing_zip varchar(10),"
				+ " phone_number varchar(20), birth_date date, promotional_materials varchar(1), signup_date varchar(30), last_date_updated varchar(30));"
				+ "create table d_drfCustomerXpressBetAccount(customer_id int, xpressbet_customer_id int);"
				+ "create table u_drfXpressBetMergeCustAccts(fromCustomerID int, toCustomerID int, company_code varchar(1), userID int);"
				+ "create table r_drfCustomerDetails(customer_id int, email varchar(50), first_name varchar(20), last_name varchar(20), suffix varchar(5));"
				+ "insert into r_drfCustomerDetails values (500, 'ann@x.test', 'Ann', 'Lee', 'Jr')");
		// Looked up by XpressBet id, 101 finds the X row, whose customer id is 500.
		XpressBetCustomerDTO customer = manager.getXpressBetCustomer(101, CustomerIdType.XPRESSBET);
		assertEquals(500, customer.getCustomerId());
		assertEquals("Jamaica", customer.getResidentialCity());
		assertEquals(new DayDTO(ParseHelper.parseDate("1970-02-03", "yyyy-MM-dd")), customer.getBirthDate());
		assertTrue(customer.isPromotionalMaterials());
		assertTrue(manager.doesBetsAccountExist(101, CustomerIdType.XPRESSBET));
		// No D row has external id 101; the D copy is under external id 500.
		assertFalse(manager.doesBetsAccountExist(101, CustomerIdType.DRF));
		assertTrue(manager.isXpressBetCustomer(500));
		// 500 is a customer id in the table, while 101 appears only as an external id.
		assertFalse(manager.isXpressBetCustomer(101));

		manager.saveNewBetsCustomer(customer);
		// The dates are stored in varchar columns, so the timestamps are read back as text with
		// three millisecond digits.
		assertEquals(Arrays.asList("500|101|1 Main St|Jamaica|11430|PO Box 9|Queens|11431|555-0100|1970-02-03|Y|2015-01-02 10:11:12.000|2015-03-04 05:06:07.000"),
				rows(db, "select * from cu_drfCustomerXpressBetAccount"));
		// The unlink is recorded as a row in d_drfCustomerXpressBetAccount, which holds the
		// customer id and then the XpressBet id.
		manager.deleteXpressCustomerID(101, 500);
		assertEquals(Arrays.asList("500|101"), rows(db, "select * from d_drfCustomerXpressBetAccount"));
		// The merge row holds the from and to ids, the code D for the DRF type, and the user id
		// 42.
		manager.mergeAccounts(500, 600, CustomerIdType.DRF, 42);
		assertEquals(Arrays.asList("500|600|D|42"), rows(db, "select * from u_drfXpressBetMergeCustAccts"));

		DRFCustomerDTO drf = manager.getDRFCustomer(500);
		assertEquals("ann@x.test Ann Lee Jr", drf.getEmail() + " " + drf.getFirstName() + " " + drf.getLastName() + " " + drf.getSuffix());
		// An unknown customer still returns a DTO, whose fields stay null.
		assertNull(manager.getDRFCustomer(999).getEmail());
	}

	/** FEED-5: the per-customer deposit, aggregate, wager and email reports. */
	@Test
	public void readsTheCustomerReports() throws Exception
	{
		// The activity id 9000000000 is above the int range, so the check shows it is carried as a
		// long without being cut.
		db.execute("create table r_drfXpressBetAccountDeposit(customer_id int, company_code varchar(1), external_customer_id int, activity_id bigint,"
				+ " deposit_amount double, deposit_date date);"
				+ "insert into r_drfXpressBetAccountDeposit values (500, 'D', 101, 9000000000, 50.25, '2015-06-07');"
				+ "create table r_drfXpressBetAggregateInfo(customer_id int, company_code varchar(1), xpressBetAccount bigint, totalDeposits double,"
				+ " totalWagers double, firstWager date, lastWager date, firstDeposit date, lastDeposit date, signupPromotionCode varchar(10));"
				+ "insert into r_drfXpressBetAggregateInfo values (101, 'X', 101, 50.25, 4.0, '2015-06-01', '2015-06-07', '2015-05-01', '2015-06-07', 'SPRING');"
				+ "create table r_drfXpressBetWagerInfo(customer_id int, company_code varchar(1), transaction_date date, tote_track varchar(5),"
				+ " track_name varchar(20), race_number int, wager_type varchar(5), minimum_wager_amount double, total_amount_bet double,"
				+ " betting_numbers varchar(20), cv_description varchar(20));"
				+ "insert into r_drfXpressBetWagerInfo values (500, 'D', '2015-06-07', 'AQU', 'Aqueduct', 3, 'EX', 2.0, 4.0, '1-4', 'Web');"
				+ "create table r_drfBetsCustomerEmails(customer_id int, company_code varchar(1), emailAddress varchar(5), cv_description varchar(20),"
				+ " email_sent_date timestamp, eligible_date timestamp, purchase_date timestamp, email_type varchar(5), subscription_type_id int);"
				+ "insert into r_drfBetsCustomerEmails values (500, 'D', 'PCK', 'Free Picks', '2015-06-07 08:00:00', '2015-06-01 00:00:00', null, 'PCK', 7)");
		AccountDepositDTO deposit = manager.getAccountDeposits(500, CustomerIdType.DRF).get(0);
		assertEquals("101 9000000000 D 50.25 2015-06-07", deposit.getAccountNumber() + " " + deposit.getActivityId() + " " + deposit.getCompanyCode()
				+ " " + deposit.getDepositTotal() + " " + deposit.getDepositDate());
		BetsAggregateDTO aggregate = manager.getBetsCustomerAggregateInfo(101, CustomerIdType.XPRESSBET);
		assertEquals("101 50.25 4.0 2015-06-01 2015-06-07 SPRING", aggregate.getExternalCustomerId() + " " + aggregate.getTotalDeposits() + " "
				+ aggregate.getTotalWagers() + " " + aggregate.getFirstWager() + " " + aggregate.getLastDeposit() + " " + aggregate.getSignupPromotionCode());
		// The only aggregate row has company code X, so a DRF lookup for the same id finds nothing
		// and returns null.
		assertNull(manager.getBetsCustomerAggregateInfo(101, CustomerIdType.DRF));
		AccountWagerDTO wager = manager.getAccountWagerReport(500, CustomerIdType.DRF).get(0);
		assertEquals("2015-06-07 AQU Aqueduct 3 EX 2.0 4.0 1-4 Web", wager.getRaceDate() + " " + wager.getTrack() + " " + wager.getTrackName() + " "
				+ wager.getRace() + " " + wager.getWagerType() + " " + wager.getMinimumWager() + " " + wager.getTotalBetAmount() + " "
				+ wager.getBetNumbers() + " " + wager.getSourceType());
		SpecialPlanCustomerDTO email = manager.getBetsCustomerEmailDetails(500, CustomerIdType.DRF, "PCK").get(0);
		// The sent date prints through Timestamp.toString, which adds ".0", and the empty purchase
		// date prints as "null".
		assertEquals("Free Picks PCK 7 2015-06-07 08:00:00.0 null", email.getEmailTypedescription() + " " + email.getEmailType() + " "
				+ email.getSubscriptionTypeId() + " " + email.getEmailSentDate() + " " + email.getPurchaseDate());
	}

	/** FEED-6: a Bets email is queued again with the URLs and the subscription's product id. */
	@Test
	public void resendsACustomerEmail() throws Exception
	{
		// The email type is passed with spaces around it but must be queued as "PCK". Subscription
		// type "7" resolves to product 70.
		manager.resendCustomerEmail("ann@x.test", " PCK ", "7");
		List<String> queued = rows(db, "select email_type, email_address, ready_indicator, email_parameters from c_drfEmailQueue");
		assertEquals(1, queued.size());
		assertTrue(queued.get(0).startsWith("PCK|ann@x.test|Y|"));
		Map<String, String> sent = parameters(queued.get(0).split("\\|")[3]);
		assertEquals("70", sent.get("product.id"));
		assertEquals("http://store.test", sent.get("store.url"));

		// A null subscription type returns two entries without throwing.
		assertEquals(2, manager.getEmailParameters(null).size());
		try
		{
			// Type 8 has two product ids, so this call must fail with the same message as the
			// queue run.
			manager.getEmailParameters("8");
			fail("two products");
		} catch (Exception expected)
		{
			assertEquals("productIds should always be 1. length=2", expected.getMessage());
		}
	}

	/** FEED-7: promotional emails, pick downloads from today on, download log and opt-out. */
	@Test
	public void servesPromotionalPicks() throws Exception
	{
		db.execute("create table r_drfBetsPromotionEmails(promotion_date date, promotion_type varchar(5), customer_id int, email varchar(50),"
				+ " first_name varchar(20), last_name varchar(20), promotion_code varchar(10), country varchar(3), track_id varchar(3));"
				+ "insert into r_drfBetsPromotionEmails values ('2015-06-07', 'PCK', 500, 'ann@x.test', 'Ann', 'Lee', 'P1', 'USA', 'AQU');"
				+ "create table r_drfBetsPromotions(customer_id int, promotion_id int, track_id varchar(3), country varchar(3), track_name varchar(20), promotion_type varchar(5));"
				+ "insert into r_drfBetsPromotions values (500, 9, 'AQU', 'USA', 'Aqueduct', 'PCK');"
				+ "create table c_drfLogPromoDownload(promotion_id int, customer_id int, track_id varchar(3), country varchar(3), race_date date);"
				+ "create table u_drfBetsPromCustomerOptOut(customer_id int, promotion_type varchar(5))");
		PromotionalEmailDTO email = manager.getPromotionalEmails(FILE_DATE).get(0);
		assertEquals("PCK 500 ann@x.test Ann Lee P1 USA AQU", email.getPromotionType() + " " + email.getCustomerId() + " " + email.getEmail() + " "
				+ email.getFirstName() + " " + email.getLastName() + " " + email.getPromotion_code() + " " + email.getCountry() + " " + email.getTrackId());

		// Truncated to midnight so it equals race dates read from the yyyyMMdd part of file names.
		Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
		// Yesterday, today and the day after tomorrow. Only the last two are on or after today.
		String[] days = { FormatHelper.formatDate(DateUtils.addDays(today, -1), "yyyyMMdd"), FormatHelper.formatDate(today, "yyyyMMdd"),
				FormatHelper.formatDate(DateUtils.addDays(today, 2), "yyyyMMdd") };
		File pdfs = FileHelper.getProPickEmailPDFDirectory(env.filerRoot);
		pdfs.mkdirs();
		for (String day : days)
			new File(pdfs, "propickAQUUSA" + day + "D.pdf").createNewFile();
		// Customer 500 has no SAR promotion, so this file must not be listed.
		new File(pdfs, "propickSARUSA" + days[2] + "D.pdf").createNewFile();

		// AQU/USA gives one download with two races: yesterday's file is dropped. The later date
		// comes first, and today comes second.
		List<PromotionDownload> downloads = manager.getPromotionsDownloads(500, env.filerRoot);
		assertEquals(1, downloads.size());
		assertEquals("Aqueduct", downloads.get(0).getTrackName());
		assertEquals(2, downloads.get(0).getRaces().size());
		// The URL is built from the track, the country, the D day/evening code, the race date,
		// promotion id 9 and the customer.
		assertEquals("/Propick/PDF.do?trackId=AQU&country=USA&dayEvening=D&raceDate=" + days[2] + "&promoId=9&customerId=500",
				downloads.get(0).getRaces().get(0).getUrl());
		assertEquals(today, downloads.get(0).getRaces().get(1).getRaceDate());

		// Only the promotion, customer, track, country and date are logged; the D day/evening code
		// is not stored.
		manager.logPromotionsDownloadActivity(500, 9, new RaceKeyDTO("AQU", "USA", new DayDTO(FILE_DATE), "D"));
		assertEquals(Arrays.asList("9|500|AQU|USA|2015-06-07"), rows(db, "select * from c_drfLogPromoDownload"));
		// The opt-out is stored as one row with the customer and the promotion type.
		manager.updateCustomerOptOut(500, "PCK");
		assertEquals(Arrays.asList("500|PCK"), rows(db, "select * from u_drfBetsPromCustomerOptOut"));
	}
}
