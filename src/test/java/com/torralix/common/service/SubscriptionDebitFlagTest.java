package com.torralix.common.service;

import static org.junit.Assert.assertEquals;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.subscription.SubscriptionDTO;
import com.torralix.common.enumeration.PlanLevelEnum;
import com.torralix.common.enumeration.SubscriptionDebitEnum;
import com.torralix.common.subscription.DownloadTransactionType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Slip 10: the "updated" flag of cur_drfwebSubDebitPlan is read as text, so "Y" skips the debit follow-ups. */
public class SubscriptionDebitFlagTest
{
	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		env.primary().execute("create table cur_drfwebSubDebitPlan (customer_id int, sub_id int, updated varchar(1));"
				+ "insert into cur_drfwebSubDebitPlan values (41, 410, 'Y'), (42, 420, 'N');"
				+ "create table r_drfAutoProcessRunning (customer_id int, auto_process_indicator varchar(1));"
				+ "create table r_drfwebSubscription (customer_id int, sub_id int, subscription_type_id int, video_type_id int, "
				+ "subscription_date timestamp, subscription_expiration_date timestamp, cost_price double, cards_remaining int, race_date date, "
				+ "renew_subscription_indicator varchar(1));"
				+ "insert into r_drfwebSubscription values (41, 410, 5, 0, null, null, 9.95, 7, null, 'N'), (42, 420, 5, 0, null, null, 9.95, 7, null, 'N');"
				+ "create table r_drfwebCustomer (customer_id int, first_name varchar(10), last_name varchar(10), middle_initial varchar(1), "
				+ "title varchar(5), email varchar(30), login_name varchar(10), account_create_date date);"
				+ "insert into r_drfwebCustomer (customer_id, email) values (41, 'a@example.com'), (42, 'b@example.com');"
				+ "create table r_drfwebSubTypeProdVideo (subscription_type_id int, video_type_id int, able_product_id int);"
				+ "insert into r_drfwebSubTypeProdVideo values (5, 0, 700);"
				+ "create table r_drfwebSubscriptionType (subscription_type_id int, description varchar(20), number_of_tracks int, "
				+ "subscription_type varchar(3), subscription_enable varchar(1), expiration_date_type varchar(3), expiration_date_value varchar(3), "
				+ "renewable_indicator varchar(1), plan_level varchar(3), plan_type varchar(3), priority_order int, propick_indicator varchar(1), "
				+ "trial_plan_indicator varchar(1), one_click_eligible_ind varchar(1));"
				+ "insert into r_drfwebSubscriptionType (subscription_type_id, description, number_of_tracks, plan_level, expiration_date_type) "
				+ "values (5, 'Deluxe 10', 10, 'DEL', 'MON');"
				+ "create table r_drfwebSubVideoType (video_type_id int);"
				+ "create table r_drfwebUpsaleSubinfo (customer_id int, new_plan_sub_id int);"
				+ "create table r_drfwebUpgradeSubInfo (from_subscription_type_id int, from_video_type_id int, upgrade_type varchar(3))");
		env.commerce().execute("create table r_drfwebMSProduct (product_id int, Name varchar(20), UnitPrice double, shippable boolean)");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	@Test
	public void skipsTheFollowUpsOfAnUpdatedDebit() throws Exception
	{
		RaceKeyDTO race = new RaceKeyDTO("AQU", "USA", new DayDTO("20150607"), "D", 3);
		DownloadTransactionType download = new DownloadTransactionType("D");
		SubscriptionDTO updated = new SubscriptionManager().processSubscription(41, race, PlanLevelEnum.DELUXE, false, download);
		assertEquals(410, updated.getSubId());
		assertEquals(SubscriptionDebitEnum.NONE, updated.getDebitType());
		SubscriptionDTO debited = new SubscriptionManager().processSubscription(42, race, PlanLevelEnum.DELUXE, false, download);
		assertEquals(SubscriptionDebitEnum.DEBITED_SUBSCRIPTION, debited.getDebitType());
	}
}
