package com.fenvolin.jalbelor.statistics.home

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

/**
 * Card for a module type the home page does not know; it shows nothing.
 */
class EmptyViewHolder(context: Context, parent: RecyclerView) :
    ItemViewHolder<StatisticsMain.IStatisticsMainModel>(context, parent, R.layout.statistics_main_item_empty) {

    override fun onBindViewHolder(position: Int, data: StatisticsMain.IStatisticsMainModel?) {
    }
}
