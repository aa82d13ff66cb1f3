/*
 * Fills the order page of the statistics screen from data passed in by the base chart fragment. It
 * draws a line chart of order counts per date, a list of order sources, and a ranked list of top
 * items. showChartData builds one entry for each non-null day and highlights the last entry with
 * the chart's listener call turned on. onValueSelected then reads that entry's label and value
 * back by its x and writes them into the selection views. It also saves the highlight so
 * onNothingSelected can put it back. Each list method clears its container before adding rows, so
 * a repeated call replaces the rows instead of appending to them.
 */
package com.fenvolin.jalbelor.statistics.ui.fragment

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.image.ImageLoader
import com.fenvolin.jalbelor.statistics.model.StatisticsChart
import com.fenvolin.jalbelor.statistics.model.StatisticsSource
import com.fenvolin.jalbelor.statistics.model.StatisticsTop
import com.fenvolin.jalbelor.statistics.ui.formatter.DateAxisFormatter
import com.fenvolin.jalbelor.statistics.ui.view.InterceptTouchLineChart

/**
 * Order-specific version of StatisticsChartFragment. It fills the shared chart and list views and
 * logs events; the base class supplies the helpers it calls, such as getLineColor3, setHighlight,
 * getHighlight and openWebPage.
 */
class StatisticsOrderFragment : StatisticsChartFragment() {

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this fragment logs the event again.
        SendStatisticsLog.sendUserLog(R.string.flurry_040401, null, null, "订单")
    }

    override fun showChartData(chartData: ArrayList<StatisticsChart>) {
        val labels = ArrayList<String>()
        val values = ArrayList<Entry>()
        val size = chartData.size
        for (i in 0 until size) {
            // A null item adds no label and no entry, so labels and values stay the same length
            // and keep matching indices.
            val statisticsChart: StatisticsChart? = chartData[i]
            if (statisticsChart != null) {
                val dateStr = statisticsChart.date
                labels.add(dateStr ?: "")
                // The start and end labels use positions in chartData, not in the non-null items.
                // If the first or last item is null, that label keeps its old text. With a single
                // item, both labels show the same date.
                if (i == 0) {
                    val tv = requireView().findViewById<TextView>(R.id.xstart_label)
                    tv.text = dateStr
                }
                if (i == size - 1) {
                    val tv = requireView().findViewById<TextView>(R.id.xend_label)
                    tv.text = dateStr
                }
                var order = 0f
                try {
                    // Parses the order string, for example "12.5" becomes 12.5f. If parsing fails
                    // on null or non-numeric text, the exception is passed to dealWithException
                    // and the point is plotted at 0 instead of being dropped.
                    order = java.lang.Float.valueOf(statisticsChart.order)
                } catch (ex: Exception) {
                    WDBusinessUtils.dealWithException(ex)
                }

                // x is the entry's position in values (and labels), so a skipped null item leaves
                // no gap in x.
                values.add(Entry(values.size.toFloat(), order))
            }
        }

        val dataSet = LineDataSet(values, "DataSet Order")
        dataSet.color = getLineColor3()
        dataSet.lineWidth = 0.5f
        dataSet.setDrawValues(false)
        dataSet.setDrawCircles(false)
        dataSet.highLightColor = getLineColorAccent()
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setDrawVerticalHighlightIndicator(true)

        val lineData = LineData(dataSet)


        val xAxis = (requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart).xAxis
        // Asks for one label fewer than there are dates without forcing the count, so 8 dates
        // request 7 labels.
        xAxis.setLabelCount(labels.size - 1, false)
        // The formatter gets the same labels list whose indices match each entry's x.
        // onValueSelected later reads a label back from it by index.
        xAxis.valueFormatter = DateAxisFormatter(labels)

        // The data must be set before the highlight below, because the highlight points at an
        // entry in this data. The third value passed to the highlight is data set index 0, the
        // only set created here.
        val chart = requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart
        chart.data = lineData

        // Highlight the last point by default
        var index = values.size - 1
        // An empty values list gives -1, so this clamps it to 0 to keep the highlight x
        // non-negative.
        if (index < 0) {
            index = 0
        }

        (requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart)
            .highlightValue(Highlight(index.toFloat(), 0, 0), true)
    }

    override fun showSourceData(sourceData: ArrayList<StatisticsSource>) {
        // Clearing first keeps the rows from a previous call from piling up.
        requireView().findViewById<LinearLayout>(R.id.stats_source_data).removeAllViews()

        val size = sourceData.size
        for (i in 0 until size) {
            val source = sourceData[i]

            // The row is inflated without a parent, so addView below gives it default LinearLayout
            // parameters.
            val view = View.inflate(context, R.layout.statistics_chart_source_item, null)

            val platformLogo = view.findViewById<View>(R.id.platform_logo) as ImageView
            val platformName = view.findViewById<View>(R.id.platform_name) as TextView
            val rightText = view.findViewById<View>(R.id.right_text) as TextView

            ImageLoader.with(this).load(source.logo).into(platformLogo)
            platformName.text = source.name
            // The source's order value is the format argument of the shared order-count string.
            rightText.text = getString(
                R.string.statistics_chart_order_num,
                source.order
            )

            // Each row is followed by a 1 px, full-width divider, so the last row is also followed
            // by one.
            val divide = ImageView(activity)
            divide.setBackgroundColor(resources.getColor(R.color.wd_color_304))

            requireView().findViewById<LinearLayout>(R.id.stats_source_data).addView(view)
            requireView().findViewById<LinearLayout>(R.id.stats_source_data)
                .addView(divide, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        }

    }

    override fun showTopData(days: Int, topData: ArrayList<StatisticsTop>) {
        val statsTopLabel = requireView().findViewById<TextView>(R.id.stats_top_label)
        // The label shows the number of days, which may differ from the number of rows in
        // topData.
        statsTopLabel.text = getString(R.string.statistics_chart_top_order, days.toString())

        // Clearing first means a reload replaces the ranking.
        requireView().findViewById<LinearLayout>(R.id.stats_top_data).removeAllViews()

        val size = topData.size
        for (i in 0 until size) {
            val top = topData[i]

            val view = View.inflate(context, R.layout.statistics_chart_top_item, null)
            val itemNum = view.findViewById<View>(R.id.item_num) as TextView
            val itemImage = view.findViewById<View>(R.id.item_image) as ImageView
            val itemName = view.findViewById<View>(R.id.item_name) as TextView
            val itemPrice = view.findViewById<View>(R.id.item_price) as TextView
            val itemNums = view.findViewById<View>(R.id.item_text) as TextView

            // The rank comes from the list position (first item shows 1), so topData must already
            // be sorted.
            itemNum.text = (i + 1).toString()
            ImageLoader.with(this).load(top.imgUrl).into(itemImage)
            itemName.text = top.name
            itemPrice.text = getString(R.string.statistics_chart_price_sum, top.price)
            itemNums.text = getString(R.string.statistics_chart_sales, top.order)

            val divide = ImageView(context)
            divide.setBackgroundColor(resources.getColor(R.color.wd_color_304))

            requireView().findViewById<LinearLayout>(R.id.stats_top_data).addView(view)
            requireView().findViewById<LinearLayout>(R.id.stats_top_data)
                .addView(divide, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))

            // The listener captures this iteration's top. A click logs an event, then passes that
            // item's URL and name to openWebPage.
            view.setOnClickListener {
                SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040103, null, null)
                openWebPage(top.itemUrl, top.name)
            }
        }

    }

    override fun showNoData() {
        // Sets only the description text to the order-specific no-data message.
        requireView().findViewById<TextView>(R.id.stats_nodata_desc).setText(R.string.statistics_chart_no_order)
    }

    override fun loadData(days: Int) {
        // Only logs which range was picked: 7 days or fewer logs one event, 8 to 30 days logs
        // another, and more than 30 days logs nothing.
        if (days <= 7) {
            SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040101, null, null)
        } else if (days <= 30) {
            SendStatisticsLog.sendUserLog(R.string.statistics_flurry_040102, null, null)
        }
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // Saving the highlight lets onNothingSelected restore this point later.
        setHighlight(h)

        // x was set from the position in values, so it serves as the index for both the label and
        // the value.
        val index = e.x.toInt()

        val xValue = requireView().findViewById<TextView>(R.id.xslct_value)
        xValue.text = (requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart).xAxis.getFormattedLabel(index)

        val lineData = (requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart).data
        // Index 0 is the single line data set built in showChartData.
        val dataSet = lineData.dataSets[0] as DataSet<Entry>
        // values is indexed by x, which matches the list position. The y value is formatted with
        // the base class's decimal format.
        val yval = getDecimalFormat().format(dataSet.values[index].y.toDouble())
        // The first selection creates the value TextView. Later selections reuse child 0, so the
        // container never holds more than one.
        val childCount = requireView().findViewById<LinearLayout>(R.id.yslct_value_view).childCount
        if (childCount > 0) {
            // Assumes child 0 is the TextView added in the else branch below.
            val valView =
                requireView().findViewById<LinearLayout>(R.id.yslct_value_view).getChildAt(0) as TextView
            valView.text = getString(R.string.statistics_chart_order_num, yval.toString())
        } else {
            val valView = TextView(context)
            valView.setTextColor(resources.getColor(R.color.wd_stats_font_color1))
            // The dimension is already in pixels, so the size unit is px to avoid scaling it a
            // second time.
            valView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.statistics_font_size2).toFloat()
            )
            val tp = valView.paint
            // Bold comes from the paint's fake-bold flag, not from a bold typeface.
            tp.isFakeBoldText = true
            valView.gravity = Gravity.CENTER
            valView.compoundDrawablePadding =
                resources.getDimensionPixelSize(R.dimen.statistics_margin_size1)
            // A colored block drawable sits to the left of the text, separated by the margin
            // padding set above.
            valView.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.statistics_shape_block1),
                null,
                null,
                null
            )
            valView.text = getString(R.string.statistics_chart_order_num, yval.toString())
            requireView().findViewById<LinearLayout>(R.id.yslct_value_view).addView(valView)
        }
    }

    override fun onNothingSelected() {
        // Only a point selected before is put back; with none, nothing stays selected.
        getHighlight()?.let {
            (requireView().findViewById<View>(R.id.stats_chart) as InterceptTouchLineChart)
                .highlightValue(it, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
