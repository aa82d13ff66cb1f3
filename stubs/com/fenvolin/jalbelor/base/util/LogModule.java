package com.fenvolin.jalbelor.base.util;

/** Stand-in for the host app's analytics modules. */
public enum LogModule {
    STATISTICS, MAIN, ORDER
}
