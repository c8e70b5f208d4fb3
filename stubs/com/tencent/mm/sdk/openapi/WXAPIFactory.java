package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for WeChat's SDK (a billing service): whether WeChat is installed and recent enough
 * is asked of the package manager; a sent payment request is kept (getLastRequest) and nothing
 * is paid.
 */
public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int MIN_SUPPORTED_VERSION = 1000;
    private static PayReq lastRequest;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return wechat(context) != null;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                PackageInfo info = wechat(context);
                return info != null && info.getLongVersionCode() >= MIN_SUPPORTED_VERSION;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastRequest = req;
                return true;
            }
        };
    }

    public static PayReq getLastRequest() {
        return lastRequest;
    }

    private static PackageInfo wechat(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
