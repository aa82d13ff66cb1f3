/*
 * Click handler for a tips row button: it logs the click under the holder's flurry id unless that
 * id is -1, then opens forwardUrl.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

class ForwardClickListener(private val forward: StatisticsMain.Forward, private val group: ViewGroup,
                           private val holder: BaseViewHolder, private val model: StatisticsMain.IStatisticsMainModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.getFlurry() != -1) {
            SendStatisticsLog.sendClickLog(LogModule.STATISTICS, holder.getFlurry(), null, null)
        }

        val url = forward.forwardUrl

        // Network URLs open in the web page helper with the URL under the url key; bridge URLs go
        // to a BridgePageHandler on the holder's context; other values are ignored.
        if (URLUtil.isNetworkUrl(url)) {
            val options = Bundle()
            options.putString("url", url)
            WDWebPageHelper.openWebPage(holder.context, options)
        } else if (WDBridgeUtil.isBridgeUrl(url)) {
            WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(holder.context))
        }
    }
}
