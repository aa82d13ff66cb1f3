/*
 * Draws the popup marker for a two-line realtime chart. On each highlight it shows the point's
 * hour label, plus the matching value at the same x from the today and yesterday data sets.
 * Positioning pins the marker to the top of the chart and keeps it inside the chart horizontally,
 * swapping the background when the marker flips to the right of the point.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

class ChartMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // A null entry returns before super, so the marker keeps its previous content.
        if (e == null) return

        (e.data as? StatisticsMain.Realtime.RealtimeData.RealtimeLineData)?.run {
            findViewById<TextView>(R.id.text_label).text = hourStepDesc
        } ?: kotlin.run {
            findViewById<TextView>(R.id.text_label).text = ""
        }
        try {
            val lineChart = chartView as LineChart
            val data = lineChart.lineData
            // Expects line data with yesterday at index 0 and today at index 1; another chart type
            // or fewer sets throws, is caught below, and leaves the value texts unchanged.
            val todaySet = data.dataSets[1]
            val yesterdaySet = data.dataSets[0]

            // x is treated as an index: with 10 today entries, x = 12 fails this check and shows
            // the set label followed by "：-".
            if (todaySet.entryCount > e.x) {
                val todayEntry = todaySet.getEntryForXValue(e.x, e.y)
                (todayEntry.data as? StatisticsMain.Realtime.RealtimeData.RealtimeLineData)?.run {
                    // showPoint == 1 shows lineDesc; any other value shows the raw num.
                    findViewById<TextView>(R.id.text_today).text =
                        if (showPoint == 1) lineDesc else num
                }
            } else {
                findViewById<TextView>(R.id.text_today).text = todaySet.label + "：-"
            }

            if (yesterdaySet.entryCount > e.x) {
                val yesterdayEntry = yesterdaySet.getEntryForXValue(e.x, e.y)
                (yesterdayEntry.data as? StatisticsMain.Realtime.RealtimeData.RealtimeLineData)?.run {
                    findViewById<TextView>(R.id.text_yesterday).text =
                        if (showPoint == 1) lineDesc else num
                }
            } else {
                findViewById<TextView>(R.id.text_yesterday).text = yesterdaySet.label + "：-"
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.refreshContent(e, highlight)
    }


    /**
     * 显示的位置
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // getOffset starts at (-width, -height), left of the point. With width 200, posX 150 gives
        // -50 < 0, so offset.x becomes 0 and the marker spans 150..350 with the left background.
        // With posX 500, offset.x stays -200 and the marker spans 300..500.
        val offset = getOffset()
        val chart = chartView
        val width = width.toFloat()

        setBackgroundResource(R.drawable.statistics_bg_chart_marker_right)

        if (posX + offset.x < 0) {
            offset.x = 0f
            setBackgroundResource(R.drawable.statistics_bg_chart_marker_left)
        } else if (chart != null && posX + width + offset.x > chart.width) {
            offset.x = chart.width - posX - width
        }
        offset.y = 0f
        return offset
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset: MPPointF = getOffsetForDrawingAtPoint(posX, posY)
        // Saving and restoring keeps the translation out of later chart drawing; the vertical
        // shift uses offset.y, always 0, so posY has no effect.
        val saveId = canvas.save()

        canvas.translate(posX + offset.x, offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-width.toFloat(), -height.toFloat())
    }
}
