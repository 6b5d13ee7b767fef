/*
 * Reads affiliate records and finds or creates customers tied to an affiliate, all through stored
 * procedures run by SQLRunner. getAffiliate maps the first returned row into an AffiliateDTO
 * through the private handler, while the two customer methods each read a single customer_id
 * scalar.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.affiliate.AffiliateDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class AffiliateDAO extends AbstractDAO {
	public AffiliateDTO getAffiliate(String affiliateUsername) throws SQLException {
		return new SQLRunner<AffiliateDTO>().query(new AffiliateHandler(), "r_drfAffiliate @affiliate_username = ?", affiliateUsername);
	}
	
	public int createAffiliateCustomer(int affiliateId, String affiliateCustomerId) throws SQLException {
		// Creates a customer with null login and password, placeholder names and empty contact
		// fields, linked to the affiliate and its own customer id; the procedure must return a
		// customer_id column.
		BigDecimal customer = new SQLRunner<BigDecimal>().query(new ScalarHandler("customer_id"),
				"c_drfAddNewCustomer @login_name=?, @password=?, @promotional_materials=?, @first_name=?, @last_name=?, @home_phone_no=?, @address_line1=?, @address_line2=?, @city=?, @state=?, @country=?, @zip=?, @affiliate_id=?, @affiliate_customer_id=?",
				null, null, "N", "Affiliate Customer", "Affiliate Customer", "", "", "", "", "", "", "", affiliateId, affiliateCustomerId);

		// The id arrives as a BigDecimal from the scalar column and is narrowed to int.
		return customer.intValue();
	}
	
	public int getAffiliateCustomer(int affiliateId, String affiliateCustomerId) throws SQLException {
		BigDecimal customer = new SQLRunner<BigDecimal>().query(new ScalarHandler("customer_id"),
				"r_drffwAffiliateCustomer @affiliate_id=?, @affiliate_customer_id=?", affiliateId, affiliateCustomerId);

		// 0 stands for no existing customer for this affiliate and external customer id.
		if (customer == null)
			return 0;

		return customer.intValue();
	}
	
	
	/**
	 * Holds an {@link AffiliateDTO} result.
	 */
	private static class AffiliateHandler implements SQLResultSetHandler<AffiliateDTO> {

		@Override
		public AffiliateDTO handle(ResultSet resultSet) throws SQLException {
			AffiliateDTO result = null;
			// Only the first row is read; with no rows the handler returns null, and getAffiliate
			// passes that null on.
			if (resultSet.next()) {
				result = new AffiliateDTO();
				
				result.id = resultSet.getInt("affiliate_id");
				result.username = resultSet.getString("affiliate_username");
				result.password = resultSet.getString("affiliate_password");
				result.type = resultSet.getString("affiliate_type");
				// Active only when the indicator equals "Y"; "N" or any other value gives false.
				result.active = resultSet.getString("active_indicator").equals("Y");
				result.maxTimestampDifference = resultSet.getInt("max_timestamp_difference");
				result.description = resultSet.getString("affiliate_description");
			}
			return result;
		}
	}
}
