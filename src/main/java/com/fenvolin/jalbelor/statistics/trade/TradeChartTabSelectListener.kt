/*
 * Passes a selected tab, together with the chart model's id and the stored index, to
 * TradeDetailAdapter's shared listener, doing nothing while that listener is null.
 */
package com.fenvolin.jalbelor.statistics.trade

import com.fenvolin.jalbelor.statistics.trade.TradeDetailAdapter
import com.fenvolin.jalbelor.statistics.trade.model.ChartInfoModel
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo

class TradeChartTabSelectListener(private val detailData: ChartInfoModel, private val index: Int) : (SRDataDetailInfo.Tab) -> Unit {
    override fun invoke(tab: SRDataDetailInfo.Tab) {
        TradeDetailAdapter.listener?.onDetailItemSelected(detailData.id, tab, index)
    }
}
