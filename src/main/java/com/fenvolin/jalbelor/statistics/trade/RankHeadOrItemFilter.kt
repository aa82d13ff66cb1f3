/*
 * Predicate, usable as a plain function, that keeps detail rows which are rank headers or rank
 * items and rejects every other model type.
 */
package com.fenvolin.jalbelor.statistics.trade

import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel
import com.fenvolin.jalbelor.statistics.trade.model.RankHeadModel
import com.fenvolin.jalbelor.statistics.trade.model.RankItemModel

internal object RankHeadOrItemFilter : ((IDataDetailModel) -> Boolean) {
    override fun invoke(data: IDataDetailModel): Boolean = isRankHeadOrItem(data)
    internal fun isRankHeadOrItem(data: IDataDetailModel):Boolean {
        return data is RankHeadModel || data is RankItemModel
    }
}
