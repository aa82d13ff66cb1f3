package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Stand-in for the host app's web page: opens the bundle's "url" with an ACTION_VIEW intent. */
public class WDWebPageHelper {
    public static void openWebPage(Context context, Bundle params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getString("url", "")));
        intent.putExtras(params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
