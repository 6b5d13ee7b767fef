/*
 * Gathers one product's sales for an interval, namely id, SKU, name, unit price, units sold and
 * amount, plus a list of CouponSummaryDTO entries and one DiscountSummaryDTO; every field is set
 * and read through plain accessors with no checks.
 */
package com.torralix.common.dto.revenue;

import com.torralix.common.dto.AbstractDTO;

import java.util.List;

/**
 * <p>
 * The sales of one product for an interval, with its coupons and discount.
 *
 */
public class ProductSummaryDTO extends AbstractDTO {
    private int productId;
    private String sku;
    private String name;
    private double unitPrice;
    private int sold;
    /**
     * Stored as given, not computed from unitPrice and sold.
     */
    private double amount;
    /**
     * Null until setCoupons is called; the setter keeps the caller's list itself.
     */
    private List<CouponSummaryDTO> coupons;
    private DiscountSummaryDTO discount;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * With the upper-case SKU in the accessor names, JavaBeans introspection names this property
     * SKU, not sku.
     */
    public String getSKU() {
        return sku;
    }

    public void setSKU(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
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

    public List<CouponSummaryDTO> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponSummaryDTO> coupons) {
        this.coupons = coupons;
    }

    public DiscountSummaryDTO getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountSummaryDTO discount) {
        this.discount = discount;
    }
}
