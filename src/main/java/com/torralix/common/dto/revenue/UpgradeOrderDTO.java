/*
 * Holds the amount of one upgrade order together with the id of its product, through plain getters
 * and setters with no checks.
 */
package com.torralix.common.dto.revenue;

import com.torralix.common.dto.AbstractDTO;

/**
 * <p>
 * The amount of one upgrade order of a product.
 *
 */
public class UpgradeOrderDTO extends AbstractDTO {
    private int productId;
    private double amount;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
