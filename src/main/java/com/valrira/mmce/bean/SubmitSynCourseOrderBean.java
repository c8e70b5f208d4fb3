/*
 * Carries the order id returned when a course order is submitted.
 */
package com.valrira.mmce.bean;

public class SubmitSynCourseOrderBean {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
