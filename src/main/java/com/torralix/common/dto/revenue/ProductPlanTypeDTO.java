/*
 * Mutable holder that pairs a product id with a plan type and a plan expiration type. Values are
 * read and written only through the plain accessors, with no validation and no defaults beyond
 * Java's own: 0 for the id and null for both enums.
 */
package com.torralix.common.dto.revenue;

import com.torralix.common.dto.AbstractDTO;
import com.torralix.common.enumeration.PlanExpirationTypeEnum;
import com.torralix.common.enumeration.PlanTypeEnum;

/**
 * <p>
 * The DTO for products to plan types.
 *
 */
public class ProductPlanTypeDTO extends AbstractDTO {
    /**
     * Kept as a primitive int, so an instance whose id was never set reports 0 rather than null.
     */
    private int productId;
    private PlanTypeEnum planType;
    private PlanExpirationTypeEnum expirationType;

    public int getProductId() {
        return productId;
    }

    public void setProductId(final int productId) {
        this.productId = productId;
    }

    public PlanTypeEnum getPlanType() {
        return planType;
    }

    public void setPlanType(final PlanTypeEnum planType) {
        this.planType = planType;
    }

    public PlanExpirationTypeEnum getExpirationType() {
        return expirationType;
    }

    public void setExpirationType(final PlanExpirationTypeEnum expirationType) {
        this.expirationType = expirationType;
    }
}
