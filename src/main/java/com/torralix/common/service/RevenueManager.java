/*
 * Assembles revenue reports from RevenueDAO queries over a date range, and most queries also take
 * a source to exclude. getProductSummary joins product rows with coupon lists and discount records
 * keyed by product id. getSalesSummary takes the base sales totals and adds download and new
 * member counts, then sums upgrade amounts into buckets by plan type.
 */
package com.torralix.common.service;

import com.torralix.common.dao.RevenueDAO;
import com.torralix.common.dto.revenue.CouponSummaryDTO;
import com.torralix.common.dto.revenue.DiscountSummaryDTO;
import com.torralix.common.dto.revenue.ProductPlanTypeDTO;
import com.torralix.common.dto.revenue.ProductSummaryDTO;
import com.torralix.common.dto.revenue.SalesSummaryDTO;
import com.torralix.common.dto.revenue.UpgradeOrderDTO;
import com.torralix.common.enumeration.PlanExpirationTypeEnum;
import com.torralix.common.enumeration.PlanTypeEnum;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RevenueManager extends AbstractManager {

    /**
     * The DAO is created in the constructor, and no other constructor accepts one.
     */
    private RevenueDAO dao;

    public RevenueManager() {
        this.dao = new RevenueDAO();
    }

    public List<ProductSummaryDTO> getProductSummary(Date startDate, Date endDate, String sourceToExclude) throws SQLException {
        List<ProductSummaryDTO> productSummaryDTOList = dao.getProductSummaryList(startDate, endDate, sourceToExclude);
        // Both maps are keyed by product id, matching getProductId on each product row.
        Map<Integer, List<CouponSummaryDTO>> couponSummaryDTOListMap = dao.getCouponSummaryMap(startDate, endDate, sourceToExclude);
        Map<Integer, DiscountSummaryDTO> discountSummaryDTOListMap = dao.getDiscountSummaryMap(startDate, endDate, sourceToExclude);

        for (ProductSummaryDTO productSummaryDTO : productSummaryDTOList) {
            List<CouponSummaryDTO> couponSummaryDTOList = couponSummaryDTOListMap.get(productSummaryDTO.getProductId());
            // A product without coupons gets an empty list rather than null, so callers can
            // iterate without a check.
            if (couponSummaryDTOList == null) {
                couponSummaryDTOList = new ArrayList<CouponSummaryDTO>();
            }
            productSummaryDTO.setCoupons(couponSummaryDTOList);
            // The discount is set as found, so a product with no discount row gets null.
            DiscountSummaryDTO discountSummaryDTO = discountSummaryDTOListMap.get(productSummaryDTO.getProductId());
            productSummaryDTO.setDiscount(discountSummaryDTO);
        }
        return productSummaryDTOList;
    }

    public SalesSummaryDTO getSalesSummary(Date startDate, Date endDate, String sourceToExclude) throws SQLException {
        SalesSummaryDTO salesSummaryDTO = dao.getSalesSummaryDTO(startDate, endDate, sourceToExclude);
        // When the DAO finds no summary, null is returned and none of the extra queries run.
        if (salesSummaryDTO != null) {
            // sourceToExclude must be non-null here. The comparison ignores case, and when "DP" is
            // excluded the download count is forced to 0 instead of being queried.
            if (sourceToExclude.equalsIgnoreCase("DP")) {
                salesSummaryDTO.setNumberOfCardsDownloaded(0);
            } else {
                salesSummaryDTO.setNumberOfCardsDownloaded(dao.getNumberOfCardsDownloaded(startDate, endDate));
            }
            // New members are counted over the date range only, without the source filter.
            salesSummaryDTO.setNumberOfNewMembers(dao.getNumberOfNewMembers(startDate, endDate));
            List<UpgradeOrderDTO> upgradeOrderDTOList = dao.getUpgradeOrderList(startDate, endDate, sourceToExclude);
            // Each upgrade's product id must be present in this map, because the lookup result is
            // dereferenced without a check.
            Map<Integer, ProductPlanTypeDTO> productPlanTypeDTOMap = dao.getProductPlanTypesMap();
            for (UpgradeOrderDTO upgradeOrderDTO: upgradeOrderDTOList) {
                ProductPlanTypeDTO productPlanTypeDTO = productPlanTypeDTOMap.get(upgradeOrderDTO.getProductId());
                // Plan type is checked first, so single card and daily plans get their own totals.
                // Only other plan types fall through to expiration type, where monthly, quarterly
                // and annual each have a total, and an upgrade matching none is left out. For
                // example, 10 on a daily plan and 25 on a monthly plan add 10 to daily and 25 to
                // monthly.
                if (productPlanTypeDTO.getPlanType().equals(PlanTypeEnum.SINGLE_CARD)) {
                    salesSummaryDTO.setUpgradeSinglePlanAmount(salesSummaryDTO.getUpgradeSinglePlanAmount() + upgradeOrderDTO.getAmount());
                } else if (productPlanTypeDTO.getPlanType().equals(PlanTypeEnum.DAILY)) {
                    salesSummaryDTO.setUpgradeDailyPlanAmount(salesSummaryDTO.getUpgradeDailyPlanAmount() + upgradeOrderDTO.getAmount());
                } else if (productPlanTypeDTO.getExpirationType().equals(PlanExpirationTypeEnum.MONTHLY)) {
                    salesSummaryDTO.setUpgradeMonthlyPlanAmount(salesSummaryDTO.getUpgradeMonthlyPlanAmount() + upgradeOrderDTO.getAmount());
                } else if (productPlanTypeDTO.getExpirationType().equals(PlanExpirationTypeEnum.QUARTERLY)) {
                    salesSummaryDTO.setUpgradeQuarterlyPlanAmount(salesSummaryDTO.getUpgradeQuarterlyPlanAmount() + upgradeOrderDTO.getAmount());
                } else if (productPlanTypeDTO.getExpirationType().equals(PlanExpirationTypeEnum.ANNUAL)) {
                    salesSummaryDTO.setUpgradeAnnualPlanAmount(salesSummaryDTO.getUpgradeAnnualPlanAmount() + upgradeOrderDTO.getAmount());
                }
            }
        }
        return salesSummaryDTO;
    }
}
