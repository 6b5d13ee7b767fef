/*
 * Holds one product's coupon sales for an interval: the product id and name, how many were sold
 * and their total amount, read and written through plain accessors.
 */
package com.torralix.common.dto.revenue;

import com.torralix.common.dto.AbstractDTO;

/**
 * <p>
 * The coupon sales of one product for an interval.
 *
 */
public class CouponSummaryDTO extends AbstractDTO {
    private int productId;
    private String name;
    private int sold;
    /**
     * A double total; nothing here derives it from sold.
     */
    private double amount;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
