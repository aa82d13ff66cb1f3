package com.fenvolin.jalbelor.statistics.util

import android.content.Context
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo

/** The older chart cards' guide popup and value text: the same as the trade cards' (GuideHelper). */
object StatisticsUtil {
    fun showChartTitleTip(context: Context, guide: String) = GuideHelper.instance.openGuide(context, guide)

    fun getPrintStr(d: SRDataDetailInfo.DailyData, perPrefix: String?, perSuffix: String?): String =
        GuideHelper.instance.formatDaily(d, perPrefix, perSuffix)
}
