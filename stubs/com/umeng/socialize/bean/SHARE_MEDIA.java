package com.umeng.socialize.bean;

/**
 * Stand-in for umeng's share SDK, which no registry serves: a platform, its app's package, and
 * the lowest version code of that app that the SDK supports.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", 1000);

    public final String packageName;
    public final int minVersionCode;

    SHARE_MEDIA(String packageName, int minVersionCode) {
        this.packageName = packageName;
        this.minVersionCode = minVersionCode;
    }
}
