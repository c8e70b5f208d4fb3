/*
 * Colours the activity's status bar; Window.setStatusBarColor needs API 21 or later.
 */
package com.valrira.mmce.utils.statusbarutil;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
