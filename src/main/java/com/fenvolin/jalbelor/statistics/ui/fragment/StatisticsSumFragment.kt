/*
 * A Fragment that shows sales amounts on a line chart, with one line for the sum and one for the
 * refund on each date, plus a list of per-source sums, by overriding the display hooks of
 * StatisticsChartFragment. showChartData fills the chart and then highlights its last point, which
 * fires onValueSelected. That method fills the selected date and the two amounts under the chart,
 * and it stores the highlight so that onNothingSelected can restore it. onValueSelected needs the
 * chart data built by showChartData: the sum set at index 0, the refund set at index 1, and both
 * sets the same length as the date labels. The top-list section is always hidden, and loadData
 * only sends usage logs.
 */
package com.fenvolin.jalbelor.statistics.ui.fragment

import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.fenvolin.lib.design.widget.Divider
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.image.ImageLoader
import com.fenvolin.jalbelor.statistics.model.StatisticsChart
import com.fenvolin.jalbelor.statistics.model.StatisticsSource
import com.fenvolin.jalbelor.statistics.model.StatisticsTop
import com.fenvolin.jalbelor.statistics.ui.formatter.DateAxisFormatter
import com.fenvolin.jalbelor.statistics.ui.view.InterceptTouchLineChart

class StatisticsSumFragment : StatisticsChartFragment() {
    override fun onStart() {
        super.onStart()
        // A usage log is sent every time the fragment starts, not only the first time.
        SendStatisticsLog.sendUserLog(R.string.flurry_040401, null, null, "金额")
    }

    override fun showChartData(chartData: ArrayList<StatisticsChart>) {
        var xVals = ArrayList<String>()
        var yVals1 = ArrayList<Entry>()
        var yVals2 = ArrayList<Entry>()
        // len counts null items too, so the start and end labels below are set only when the very
        // first or very last item is non-null. Otherwise the text from an earlier call stays.
        var len = chartData.size
        // Each entry's x is its position among the non-null items, as in xVals. onValueSelected
        // relies on this to look up the axis label and both sets' values by e.x.
        for (i in 0..len - 1) {
            val info: StatisticsChart? = chartData[i]
            info?.let {
                val dateStr = it.date
                xVals.add(dateStr ?: "")
                if (i == 0) {
                    this.view!!.findViewById<TextView>(R.id.xstart_label).text = dateStr
                }
                if (i == len - 1) {
                    this.view!!.findViewById<TextView>(R.id.xend_label).text = dateStr
                }

                // A missing or unconvertible sum is logged and plotted as 0 rather than skipped.
                // This keeps a point for every date, so the sum set, the refund set and xVals stay
                // index-aligned.
                var sum: Float = 0f
                try {
                    sum = it.sum!!.toFloat()
                } catch (e: Exception) {
                    WDBusinessUtils.dealWithException(e)
                }
                yVals1.add(Entry(yVals1.size.toFloat(), sum))

                // The same zero fallback applies to the refund, for the same alignment reason.
                var refund: Float = 0f
                try {
                    refund = it.sum_refund!!.toFloat()
                } catch (e: Exception) {
                    WDBusinessUtils.dealWithException(e)
                }
                yVals2.add(Entry(yVals2.size.toFloat(), refund))
            }
        }

        var set1 = LineDataSet(yVals1, "DataSet Sum")
        set1.color = getLineColor3()
        set1.lineWidth = 0.5f
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.highLightColor = getLineColorAccent()
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawVerticalHighlightIndicator(true)

        var set2 = LineDataSet(yVals2, "DataSet SumRefund")
        set2.color = getLineColor4()
        set2.lineWidth = 0.5f
        set2.setDrawValues(false)
        set2.setDrawCircles(false)
        set2.highLightColor = getLineColorAccent()
        set2.setDrawHorizontalHighlightIndicator(false)
        set2.setDrawVerticalHighlightIndicator(true)

        var dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)
        dataSets.add(set2)

        var data = LineData(dataSets)

        // The label count asks for one fewer label than there are dates, and the count is not
        // forced. For example, 8 dates request 7 labels. DateAxisFormatter maps each x index back
        // to its date string.
        this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).xAxis.setLabelCount(xVals.size - 1, false)
        this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).xAxis.valueFormatter = DateAxisFormatter(xVals)
        this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setData(data)

        // This selects the last date by default. An empty chart falls back to x 0 on data set 0.
        // Passing true to highlightValue makes the chart call onValueSelected, which fills the
        // selection labels straight away.
        var posi = yVals1.size - 1
        if (posi < 0) {
            posi = 0
        }
        this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).highlightValue(Highlight(posi.toFloat(), 0, 0), true)
        this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setHighlightSingle(true)
    }

    override fun showSourceData(sourceData: ArrayList<StatisticsSource>) {
        // Old rows are cleared first, so repeated calls replace the list instead of appending to
        // it.
        this.view!!.findViewById<LinearLayout>(R.id.stats_source_data).removeAllViews()

        var len = sourceData.size
        for (i in 0..len-1) {
            val info = sourceData[i]
            var itemView: View = View.inflate(this.context, R.layout.statistics_chart_source_item, null)
            var itemLogo: ImageView = itemView.findViewById<View>(R.id.platform_logo) as ImageView
            var itemName: TextView = itemView.findViewById<View>(R.id.platform_name) as TextView
            var itemRight: TextView = itemView.findViewById<View>(R.id.right_text) as TextView
            ImageLoader.with(this).load(info.logo).into(itemLogo)
            itemName.text = info.name
            // The source's sum is inserted as it comes through the price string resource, without
            // getPriceFormat, unlike the chart values.
            itemRight.text = getString(R.string.statistics_chart_price_sum, info.sum)

            var itemSplit: ImageView = ImageView(this.activity)
            itemSplit.setBackgroundColor(resources.getColor(R.color.wd_color_304))

            this.view!!.findViewById<LinearLayout>(R.id.stats_source_data).addView(itemView)
            // Each row is followed by a full-width divider 1 pixel high.
            this.view!!.findViewById<LinearLayout>(R.id.stats_source_data).addView(itemSplit, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
        }
    }

    /**
     * days and topData are ignored. The title, divider and list of the top section are all hidden
     * every time.
     */
    override fun showTopData(days: Int, topData: ArrayList<StatisticsTop>) {
        this.view!!.findViewById<RelativeLayout>(R.id.stats_top_label_view).visibility = View.GONE
        this.view!!.findViewById<Divider>(R.id.stats_top_label_line).visibility = View.GONE
        this.view!!.findViewById<LinearLayout>(R.id.stats_top_data).visibility = View.GONE
    }

    override fun showNoData() {
        this.view!!.findViewById<TextView>(R.id.stats_nodata_desc).setText(R.string.statistics_chart_no_sum)
    }

    /**
     * No data is loaded here; this only logs which range was picked. A days value of 7 or less
     * sends one event, 8 to 30 sends another, and anything above 30 sends nothing.
     */
    override fun loadData(days: Int) {
        if (days <= 7) {
            SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040201, null, null)
        } else if (days <= 30) {
            SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040202, null, null)
        }
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // The highlight is saved so that onNothingSelected can put it back later.
        setHighlight(h)

        // The entry's x is the same index into the date labels and into both data sets. For
        // example, the third date has x 2, and idx 2 reads the sum and the refund of that date.
        var idx = e.x.toInt()
        this.view!!.findViewById<TextView>(R.id.xslct_value).text =
                this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).xAxis.getFormattedLabel(idx)

        var data = this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).data
        var dataSets = data.dataSets
        // The casts depend on the order the sets were added in showChartData: index 0 is the sum
        // and index 1 is the refund.
        @Suppress("UNCHECKED_CAST")
        var set1 = dataSets[0] as DataSet<Entry>
        @Suppress("UNCHECKED_CAST")
        var set2 = dataSets[1] as DataSet<Entry>
        var yslct1 = getPriceFormat().format(set1.values[idx].y)
        var yslct2 = getPriceFormat().format(set2.values[idx].y)
        // More than one child means the two amount views were built on an earlier selection, so
        // only their text is updated. Otherwise duplicates would be added on every tap.
        if (this.view!!.findViewById<LinearLayout>(R.id.yslct_value_view).childCount > 1) {
            (this.view!!.findViewById<LinearLayout>(R.id.yslct_value_view)
                    .getChildAt(0) as TextView).text = getString(R.string.statistics_chart_price_sum, yslct1)
            (this.view!!.findViewById<LinearLayout>(R.id.yslct_value_view)
                    .getChildAt(1) as TextView).text = getString(R.string.statistics_chart_price_refund, yslct2)
        } else {
            /**销售额*/
            var tvVal1 = TextView(context)
            // On the first selection two bold, centered text views are built. Each has a colored
            // block drawable on its left that marks which line it describes. The sum view uses
            // block1 and the refund view uses block2.
            tvVal1.setTextColor(resources.getColor(R.color.wd_stats_font_color1))
            tvVal1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.statistics_font_size2).toFloat())
            var paint: TextPaint = tvVal1.paint
            paint.isFakeBoldText = true
            tvVal1.gravity = Gravity.CENTER
            tvVal1.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.statistics_margin_size1)
            tvVal1.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.statistics_shape_block1), null, null, null)
            tvVal1.text = getString(R.string.statistics_chart_price_sum, yslct1)
            this.view!!.findViewById<LinearLayout>(R.id.yslct_value_view).addView(tvVal1)

            /**退款额*/
            var tvVal2 = TextView(context)
            tvVal2.setTextColor(resources.getColor(R.color.wd_stats_font_color1))
            tvVal2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.statistics_font_size2).toFloat())
            var paint2: TextPaint = tvVal2.paint
            paint2.isFakeBoldText = true
            tvVal2.gravity = Gravity.CENTER
            tvVal2.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.statistics_margin_size1)
            tvVal2.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.statistics_shape_block2), null, null, null)
            tvVal2.text = getString(R.string.statistics_chart_price_refund, yslct2)
            var tvVal2LP: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // The left margin separates the refund amount from the sum amount in the same row.
            tvVal2LP.leftMargin = resources.getDimensionPixelSize(R.dimen.statistics_margin_size3)
            this.view!!.findViewById<LinearLayout>(R.id.yslct_value_view).addView(tvVal2, tvVal2LP)
        }
    }

    /**
     * A tap that selects nothing brings back the stored highlight, so one point stays marked once
     * one was selected.
     */
    override fun onNothingSelected() {
        // getHighlight is null until a point has been selected. Before that, a tap on empty space
        // leaves the chart unhighlighted. Passing true refreshes the selection labels through
        // onValueSelected again.
        getHighlight()?.let {
            this.view!!.findViewById<InterceptTouchLineChart>(R.id.stats_chart).highlightValue(it, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
