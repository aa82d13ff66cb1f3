/*
 * Binds an order summary card in the statistics list. After the base binding, it fills the head
 * section with the order's title and statistic time and hides the head's tip icon and refresh
 * button. It then wires the tail section to open a follow-up page. The click picks one URL: the
 * view-more page's forwardUrl when that page exists, otherwise the order's detailUrl1. It routes
 * that URL to the web page helper or the bridge handler.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain
import com.fenvolin.jalbelor.ui.widget.GridLayout

class TradeViewHolder(context: Context, parent: RecyclerView) :
    BaseViewHolder(context, parent, R.layout.statistics_main_item_trade) {
    override fun getTipsView(): LinearLayout? = itemView?.findViewById(R.id.layout_tips)

    public override fun getGridLayout(): GridLayout? = itemView?.findViewById(R.id.layout_grid)

    override fun getFlurry(): Int {
        return R.string.flurry_100356
    }

    override fun onBindViewHolder(position: Int, data: StatisticsMain.IStatisticsMainModel?) {
        super.onBindViewHolder(position, data)
        // super runs first, so the base binding always happens; null or any other model type stops
        // binding here and leaves head and tail untouched.
        val order = data as? StatisticsMain.Order ?: return
        // The tip icon and refresh button are hidden on every bind of an order.
        itemView.findViewById<View>(R.id.head).findViewById<ImageView>(R.id.title_tip).run {
            visibility = View.GONE
        }
        itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.refresh).run {
            visibility = View.GONE
        }
        itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.title).run {
            text = order.title
        }
        itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.desc).run {
            text = order.statisticTime
        }
        itemView.findViewById<View>(R.id.tail).run {
            // Each bind sets a new listener that replaces the previous one, so a click always acts
            // on the order captured by the latest bind.
            setOnClickListener {
                // The click is logged before any navigation, and it is logged even when no page
                // ends up opening.
                SendStatisticsLog.sendClickLog(
                    LogModule.STATISTICS,
                    R.string.flurry_100657,
                    null,
                    null
                )
                val viewMore = order.viewMorePage
                // A non-null viewMorePage takes priority: if its forwardUrl is neither a network
                // nor a bridge URL, the click does nothing and detailUrl1 is never tried.
                if (viewMore != null) {
                    val context = this@TradeViewHolder.context
                    val forwardUrl = viewMore.forwardUrl
                    val bundle = Bundle()
                    // Web links open in the web page, bridge links go to the bridge handler
                    if (URLUtil.isNetworkUrl(forwardUrl)) {
                        val webBundle = Bundle(bundle)
                        webBundle.putString("url", forwardUrl)
                        WDWebPageHelper.openWebPage(context, webBundle)
                    } else if (WDBridgeUtil.isBridgeUrl(forwardUrl)) {
                        WDBridgeUtil.handleBridgeUrl(forwardUrl, BridgePageHandler(context))
                    }
                } else {
                    val context = this@TradeViewHolder.context
                    // Fallback path with the same routing as above, applied to detailUrl1.
                    val detailUrl = order.detailUrl1
                    val bundle = Bundle()
                    if (URLUtil.isNetworkUrl(detailUrl)) {
                        val webBundle = Bundle(bundle)
                        webBundle.putString("url", detailUrl)
                        WDWebPageHelper.openWebPage(context, webBundle)
                    } else if (WDBridgeUtil.isBridgeUrl(detailUrl)) {
                        WDBridgeUtil.handleBridgeUrl(detailUrl, BridgePageHandler(context))
                    }
                }
            }
        }
    }
}
