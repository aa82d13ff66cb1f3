package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.StatisticsItem

class StatisticsEditorHideHolder(context: Context, parent: RecyclerView) : ItemViewHolder<StatisticsItem>(context, parent, R.layout.statistics_editor_item_hiding) {
    override fun onBindViewHolder(pos: Int, item: StatisticsItem) {
        val view = itemView.findViewById(R.id.text_name) as TextView
        view.text = item.modelName()

        val imgView = itemView.findViewById(R.id.view_add) as ImageView
        // Each bind replaces the click listener, so a recycled row never sends twice. Only the
        // string "add" is passed.
        imgView.setOnClickListener {
            sendMessage("add")
        }
    }
}
