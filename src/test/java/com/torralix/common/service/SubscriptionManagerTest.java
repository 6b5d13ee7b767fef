/*
 * Checks SubscriptionManager, plus AutoRenewProcessManager's readers, against subscription tables,
 * a commerce product table and the environment's HTTP service, which declines every purchase.
 * start() creates every table the manager reads, with three plan types and their products at 60,
 * 100 and 30. It also attaches an appender to the "global.sql" logger, so the procedure calls
 * SQLRunner logs can be inspected. Helpers seed one customer, plan or debit answer at a time.
 * Other helpers read back replay calls, queued emails, HTTP requests and auto-process indicator
 * writes, each filtered by customer id. Every test uses its own customer numbers, so rows in the
 * shared tables do not cross between tests.
 */
package com.torralix.common.service;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.subscription.OrderItemDTO;
import com.torralix.common.dto.subscription.RenewalResponseDTO;
import com.torralix.common.dto.subscription.SubscriptionDTO;
import com.torralix.common.dto.subscription.UpgradeDTO;
import com.torralix.common.enumeration.PlanLevelEnum;
import com.torralix.common.enumeration.PlanTypeEnum;
import com.torralix.common.enumeration.SubscriptionDebitEnum;
import com.torralix.common.enumeration.SubscriptionTypeEnum;
import com.torralix.common.sql.FieldValue;
import com.torralix.common.subscription.DownloadTransactionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StubHttpServer;
import standin.SybaseDataSource;

/** COM-1 to COM-9 through SubscriptionManager (and AutoRenewProcessManager), billing on the stand-in's declining processors. */
public class SubscriptionManagerTest
{
	/**
	 * Card key without a race number; every seeded row per race uses the same values as
	 * RACE_VALUES.
	 */
	private static final RaceKeyDTO RACE = new RaceKeyDTO("SAR", "USA", new DayDTO("20260801"), "D");
	/**
	 * Transaction type DL, which shows up as the transaction_type in debit and download rows.
	 */
	private static final DownloadTransactionType DOWNLOAD = new DownloadTransactionType("DL");
	/**
	 * Race-key column definitions ending with a comma, so each table adds its own columns after
	 * them.
	 */
	private static final String RACE_COLUMNS = "track_id varchar(8), country varchar(4), race_date date, day_evening varchar(2), ";
	private static final String RACE_VALUES = "'SAR', 'USA', '2026-08-01', 'D', ";

	/** The calls SQLRunner logs: the only trace of the replay record, which is read, not written. */
	private static final List<String> CALLS = new CopyOnWriteArrayList<String>();
	/**
	 * Records each rendered message; the logger's level must be DEBUG for these calls to reach it.
	 */
	private static final AppenderSkeleton SQL_LOG = new AppenderSkeleton()
	{
		protected void append(LoggingEvent event)
		{
			CALLS.add(event.getRenderedMessage());
		}

		public void close()
		{
		}

		public boolean requiresLayout()
		{
			return false;
		}
	};

	private static TestEnvironment env;
	private static SybaseDataSource db;
	/**
	 * JUnit builds a new test instance per test method, so each test gets a fresh manager.
	 */
	private final SubscriptionManager manager = new SubscriptionManager();

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		db.execute("create table cur_drfwebSubDebitPlan (customer_id int, " + RACE_COLUMNS + "plan_level varchar(3), file_type varchar(4),"
				+ " subscription_type varchar(5), allow_higher_levels varchar(1), only_public_handicapper varchar(1), transaction_type varchar(4), sub_id int, updated varchar(1));"
				+ "create table r_drfwebSubDownloaded (customer_id int, " + RACE_COLUMNS + "subscription_type varchar(5), sub_id int);"
				+ "create table r_drfAutoProcessRunning (customer_id int, auto_process_indicator varchar(1));"
				+ "create table u_drfAutoProcessRunning (customer_id int, value varchar(1));"
				+ "create table r_drfwebSubscription (customer_id int, sub_id int, subscription_type_id int, video_type_id int, subscription_date timestamp,"
				+ " subscription_expiration_date timestamp, cost_price double, cards_remaining int, race_date date, renew_subscription_indicator varchar(1));"
				+ "create table r_drfwebCustomer (customer_id int, first_name varchar(20), last_name varchar(20), middle_initial varchar(1), title varchar(8),"
				+ " email varchar(40), login_name varchar(20), account_create_date date);"
				+ "create table r_drfwebSubTypeProdVideo (subscription_type_id int, video_type_id int, able_product_id int);"
				+ "create table r_drfwebSubscriptionType (subscription_type_id int, description varchar(30), number_of_tracks int, subscription_type varchar(5),"
				+ " subscription_enable varchar(1), expiration_date_type varchar(4), expiration_date_value varchar(4), renewable_indicator varchar(1), plan_level varchar(3),"
				+ " plan_type varchar(3), priority_order int, propick_indicator varchar(1), trial_plan_indicator varchar(1), one_click_eligible_ind varchar(1));"
				+ "create table r_drfwebSubVideoType (video_type_id int, description varchar(20), number_of_videos int, active_indicator varchar(1));"
				+ "create table r_drfwebUpsaleSubinfo (customer_id int, new_plan_sub_id int, report_id int, received_tutorial_ind varchar(1), old_plan_sub_id int,"
				+ " new_plan_starting_cards int, category_type varchar(4), call_history varchar(20), comments varchar(20), had_auto_renew_ind varchar(1));"
				+ "create table r_drfwebUpgradeSubInfo (from_subscription_type_id int, from_video_type_id int, upgrade_type varchar(3), to_subscription_type_id int,"
				+ " to_video_type_id int, sort_order int, followup_email_indicator varchar(1));"
				+ "create table cu_drfReplayCustomer (customer_id int, sub_id int, " + RACE_COLUMNS + "maximum_replays int, status int);"
				+ "create table c_drfEmailQueue (email_type varchar(4), email_address varchar(40), email_parameters varchar(1024), ready_indicator varchar(1));"
				+ "create table r_drfwebCustomerLastPPSub (customer_id int, subscription_type varchar(5), sub_id decimal(10));"
				+ "create table r_drfwebUpgradeInformation (customer_id int, sub_id int, from_subscription_type_id int, from_video_type_id int, from_product_id int,"
				+ " to_subscription_type_id int, to_video_type_id int, to_product_id int, cards_remaining int, max_cards int, days_remaining int, max_days int);"
				// plan types: 10 enhanced annual with replays, 20 deluxe monthly with one-click, 30 basic annual
				+ "insert into r_drfwebSubscriptionType values (10, 'Enhanced annual', 5, 'PP', 'Y', 'ANN', '1', 'Y', 'ENH', 'DTE', 1, 'N', 'N', 'N'),"
				+ " (20, 'Deluxe monthly', 30, 'PP', 'Y', 'MON', '1', 'Y', 'DEL', 'DTE', 2, 'N', 'N', 'Y'),"
				+ " (30, 'Basic annual', 30, 'PP', 'Y', 'ANN', '1', 'Y', 'BSC', 'DTE', 3, 'N', 'N', 'N');"
				+ "insert into r_drfwebSubTypeProdVideo values (10, 2, 501), (20, 0, 502), (30, 0, 503);"
				+ "insert into r_drfwebSubVideoType values (2, 'Replays', 3, 'Y')");
		env.commerce().execute("create table r_drfwebMSProduct (Product_ID int, Name varchar(20), UnitPrice double, shippable boolean);"
				+ "insert into r_drfwebMSProduct values (501, 'Enhanced PP', 60.0, false), (502, 'Deluxe PP', 100.0, false), (503, 'Basic PP', 30.0, false)");
		// The level is raised and the appender attached before any test runs; stop() detaches it
		// again.
		Logger.getLogger("global.sql").setLevel(Level.DEBUG);
		Logger.getLogger("global.sql").addAppender(SQL_LOG);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		Logger.getLogger("global.sql").removeAppender(SQL_LOG);
		env.stop();
	}

	/** Customer c, mailed at c@example.com. */
	private static void customer(int c) throws Exception
	{
		// Each customer also gets an 'N' row in r_drfAutoProcessRunning, so the renewal lock
		// starts released.
		db.execute("insert into r_drfwebCustomer values (" + c + ", 'Ann', 'Lee', 'M', 'Ms', '" + c + "@example.com', 'ann" + c + "', '2020-01-01');"
				+ "insert into r_drfAutoProcessRunning values (" + c + ", 'N')");
	}

	/** Plan subId of customer c, of a type above, with cards left and its auto-renew flag. */
	private static void plan(int c, int subId, int type, int video, int cardsRemaining, String renews) throws Exception
	{
		// Subscription and expiration timestamps are fixed and the cost is 60.0; only the type,
		// video, cards left and renew flag vary.
		db.execute("insert into r_drfwebSubscription values (" + c + ", " + subId + ", " + type + ", " + video
				+ ", '2026-01-01 00:00:00', '2027-01-01 00:00:00', 60.0, " + cardsRemaining + ", null, '" + renews + "')");
	}

	/** What cur_drfwebSubDebitPlan answers customer c for this race at a level: sub_id, updated. */
	private static void debit(int c, String level, String allowHigher, int subId, String updated) throws Exception
	{
		// The answer for customer c at one plan level: sub_id -1 means no covering plan, and
		// updated 'Y' means the debit was already made.
		db.execute("insert into cur_drfwebSubDebitPlan values (" + c + ", " + RACE_VALUES + "'" + level + "', '', 'PP', '" + allowHigher
				+ "', 'N', 'DL', " + subId + ", '" + updated + "')");
	}

	private static List<String> replays(int c)
	{
		List<String> replays = new ArrayList<String>();
		for (String call : CALLS)
			if (call.startsWith("cu_drfReplayCustomer @customer_id = " + c + ","))
				replays.add(call);
		return replays;
	}

	private static List<String> emails(int c) throws Exception
	{
		return rows(db, "select email_type, email_parameters, ready_indicator from c_drfEmailQueue where email_address = '" + c + "@example.com'");
	}

	private static List<String> requests(String path, int c)
	{
		List<String> uris = new ArrayList<String>();
		// Only requests whose query starts with this customer id followed by "&" count, so 2
		// cannot match 21 or 22.
		for (StubHttpServer.Request request : env.services.getRequests())
			if (request.uri.startsWith(path + "?customerId=" + c + "&"))
				uris.add(request.method + " " + request.uri);
		return uris;
	}

	private static List<String> indicators(int c) throws Exception
	{
		// Returns the values written for the customer in insert order, which shows the lock being
		// taken and then released.
		return rows(db, "select value from u_drfAutoProcessRunning where customer_id = " + c + " order by _ROWID_");
	}

	/** COM-1: the three-level form debits the highest plan covering the race, then records replays, queues the low-cards mail and renews at 0 cards. */
	@Test
	public void processSubscriptionDebitsTheHighestCoveringPlan() throws Exception
	{
		customer(7);
		plan(7, 70, 10, 2, 0, "Y");
		// Levels are tried from highest to lowest: DEL answers -1, so ENH's sub 70 is debited.
		debit(7, "DEL", "N", -1, "N");
		debit(7, "ENH", "N", 70, "N"); // no BSC row: a third try would fail

		SubscriptionDTO dto = manager.processSubscription(7, RACE, DOWNLOAD);

		assertEquals(70, dto.getSubId());
		assertEquals(SubscriptionDebitEnum.DEBITED_SUBSCRIPTION, dto.getDebitType());
		assertEquals(1, replays(7).size());
		// Plan type 10 carries video type 2, whose 3 replays become @maximum_replays.
		assertTrue(replays(7).get(0), replays(7).get(0).matches(".*@sub_id = 70, @track_id = \"SAR\".*@maximum_replays = 3"));
		// Plan type 10 has 5 cards, and floor of 10% of 5 is 0, so 0 cards left meets the
		// threshold. Rows come back as type, parameters and ready flag joined by "|", with empty
		// parameters here.
		assertEquals(Arrays.asList("ALC||Y"), emails(7));
		// Zero cards with auto-renew on sends product 501 of type 10, with "@" in the email
		// encoded as %40.
		assertEquals(Arrays.asList("GET /renewal-processor?customerId=7&productId=501&oldSubId=70&emailAddress=7%40example.com&autoRenewFlag=true"),
				requests("/renewal-processor", 7));
		// 'Y' is written before the renewal call and 'N' after it.
		assertEquals(Arrays.asList("Y", "N"), indicators(7));
	}

	/**
	 * COM-1: a debit the procedure reports as already
	 * updated runs none of the follow-ups again.
	 */
	@Test
	public void debitAlreadyUpdatedRunsNoFollowUps() throws Exception
	{
		customer(9);
		plan(9, 90, 10, 2, 0, "Y");
		debit(9, "ENH", "Y", 90, "Y");

		// Asks directly at the enhanced level with higher levels allowed, instead of the
		// three-level form.
		SubscriptionDTO dto = manager.processSubscription(9, RACE, PlanLevelEnum.ENHANCED, true, DOWNLOAD);

		assertEquals(90, dto.getSubId());
		// The already-updated row still returns the plan's sub id, but with debit type NONE.
		assertEquals(SubscriptionDebitEnum.NONE, dto.getDebitType());
		assertEquals(Collections.emptyList(), replays(9));
		assertEquals(Collections.emptyList(), emails(9));
		assertEquals(Collections.emptyList(), requests("/renewal-processor", 9));
	}

	/** COM-1: the low-cards mail goes only to auto-renewing ANN/QTR/BIA plans whose cards left are floor(10% of their cards). */
	@Test
	public void lowOnCardsMailOnlyAtTheThresholdOfLongPlans() throws Exception
	{
		// Case 11 is a basic annual plan of 30 cards with 3 left: floor of 10% of 30 is 3, so it
		// mails. Case 12 is monthly, and case 13 has 4 left.
		int[][] cases = { { 11, 30, 3 }, { 12, 20, 3 }, { 13, 30, 4 } }; // customer, type, cards left
		for (int[] c : cases)
		{
			customer(c[0]);
			plan(c[0], c[0] * 10, c[1], 0, c[2], "Y");
			debit(c[0], "BSC", "N", c[0] * 10, "N");
			// Each debit still succeeds; only the mail differs.
			assertEquals(c[0] * 10, manager.processSubscription(c[0], RACE, PlanLevelEnum.BASIC, false, DOWNLOAD).getSubId());
		}
		assertEquals(Arrays.asList("ALC||Y"), emails(11)); // basic annual, 30 cards, 3 left
		assertEquals(Collections.emptyList(), emails(12)); // monthly
		assertEquals(Collections.emptyList(), emails(13)); // 4 left
		// 3 cards remain, so no renewal request is sent.
		assertEquals(Collections.emptyList(), requests("/renewal-processor", 11)); // cards left: no renewal
	}

	/** The paid-plan gates answer null without a covering plan: no debit at any level, a plan below the levels asked, no expired plan. */
	@Test
	public void gatesGiveNullWithoutACoveringPlan() throws Exception
	{
		customer(17);
		// A basic plan with 4 cards and no auto-renew.
		plan(17, 170, 30, 0, 4, "N");
		// Every level answers -1, so the three-level form finds nothing.
		for (String level : new String[] { "DEL", "ENH", "BSC" })
			debit(17, level, "N", -1, "N");
		db.execute("insert into r_drfwebSubDownloaded values (17, " + RACE_VALUES + "'PP', 170)");

		assertNull(manager.processSubscription(17, RACE, DOWNLOAD));
		// There is an earlier PP download, but its plan is basic, below the enhanced access asked
		// for.
		assertNull(manager.hasPreviouslyDownloadedCard(17, RACE, SubscriptionManager.PLAN_LEVEL_ACCESS_ENHANCED, SubscriptionTypeEnum.PAST_PERFORMANCES));
		// No r_drfwebCustomerLastPPSub row exists for customer 17.
		assertNull(manager.getLastExpiredSubscriptionInformation(17));
	}

	/** COM-2: the first subscription type with an earlier download of the race gives its plan, and replays are recorded again. */
	@Test
	public void hasPreviouslyDownloadedCardFindsThePlanOfAnEarlierDownload() throws Exception
	{
		customer(16);
		plan(16, 160, 10, 2, 4, "N");
		// The PP row has sub_id -1, so it gives no plan and the search goes on to PRO, whose plan
		// is 160.
		db.execute("insert into r_drfwebSubDownloaded values (16, " + RACE_VALUES + "'PP', -1), (16, " + RACE_VALUES + "'PRO', 160)");

		SubscriptionDTO dto = manager.hasPreviouslyDownloadedCard(16, RACE, SubscriptionManager.PLAN_LEVEL_ACCESS_ENHANCED,
				SubscriptionTypeEnum.PAST_PERFORMANCES, SubscriptionTypeEnum.PRO_PICKS);

		assertEquals(160, dto.getSubId());
		assertEquals(SubscriptionDebitEnum.PREVIOUS_DOWNLOAD, dto.getDebitType());
		// Plan 160 is of type 10 with replay video, so the replay call is made again for the
		// re-download.
		assertEquals(1, replays(16).size());
	}

	/** COM-3: a subscription comes with its customer, product, plan type, the upsale it replaced, and its one-click and upgrade products. */
	@Test
	public void getSubscriptionInformationLoadsTheWholePlan() throws Exception
	{
		customer(15);
		plan(15, 150, 20, 0, 12, "N");
		plan(15, 149, 10, 2, 0, "N");
		// The upsale row links new plan 150 to old plan 149. Upgrade rows from type 20 are RN to
		// type 30 and FWU to type 10 with video 2.
		db.execute("insert into r_drfwebUpsaleSubinfo values (15, 150, 1, 'Y', 149, 30, 'UPS', 'called', 'ok', 'N');"
				+ "insert into r_drfwebUpgradeSubInfo values (20, 0, 'RN', 30, 0, 1, 'N'), (20, 0, 'FWU', 10, 2, 1, 'Y')");

		SubscriptionDTO dto = manager.getSubscriptionInformation(15, 150);

		assertEquals("15@example.com", dto.getCustomer().getEmail());
		assertEquals(12, dto.getCardsRemaining());
		assertEquals("Deluxe PP", dto.getSubscriptionProduct().getProductType().name);
		assertEquals(100.0, dto.getSubscriptionProduct().getProductType().price, 0);
		assertEquals(30, dto.getSubscriptionProduct().getSubscriptionType().getCardCount());
		assertEquals(PlanLevelEnum.DELUXE, dto.getSubscriptionProduct().getSubscriptionType().getPlanLevelType());
		// Video type 0 has no r_drfwebSubVideoType row, so the plan has no video type.
		assertNull(dto.getSubscriptionProduct().getVideoType());
		assertEquals(149, dto.getUpsale().getOldSubscription().getSubId());
		assertEquals(3, dto.getUpsale().getOldSubscription().getSubscriptionProduct().getVideoType().getVideoCount());
		// The upsale's new side is the very DTO returned, not a second copy.
		assertSame(dto, dto.getUpsale().getNewSubscription());
		// The one-click product is taken from the RN row's target type 30, product 503.
		assertEquals(503, dto.getOneClickSubscriptionProduct().getProductType().getId());
		// The upgrade product is taken from the FWU row's target type 10 with video 2, product
		// 501.
		assertEquals(501, dto.getUpgradeSubscriptionProduct().getAbleProductId());
	}

	/** COM-4: the last expired plan of the first type that has one, out of cards or past its date. */
	@Test
	public void getLastExpiredSubscriptionInformationTellsWhyItEnded() throws Exception
	{
		customer(18);
		// Customer 18 has no cards left; customer 19 still has 4, so it can only have ended by
		// date.
		plan(18, 180, 30, 0, 0, "N");
		customer(19);
		plan(19, 190, 30, 0, 4, "N");
		db.execute("insert into r_drfwebCustomerLastPPSub values (18, 'PP', 180), (19, 'PP', 190)");

		SubscriptionDTO noCards = manager.getLastExpiredSubscriptionInformation(18);
		// Types are tried in the order given; 19 has no PRO row, so its PP row answers.
		SubscriptionDTO pastDate = manager.getLastExpiredSubscriptionInformation(19, SubscriptionTypeEnum.PRO_PICKS, SubscriptionTypeEnum.PAST_PERFORMANCES);

		assertEquals(180, noCards.getSubId());
		assertEquals(SubscriptionDebitEnum.NO_CARDS, noCards.getDebitType());
		assertEquals(190, pastDate.getSubId());
		assertEquals(SubscriptionDebitEnum.PAST_EXPIRATION_DATE, pastDate.getDebitType());
	}

	/** COM-5: the yes/no access checks answer from their procedures. */
	@Test
	public void accessChecksAnswerFromTheirProcedures() throws Exception
	{
		// These tables are only needed here, so they are created in the test.
		db.execute("create table r_drfCustomerSubscription (customer_id int, plan_type varchar(3), status varchar(1));"
				+ "insert into r_drfCustomerSubscription values (20, 'DLY', 'Y'), (20, 'SNG', 'N');"
				+ "create table r_drfwebActiveSubscriptionType (customer_id int, sub_type varchar(5), sub_id int);"
				+ "insert into r_drfwebActiveSubscriptionType values (20, 'PP', 200);"
				+ "create table r_drfwebCheckPromoSub (customer_id int, plan_level varchar(3), weekendEligible boolean);"
				+ "insert into r_drfwebCheckPromoSub values (20, 'BSC', true), (20, 'DEL', false);"
				+ "create table r_drfRequiresSpecialAccess (" + RACE_COLUMNS + "requires_special varchar(1));"
				+ "insert into r_drfRequiresSpecialAccess values (" + RACE_VALUES + "'Y');"
				+ "create table r_drfIsBreedersCupCard (" + RACE_COLUMNS + "breeders_cup_card varchar(1));"
				+ "insert into r_drfIsBreedersCupCard values (" + RACE_VALUES + "'N')");

		assertTrue(manager.checkCustomerSubscription(20, PlanTypeEnum.DAILY));
		assertFalse(manager.checkCustomerSubscription(20, PlanTypeEnum.SINGLE_CARD));
		// The String and int overloads of the customer id reach the same procedure.
		assertTrue(manager.hasActiveSubscription("20", "PP"));
		assertFalse(manager.hasActiveSubscription(20, "PRO"));
		// The active sub id comes back boxed.
		assertEquals(Integer.valueOf(200), manager.getSubscription(20, "PP"));
		assertTrue(manager.checkPublicHandicapperWeekendEligibility(20, PlanLevelEnum.BASIC));
		assertFalse(manager.checkPublicHandicapperWeekendEligibility(20, PlanLevelEnum.DELUXE));
		assertTrue(manager.requiresSpecialAccess(RACE));
		assertFalse(manager.isBreedersCupCard(RACE));
	}

	/** COM-6: a renewal is sent to the renewal processor under the customer's lock; the stand-in declines it. */
	@Test
	public void processRenewalSendsThePurchaseAndReadsTheAnswer() throws Exception
	{
		// No customer or plan rows are seeded; the request is still sent and the declined answer
		// is parsed.
		RenewalResponseDTO response = manager.processRenewal(21, 210, 501, "a b@example.com", false);

		assertEquals(51, response.getErrorCode());
		assertEquals("D", response.getStatus());
		assertEquals("Declined: the billing stand-in approves no purchase.", response.getErrorMessage());
		// The space in the email is form-encoded as "+" and "@" as %40.
		assertEquals(Arrays.asList("GET /renewal-processor?customerId=21&productId=501&oldSubId=210&emailAddress=a+b%40example.com&autoRenewFlag=false"),
				requests("/renewal-processor", 21));
		// The lock is taken and released around the call, even though the purchase is declined.
		assertEquals(Arrays.asList("Y", "N"), indicators(21));
	}

	/** COM-7: the upgrade is priced pro rata on days left and sent to the upgrade processor, which declines it. */
	@Test
	public void upgradeIsPricedProRataAndSentToTheUpgradeProcessor() throws Exception
	{
		// Moves from type 10 with product 501 at 60 to type 20 with product 502 at 100. No cards
		// are counted (max -1), and 15 of 30 days remain.
		db.execute("insert into r_drfwebUpgradeInformation values (22, 220, 10, 2, 501, 20, 0, 502, 0, -1, 15, 30)");

		UpgradeDTO upgrade = manager.getUpgradeInformation(22, 220);

		assertEquals("Enhanced PP", upgrade.fromProductInfo.name);
		assertEquals(502, upgrade.toProductInfo.id);
		assertEquals(20.0, upgrade.upgradePrice, 1e-9); // (100 - 60) / 30 days * 15 days
		assertEquals(51, manager.processUpgrade(22, 220, 502, upgrade.upgradePrice));
		// The price goes out with two decimals, and processUpgrade returns the declined error
		// code.
		assertEquals(Arrays.asList("GET /upgrade-processor?customerId=22&price=20.00&productId=502&oldSubId=220"), requests("/upgrade-processor", 22));
	}

	/** COM-7: cards left count at most the plan's cards; an upgrade that costs nothing or less is refused. */
	@Test
	public void upgradePriceCapsCardsAndRefusesNonPositivePrices() throws Exception
	{
		// Customer 23 has 12 cards left against a maximum of 10. Customer 24 moves from product
		// 502 at 100 to 503 at 30, a negative difference.
		db.execute("insert into r_drfwebUpgradeInformation values (23, 230, 10, 2, 501, 20, 0, 502, 12, 10, 0, 0),"
				+ " (24, 240, 20, 0, 502, 30, 0, 503, 5, 10, 0, 0)");

		assertEquals(40.0, manager.getUpgradeInformation(23, 230).upgradePrice, 1e-9); // (100 - 60) / 10 cards * 10
		try
		{
			// A price of zero or less must throw instead of returning an UpgradeDTO.
			manager.getUpgradeInformation(24, 240);
			fail("a downgrade has no price");
		} catch (Exception expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("The upgrade price was less than or equal to 0"));
		}
	}

	/** COM-8: what the outside auto-renew batch reads: plans expiring on a day, the renew flag, running renewals and recurring orders. */
	@Test
	public void autoRenewBatchSupportReadsItsProcedures() throws Exception
	{
		// Renewals are due on two different days; the auto-renew flag, the running flag and the
		// timestamp rows are seeded for the batch readers.
		db.execute("create table r_drfAutoRenewSub (expiration_date date, customer_id int, sub_id int);"
				+ "insert into r_drfAutoRenewSub values ('2026-09-01', 25, 250), ('2026-09-02', 26, 260);"
				+ "create table ru_drfCheckAutoRenew (customer_id int, sub_id int, renew_subscription_indicator varchar(1));"
				+ "insert into ru_drfCheckAutoRenew values (25, 250, 'Y');"
				+ "insert into r_drfAutoProcessRunning values (25, 'N');"
				+ "create table r_drfAutoProcessTimestamp (customer_id int);"
				+ "insert into r_drfAutoProcessTimestamp values (25), (26);"
				+ "create table r_drfRenewableProducts (able_product_id int);"
				+ "insert into r_drfRenewableProducts values (501), (503)");
		env.commerce().execute("create table r_ableOrderItems (productIds varchar(40), Customer_ID int, Product_ID int, Name varchar(20), OrderNumber int, OrderDT timestamp);"
				+ "insert into r_ableOrderItems values ('501,503', 25, 501, 'Enhanced PP', 9001, '2026-08-01 10:00:00')");

		// Only the row expiring on the day asked for is returned.
		List<Map<String, FieldValue>> renewable = manager.getRenewableSubscriptions(new DayDTO("20260901"));
		assertEquals(1, renewable.size());
		assertEquals(250, renewable.get(0).get("sub_id").asInt());
		assertTrue(manager.checkAndTurnOffAutoRenew(25, 250));
		// Customer 25's running flag is 'N'.
		assertFalse(manager.isProcessRunning(25));
		AutoRenewProcessManager batch = new AutoRenewProcessManager();
		// The customers are read from r_drfAutoProcessTimestamp in insert order.
		assertEquals(Arrays.asList(25, 26), batch.getRunningProcesses());
		List<OrderItemDTO> orders = batch.getReoccuringPurchases();
		assertEquals(1, orders.size());
		assertEquals(9001, orders.get(0).getOrderNumber());
		assertEquals("Enhanced PP", orders.get(0).getProductName());
	}

	/** COM-9: each download is recorded, without a sub_id (NULL) or with the one given. */
	@Test
	public void createDownloadTransactionRecordsEachDownload() throws Exception
	{
		// Created here because only this test writes to it.
		db.execute("create table c_drfDownloadTransaction (customer_id int, transaction_type varchar(4), " + RACE_COLUMNS + "sub_id int)");

		// Without a sub id the row stores NULL, which reads back as "null".
		manager.createDownloadTransaction(27, DOWNLOAD, "SAR", "USA", RACE.raceDate, "D");
		manager.createDownloadTransaction(27, DOWNLOAD, "SAR", "USA", RACE.raceDate, "D", 501);
		manager.createDownloadTransaction(27, DOWNLOAD, RACE, 502);

		// The third call takes its track, country, day and session from the RaceKeyDTO and gives
		// the same columns as the explicit form.
		assertEquals(Arrays.asList("DL|SAR|USA|2026-08-01|D|null", "DL|SAR|USA|2026-08-01|D|501", "DL|SAR|USA|2026-08-01|D|502"),
				rows(db, "select transaction_type, track_id, country, race_date, day_evening, sub_id from c_drfDownloadTransaction"
						+ " where customer_id = 27 order by _ROWID_"));
	}
}
