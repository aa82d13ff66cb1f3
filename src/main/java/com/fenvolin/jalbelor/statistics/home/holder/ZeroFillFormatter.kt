/*
 * Fill formatter that always returns 0, so a filled line chart is filled between each line and y =
 * 0.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

object ZeroFillFormatter : IFillFormatter {
    override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float = 0f
}
