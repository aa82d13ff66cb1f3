/*
 * Binds a shown-item row in the statistics editor that can be dragged by its handle and removed.
 * The drag handle is registered once when the view is created, each bind sets the name and makes a
 * delete tap send "del" through sendMessage, and the drag callback logs a user event.
 */
package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.callback.ItemTouchMoveCallback
import com.fenvolin.jalbelor.statistics.model.StatisticsItem

class StatisticsEditorShowHolder(context: Context, parent: RecyclerView): ItemViewHolder<StatisticsItem>(context, parent, R.layout.statistics_editor_item_showing), ItemTouchMoveCallback{
    override fun onViewCreated(itemView: View) {
        setDragView(itemView.findViewById<ImageView?>(R.id.view_drag))
    }

    override fun onBindViewHolder(pos: Int, item: StatisticsItem) {
        val view = itemView.findViewById<TextView>(R.id.text_name)
        view.text = item.modelName()

        val imgView = itemView.findViewById<ImageView>(R.id.view_del)
        imgView.setOnClickListener {
            sendMessage("del")
        }
    }

    override fun onItemTouchMoveClear() {

    }

    override fun onItemTouchMoveDrag() {
        // itemPosition is read at call time, so the name logged is for the item currently at this
        // row's place in the data set.
        val item = getDataSet()[itemPosition] as StatisticsItem
        SendStatisticsLog.sendUserLog(LogModule.STATISTICS, R.string.flurry_040408, null, item.modelName())
    }

}
