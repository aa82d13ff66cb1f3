/*
 * Shows a banner row: it loads the banner image through the framework image service and opens the
 * banner target on tap. Its close button logs a click and sends a remove-banner message.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.image.api.IImageService
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain
import com.qualator.framework.Framework

class BannerViewHolder(private val ctx: Context, parent: RecyclerView) : ItemViewHolder<StatisticsMain.IStatisticsMainModel>(ctx, parent, R.layout.statistics_main_item_banner) {

    override fun onBindViewHolder(position: Int, data: StatisticsMain.IStatisticsMainModel?) {
        // Data that isn't a Banner is ignored, so nothing in the row is bound.
        val banner = data as? StatisticsMain.Banner
        banner?.let {
            itemView.setOnClickListener {
                SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100437, null, null)

                val url = banner.forwardUrl
                // An http or https target opens in the web page helper under the url key; a bridge
                // URL goes to the bridge handler; any other value does nothing beyond the click
                // log.
                if (URLUtil.isNetworkUrl(url)) {
                    val options = Bundle()
                    options.putString("url", url)
                    WDWebPageHelper.openWebPage(ctx, options)
                } else if (WDBridgeUtil.isBridgeUrl(url)) {
                    WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(ctx))
                }
            }

            itemView.findViewById<ImageView>(R.id.close).setOnClickListener {
                SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100438, null, null)
                // The row itself is not removed here; the holder only sends the message.
                sendMessage("msg_remove_banner")
            }

            val imageView = itemView.findViewById<ImageView>(R.id.image)

            val imgUrl = banner.imgUrl

            (Framework.service("image_service") as IImageService).with(imageView.context).load(imgUrl).into(imageView)
        }

    }
}
