/*
 * Binds a goods card in the statistics list. The shared header gets the model's title and
 * statistic time, a tap on the tail opens the card's detail link, and the goods rows are filled
 * from the model's top items. This binding runs only when the model is a GoodsItem; any other
 * model gets just the base-class bind. Tail taps and row taps route links the same way, and each
 * row's tap goes to a TopItemClickListener built on every bind.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain
import com.fenvolin.jalbelor.ui.widget.GridLayout
import com.fenvolin.jalbelor.wdkot.core.WDService

class GoodsViewHolder(context: Context, parent: RecyclerView) : BaseViewHolder(context, parent, R.layout.statistics_main_item_goods) {

    /**
     * These overrides return this card's tips row, grid layout and a string resource id to the
     * base class, and each view id looked up here must exist in statistics_main_item_goods.
     */
    override fun getTipsView(): LinearLayout? = itemView?.findViewById<LinearLayout>(R.id.layout_tips)
    override fun getGridLayout(): GridLayout? = itemView?.findViewById<GridLayout>(R.id.layout_grid)
    override fun getFlurry(): Int = R.string.flurry_100355

    override fun onBindViewHolder(position: Int, data: StatisticsMain.IStatisticsMainModel?) {
        super.onBindViewHolder(position, data)

        // Holders are reused, so header visibilities are set on every bind, and a GoodsItem always
        // hides the tip icon and refresh label.
        if (data is StatisticsMain.GoodsItem) {
            itemView.findViewById<View>(R.id.head).findViewById<ImageView>(R.id.title_tip).visibility = View.GONE
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.refresh).visibility = View.GONE
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.title).text = data.title
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.desc).text = data.statisticTime

            // The lambda captures this bind's data, so a rebind replaces it with one for the new
            // detailUrl1; a URL that is neither network nor bridge only logs the click.
            itemView.findViewById<View>(R.id.tail).setOnClickListener {
                SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100312, null, null)
                val viewContext: Context = context
                val detailUrl1 = data.detailUrl1
                val extras = Bundle()
                // Network URLs open in the web page, bridge URLs go to the bridge handler
                if (URLUtil.isNetworkUrl(detailUrl1)) {
                    val args = Bundle(extras)
                    args.putString("url", detailUrl1)
                    WDWebPageHelper.openWebPage(viewContext, args)
                } else if (WDBridgeUtil.isBridgeUrl(detailUrl1)) {
                    WDBridgeUtil.handleBridgeUrl(detailUrl1, BridgePageHandler(viewContext))
                }
            }

            val topItems = data.topItems
            val goodsLayout = itemView.findViewById<LinearLayout>(R.id.layout_goods)
            val childCount = goodsLayout.childCount
            // Rows are never partly filled: with 3 rows in layout_goods and 2 top items, or null,
            // the empty view shows instead of the list.
            if (topItems == null || topItems.size < childCount) {
                itemView.findViewById<TextView>(R.id.view_no_goods).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layout_goods).visibility = View.GONE
            } else {
                // Rank badges are picked by row index, so rows 0, 1 and 2 get top1, top2 and top3.
                val drawables = listOf(R.drawable.statistics_ic_top1,
                        R.drawable.statistics_ic_top2,
                        R.drawable.statistics_ic_top3)

                // Both visibilities are set again so a recycled holder that last showed the empty
                // view switches back to the list.
                itemView.findViewById<TextView>(R.id.view_no_goods).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.layout_goods).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layout_goods).forEachIndexed { index, view ->
                    if (topItems.size < index) {
                        return@forEachIndexed
                    }
                    // In this branch topItems.size is at least childCount, so every row index
                    // falls inside topItems.
                    val item = topItems[index]
                    val coverImg = view.findViewById<ImageView>(R.id.cover)
                    val cover: String = item.img
                    coverImg?.let {
                        WDService.getImageService().with(it.context).load(cover).into(it)
                    }
                    val topImg = view.findViewById<ImageView>(R.id.image_tag)
                    val top = drawables[index]
                    topImg?.let {
                        WDService.getImageService().with(it.context).load(top).into(it)
                    }
                    view.findViewById<TextView>(R.id.goods_title).text = item.title
                    view.findViewById<TextView>(R.id.sale).text = item.dayStr + item.num
                    // Each row gets its own listener holding its item, so a tap opens that item's
                    // detailUrl.
                    view.findViewById<FrameLayout>(R.id.view_goods)
                            .setOnClickListener(TopItemClickListener(item, this, topItems, drawables))
                }
            }
        }
    }
}
