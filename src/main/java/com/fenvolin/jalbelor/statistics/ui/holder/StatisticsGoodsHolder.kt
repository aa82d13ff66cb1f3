/*
 * Shows one goods Item as a RecyclerView row whose layout id is handed to ItemViewHolder; each
 * bind finds its views by id and fills the picture, name, sales, price and two browse figures.
 */
package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.Item
import com.qualator.lib.imagehunter.ImageHunter

class StatisticsGoodsHolder(context: Context, parent: RecyclerView) : ItemViewHolder<Item>(context, parent, R.layout.statistics_goods_item) {


    /**
     * Left empty, so no views are kept between binds; onBindViewHolder looks each one up again.
     */
    override fun onViewCreated(view: View) {

    }

    override fun onBindViewHolder(pos: Int, item: Item) {
        // The whole request chain, placeholder included, is built before into() hands it to the
        // header ImageView.
        val hunter = ImageHunter.with(context).load(item.img).centerCrop().query(120, false)
                .placeholder(R.drawable.statistics_drawable_d0d0d0)
        hunter.into(itemView.findViewById<ImageView>(R.id.header))

        val title = itemView.findViewById<TextView>(R.id.title)
        title.text = item.item_name

        val sales = itemView.findViewById<TextView>(R.id.sale_count)
        // Sales and price pass through format string resources, so their shown form lives in the
        // strings, not here.
        sales.text = context.getString(R.string.statistics_sale_count, item.sale_count)

        val price = itemView.findViewById<TextView>(R.id.price)
        price.text = context.getString(R.string.statistics_price, item.price)

        val browseToOrder = itemView.findViewById<TextView>(R.id.browse_to_order_value)
        // orders_rate and seen_count are set as given, with no formatting.
        browseToOrder.text = item.orders_rate

        val browse = itemView.findViewById<TextView>(R.id.browse_value)
        browse.text = item.seen_count
    }
}
