/*
 * Turns a tab selection into a call on DataDetailAdapter's shared tabClickListener, passing the
 * stored item id and index along with the tab.
 */
package com.fenvolin.jalbelor.statistics.ui.adapter

import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo
import com.fenvolin.jalbelor.statistics.model.SRDataDetailListItemInfo

internal class  DataDetailItemOnTabSelected(private val detailData: SRDataDetailListItemInfo, private val index: Int): (SRDataDetailInfo.Tab) -> Unit{
    override fun invoke(tab: SRDataDetailInfo.Tab) {
        onTabSelected(tab);
    }

    fun onTabSelected(tab: SRDataDetailInfo.Tab) {
        // Read on each call, so a null listener simply drops the selection.
        val listener: DataDetailAdapter.TabClickListener? = DataDetailAdapter.tabClickListener
        if (listener !=null) {
            listener.onTabClick(detailData.id, tab, index)
        }
    }
}
