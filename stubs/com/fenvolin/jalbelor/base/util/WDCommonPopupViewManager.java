package com.fenvolin.jalbelor.base.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host app's common popups: popup id to the page alias it shows on. */
public class WDCommonPopupViewManager {
    public static final Map<String, String> COMMON_POPUP_VIEW = new HashMap<>();
}
