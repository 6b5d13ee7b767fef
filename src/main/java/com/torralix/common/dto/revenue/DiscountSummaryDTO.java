/*
 * Holds one product's discount figures for an interval, a count and a total amount, without the
 * name that CouponSummaryDTO carries.
 */
package com.torralix.common.dto.revenue;

import com.torralix.common.dto.AbstractDTO;

/**
 * <p>
 * The discounts of one product for an interval.
 *
 */
public class DiscountSummaryDTO extends AbstractDTO {
    private int productId;
    private int sold;
    /**
     * Stored as given; no check ties it to sold.
     */
    private double amount;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
