package com.valrira.mmce.utils;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelUtil {
    /** The channel that the app's start gave umeng. */
    public static String getChannel(Context context) {
        return AnalyticsConfig.getChannel(context);
    }
}
