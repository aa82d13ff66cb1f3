package com.fenvolin.jalbelor.statistics.home

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.statistics.home.holder.BannerViewHolder
import com.fenvolin.jalbelor.statistics.home.holder.CrmViewHolder
import com.fenvolin.jalbelor.statistics.home.holder.GoodsViewHolder
import com.fenvolin.jalbelor.statistics.home.holder.PraiseViewHolder
import com.fenvolin.jalbelor.statistics.home.holder.RealtimeViewHolder
import com.fenvolin.jalbelor.statistics.home.holder.TradeViewHolder
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

internal class StatisticsViewHolderCreator : ViewHolderCreator<StatisticsMain.IStatisticsMainModel> {

    /**
     * The view type is the model's own type field; a null model gives 99.
     */
    override fun getItemViewType(position: Int, data: StatisticsMain.IStatisticsMainModel?) = data?.type
            ?: 99

    /**
     * Types 1 to 6 each pick a dedicated holder, for example 6 gives BannerViewHolder; 99 and
     * every other value fall to EmptyViewHolder, so any type from the model still gets a holder.
     */
    override fun getItemViewHolder(viewType: Int): Class<out ItemViewHolder<StatisticsMain.IStatisticsMainModel>> {
        return when (viewType) {
            1 -> RealtimeViewHolder::class.java
            2 -> CrmViewHolder::class.java
            3 -> GoodsViewHolder::class.java
            4 -> TradeViewHolder::class.java
            5 -> PraiseViewHolder::class.java
            6 -> BannerViewHolder::class.java
            else -> EmptyViewHolder::class.java
        }
    }
}
