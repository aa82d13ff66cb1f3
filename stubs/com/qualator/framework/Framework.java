package com.qualator.framework;

import android.content.Context;

/** Stand-in for the host framework's service registry: the application context and the image service. */
public class Framework {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Object service(String name) {
        return "image_service".equals(name) ? new UrlImageService() : null;
    }

    public static Context appContext() {
        return appContext;
    }
}
