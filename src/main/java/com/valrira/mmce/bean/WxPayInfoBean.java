/*
 * Holds the values of the WeChat pay answer, filled by Gson by field name; every value, the
 * timestamp included, is kept as a String exactly as sent.
 */
package com.valrira.mmce.bean;

/**
 * WeChat payment parameters: for the WeChat app (trade type APP) or a QR code's url (NATIVE).
 */
public class WxPayInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packagevalue;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * Null when the answer carries no code_url, and the app-side fields likewise when they are
     * absent.
     */
    private String code_url;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getCode_url() {
        return code_url;
    }
}
