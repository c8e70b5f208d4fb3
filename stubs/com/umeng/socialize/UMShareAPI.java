package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for umeng's share SDK, which no registry serves: whether a platform's app is
 * installed, and recent enough, asked of the package manager.
 */
public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context.getApplicationContext());
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return packageInfo(media) != null;
    }

    public boolean isSupport(Activity activity, SHARE_MEDIA media) {
        PackageInfo info = packageInfo(media);
        return info != null && info.getLongVersionCode() >= media.minVersionCode;
    }

    private PackageInfo packageInfo(SHARE_MEDIA media) {
        try {
            return context.getPackageManager().getPackageInfo(media.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
