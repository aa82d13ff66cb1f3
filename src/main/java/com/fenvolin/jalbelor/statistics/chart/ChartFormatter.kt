package com.fenvolin.jalbelor.statistics.chart

import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo

/**
 * The text of one chart value: prefix, value and suffix as the server sends them (for example
 * "成交金额 " + "1280.50" + "元"), one line per series, so the texts of several series can be
 * appended one after another.
 */
object ChartFormatter {
    fun format(d: SRDataDetailInfo.DailyData, perPrefix: String?, perSuffix: String?): String {
        return (perPrefix ?: "") + (d.value ?: "") + (perSuffix ?: "") + "\n"
    }
}
