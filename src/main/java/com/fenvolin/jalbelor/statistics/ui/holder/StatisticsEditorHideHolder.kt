/*
 * Binds a hidden-item row in the statistics editor: it shows the item's modelName and, when the
 * add icon is tapped, passes the message "add" to sendMessage.
 */
package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.StatisticsItem

class StatisticsEditorHideHolder(context: Context, parent: RecyclerView) : ItemViewHolder<StatisticsItem>(context, parent, R.layout.statistics_editor_item_hiding) {
    override fun onBindViewHolder(pos: Int, item: StatisticsItem) {
        val view = itemView.findViewById<TextView>(R.id.text_name)
        view.text = item.modelName()

        val imgView = itemView.findViewById<ImageView>(R.id.view_add)
        // Each bind replaces the listener, so a recycled row keeps no stale handler.
        imgView.setOnClickListener {
            sendMessage("add")
        }
    }
}
