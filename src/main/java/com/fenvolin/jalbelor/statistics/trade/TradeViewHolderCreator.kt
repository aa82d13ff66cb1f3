/*
 * Maps each detail model's type() to a holder class: 1 chart, 2 rank header, 3 rank item, anything
 * else EmptyViewHolder.
 */
package com.fenvolin.jalbelor.statistics.trade

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel

internal class TradeViewHolderCreator : ViewHolderCreator<IDataDetailModel> {
    override fun getItemViewType(position: Int, data: IDataDetailModel?): Int {
        // Null data gets type 99, which has no branch below and so falls to EmptyViewHolder.
        return if (data == null) 99 else data.type()
    }

    override fun getItemViewHolder(viewType: Int): Class<out ItemViewHolder<IDataDetailModel>> {
        // Unknown types render as an empty row rather than throwing.
        return when (viewType) {
            1 -> TradeChartHolder::class.java
            2 -> TradeRankHeadHolder::class.java
            3 -> TradeRankItemHolder::class.java
            else -> EmptyViewHolder::class.java
        }
    }
}
