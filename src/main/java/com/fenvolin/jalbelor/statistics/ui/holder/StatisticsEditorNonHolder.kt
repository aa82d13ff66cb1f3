/*
 * Binds a plain statistics editor row that only shows the item's modelName, with no buttons or
 * click handling.
 */
package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.StatisticsItem

class StatisticsEditorNonHolder(context: Context, parent: RecyclerView): ItemViewHolder<StatisticsItem>(context, parent, R.layout.statistics_editor_item_non) {
    override fun onBindViewHolder(pos: Int, item: StatisticsItem) {
        // Unlike the show and hide rows, nothing here calls sendMessage.
        val view = itemView.findViewById<TextView>(R.id.text_name)
        view.text = item.modelName()
    }
}
