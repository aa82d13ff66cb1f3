/** Stand-in for the host UI library's paging callbacks: onRefresh for a pull-to-refresh, onLoad(page) when the list reaches its end. */
package com.fenvolin.lib.design.utils.loader.page;

public interface OnPageLoaderListener {
    void onRefresh();

    void onLoad(int page);
}
