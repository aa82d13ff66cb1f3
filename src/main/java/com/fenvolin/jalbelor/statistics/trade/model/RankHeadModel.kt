/*
 * Header row model holding a title, a description, order tabs and the current tab id; its type
 * code is 2.
 */
package com.fenvolin.jalbelor.statistics.trade.model

class RankHeadModel : IDataDetailModel {
    var title: String? = null
    var desc: String? = null

    val orderTabs = mutableListOf<RankModel.OrderTab>()

    var currentTabId: String? = null//当前使用的tab

    override fun type(): Int {
        return 2
    }

}
