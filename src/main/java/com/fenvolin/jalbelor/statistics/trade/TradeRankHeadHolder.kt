package com.fenvolin.jalbelor.statistics.trade

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel
import com.fenvolin.jalbelor.statistics.trade.model.RankHeadModel
import com.fenvolin.jalbelor.statistics.view.RankTabView

class TradeRankHeadHolder(context: Context, parent: RecyclerView) :
        ItemViewHolder<IDataDetailModel>(context, parent, R.layout.sr_data_detail_rank_head) {

    override fun onBindViewHolder(index: Int, model: IDataDetailModel) {
        val realData = (model as? RankHeadModel) ?: return
        // Every bind, by this or another holder, fills the views and the action; the model keeps
        // the tab last selected, so a later bind shows that one.
        itemView.findViewById<TextView>(R.id.title).text = realData.title ?: ""
        itemView.findViewById<TextView>(R.id.desc).text = realData.desc ?: ""
        // At most four tabs are shown. If currentTabId is not among them, select is null.
        val tabs = realData.orderTabs.take(4)
        itemView.findViewById<RankTabView>(R.id.tab).let {
            val select = tabs.find { it.id == realData.currentTabId }
            it.setTabs(tabs, select)
            // Selecting a tab sends msg_rank_tab with the tab's id under "tabId".
            it.tabSelectAction = {
                // it 为选中的 TabIdentity
                realData.currentTabId = it.tabId()
                val b = Bundle()
                b.putString("tabId", it.tabId())
                sendMessage("msg_rank_tab", b)
            }
        }
    }
}
