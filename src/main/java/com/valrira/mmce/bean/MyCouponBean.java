/*
 * Holds two lists of coupons that share one entry shape. ReductionEntity and ConvertEntity add
 * nothing to CouponEntity and only tell the groups apart by type. Either list stays null until it
 * is set.
 */
package com.valrira.mmce.bean;

import java.util.List;

/**
 * The user's coupons: reductions (优惠券) and conversions (兑换券).
 */
public class MyCouponBean {
    private List<ReductionEntity> reduction;
    private List<ConvertEntity> convert;

    public List<ReductionEntity> getReduction() {
        return reduction;
    }

    public void setReduction(List<ReductionEntity> reduction) {
        this.reduction = reduction;
    }

    public List<ConvertEntity> getConvert() {
        return convert;
    }

    public void setConvert(List<ConvertEntity> convert) {
        this.convert = convert;
    }

    /** One coupon as the backend sends it; usable is 1 when it can be used. */
    public static class CouponEntity {
        /**
         * Returned as checkedId when the coupon is picked on an order.
         */
        private String ut_id;
        private String name;
        /**
         * Face value as text. It is shown with 元 appended and returned as value.
         */
        private String val;
        private String expiry;
        private int usable;

        public String getUt_id() {
            return ut_id;
        }

        public String getName() {
            return name;
        }

        public String getVal() {
            return val;
        }

        public String getExpiry() {
            return expiry;
        }

        public int getUsable() {
            return usable;
        }
    }

    /**
     * Empty subclasses, so one adapter can bind either list through CouponEntity.
     */
    public static class ReductionEntity extends CouponEntity {
    }

    public static class ConvertEntity extends CouponEntity {
    }
}
