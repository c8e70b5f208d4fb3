package com.valrira.mmce;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app's start: tells umeng the channel from the manifest, so that AnalyticsConfig.getChannel
 * answers it, and initialises the customer-service SDK.
 */
public class MmceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, meta(this, "UMENG_APPKEY"), meta(this, "UMENG_CHANNEL"));
        Unicorn.init(this, meta(this, "QIYU_APPKEY"));
    }

    /** A value of the manifest's application meta-data. */
    public static String meta(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
