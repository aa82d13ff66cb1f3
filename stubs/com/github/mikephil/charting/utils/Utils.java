/** Stand-in for MPAndroidChart's Utils (the library is not served here): dp conversion with the density kept from init. */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public final class Utils {
    private static DisplayMetrics sMetrics;

    private Utils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /** Before init, the system density is used. */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
