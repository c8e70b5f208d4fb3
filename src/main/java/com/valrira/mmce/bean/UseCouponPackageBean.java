package com.valrira.mmce.bean;

/**
 * A package a coupon applies to.
 */
public class UseCouponPackageBean {
    private String name;

    public String getName() {
        return name;
    }
}
