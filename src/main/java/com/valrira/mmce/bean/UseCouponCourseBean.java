package com.valrira.mmce.bean;

/**
 * A course a coupon applies to.
 */
public class UseCouponCourseBean {
    private String name;

    public String getName() {
        return name;
    }
}
