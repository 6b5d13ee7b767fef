/*
 * Reads data for recurring billing: the customers whose renewal is in progress, and the order
 * items for products marked renewable. getReoccuringPurchases first gets renewable product ids
 * from the default data source, joins them into a comma list, then queries the COMMERCE source
 * with that list. Two inner handlers map rows, one into OrderItemDTO objects and one into Integer
 * values from a column chosen at construction.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.subscription.OrderItemDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides data access and retrieval for automatic recurring billing
 * 
 */
public class AutoRenewProcessDAO extends AbstractDAO {

	public AutoRenewProcessDAO() { }


	/**
	 * Gets customer_id(s) of customers under renewal 
	 * 
	 * @return List<Integer> customer_id(s)
	 * @throws SQLException
	 */
	public List<Integer> getRunningProcesses() throws SQLException {
		// Each row's customer_id becomes one list element; no rows give an empty list.
		return new SQLRunner<List<Integer>>().query(new IntegerHandler("customer_id"), 
				"r_drfAutoProcessTimestamp");
	}

	/**
	 * Gets reoccurring purchase(s).
	 * 
	 * @return List<{@link OrderItemDTO}> list of purchases
	 * @throws SQLException
	 */
	public List<OrderItemDTO> getReoccuringPurchases() throws SQLException {
		SQLRunner<List<OrderItemDTO>> sql2 = null;

		// Product ids come from the default data source while the order items live on COMMERCE, so
		// the ids are carried across as text.
		List<Integer> productIds = new SQLRunner<List<Integer>>().query(new IntegerHandler("able_product_id"), 
				"r_drfRenewableProducts");

		StringBuilder prods = new StringBuilder();
		String comma = "";

		// Builds "a,b,c" with no trailing comma because comma is empty before the first item; ids
		// 12, 40 and 7 give "12,40,7", and no ids give an empty string.
		for (Integer item : productIds) {
			prods.append(comma).append(item);
			comma = ",";
		}

		sql2 = new SQLRunner<List<OrderItemDTO>>(SQLDataSource.COMMERCE);
		return sql2.query(new OrderItemDTOHandler(), 
				"r_ableOrderItems @productIds=?", prods.toString());
	}

	
	/**
	 * Holds a {@link OrderItemDTO} result contained in a List<OrderItemDTO> result.
	 */
	private class OrderItemDTOHandler implements SQLResultSetHandler<List<OrderItemDTO>> {
		@Override
		public List<OrderItemDTO> handle(ResultSet resultSet) throws SQLException {
			List<OrderItemDTO> orderItems = new ArrayList<OrderItemDTO>();
			
			while (resultSet.next()) {
				OrderItemDTO item = new OrderItemDTO();
				item.setCustomerId(resultSet.getInt("Customer_ID"));
				item.setProductId(resultSet.getInt("Product_ID"));
				item.setProductName(resultSet.getString("Name"));
				item.setOrderNumber(resultSet.getInt("OrderNumber"));
				// Kept as a Timestamp, so the time of day of the order is preserved.
				item.setOrderDT(resultSet.getTimestamp("OrderDT"));
				orderItems.add(item);
			}
			
			return orderItems;
		}
	}
	
	
	/**
	 * Holds an int value result contained in an List<Integer> result.
	 */
	private class IntegerHandler implements SQLResultSetHandler<List<Integer>> {
		/**
		 * Column read from each row, set per use so one handler serves both customer_id and
		 * able_product_id.
		 */
		private String columnName;
		
		public IntegerHandler(String columnName) {
			this.columnName = columnName;
		}
		
		@Override
		public List<Integer> handle(ResultSet resultSet) throws SQLException {
			List<Integer> productIds = new ArrayList<Integer>();

	        while (resultSet.next()){
	        	// getInt returns 0 for SQL NULL, so a null column shows up as 0 in the list.
	        	productIds.add(Integer.valueOf(resultSet.getInt(this.columnName)));
			}
	        
	    	return productIds;
		}
		
	}
}
