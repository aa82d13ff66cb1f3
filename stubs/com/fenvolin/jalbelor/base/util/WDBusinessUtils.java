/** Stand-in for the host app's business helpers: a caught exception is reported (here: logged). */
package com.fenvolin.jalbelor.base.util;

import android.util.Log;

public class WDBusinessUtils {
    public static void dealWithException(Exception e) {
        Log.w("WDBusinessUtils", "caught", e);
    }
}
