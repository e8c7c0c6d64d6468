// Replacement of the maker's base library (com.almezo.base), written for this project from its callers.
package com.almezo.base.util;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Device and app values for request bodies.
 */
public class DeviceUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Hex MD5 of the device id.
     */
    public static String getIdMd5(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getDeviceId(context).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppKey(Context context) {
        return AppInfoUtils.getAppKey(context);
    }

    public static String getChannel(Context context) {
        return AppInfoUtils.getChannel(context);
    }

    public static String getAppVersion(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
