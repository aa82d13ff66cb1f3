/*
 * Row holder for the empty layout; binding leaves the view unchanged, so the row shows only what
 * its layout file defines.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel

class EmptyViewHolder(
    context: Context,
    parent: RecyclerView
) : ItemViewHolder<IDataDetailModel>(context, parent, R.layout.statistics_main_item_empty) {

    override fun onBindViewHolder(position: Int, item: IDataDetailModel) {
        // Do nothing.
    }

}
