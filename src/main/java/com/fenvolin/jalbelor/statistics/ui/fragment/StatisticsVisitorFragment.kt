/*
 * Fills the visitor statistics screen of a shared chart fragment. showChartData turns each dated
 * item into a UV point and a PV point on a two-line chart, and showSourceData and showTopData
 * rebuild two row lists. The chart points, the axis date formatter and onValueSelected all share
 * one index: a point's position among the non-null items. After setting the data, showChartData
 * highlights the last point with callbacks on, so onValueSelected fills the date and value labels
 * at once. onNothingSelected re-applies the stored highlight so a point stays chosen, and loadData
 * here only sends log events.
 */
package com.fenvolin.jalbelor.statistics.ui.fragment

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.image.ImageLoader
import com.fenvolin.jalbelor.statistics.model.StatisticsChart
import com.fenvolin.jalbelor.statistics.model.StatisticsSource
import com.fenvolin.jalbelor.statistics.model.StatisticsTop
import com.fenvolin.jalbelor.statistics.ui.formatter.DateAxisFormatter
import com.fenvolin.jalbelor.statistics.ui.view.InterceptTouchLineChart

class StatisticsVisitorFragment : StatisticsChartFragment() {
    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each return to this screen sends the log event again.
        SendStatisticsLog.sendUserLog(R.string.flurry_040401, null, null, "访客")
    }

    override fun showChartData(chartData: ArrayList<StatisticsChart>) {
        val xValues = ArrayList<String>()
        val uvValues = ArrayList<Entry>()
        val pvValues = ArrayList<Entry>()
        val chartDataSize = chartData.size
        for (i in 0 until chartDataSize) {
            // A null item adds no date and no points, but i still advances, so the start and end
            // labels test the raw index: a null first or last item leaves that label as it was.
            val data = chartData[i] ?: continue
            val xStr = data.date
            xValues.add(xStr ?: "")
            if (i == 0) {
                /*第一个x点*/
                (requireView().findViewById<View>(R.id.xstart_label) as TextView).text = xStr
            }
            if (i == chartDataSize - 1) {
                /*右边最后一个点*/
                (requireView().findViewById<View>(R.id.xend_label) as TextView).text = xStr
            }

            /*UV*/
            var yValue = 0f
            try {
                // A failed conversion keeps 0, so the point is still added and the UV list stays
                // the same length as xValues.
                yValue = data.person.toFloat()
            } catch (e: Exception) {
                /*强制转化值失败不应该导致程序奔溃*/
                WDBusinessUtils.dealWithException(e)
            }

            // The x of each entry is its position in the list, null items skipped, as
            // onValueSelected looks up values[xIndex] and the date of xValues[xIndex].
            uvValues.add(Entry(uvValues.size.toFloat(), yValue))

            /*PV*/
            yValue = 0f
            try {
                yValue = data.overview.toFloat()
            } catch (e: Exception) {
                /*强制转化值失败不应该导致程序奔溃*/
                WDBusinessUtils.dealWithException(e)
            }

            // Both lists grow once per non-null item, so the UV and PV points for one date share
            // the same x.
            pvValues.add(Entry(pvValues.size.toFloat(), yValue))
        }
        /*UV数据集*/
        val uvDataSet = LineDataSet(uvValues, "DataSet UV")
        uvDataSet.color = getLineColor3()
        uvDataSet.lineWidth = 0.5f
        uvDataSet.setDrawValues(false)
        uvDataSet.setDrawCircles(false)
        // Only the vertical indicator is drawn, so the selected date shows as a single upright
        // line across both series.
        uvDataSet.highLightColor = getLineColorAccent()
        uvDataSet.setDrawHorizontalHighlightIndicator(false)
        uvDataSet.setDrawVerticalHighlightIndicator(true)

        /*PV数据集*/
        val pvDataSet = LineDataSet(pvValues, "DataSet PV")
        pvDataSet.color = getLineColor4()
        pvDataSet.lineWidth = 0.5f
        pvDataSet.setDrawValues(false)
        pvDataSet.setDrawCircles(false)
        pvDataSet.highLightColor = getLineColorAccent()
        pvDataSet.setDrawHorizontalHighlightIndicator(false)
        pvDataSet.setDrawVerticalHighlightIndicator(true)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(uvDataSet)
        dataSets.add(pvDataSet)

        val data = LineData(dataSets)

        val chart = requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart
        val xAxis = chart.xAxis
        // Requests one label fewer than there are points, for example 6 for 7 days.
        xAxis.setLabelCount(uvValues.size - 1, false)
        // The formatter gets the same date list, so onValueSelected can turn a point's x back into
        // its date through getFormattedLabel.
        xAxis.valueFormatter = DateAxisFormatter(xValues)
        chart.data = data

        // Targets the last point of dataset 0 (UV), for example x = 29 for 30 points;
        // coerceAtLeast keeps x at 0 when there are no points, and the true on the next line calls
        // onValueSelected so the labels fill without a tap.
        val highlight = Highlight((uvValues.size - 1).coerceAtLeast(0).toFloat(), 0, 0)
        chart.highlightValue(highlight, true)
        chart.setHighlightSingle(true)
    }

    override fun showSourceData(sourceData: ArrayList<StatisticsSource>) {
        (requireView().findViewById<View>(R.id.stats_source_data) as LinearLayout).removeAllViews()//先清空
        val sourceDataSize = sourceData.size
        for (i in 0 until sourceDataSize) {
            val source = sourceData[i]
            val itemView = View.inflate(context, R.layout.statistics_chart_source_item, null)
            val leftImage = itemView.findViewById<View>(R.id.platform_logo) as ImageView
            val leftText = itemView.findViewById<View>(R.id.platform_name) as TextView
            val rightText = itemView.findViewById<View>(R.id.right_text) as TextView
            // Each element must be non-null, since the !! throws otherwise.
            ImageLoader.with(this).load(source!!.logo).into(leftImage)
            leftText.text = source.name
            // The same format string as the top list, filled with the UV count (person) and then
            // the PV count (overview).
            rightText.text = getString(R.string.statistics_chart_uv_pv, source.person, source.overview)
            /*分割线*/
            val line = ImageView(activity)
            line.setBackgroundColor(resources.getColor(R.color.wd_color_304))
            (requireView().findViewById<View>(R.id.stats_source_data) as LinearLayout).addView(itemView)
            (requireView().findViewById<View>(R.id.stats_source_data) as LinearLayout).addView(line, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
        }
    }

    override fun showTopData(days: Int, topData: ArrayList<StatisticsTop>) {
        val topLabelView = requireView().findViewById<View>(R.id.stats_top_label) as TextView
        // The number of days is inserted into the heading as text.
        topLabelView.text = getString(R.string.statistics_chart_top_visitor, days.toString())
        (requireView().findViewById<View>(R.id.stats_top_data) as LinearLayout).removeAllViews()//先清空
        val topDataSize = topData.size
        for (i in 0 until topDataSize) {
            val top = topData[i]
            val layoutView = View.inflate(context, R.layout.statistics_chart_top_item, null)
            val numberView = layoutView.findViewById<View>(R.id.item_num) as TextView
            val imageView = layoutView.findViewById<View>(R.id.item_image) as ImageView
            val nameView = layoutView.findViewById<View>(R.id.item_name) as TextView
            val priceView = layoutView.findViewById<View>(R.id.item_price) as TextView
            val visitorView = layoutView.findViewById<View>(R.id.item_text) as TextView

            numberView.text = (i + 1).toString()/*index 从0开始，显示的时候+1*/
            ImageLoader.with(this).load(top!!.imgUrl).into(imageView)
            nameView.text = top.name
            priceView.text = getString(R.string.statistics_chart_price_sum, top.price)
            visitorView.text = getString(R.string.statistics_chart_uv_pv, top.person, top.overview)

            val line = ImageView(context)
            line.setBackgroundColor(resources.getColor(R.color.wd_color_304))
            (requireView().findViewById<View>(R.id.stats_top_data) as LinearLayout).addView(layoutView)
            (requireView().findViewById<View>(R.id.stats_top_data) as LinearLayout).addView(line, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))

            // The lambda captures this iteration's top, so each row logs and then opens its own
            // item's url with its name.
            layoutView.setOnClickListener {
                SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040303, null, null)
                openWebPage(top.itemUrl, top.name)
            }
        }
    }

    override fun showNoData() {
        val noDataView = requireView().findViewById<View>(R.id.stats_nodata_desc) as TextView
        noDataView.setText(R.string.statistics_chart_no_visitor)
    }

    override fun loadData(days: Int) {
        // Each range sends its own event: for example, days = 7 gives 040301, days = 14 gives
        // 040302, and days above 30 send nothing.
        if (days <= 7) {
            SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040301, null, null)
        } else if (days <= 30) {
            SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040302, null, null)
        }
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // Stores h so onNothingSelected can restore this selection later.
        setHighlight(h)
        // x is the whole-number position assigned in showChartData, so one index serves both
        // datasets' values and the formatter's dates.
        val xIndex = e.x.toInt()
        val xView = requireView().findViewById<View>(R.id.xslct_value) as TextView
        val activeChart = requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart
        xView.text = activeChart.xAxis.getFormattedLabel(xIndex)
        val data = activeChart.data
        // Index 0 is UV and index 1 is PV, following the order they were added in showChartData.
        val uvY = (data!!.dataSets[0] as DataSet<Entry>).values[xIndex].y
        val pvY = (data.dataSets[1] as DataSet<Entry>).values[xIndex].y
        val uvYStr = getDecimalFormat().format(uvY.toDouble())
        val pvYStr = getDecimalFormat().format(pvY.toDouble())
        val yView = requireView().findViewById<View>(R.id.yslct_value_view) as LinearLayout
        // The first selection builds the two labels; later selections find two children and only
        // update their text.
        if (yView.childCount > 1) {/*尝试复用*/
            val uvText = yView.getChildAt(0) as TextView
            val pvText = yView.getChildAt(1) as TextView
            uvText.text = getString(R.string.statistics_chart_uv, uvYStr)
            pvText.text = getString(R.string.statistics_chart_PV, pvYStr)
        } else {/*清空重建*/
            // Removes any leftover child, for example a single view, before building both labels.
            yView.removeAllViews()
            val uvText = TextView(context)
            uvText.setTextColor(resources.getColor(R.color.wd_stats_font_color1))
            uvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.statistics_font_size2).toFloat())
            val paint = uvText.paint
            paint.isFakeBoldText = true
            uvText.gravity = Gravity.CENTER
            uvText.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.statistics_margin_size1)
            uvText.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.statistics_shape_block1), null, null, null)
            uvText.text = getString(R.string.statistics_chart_uv, uvYStr)
            yView.addView(uvText)
            val pvText = TextView(context)
            pvText.setTextColor(resources.getColor(R.color.wd_stats_font_color1))
            pvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.statistics_font_size2).toFloat())
            val ppaint = pvText.paint
            ppaint.isFakeBoldText = true
            pvText.gravity = Gravity.CENTER
            pvText.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.statistics_margin_size1)
            pvText.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.statistics_shape_block2), null, null, null)
            pvText.text = getString(R.string.statistics_chart_PV, pvYStr)
            // Only the PV label gets a left margin, which separates it from the UV label; the UV
            // label is added with default parameters.
            val pvTextLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            pvTextLp.leftMargin = resources.getDimensionPixelSize(R.dimen.statistics_margin_size3)
            yView.addView(pvText, pvTextLp)
        }
    }

    override fun onNothingSelected() {
        // The chart is looked up again here because the fragment keeps no reference to it.
        val chart = requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart
        // Tapping empty space would clear the selection; re-applying the stored highlight keeps a
        // point selected, and true refreshes the labels through onValueSelected. With none stored
        // nothing stays selected.
        getHighlight()?.let { chart.highlightValue(it, true) }
    }
}
