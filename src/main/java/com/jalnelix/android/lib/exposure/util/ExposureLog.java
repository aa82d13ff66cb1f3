/*
 * Static wrappers over android.util.Log under one fixed tag. The two-argument i puts the caller's
 * tag in front of the message rather than using it as the log tag.
 */
package com.jalnelix.android.lib.exposure.util;

import android.util.Log;

/**
 * The exposure library's logger.
 */
public class ExposureLog {
    private static final String TAG = "Exposure";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }
}
