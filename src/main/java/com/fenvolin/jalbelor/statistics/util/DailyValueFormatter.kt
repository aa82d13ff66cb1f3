package com.fenvolin.jalbelor.statistics.util

import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo

/** The text of one chart value on the older detail page: the same as the trade cards' (GuideHelper). */
object DailyValueFormatter {
    fun format(d: SRDataDetailInfo.DailyData, perPrefix: String?, perSuffix: String?): String =
        GuideHelper.instance.formatDaily(d, perPrefix, perSuffix)
}
