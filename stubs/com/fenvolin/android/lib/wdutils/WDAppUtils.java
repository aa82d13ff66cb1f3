package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the host's utilities: the app's version name. */
public class WDAppUtils {
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
