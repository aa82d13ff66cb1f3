package com.fenvolin.jalbelor.hybrid.util;

import android.net.Uri;
import android.os.Bundle;

import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;

/** Stand-in for the host app's bridge: a bridge URL (route data) is "wdbridge://<alias>?<key>=<value>&...". */
public class WDBridgeUtil {
    private static final String SCHEME = "wdbridge";

    public static boolean isBridgeUrl(String url) {
        return url != null && url.startsWith(SCHEME + "://");
    }

    public static JumpInfo parseToJumpInfo(String routeData) {
        if (!isBridgeUrl(routeData)) {
            return null;
        }
        Uri uri = Uri.parse(routeData);
        if (uri.getHost() == null) {
            return null;
        }
        Bundle params = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            params.putString(key, uri.getQueryParameter(key));
        }
        return new JumpInfo(uri.getHost(), params);
    }

    public static void handleBridgeUrl(String url, BridgePageHandler handler) {
        JumpInfo jump = parseToJumpInfo(url);
        if (jump != null) {
            handler.open(jump);
        }
    }
}
