/*
 * Binds a group header row in the statistics editor list, showing the item's modelName in the
 * group name text view.
 */
package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.StatisticsItem

class StatisticsEditorGroupHolder(context: Context, parent: RecyclerView): ItemViewHolder<StatisticsItem>(context, parent, R.layout.statistics_editor_item_group) {

    override fun onBindViewHolder(pos: Int, item: StatisticsItem) {
        // The view is looked up again on every bind rather than cached.
        val view = itemView.findViewById<TextView>(R.id.text_group_name)
        view.text = item.modelName()
    }
}
