/*
 * Holds aggregated sales figures for one interval as doubles and ints filled in by setters, and
 * derives three more values from them. The derived getters store nothing and read the current
 * fields on each call, so their results follow whatever setters ran last. No setter validates its
 * input.
 */
package com.torralix.common.dto.revenue;

import com.torralix.common.dto.AbstractDTO;

/**
 * <p>
 * The summary sales for an interval.
 *
 */
public class SalesSummaryDTO extends AbstractDTO {
    /**
     * Base figure for all three derived getters, and the dividend in the per-customer average.
     */
    private double salesAmount;
    private double taxesAmount;
    private double shippingAmount;
    private double couponsAmount;
    /**
     * Added, not subtracted, by both getSalesLessDiscountsAmount and getTotalReceivablesAmount:
     * with sales 100.0 and discounts -10.0 the first returns 90.0, and with discounts 10.0 it
     * returns 110.0.
     */
    private double discountsAmount;
    private double giftWrapAmount;
    /**
     * Stored as set; unlike the per-customer average below, it is never computed from salesAmount
     * and numberOfOrders.
     */
    private double averageOrderAmount;
    private int numberOfOrders;
    private int numberOfItems;
    /**
     * Divisor for getAverageSpendPerCustomerAmount, which checks it for zero before dividing.
     */
    private int numberOfCustomers;
    private int numberOfNewCustomers;
    /**
     * None of the derived getters read this value, so it never reaches the receivables total.
     */
    private double couponGrossAmount;
    private int numberOfCardsDownloaded;
    private int numberOfNewMembers;
    /**
     * The five upgrade amounts are stored separately and are left out of
     * getTotalReceivablesAmount.
     */
    private double upgradeSinglePlanAmount;
    private double upgradeDailyPlanAmount;
    private double upgradeMonthlyPlanAmount;
    private double upgradeQuarterlyPlanAmount;
    private double upgradeAnnualPlanAmount;

    public double getSalesAmount() {
        return salesAmount;
    }
    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }
    public double getTaxesAmount() {
        return taxesAmount;
    }
    public void setTaxesAmount(double taxesAmount) {
        this.taxesAmount = taxesAmount;
    }
    public double getShippingAmount() {
        return shippingAmount;
    }
    public void setShippingAmount(double shippingAmount) {
        this.shippingAmount = shippingAmount;
    }
    public double getCouponsAmount() {
        return couponsAmount;
    }
    public void setCouponsAmount(double couponsAmount) {
        this.couponsAmount = couponsAmount;
    }
    public double getDiscountsAmount() {
        return discountsAmount;
    }
    public void setDiscountsAmount(double discountsAmount) {
        this.discountsAmount = discountsAmount;
    }
    public double getGiftWrapAmount() {
        return giftWrapAmount;
    }
    public void setGiftWrapAmount(double giftWrapAmount) {
        this.giftWrapAmount = giftWrapAmount;
    }
    public double getAverageOrderAmount() {
        return averageOrderAmount;
    }
    public void setAverageOrderAmount(double averageOrderAmount) {
        this.averageOrderAmount = averageOrderAmount;
    }
    public int getNumberOfOrders() {
        return numberOfOrders;
    }
    public void setNumberOfOrders(int numberOfOrders) {
        this.numberOfOrders = numberOfOrders;
    }
    public int getNumberOfItems() {
        return numberOfItems;
    }
    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }
    public int getNumberOfCustomers() {
        return numberOfCustomers;
    }
    public void setNumberOfCustomers(int numberOfCustomers) {
        this.numberOfCustomers = numberOfCustomers;
    }
    public int getNumberOfNewCustomers() {
        return numberOfNewCustomers;
    }
    public void setNumberOfNewCustomers(int numberOfNewCustomers) {
        this.numberOfNewCustomers = numberOfNewCustomers;
    }
    public double getCouponGrossAmount() {
        return couponGrossAmount;
    }
    public void setCouponGrossAmount(double couponGrossAmount) {
        this.couponGrossAmount = couponGrossAmount;
    }
    public int getNumberOfCardsDownloaded() {
        return numberOfCardsDownloaded;
    }
    public void setNumberOfCardsDownloaded(int numberOfCardsDownloaded) {
        this.numberOfCardsDownloaded = numberOfCardsDownloaded;
    }
    public int getNumberOfNewMembers() {
        return numberOfNewMembers;
    }
    public void setNumberOfNewMembers(int numberOfNewMembers) {
        this.numberOfNewMembers = numberOfNewMembers;
    }
    public double getUpgradeSinglePlanAmount() {
        return upgradeSinglePlanAmount;
    }
    public void setUpgradeSinglePlanAmount(double upgradeSinglePlanAmount) {
        this.upgradeSinglePlanAmount = upgradeSinglePlanAmount;
    }
    public double getUpgradeDailyPlanAmount() {
        return upgradeDailyPlanAmount;
    }
    public void setUpgradeDailyPlanAmount(double upgradeDailyPlanAmount) {
        this.upgradeDailyPlanAmount = upgradeDailyPlanAmount;
    }
    public double getUpgradeMonthlyPlanAmount() {
        return upgradeMonthlyPlanAmount;
    }
    public void setUpgradeMonthlyPlanAmount(double upgradeMonthlyPlanAmount) {
        this.upgradeMonthlyPlanAmount = upgradeMonthlyPlanAmount;
    }
    public double getUpgradeQuarterlyPlanAmount() {
        return upgradeQuarterlyPlanAmount;
    }
    public void setUpgradeQuarterlyPlanAmount(double upgradeQuarterlyPlanAmount) {
        this.upgradeQuarterlyPlanAmount = upgradeQuarterlyPlanAmount;
    }
    public double getUpgradeAnnualPlanAmount() {
        return upgradeAnnualPlanAmount;
    }
    public void setUpgradeAnnualPlanAmount(double upgradeAnnualPlanAmount) {
        this.upgradeAnnualPlanAmount = upgradeAnnualPlanAmount;
    }

    /**
     * Computed on each call as salesAmount + discountsAmount; for example 500.0 + (-50.0) gives
     * 450.0.
     */
    public double getSalesLessDiscountsAmount() {
        return salesAmount + discountsAmount;
    }

    /**
     * Sums six stored amounts in double arithmetic, so the result can carry floating-point
     * rounding. For example, sales 100, discounts -10, gift wrap 5, coupons -5, taxes 8 and
     * shipping 12 give 110. The upgrade amounts and couponGrossAmount are not included.
     */
    public double getTotalReceivablesAmount() {
        return salesAmount + discountsAmount + giftWrapAmount + couponsAmount + taxesAmount + shippingAmount;
    }

    /**
     * The zero check matters because double division by an int 0 throws nothing and would return
     * Infinity or NaN; this returns 0.0 instead. Otherwise sales is divided by customers: 900.0
     * over 3 customers gives 300.0.
     */
    public double getAverageSpendPerCustomerAmount() {
        if (numberOfCustomers == 0) return 0.0d;
        else return (salesAmount / numberOfCustomers);
    }
}
