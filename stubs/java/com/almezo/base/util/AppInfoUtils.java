// Replacement of the maker's base library (com.almezo.base), written for this project from its callers.
package com.almezo.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's version from its package info and its key and channel from the manifest's meta-data.
 */
public class AppInfoUtils {
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "UMENG_APPKEY");
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
