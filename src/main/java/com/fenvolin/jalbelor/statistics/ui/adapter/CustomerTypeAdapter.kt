/*
 * A BaseAdapter whose row count and items come straight from types and whose item id is the
 * position. getView reuses a TextView row when one is given. selectedPos is fixed at construction,
 * so a different selection needs a new adapter.
 */
package com.fenvolin.jalbelor.statistics.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.fenvolin.kotlib.core.ext.wdDp2px
import com.fenvolin.jalbelor.statistics.model.StatisticsCustomer

/** The customer types of the favourite-goods popup, one name a row; the selected one is marked. */
class CustomerTypeAdapter(private val context: Context, private val types: ArrayList<StatisticsCustomer.CustomerType>,
                          private val selectedPos: Int) : BaseAdapter() {
    override fun getCount() = types.size

    override fun getItem(position: Int) = types[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Only a TextView convertView is reused. Otherwise a new TextView is made, with its
        // padding given in dp and converted to pixels.
        val view = convertView as? TextView ?: TextView(context).apply { setPadding(16.wdDp2px(), 12.wdDp2px(), 16.wdDp2px(), 12.wdDp2px()) }
        view.text = types[position].name
        // The colour is set on every bind because a reused view may have been the selected row
        // before.
        view.setTextColor(if (position == selectedPos) Color.rgb(0xC6, 0x0A, 0x1E) else Color.rgb(0x40, 0x40, 0x40))
        return view
    }
}
