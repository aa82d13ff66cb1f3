/*
 * Recycler adapter for IDataDetailModel items whose row holders are chosen by
 * TradeViewHolderCreator; item selections go to one shared listener.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.content.Context
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo

class TradeDetailAdapter(ctx: Context) : AbsAdapter<IDataDetailModel>(ctx, TradeViewHolderCreator()) {

    interface OnDetailItemListener {
        fun onDetailItemSelected(chartId: String?, tab: SRDataDetailInfo.Tab, index: Int)
    }

    companion object {
        /**
         * Lives in the companion object, so every adapter instance shares it and it stays
         * referenced until set back to null.
         */
        var listener: OnDetailItemListener? = null
    }
}
