/*
 * Sends a click log, then opens the ad's forward URL using the callback's activity. Network URLs
 * open in the in-app web page and bridge URLs go to the bridge with a page handler. Any other URL
 * is ignored after the log.
 */
package com.fenvolin.jalbelor.statistics.home

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

internal class AdClickListener(private val ad: StatisticsMain.Ad, private val callback: StatisticsMainLoadListener) : View.OnClickListener {

    override fun onClick(view: View?) {
        SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_101196, null, null)
        val activity = callback.activity
        val url = ad.forwardUrl
        val params = Bundle()
        // The network check runs first, so a URL that passes both tests opens as a web page.
        if (URLUtil.isNetworkUrl(url)) {
            val webParams = Bundle().apply { putAll(params) }
            webParams.putString("url", url)
            WDWebPageHelper.openWebPage(activity, webParams)
        } else if (WDBridgeUtil.isBridgeUrl(url)) {
            WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(activity))
        }
    }

}
