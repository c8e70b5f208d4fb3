package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK (a billing service): it takes no money and answers unpaid,
 * resultStatus 6001 (cancelled by the user). Only a test's own call to setResultStatus makes it
 * answer another status.
 */
public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={支付未完成};result={}";
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }
}
