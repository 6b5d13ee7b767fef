/*
 * Checks RevenueManager's product and sales summaries and TrackDownloadsManager's activity report
 * against period tables seeded once. The commerce database holds product, coupon, discount, sales
 * and upgrade rows. The alternate database holds card downloads, new members, plan types per
 * product and track downloads. Every row carries the same period as text, so FROM and TO must
 * produce matching strings. The sales summary is expected to merge rows from both databases:
 * upgrade amounts are summed per product and bucketed through the plan-type table.
 */
package com.torralix.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.revenue.ProductSummaryDTO;
import com.torralix.common.dto.revenue.SalesSummaryDTO;
import com.torralix.common.dto.trackDownloads.ActivityDetailDTO;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** COM-17, COM-18 and COM-26: the revenue and track download reports. */
public class RevenueManagerTest
{
	/**
	 * Parsed with the normal date format; the seeded rows hold the same bounds as text in that
	 * format.
	 */
	private static final Date FROM = ParseHelper.parseDate("08/01/2026", FormatHelper.FORMAT_NORMAL_DATE);
	private static final Date TO = ParseHelper.parseDate("08/31/2026", FormatHelper.FORMAT_NORMAL_DATE);
	/**
	 * Column prefix shared by the period tables; AUGUST supplies the matching values and ends with
	 * a comma, so each row continues after it.
	 */
	private static final String PERIOD = "fromDate varchar(10), toDate varchar(10), ";
	private static final String AUGUST = "'08/01/2026', '08/31/2026', ";

	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		// Product 7 gets two coupons and no discount, product 9 gets one discount and no coupons.
		// Sales rows exist for WEB and for lower-case dp. Product 505 has two upgrade rows, 4.0
		// and 1.0.
		env.commerce().execute("create table r_drfMSRevenueProdSum (" + PERIOD + "reportFlag varchar(4), product_id int, SKU varchar(10), name varchar(20),"
				+ " UnitPrice double, sold int, amount double);"
				+ "insert into r_drfMSRevenueProdSum values (" + AUGUST + "'DP', 7, 'PP-7', 'Past Performances', 2.5, 40, 100.0),"
				+ " (" + AUGUST + "'DP', 9, 'PK-9', 'Pick Sheets', 4.0, 10, 40.0);"
				+ "create table r_drfMSRevenueCoupSum (" + PERIOD + "reportFlag varchar(4), product_id int, name varchar(20), sold int, amount double);"
				+ "insert into r_drfMSRevenueCoupSum values (" + AUGUST + "'DP', 7, 'WINTER', 5, -2.5), (" + AUGUST + "'DP', 7, 'SUMMER', 1, -0.5);"
				+ "create table r_drfMSRevenueDisSum (" + PERIOD + "reportFlag varchar(4), product_id int, sold int, amount double);"
				+ "insert into r_drfMSRevenueDisSum values (" + AUGUST + "'DP', 9, 2, -1.0);"
				+ "create table r_drf_sales_summary (" + PERIOD + "reportFlag varchar(4), cur_sales double, cur_taxes double, cur_shipping double,"
				+ " cur_coupons double, cur_discounts double, cur_giftwrap double, avg_order_amount double, orders int, items int, customers int,"
				+ " new_customers int, coupen_gross_amt double);"
				+ "insert into r_drf_sales_summary values (" + AUGUST + "'WEB', 1000.0, 80.0, 20.0, 30.0, 10.0, 5.0, 25.0, 40, 60, 35, 12, 33.0),"
				+ " (" + AUGUST + "'dp', 900.0, 70.0, 20.0, 30.0, 10.0, 5.0, 25.0, 36, 50, 30, 10, 33.0);"
				+ "create table r_drfMSRevenueUpgOrders (" + PERIOD + "reportFlag varchar(4), product_id int, amount double);"
				+ "insert into r_drfMSRevenueUpgOrders values (" + AUGUST + "'WEB', 501, 10.0), (" + AUGUST + "'WEB', 502, 5.0), (" + AUGUST + "'WEB', 503, 7.0),"
				+ " (" + AUGUST + "'WEB', 504, 3.0), (" + AUGUST + "'WEB', 505, 4.0), (" + AUGUST + "'WEB', 505, 1.0)");
		// Plan types drive the upgrade buckets. 501 (SNG) gives single 10.0 and 502 (DLY) gives
		// daily 5.0. DTE plans split by expiration: 503 MON gives monthly 7.0, 504 QTR gives
		// quarterly 3.0, and 505 ANN gives annual 4.0 + 1.0 = 5.0.
		env.alternate().execute("create table r_drf_racecards_download (" + PERIOD + "race_cards int);"
				+ "insert into r_drf_racecards_download values (" + AUGUST + "250);"
				+ "create table r_drf_new_members (" + PERIOD + "new_members int);"
				+ "insert into r_drf_new_members values (" + AUGUST + "12);"
				+ "create table r_drfGetProductPlanTypes (able_product_id int, plan_type varchar(3), expiration_date_type varchar(4));"
				+ "insert into r_drfGetProductPlanTypes values (501, 'SNG', 'ANN'), (502, 'DLY', 'MON'), (503, 'DTE', 'MON'), (504, 'DTE', 'QTR'), (505, 'DTE', 'ANN');"
				+ "create table r_drfTrackDownloads (BEGIN_DATE varchar(10), END_DATE varchar(10), PRODUCT_TYPE varchar(4), track_id varchar(8),"
				+ " track_name varchar(20), racedays int, races int, downloads int);"
				+ "insert into r_drfTrackDownloads values ('08/01/2026', '08/31/2026', '2', 'SAR', 'Saratoga', 24, 240, 5000)");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** COM-17: products of the period with their coupons (or none) and their discount (or null). */
	@Test
	public void productSummaryAttachesCouponsAndDiscounts() throws Exception
	{
		// With flag DP, both products of the period are expected in insert order: PP-7, then PK-9.
		List<ProductSummaryDTO> summary = new RevenueManager().getProductSummary(FROM, TO, "DP");

		assertEquals(2, summary.size());
		ProductSummaryDTO pp = summary.get(0);
		assertEquals("PP-7", pp.getSKU());
		assertEquals(100.0, pp.getAmount(), 0);
		// Coupons keep insert order: WINTER first, SUMMER second.
		assertEquals(2, pp.getCoupons().size());
		assertEquals("SUMMER", pp.getCoupons().get(1).getName());
		// No discount row for product 7 yields null, while a product without coupons yields an
		// empty list.
		assertNull(pp.getDiscount());
		ProductSummaryDTO picks = summary.get(1);
		assertEquals(0, picks.getCoupons().size());
		assertEquals(-1.0, picks.getDiscount().getAmount(), 0);
	}

	/** COM-18: sales totals with card downloads, new members and upgrades bucketed by plan type, then by expiration. */
	@Test
	public void salesSummaryAddsDownloadsMembersAndUpgrades() throws Exception
	{
		// WEB reads the WEB sales row and also pulls card downloads and new members from the
		// alternate database.
		SalesSummaryDTO sales = new RevenueManager().getSalesSummary(FROM, TO, "WEB");

		assertEquals(1000.0, sales.getSalesAmount(), 0);
		assertEquals(40, sales.getNumberOfOrders());
		assertEquals(33.0, sales.getCouponGrossAmount(), 0);
		assertEquals(250, sales.getNumberOfCardsDownloaded());
		assertEquals(12, sales.getNumberOfNewMembers());
		assertEquals(10.0, sales.getUpgradeSinglePlanAmount(), 0);
		assertEquals(5.0, sales.getUpgradeDailyPlanAmount(), 0);
		assertEquals(7.0, sales.getUpgradeMonthlyPlanAmount(), 0);
		assertEquals(3.0, sales.getUpgradeQuarterlyPlanAmount(), 0);
		// Product 505's two rows are summed into the annual bucket.
		assertEquals(5.0, sales.getUpgradeAnnualPlanAmount(), 0);
	}

	/** COM-18: with the DP flag, in any case, card downloads are not asked for and count 0. */
	@Test
	public void dpFlagSkipsCardDownloads() throws Exception
	{
		// Lower-case "dp" still selects the dp sales row and still skips the card-download lookup,
		// so the flag is compared without regard to case; new members are still read.
		SalesSummaryDTO sales = new RevenueManager().getSalesSummary(FROM, TO, "dp");

		assertEquals(900.0, sales.getSalesAmount(), 0);
		assertEquals(0, sales.getNumberOfCardsDownloaded());
		assertEquals(12, sales.getNumberOfNewMembers());
	}

	/** COM-26: download activity per track for a period, product type and track. */
	@Test
	public void trackDownloadsReportActivityPerTrack() throws Exception
	{
		// The filter arguments are the period, product type "2" and track SAR; exactly one
		// matching row is seeded.
		List<ActivityDetailDTO> activity = new TrackDownloadsManager().getActivityDetail(FROM, TO, "2", "SAR");

		assertEquals(1, activity.size());
		assertEquals("Saratoga", activity.get(0).getTrackName());
		assertEquals("SAR", activity.get(0).getTrackId());
		assertEquals(24, activity.get(0).getRaceDays());
		assertEquals(240, activity.get(0).getRaces());
		assertEquals(5000, activity.get(0).getDownloads());
	}
}
