/*
 * Looks up product data: one product's details from the commerce data source, and the product ids
 * for a subscription type from the primary source. The detail query maps only the first row
 * through ProductHandler. The id query reads generic FieldValue rows and copies each product_id
 * into an int array.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.product.ProductDTO;
import com.torralix.common.sql.FieldValue;
import com.torralix.common.sql.ListFieldValueHandler;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ProductDAO extends AbstractDAO {

    public ProductDTO getProductInfo(int productId) throws SQLException {
        return new SQLRunner<ProductDTO>(SQLDataSource.COMMERCE).query(new ProductHandler(), "r_drfwebMSProduct @product_id=?",
                new Object[] { productId });
    }

	public int[] getProductIds(int subscriptionTypeId) throws SQLException {
		List<Map<String, FieldValue>> result = new SQLRunner<List<Map<String, FieldValue>>>(SQLDataSource.PRIMARY).query(
                new ListFieldValueHandler(), "r_drfProductIds @subscription_type_id=?",
                new Object[] { subscriptionTypeId } );
		// The array keeps the procedure's row order and has one slot per row, so zero rows give an
		// empty array.
		int[] productIds = new int[result.size()];
        for (int x=0; x < result.size(); x++) {
            Map<String, FieldValue> row = result.get(x);
            productIds[x] = row.get("product_id").asInt();
        }
        return productIds;

	}

    private static class ProductHandler implements SQLResultSetHandler<ProductDTO> {

        @Override
        public ProductDTO handle(ResultSet rs) throws SQLException {
            ProductDTO dto = null;
            // Returns null when no row matches the product id; any rows after the first are
            // ignored.
            if (rs.next()) {
                dto = new ProductDTO();
                dto.id = rs.getInt("Product_ID");
                dto.name = rs.getString("Name");
                dto.price = rs.getDouble("UnitPrice");
                dto.shippable = rs.getBoolean("shippable");
            }
            return dto;
        }
    }
}
