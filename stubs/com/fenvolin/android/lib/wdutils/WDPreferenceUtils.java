package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the host's utilities: flags kept in the app's preferences. */
public class WDPreferenceUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("wd_preferences", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean loadBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }
}
