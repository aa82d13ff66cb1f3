package com.fenvolin.jalbelor.statistics.ui.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/** Labels an x value (a point's index) with that point's date; "" outside the list. */
class DateAxisFormatter(private val dates: ArrayList<String>) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = dates.getOrElse(value.toInt()) { "" }
}
