/*
 * Predicate, usable as a function, that keeps only rank item rows; rank headers and all other
 * models fail it.
 */
package com.fenvolin.jalbelor.statistics.trade

import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel
import com.fenvolin.jalbelor.statistics.trade.model.RankItemModel

internal object RankItemFilter : ((IDataDetailModel) -> Boolean) {
    override fun invoke(data: IDataDetailModel): Boolean = isRankItem(data)
    internal fun isRankItem(data: IDataDetailModel):Boolean {
        return data is RankItemModel
    }
}
