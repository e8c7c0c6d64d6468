/*
 * Reads and writes single values in app-private SharedPreferences: key names the preferences file
 * and subKey the entry in it, so the same subKey under two keys holds two separate values.
 */
package com.almezo.mealtime.util;

import android.content.Context;

import com.almezo.mealtime.MealtimeApplication;

/**
 * Preference工具
 * 
 */
public class PrefsUtil {
	
    /**
     * Returns defaultValue when the entry is absent; reading an entry stored with another type
     * throws ClassCastException.
     */
    public static String getString(String key, String subKey, String defaultValue) {
   	 return MealtimeApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).getString(subKey, defaultValue);
    }
   
   public static void putString(String key, String subKey, String value) {
	   // commit writes to disk synchronously on the calling thread, and its success result is not
	   // returned.
	   MealtimeApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(subKey, value).commit();
   }
   
   public static int getInt(String key, String subKey, int defaultValue) {
  	 return MealtimeApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).getInt(subKey, defaultValue);
   }
   
   public static void putInt(String key, String subKey, int value) {
	   MealtimeApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).edit().putInt(subKey, value).commit();
   }
   
   public static boolean getBoolean(String key, String subKey, boolean defaultValue) {
     	 return MealtimeApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(subKey, defaultValue);
   }
   
   public static void putBoolean(String key, String subKey, boolean value) {
	   MealtimeApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).edit().putBoolean(subKey, value).commit();
   }
}
