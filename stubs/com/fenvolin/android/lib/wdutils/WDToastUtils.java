package com.fenvolin.android.lib.wdutils;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the host's utilities: a short toast. */
public class WDToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
