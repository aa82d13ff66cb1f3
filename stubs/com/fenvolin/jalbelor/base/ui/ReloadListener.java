package com.fenvolin.jalbelor.base.ui;

/** Stand-in for the host app's reload hook of its error view. */
public interface ReloadListener {
    void onReload();
}
