// Stand-in for the Umeng social SDK's SHARE_MEDIA, written for this project: the share platforms the
// app offers, each knowing the Android package of its platform app.
package com.umeng.socialize.bean;

/**
 * Umeng's own SHARE_MEDIA lists further platforms, such as QZONE and SMS, while only these four
 * exist here.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** The package name of the platform's Android app. */
    public String getPackageName() {
        return packageName;
    }
}
