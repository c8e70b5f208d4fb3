package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for WeChat's payment SDK (a billing service): the parameters of one payment request.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String transaction;
}
