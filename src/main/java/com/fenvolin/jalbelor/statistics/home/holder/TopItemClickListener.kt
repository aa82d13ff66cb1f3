/*
 * Handles a tap on one top-goods row. It logs a click, then opens the item's detailUrl: a network
 * URL goes to a web page under the "url" key, and a bridge URL goes to a BridgePageHandler. Any
 * other URL only logs the click. The context is read from the holder at tap time.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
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

/**
 * GoodsViewHolder builds one instance per row on each bind, so item is that row's entry from that
 * bind.
 */
internal class TopItemClickListener(
        private val item: StatisticsMain.GoodsItem.TopItems,
        private val holder: GoodsViewHolder,
        private val topItems: List<StatisticsMain.GoodsItem.TopItems>?,
        private val icons: List<Int>) : View.OnClickListener {

    override fun onClick(view: View) {
        SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100313, null, null)
        val context: Context = holder.context
        val detailUrl = item.detailUrl
        val extras = Bundle()
        // Network URLs open in the web page, bridge URLs go to the bridge handler
        if (URLUtil.isNetworkUrl(detailUrl)) {
            val args = Bundle(extras)
            args.putString("url", detailUrl)
            WDWebPageHelper.openWebPage(context, args)
        } else if (WDBridgeUtil.isBridgeUrl(detailUrl)) {
            WDBridgeUtil.handleBridgeUrl(detailUrl, BridgePageHandler(context))
        }
    }
}
