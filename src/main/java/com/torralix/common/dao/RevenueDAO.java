/*
 * Fetches revenue, sales and membership figures for a date range by running stored procedures and
 * mapping their result sets into DTOs, lists and maps. Each range method first turns its start and
 * end Date into strings with FormatHelper.formatDate and passes them, plus a report flag where
 * taken, as positional parameters. Product, coupon, discount, sales and upgrade queries run
 * against SQLDataSource.COMMERCE, while card downloads, new members and product plan types use
 * SQLDataSource.ALTERNATE. The private handlers below do the row mapping, and the methods keep no
 * state between calls, so they can be called in any order.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.revenue.CouponSummaryDTO;
import com.torralix.common.dto.revenue.DiscountSummaryDTO;
import com.torralix.common.dto.revenue.ProductPlanTypeDTO;
import com.torralix.common.dto.revenue.ProductSummaryDTO;
import com.torralix.common.dto.revenue.SalesSummaryDTO;
import com.torralix.common.dto.revenue.UpgradeOrderDTO;
import com.torralix.common.enumeration.PlanExpirationTypeEnum;
import com.torralix.common.enumeration.PlanTypeEnum;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.ScalarHandler;

/**
 * Data Access Object for Revenue
 * <p>
 */
public class RevenueDAO extends AbstractDAO {

	/**
	 * Get Product Summary list for dates
	 * 
	 * @param startDate
	 * @param endDate
	 * @param reportFlag
	 * @return
	 * @throws SQLException
	 */
	public List<ProductSummaryDTO> getProductSummaryList(
			Date startDate, Date endDate, String reportFlag)
			throws SQLException {
		// Dates reach the procedure as formatted strings rather than SQL date objects, so the
		// string form FormatHelper produces must be one the procedure accepts.
		String startDateStr = FormatHelper.formatDate(startDate);
		String endDateStr = FormatHelper.formatDate(endDate);
		// One ProductSummaryDTO per row, in procedure order.
		return new SQLRunner<List<ProductSummaryDTO>>(SQLDataSource.COMMERCE).query(
				new ProductSummaryHandler(),
				"r_drfMSRevenueProdSum @fromDate=?, @toDate=?, @reportFlag=?",
				startDateStr, endDateStr, reportFlag);

	}

	/**
	 * Get Coupon Summary Map for dates
	 * 
	 * @param startDate
	 * @param endDate
	 * @param reportFlag
	 * @return
	 * @throws SQLException
	 */
	public Map<Integer, List<CouponSummaryDTO>> getCouponSummaryMap(
			Date startDate, Date endDate, String reportFlag)
			throws SQLException {
		String startDateStr = FormatHelper.formatDate(startDate);
		String endDateStr = FormatHelper.formatDate(endDate);
		// Coupon rows are grouped by product id, so a product with several coupons maps to a list
		// holding all of them.
		return new SQLRunner<Map<Integer, List<CouponSummaryDTO>>>(SQLDataSource.COMMERCE).query(
				new CouponSummaryHandler(),
				"r_drfMSRevenueCoupSum @fromDate=?, @toDate=?, @reportFlag=?",
				startDateStr, endDateStr, reportFlag);

	}
	
	/**
	 * Get Discount Summary Map for dates
	 * 
	 * @param startDate
	 * @param endDate
	 * @param reportFlag
	 * @return
	 * @throws SQLException
	 */
	public Map<Integer, DiscountSummaryDTO> getDiscountSummaryMap(
			Date startDate, Date endDate, String reportFlag)
			throws SQLException {
		String startDateStr = FormatHelper.formatDate(startDate);
		String endDateStr = FormatHelper.formatDate(endDate);
		// Keyed by product id with one summary each; if two rows share an id, only the last is
		// kept.
		return new SQLRunner<Map<Integer, DiscountSummaryDTO>>(SQLDataSource.COMMERCE).query(
				new DiscountSummaryHandler(),
				"r_drfMSRevenueDisSum @fromDate=?, @toDate=?, @reportFlag=?",
				startDateStr, endDateStr, reportFlag);

	}

	/**
	 * Get Sales Summary DTO for dates
	 * 
	 * @param startDate
	 * @param endDate
	 * @param reportFlag
	 * @return
	 * @throws SQLException
	 */
	public SalesSummaryDTO getSalesSummaryDTO(
			Date startDate, Date endDate, String reportFlag)
			throws SQLException {
		String startDateStr = FormatHelper.formatDate(startDate);
		String endDateStr = FormatHelper.formatDate(endDate);
		// Returns null when the procedure yields no row, unlike the list and map methods, which
		// return empty collections.
		return new SQLRunner<SalesSummaryDTO>(SQLDataSource.COMMERCE).query(
				new SalesSummaryHandler(),
				"r_drf_sales_summary @fromDate=?, @toDate=?, @reportFlag=?",
				startDateStr, endDateStr, reportFlag);

	}

	/**
	 * Get number of race cards downloaded for dates.
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws SQLException
	 */
	public int getNumberOfCardsDownloaded(Date startDate, Date endDate)
			throws SQLException {
		String startDateStr = FormatHelper.formatDate(startDate);
		String endDateStr = FormatHelper.formatDate(endDate);
		// ScalarHandler takes the race_cards column of the first row, and the Integer result is
		// unboxed to the int return value, so a null result would throw NullPointerException.
		return new SQLRunner<Integer>(SQLDataSource.ALTERNATE).query(
				new ScalarHandler("race_cards"),
				"r_drf_racecards_download @fromDate=?, @toDate=?",
				startDateStr, endDateStr);

	}

	/**
	 * Get number of new memberships created for dates.
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 * @throws SQLException
	 */
	public int getNumberOfNewMembers(Date startDate, Date endDate)
			throws SQLException {
		String startDateStr = FormatHelper.formatDate(startDate);
		String endDateStr = FormatHelper.formatDate(endDate);
		// Same scalar pattern as getNumberOfCardsDownloaded, reading the new_members column
		// instead.
		return new SQLRunner<Integer>(SQLDataSource.ALTERNATE).query(
				new ScalarHandler("new_members"),
				"r_drf_new_members @fromDate=?, @toDate=?", startDateStr,
				endDateStr);
	}
	
	/**
	 * Get map of ProductPlanTypeDTOs by product Id
	 * 
	 * @return Map<Integer, ProductPlanTypeDTO>
	 * @throws SQLException
	 */
	public Map<Integer, ProductPlanTypeDTO> getProductPlanTypesMap()
			throws SQLException {
		// Takes no date range; the whole product-to-plan mapping is loaded in one call, keyed by
		// the procedure's able_product_id column.
		return new SQLRunner<Map<Integer, ProductPlanTypeDTO>>(
				SQLDataSource.ALTERNATE).query(
						new ProductPlanTypeHandler(),
						"r_drfGetProductPlanTypes");
	}
	
	/**
	 * Get Upgrade Order List for dates
	 * 
	 * @param startDate
	 * @param endDate
	 * @param reportFlag
	 * @return
	 * @throws SQLException
	 */
	public List<UpgradeOrderDTO> getUpgradeOrderList(Date startDate, Date endDate, String reportFlag)
			throws SQLException {
		String startDateStr = FormatHelper.formatDate(startDate);
		String endDateStr = FormatHelper.formatDate(endDate);
		// Returned as a flat list in procedure order, so one product can appear more than once.
		return new SQLRunner<List<UpgradeOrderDTO>>(SQLDataSource.COMMERCE).query(
				new UpgradeOrderHandler(),
				"r_drfMSRevenueUpgOrders @fromDate=?, @toDate=?, @reportFlag=?",
				startDateStr, endDateStr, reportFlag);
	}
	

	/**
	 * ProductSummary ResultSet Handler
	 */
	private static class ProductSummaryHandler implements
			SQLResultSetHandler<List<ProductSummaryDTO>> {

		@Override
		public List<ProductSummaryDTO> handle(ResultSet rs) throws SQLException {
			List<ProductSummaryDTO> summaries = new ArrayList<ProductSummaryDTO>();
			while (rs.next()) {
				ProductSummaryDTO dto = new ProductSummaryDTO();
				dto.setProductId(rs.getInt("product_id"));
				dto.setSKU(rs.getString("SKU"));
				dto.setName(rs.getString("name"));
				dto.setUnitPrice(rs.getDouble("UnitPrice"));
				dto.setSold(rs.getInt("sold"));
				dto.setAmount(rs.getDouble("amount"));
				summaries.add(dto);
			}

			return summaries;
		}

	}

	/**
	 * CouponSummary ResultSet Handler
	 */
	private static class CouponSummaryHandler implements
			SQLResultSetHandler<Map<Integer, List<CouponSummaryDTO>>> {

		@Override
		public Map<Integer, List<CouponSummaryDTO>> handle(ResultSet rs)
				throws SQLException {
			Map<Integer, List<CouponSummaryDTO>> summaries = new HashMap<Integer, List<CouponSummaryDTO>>();
			while (rs.next()) {
				CouponSummaryDTO dto = new CouponSummaryDTO();
				dto.setProductId(rs.getInt("product_id"));
				dto.setName(rs.getString("name"));
				dto.setSold(rs.getInt("sold"));
				dto.setAmount(rs.getDouble("amount"));
				// Rows with the same product_id are appended to one list in row order, e.g. rows
				// for products 7, 9, 7 give 7 with the first and third rows and 9 with the second.
				List<CouponSummaryDTO> cs = summaries.get(dto.getProductId());
				if (cs == null) {
					cs = new ArrayList<CouponSummaryDTO>();
				}
				cs.add(dto);
				// The put is needed only when the list was just created; for an existing list it
				// stores the same object again.
				summaries.put(dto.getProductId(), cs);
			}

			return summaries;
		}

	}

	/**
	 * DiscountSummary ResultSet Handler
	 */
	private static class DiscountSummaryHandler implements
			SQLResultSetHandler<Map<Integer, DiscountSummaryDTO>> {

		@Override
		public Map<Integer, DiscountSummaryDTO> handle(ResultSet rs)
				throws SQLException {
			Map<Integer, DiscountSummaryDTO> summaries = new HashMap<Integer, DiscountSummaryDTO>();
			while (rs.next()) {
				DiscountSummaryDTO dto = new DiscountSummaryDTO();
				dto.setProductId(rs.getInt("product_id"));
				dto.setSold(rs.getInt("sold"));
				dto.setAmount(rs.getDouble("amount"));
				// A later row with the same product_id replaces the earlier DTO.
				summaries.put(dto.getProductId(), dto);
			}

			return summaries;
		}

	}

	/**
	 * SalesSummary ResultSet Handler
	 */
	private static class SalesSummaryHandler implements
			SQLResultSetHandler<SalesSummaryDTO> {
		@Override
		public SalesSummaryDTO handle(ResultSet rs) throws SQLException {
			// Stays null if the result set is empty; only the first row is read.
			SalesSummaryDTO dto = null;
			// only one row to be processed
			if (rs.next()) {
				dto = new SalesSummaryDTO();
				dto.setSalesAmount(rs.getDouble("cur_sales"));
				dto.setTaxesAmount(rs.getDouble("cur_taxes"));
				dto.setShippingAmount(rs.getDouble("cur_shipping"));
				dto.setCouponsAmount(rs.getDouble("cur_coupons"));
				dto.setDiscountsAmount(rs.getDouble("cur_discounts"));
				dto.setGiftWrapAmount(rs.getDouble("cur_giftwrap"));
				dto.setAverageOrderAmount(rs.getDouble("avg_order_amount"));
				dto.setNumberOfOrders(rs.getInt("orders"));
				dto.setNumberOfItems(rs.getInt("items"));
				dto.setNumberOfCustomers(rs.getInt("customers"));
				dto.setNumberOfNewCustomers(rs.getInt("new_customers"));
				// The column is read by exactly the name coupen_gross_amt, so the string must
				// match the procedure's column name for the lookup to succeed.
				dto.setCouponGrossAmount(rs.getDouble("coupen_gross_amt"));
			}

			return dto;
		}

	}

	/**
	 * ProductPlanType ResultSet Handler
	 */
	private static class ProductPlanTypeHandler implements
			SQLResultSetHandler<Map<Integer, ProductPlanTypeDTO>> {

		@Override
		public Map<Integer, ProductPlanTypeDTO> handle(ResultSet rs)
				throws SQLException {
			Map<Integer, ProductPlanTypeDTO> productPlanTypes = new HashMap<Integer, ProductPlanTypeDTO>();
			while (rs.next()) {
				ProductPlanTypeDTO dto = new ProductPlanTypeDTO();
				dto.setProductId(rs.getInt("able_product_id"));
				// Plan type and expiration type are turned from their string codes into enum
				// values with each enum's findByString.
				dto.setPlanType(PlanTypeEnum.findByString(rs.getString("plan_type")));
				dto.setExpirationType(PlanExpirationTypeEnum.findByString(
						rs.getString("expiration_date_type")));

				// Keyed by able_product_id, so a duplicate id keeps the last row.
				productPlanTypes.put(dto.getProductId(), dto);
			}

			return productPlanTypes;
		}

	}
	
	/**
	 * UpgradeOrder ResultSet Handler
	 */
	private static class UpgradeOrderHandler implements
			SQLResultSetHandler<List<UpgradeOrderDTO>> {

		@Override
		public List<UpgradeOrderDTO> handle(ResultSet rs) throws SQLException {
			List<UpgradeOrderDTO> upgradeOrders = new ArrayList<UpgradeOrderDTO>();
			while (rs.next()) {
				UpgradeOrderDTO dto = new UpgradeOrderDTO();
				dto.setProductId(rs.getInt("product_id"));
				dto.setAmount(rs.getDouble("amount"));
				upgradeOrders.add(dto);
			}
			
			return upgradeOrders;
		}
	}
	
}
