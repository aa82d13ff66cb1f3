package com.fenvolin.jalbelor.statistics.trade.model

class RankItemModel(val item: RankModel.RankItem) : IDataDetailModel {

    var rank: Int = 1

    /**
     * Fixed code 3, distinct from RankHeadModel's 2; rank stays 1 until assigned.
     */
    override fun type(): Int {
        return 3
    }

}
