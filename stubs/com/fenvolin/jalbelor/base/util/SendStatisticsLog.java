package com.fenvolin.jalbelor.base.util;

import android.util.Log;

import com.qualator.framework.Framework;

import java.util.Arrays;

/** Stand-in for the host app's analytics: logs the module, the event's resource name and the arguments. */
public class SendStatisticsLog {
    private static final String TAG = "StatisticsLog";

    public static void sendUserLog(int eventRes, Object arg1, Object arg2, String... args) {
        log("user", null, eventRes, args);
    }

    public static void sendUserLog(LogModule module, int eventRes, Object arg1, Object arg2, String... args) {
        log("user", module, eventRes, args);
    }

    public static void sendClickLog(LogModule module, int eventRes, Object arg1, Object arg2, String... args) {
        log("click", module, eventRes, args);
    }

    public static void sendExposureLog(LogModule module, int eventRes, Object arg1, Object arg2, String... args) {
        log("exposure", module, eventRes, args);
    }

    private static void log(String kind, LogModule module, int eventRes, String[] args) {
        Log.i(TAG, kind + " " + module + " " + Framework.appContext().getResources().getResourceEntryName(eventRes)
                + " " + Arrays.toString(args));
    }
}
