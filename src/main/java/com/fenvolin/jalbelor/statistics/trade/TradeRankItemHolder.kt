/*
 * Binds one shop row of a ranking list: the shop name, up to four value columns, the shop logo and
 * a badge for the top three ranks. Values come from the model's item and the badge from its rank.
 * Images load through the image service looked up from Framework. A model that is not a
 * RankItemModel leaves the row untouched.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.image.api.IImageService
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel
import com.fenvolin.jalbelor.statistics.trade.model.RankItemModel
import com.fenvolin.jalbelor.wdkot.core.wdGetColor
import com.qualator.framework.Framework

class TradeRankItemHolder(context: Context, parent: RecyclerView) :
    ItemViewHolder<IDataDetailModel>(context, parent, R.layout.sr_data_detail_rank_item) {

    /**
     * Both colors resolve once, on first use, without synchronization; red marks the highlighted
     * column and gray the others.
     */
    private val resRedColor by lazy(LazyThreadSafetyMode.NONE) { context.wdGetColor(R.color.statistics_color_eb4935) }
    private val resGrayColor by lazy(LazyThreadSafetyMode.NONE) { context.wdGetColor(R.color.statistics_color_737373) }

    override fun onBindViewHolder(index: Int, model: IDataDetailModel) {
        (model as? RankItemModel)?.apply {
            val rankItemDetail = item
            itemView.findViewById<TextView>(R.id.text_title).text = rankItemDetail.shopName
            // The entries keep insertion order, so the loop index i runs from 0 to 3 for
            // text_data_1 to text_data_4.
            mapOf(
                itemView.findViewById<TextView>(R.id.text_data_1) to rankItemDetail.value1,
                itemView.findViewById<TextView>(R.id.text_data_2) to rankItemDetail.value2,
                itemView.findViewById<TextView>(R.id.text_data_3) to rankItemDetail.value3,
                itemView.findViewById<TextView>(R.id.text_data_4) to rankItemDetail.value4
            ).also { map ->
                for ((i, entry) in map.entries.withIndex()) {
                    // A null or empty value hides its column; each bind sets visibility both ways,
                    // since a recycled row may still hold the previous item's state.
                    if (entry.value.isNullOrEmpty()) entry.key.visibility =
                        View.GONE else {
                        entry.key.text = entry.value
                        entry.key.visibility = View.VISIBLE
                        // valueIndex is one-based: with valueIndex 2, i == 1 matches and
                        // text_data_2 turns red; a valueIndex of 0 or above 4 leaves every column
                        // gray.
                        entry.key.setTextColor(
                            if (i == rankItemDetail.valueIndex - 1) resRedColor else resGrayColor
                        )
                    }
                }
            }

            // The service is cast to IImageService on every bind; a different type there would
            // throw ClassCastException.
            itemView.findViewById<ImageView>(R.id.image).let {
                (Framework.service("image_service") as IImageService)
                    .with(it.context)
                    .load(rankItemDetail.shopLogo)
                    .into(it)
            }
            // Ranks 1 to 3 show a badge loaded from the matching top drawable; any other rank,
            // including 0 or a negative one, hides image_tag, so a reused row loses its old badge.
            when (rank) {
                1 -> {
                    itemView.findViewById<ImageView>(R.id.image_tag).let {
                        it.visibility = View.VISIBLE
                        (Framework.service("image_service") as IImageService)
                            .with(it.context)
                            .load(R.drawable.statistics_ic_top1)
                            .into(it)
                    }
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id
                        .image_tag).let {
                        it.visibility = View.VISIBLE
                        (Framework.service("image_service") as IImageService)
                            .with(it.context)
                            .load(R.drawable.statistics_ic_top2)
                            .into(it)
                    }
                }
                3 -> {
                    itemView.findViewById<ImageView>(R.id.image_tag).let {
                        it.visibility = View.VISIBLE
                        (Framework.service("image_service") as IImageService)
                            .with(it.context)
                            .load(R.drawable.statistics_ic_top3)
                            .into(it)
                    }
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.image_tag).visibility = View.GONE
                }
            }

        }

    }
}
