package com.fenvolin.jalbelor.network;

/** Stand-in for the host app's URL builder: the stand-in server's base URL (system property "statistics.server", loopback by default) plus a path. */
public final class ApiUrl {
    static final String DEFAULT_BASE = "http://127.0.0.1:8321";

    private ApiUrl() {
    }

    /** Read at each call, so a changed setting applies to the next request. */
    static String base() {
        String base = System.getProperty("statistics.server", DEFAULT_BASE);
        if (base == null || base.trim().isEmpty()) {
            base = DEFAULT_BASE;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    public static String createUrl(String path) {
        String p = path == null ? "" : path;
        return p.startsWith("/") ? base() + p : base() + "/" + p;
    }
}
