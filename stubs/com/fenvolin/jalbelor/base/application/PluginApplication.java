package com.fenvolin.jalbelor.base.application;

import android.app.Application;

import com.qualator.framework.Framework;

/** Stand-in for the host app's plug-in application: the Application a plug-in extends; it hands itself to Framework. */
public class PluginApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Framework.init(this);
    }
}
