/*
 * Binds a praise card. When the model is a Goodrate, the header shows only its title, and the tip
 * icon, refresh label and description are hidden; any other model gets just the base-class bind.
 * Unlike GoodsViewHolder, it returns no tips view and -1 as its string id.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain
import com.fenvolin.jalbelor.ui.widget.GridLayout

class PraiseViewHolder(context: Context, parent: RecyclerView) : BaseViewHolder(context, parent, R.layout.statistics_main_item_praise) {

    override fun getGridLayout(): GridLayout? = itemView?.findViewById<GridLayout>(R.id.layout_grid)
    override fun getTipsView(): ViewGroup? = null
    override fun getFlurry(): Int = -1

    override fun onBindViewHolder(position: Int, data: StatisticsMain.IStatisticsMainModel?) {
        super.onBindViewHolder(position, data)
        if (data is StatisticsMain.Goodrate) {
            // These are hidden on every bind because the holder may be reused.
            itemView.findViewById<View>(R.id.head).findViewById<ImageView>(R.id.title_tip).visibility = View.GONE
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.refresh).visibility = View.GONE
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.desc).visibility = View.GONE
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.title).text = data.title
        }
    }
}
