/*
 * Shared base for statistics module rows that have a tips section and a grid of figures. On each
 * bind it rebuilds both containers from the model's forwardItems and gridData, wiring forward
 * buttons to ForwardClickListener and note icons to GridTipClickListener. Subclasses supply the
 * two containers and a click log id; ForwardClickListener skips logging when that id is -1.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.kotlib.core.ext.wdDp2px
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

abstract class BaseViewHolder(context: Context, parent: RecyclerView, layout: Int)
    : ItemViewHolder<StatisticsMain.IStatisticsMainModel>(context, parent, layout) {

    /**
     * Either container may be null, and that section is then skipped.
     */
    abstract fun getTipsView(): ViewGroup?

    abstract fun getGridLayout(): ViewGroup?

    abstract fun getFlurry(): Int

    override fun onBindViewHolder(position: Int, data: StatisticsMain.IStatisticsMainModel?) {
        data?.let {
            val tipsView = getTipsView()
            tipsView?.let {
                // Recycled holders keep the child views from their previous bind, so both
                // containers are emptied before they are refilled.
                it.removeAllViews()
                it.visibility = View.VISIBLE
                // A null list hides the section; an empty list leaves it visible with no children.
                val forwardItems = data.forwardItems
                if (forwardItems != null) {
                    forwardItems.forEach { item ->
                        val v = LayoutInflater.from(context).inflate(R.layout.statistics_main_layout_tip, null)
                        v.findViewById<TextView>(R.id.text_content).text = item.content
                        v.findViewById<TextView>(R.id.button).text = item.buttonStr
                        v.findViewById<TextView>(R.id.button)?.setOnClickListener(ForwardClickListener(item, it, this, data))
                        // Rows are inflated with no parent, so their XML layout params are not
                        // applied; width and margins are set here instead: full width, 16dp on
                        // each side and 15dp below.
                        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        params.setMargins(16.wdDp2px(), 0, 16.wdDp2px(), 15.wdDp2px())
                        it.addView(v, params)
                    }
                } else {
                    tipsView.visibility = View.GONE
                }
            }

            val gridLayout = getGridLayout()
            gridLayout?.let {
                it.visibility = View.VISIBLE
                it.removeAllViews()

                val gridData = data.gridData

                if (gridData != null) {
                    gridData.forEach { item ->
                        val v = LayoutInflater.from(context).inflate(R.layout.statistics_main_item_sub_grid_info, null)
                        v.findViewById<TextView>(R.id.key).text = item.name
                        v.findViewById<TextView>(R.id.value).text = item.num
                        if (!item.note.isNullOrEmpty()) {
                            v.findViewById<ImageView>(R.id.tip).visibility = View.VISIBLE
                            v.findViewById<ImageView>(R.id.tip).setOnClickListener(GridTipClickListener(item, it, this, data))
                        } else {
                            // INVISIBLE rather than GONE keeps the icon's space, so cells without
                            // a note lay out like cells with one.
                            v.findViewById<ImageView>(R.id.tip).visibility = View.INVISIBLE
                        }
                        it.addView(v)
                    }
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }
}
