/*
 * Builds a fixed lookup from table name to one of two labels, "prod" or "commerce", which the
 * constructor fills once per instance. Callers get the lookup through getMap and query it by table
 * name, and an unlisted name gives null from get. Each new instance builds its own map, so
 * instances share no state.
 */
package com.torralix.common.dto.auditSync;

import java.util.HashMap;
import java.util.Map;

public class TableMapping {
	/**
	 * Initialized at declaration, which runs before the constructor body, so the puts below always
	 * have a non-null map to fill.
	 */
	private Map<String,String> map = new HashMap<String, String>();	
	/**
	 * Returns the map itself, not a copy, so puts or removes made through it change this
	 * instance's lookup for everyone holding it.
	 */
	public Map<String,String> getMap()
	{
		return map;
	}
	/**
	 * Keys are lowercase table names and HashMap lookups are case-sensitive, so get("prod_txns")
	 * returns "prod" while get("PROD_TXNS") returns null; callers must pass names in exactly this
	 * form.
	 */
	public TableMapping()
	{
		// Entries from here up to the first commerce entry all map to "prod"; their order does not
		// matter, since HashMap keeps no insertion order.
		map.put("admin_users","prod");
		map.put("audit_prod_news_body","prod");
		map.put("customer_problem_log","prod");
		map.put("en_carryover_event","prod");
		map.put("en_carryover_notification","prod");
		map.put("en_carryover_watch","prod");
		map.put("en_circuit_enum","prod");
		map.put("en_circuittrack_enum","prod");
		map.put("en_notification_index","prod");
		map.put("en_preferences_columnists","prod");
		map.put("en_preferences_handicapping","prod");
		map.put("en_preferences_news","prod");
		map.put("en_preferences_track","prod");
		map.put("en_preferences_watches","prod");
		map.put("en_race_notification","prod");
		map.put("en_race_watch","prod");
		map.put("en_result_event","prod");
		map.put("en_stable_notification","prod");
		map.put("en_stable_watch","prod");
		map.put("en_trainer_notification","prod");
		map.put("en_trainer_watch","prod");
		map.put("en_watch_index","prod");
		map.put("handicapper_log","prod");
		map.put("handicapper_products_tracks","prod");
		map.put("handicappers","prod");
		map.put("problem_customers","prod");
		map.put("prod_activity_events","prod");
		map.put("prod_available_editions","prod");
		// Names are matched whole, so "prod_balance_report4" is its own key and no prefix or
		// pattern lookup applies.
		map.put("prod_balance_report4","prod");
		map.put("prod_billing","prod");
		map.put("prod_bitmap","prod");
		map.put("prod_cc_updates","prod");
		map.put("prod_charts","prod");
		map.put("prod_closer","prod");
		map.put("prod_customer_messages","prod");
		map.put("prod_customer_subscription","prod");
		map.put("prod_customers","prod");
		map.put("prod_customers_bc","prod");
		map.put("prod_customers_temp","prod");
		map.put("prod_drfcr_action_logs","prod");
		map.put("prod_drfcr_users","prod");
		map.put("prod_entries_horse","prod");
		map.put("prod_entries_race","prod");
		map.put("prod_erb_work","prod");
		map.put("prod_free_workout","prod");
		map.put("prod_menu_items","prod");
		map.put("prod_menus","prod");
		map.put("prod_messages","prod");
		map.put("prod_news_body","prod");
		map.put("prod_news_categories","prod");
		map.put("prod_news_content","prod");
		map.put("prod_news_header","prod");
		map.put("prod_news_sub_categories","prod");
		map.put("prod_other_subscriptions","prod");
		map.put("prod_pp","prod");
		map.put("prod_product_parts","prod");
		map.put("prod_products","prod");
		map.put("prod_products_work","prod");
		map.put("prod_refunds","prod");
		map.put("prod_row_pp","prod");
		map.put("prod_scratch","prod");
		map.put("prod_scratches_late","prod");
		map.put("prod_subscription_types","prod");
		map.put("prod_target_marketting","prod");
		map.put("prod_track_preferences","prod");
		map.put("prod_track_records","prod");
		map.put("prod_tracks","prod");
		map.put("prod_txns","prod");
		map.put("prod_wkly_sub_app","prod");
		map.put("prod_workout","prod");
		// From here to the end every entry maps to "commerce", so for example get("orders")
		// returns "commerce".
		map.put("countries","commerce");
		map.put("datasourcemaster","commerce");
		map.put("discountopts","commerce");
		map.put("groups","commerce");
		map.put("groupstemp","commerce");
		map.put("kitlevels","commerce");
		map.put("kitorderdetails","commerce");
		map.put("kitproducts","commerce");
		map.put("lob_tab","commerce");
		map.put("objectgrouprights","commerce");
		// This key was already put on the previous line; put replaces the existing value, so the
		// map keeps a single entry for it with the same label.
		map.put("objectgrouprights","commerce");
		map.put("objectgrouprightstemp","commerce");
		map.put("objectgroups","commerce");
		map.put("objectgroupstemp","commerce");
		map.put("objects","commerce");
		map.put("objecttypes","commerce");
		map.put("omkttransactions","commerce");
		map.put("omrequest","commerce");
		map.put("options","commerce");
		map.put("orderdetails","commerce");
		// Suffixed variants such as "orders_diff" are keys separate from "orders"; each needs its
		// own put to resolve.
		map.put("orderdetails_diff","commerce");
		map.put("orderdetails_hss","commerce");
		map.put("orders","commerce");
		map.put("orders_both","commerce");
		map.put("orders_diff","commerce");
		map.put("orders_diff2","commerce");
		map.put("orders_hss","commerce");
		map.put("paymentmethods","commerce");
		map.put("payments","commerce");
		map.put("payments_backup","commerce");
		map.put("payments_diff","commerce");
		map.put("payments_hss","commerce");
		map.put("plan_table","commerce");
		map.put("prdtoprds","commerce");
		map.put("productoptions","commerce");
		map.put("products","commerce");
		map.put("productspecials","commerce");
		map.put("productstemp","commerce");
		map.put("provinces","commerce");
		map.put("qb_accntlist","commerce");
		map.put("qb_config","commerce");
		map.put("qb_exportlog","commerce");
		map.put("quick_setup","commerce");
		map.put("rates","commerce");
		map.put("receiving","commerce");
		map.put("rights","commerce");
		map.put("shipopts","commerce");
		map.put("shippingtemp","commerce");
		map.put("states","commerce");
		map.put("style_thumbs","commerce");
		map.put("styles","commerce");
		map.put("stylestemp","commerce");
		map.put("taxes","commerce");
		map.put("taxlinks","commerce");
		map.put("taxrates","commerce");
		map.put("temp_payments","commerce");
		map.put("templatewizardoptions","commerce");
		map.put("templatewizardoptionsbak","commerce");
		map.put("templatewizards","commerce");
		map.put("templatewizardsbak","commerce");
		map.put("templatewizardtypes","commerce");
		map.put("total","commerce");
		map.put("usergroups","commerce");
		map.put("usergroupstemp","commerce");
		map.put("userpreferences","commerce");
		map.put("users","commerce");
		map.put("users_hss","commerce");
		map.put("webpages","commerce");
		map.put("webpagestemp","commerce");
		// The constructor is the only code in this class that adds entries, so mapping a new table
		// means adding a put here, lowercased, with one of the two labels.
		map.put("zips","commerce");
	}

                
}
