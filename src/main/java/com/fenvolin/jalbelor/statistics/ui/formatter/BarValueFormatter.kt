package com.fenvolin.jalbelor.statistics.ui.formatter

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/** A bar's label: its value as given, between the units; bars stand [step] apart on x. */
class BarValueFormatter(private val step: Int, private val values: ArrayList<String>,
                        private val preUnit: String?, private val posUnit: String?) : IValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String =
        (preUnit ?: "") + values.getOrElse(entry.x.toInt() / step) { "" } + (posUnit ?: "")
}
