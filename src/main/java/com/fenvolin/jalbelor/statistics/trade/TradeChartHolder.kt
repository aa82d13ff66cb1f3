/*
 * Renders one chart item in a RecyclerView list, with a title, a total, a tab strip, a line chart
 * with a selection message and an optional pie chart with a two-column legend. onViewCreated
 * configures both charts once per holder. onBindViewHolder then fills them from a ChartInfoModel
 * and ignores other IDataDetailModel types. The holder keeps the begin and end dates from its last
 * bind so the tab strip can be told whether the date range changed. Tapping points on the line
 * chart rewrites the message text through updateCartMessage.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.MarkerImage
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueListSelectedListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.fenvolin.kotlib.core.ext.wdDp2px
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.chart.ChartFormatter
import com.fenvolin.jalbelor.statistics.util.GuideHelper
import com.fenvolin.jalbelor.statistics.trade.model.ChartInfoModel
import com.fenvolin.jalbelor.statistics.trade.model.IDataDetailModel
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo
import com.fenvolin.jalbelor.statistics.view.CircleDrawable
import com.fenvolin.jalbelor.statistics.view.DataDetailCartTab
import com.fenvolin.jalbelor.statistics.view.InterceptTouchLineChart
import kotlin.math.min

/**
 * 图表列表项
 */
class TradeChartHolder(context: Context, parent: RecyclerView) : ItemViewHolder<IDataDetailModel>(context, parent, R.layout.sr_data_detail_list_item) {

    override fun onBindViewHolder(index: Int, model: IDataDetailModel) {
        // Models that are not ChartInfoModel return early, so the views keep whatever the previous
        // bind put in them.
        val itemInfo = (model as? ChartInfoModel) ?: return

        // The title, its guide icon and its click handler are touched only when the title is
        // non-empty.
        if (!TextUtils.isEmpty(itemInfo.title)) {
            // Holders are recycled, so the listener and icon are cleared explicitly; otherwise a
            // previous item's guide would stay clickable.
            if (itemInfo.guide.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.chart_title).setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.chart_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                itemView.findViewById<TextView>(R.id.chart_title).setOnClickListener {
                    GuideHelper.instance.openGuide(this@TradeChartHolder.context, itemInfo.guide)
                }
                itemView.findViewById<TextView>(R.id.chart_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.statistics_ic_info_blue, 0)
            }
            itemView.findViewById<TextView>(R.id.chart_title).text = itemInfo.title
        }

        if (TextUtils.isEmpty(itemInfo.total)) {
            itemView.findViewById<TextView>(R.id.chart_num).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.chart_num).visibility = View.VISIBLE
            // Total and per are joined with no separator, so total "12" and per "%" show as "12%".
            itemView.findViewById<TextView>(R.id.chart_num).text = "${itemInfo.total}${itemInfo.per}"
        }

        // The flag is true when either date differs from the last bind, for example begin "A" to
        // "A" and end "B" to "C". A new holder starts from empty strings, so its first non-empty
        // range counts as changed.
        itemView.findViewById<DataDetailCartTab>(R.id.detail_tabs).setTabs(itemInfo.tabs, mStartDatePre != itemInfo.horizontalBegin || mEndDatePre != itemInfo.horizontalEnd)
        itemView.findViewById<DataDetailCartTab>(R.id.detail_tabs).setOnTabClickListener(TradeChartTabSelectListener(itemInfo, index))
        // These must be stored after setTabs, which compares against the old values. A null date
        // is stored as "", so a null on the next bind still compares as changed.
        mStartDatePre = itemInfo.horizontalBegin ?: ""
        mEndDatePre = itemInfo.horizontalEnd ?: ""

        itemView.findViewById<TextView>(R.id.start_date).text = itemInfo.horizontalBegin
        itemView.findViewById<TextView>(R.id.end_date).text = itemInfo.horizontalEnd

        updateLinCartView(itemInfo)
        updateSourceView(itemInfo)
    }

    override fun onViewCreated(view: View) {
        // Chart styling is done once here; each bind only swaps data, listeners and highlights.
        val cart = itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart)
        initCart(cart)
        initPieChart()
    }

    /**
     * This field and the next hold the date range from the last bind of this holder, not of the
     * item at this position.
     */
    private var mStartDatePre: String = ""

    private var mEndDatePre: String = ""

    /**
     * 更新消息显示
     */
    private fun updateCartMessage(value: String?, date: String?) {
        if (value.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.detail_msg).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.detail_msg_date).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.detail_msg).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.detail_msg_date).visibility = View.VISIBLE
            // The !! cannot fail because the null case is handled above. trim removes leading and
            // trailing characters up to and including the space, which includes control
            // characters.
            itemView.findViewById<TextView>(R.id.detail_msg).text = value!!.trim { it <= ' ' }
            itemView.findViewById<TextView>(R.id.detail_msg_date).text = date ?: ""
        }
    }

    /**
     * 更新折线图信息
     */
    private fun updateLinCartView(detailDataModel: ChartInfoModel) {
        // When lineData is null, the chart, its listener and the message are all left as they were
        // from the previous bind.
        detailDataModel.lineData?.let { lineData ->
            updateCartMessage(detailDataModel.defaultMsg, detailDataModel.defaultDate)

            val cart = itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart)
            cart.setData(lineData)
            // 设置x轴显示属性
            cart.xAxis.setLabelCount(detailDataModel.xIndex, false)

            cart.highlightListValue(detailDataModel.highlightList, true)
            // Each x index adds 70 ms, capped at 2000: an xIndex of 10 gives 700 ms, and 40 would
            // give 2800 but is held to 2000.
            cart.animateX(min(detailDataModel.xIndex * 70, 2000), Easing.EasingOption.EaseInOutQuad)
            // The listener type is chosen by the number of data sets. Zero data sets match no
            // branch, so whichever listener was set before stays attached.
            when (lineData.dataSets.size) {
                1 -> {
                    cart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onNothingSelected() {}
                        override fun onValueSelected(e: Entry, h: Highlight) {
                            // Every entry's data is cast to DailyData, so any other payload throws
                            // ClassCastException when tapped.
                            val dataDetail = e.data as SRDataDetailInfo.DailyData
                            val msg = ChartFormatter.format(dataDetail, dataDetail.perPrefix, dataDetail.perSuffix)
                            updateCartMessage(msg, dataDetail.key)
                        }
                    })
                }
                in 2..Int.MAX_VALUE -> {
                    cart.setOnChartValueListSelectedListener(object : OnChartValueListSelectedListener {
                        override fun onNothingSelected() {}

                        override fun onValueSelected(eList: List<Entry>, hList: List<Highlight>) {
                            val message = StringBuilder()
                            var date = ""
                            // The lines from all data sets are appended with no separator, and the
                            // date ends up as the key of the last entry in the list.
                            eList.forEach { entry ->
                                val dataDetail = entry.data as SRDataDetailInfo.DailyData
                                message.append(ChartFormatter.format(dataDetail, dataDetail.perPrefix, dataDetail.perSuffix))
                                date = dataDetail.key
                            }
                            updateCartMessage(message.toString(), date)
                        }
                    })
                }
            }
        }
    }

    /**
     * 更新图例View
     */
    private fun updateSourceView(itemInfo: ChartInfoModel) {
        itemInfo.pieChartDataList?.let {
            // Legend rows from an earlier bind are removed first, because the rows are built from
            // scratch each time.
            itemView.findViewById<LinearLayout>(R.id.source_tag).removeAllViews()
            itemView.findViewById<RelativeLayout>(R.id.detail_source).visibility = View.VISIBLE

            // Items are laid out two per row. With 5 items, extLen is 1 and rowCount is 3, so the
            // last row holds one item.
            val extLen = it.size % 2
            val rowCount = it.size / 2 + if (extLen == 0) 0 else 1

            // A width of 0 with weight 1 splits each row evenly between its columns. One params
            // object is shared by all text views.
            val textLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            textLayoutParams.gravity = Gravity.CENTER
            textLayoutParams.weight = 1f

            val padding = 5.wdDp2px()
            val rowLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val iconSize = 7.wdDp2px()
            val entries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()
            var index = 0
            for (row in 0 until rowCount) {
                val rowLayout = LinearLayout(context)
                rowLayout.orientation = LinearLayout.HORIZONTAL
                rowLayout.gravity = Gravity.CENTER
                // Only the last row can be short, and only when the count is odd.
                val columnCount = if (row == rowCount - 1 && extLen != 0) {
                    extLen
                } else 2

                for (i in 0 until columnCount) {
                    // index runs across all rows, so legend order, pie entries and colors all
                    // follow the list order.
                    val data = it[index]
                    val textView = TextView(context)
                    textView.setPadding(0, padding, padding, padding)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    textView.setTextColor(Color.parseColor("#222222"))
                    textView.maxLines = 1
                    textView.ellipsize = TextUtils.TruncateAt.END
                    textView.compoundDrawablePadding = 6.wdDp2px()
                    // Every item adds a color, its own or the data set's default, so colors
                    // stays in step with entries.
                    if (!TextUtils.isEmpty(data.color)) {
                        // The stored color lacks the leading "#". Color.parseColor throws
                        // IllegalArgumentException on text it cannot parse.
                        val color = "#${data.color}"
                        textView.setCompoundDrawablesWithIntrinsicBounds(CircleDrawable(color, iconSize, iconSize), null, null, null)
                        colors.add(Color.parseColor(color))
                    } else {
                        colors.add(Color.rgb(140, 234, 255))
                    }
                    textView.text = "${data.name} ${data.numShow}"
                    rowLayout.addView(textView, textLayoutParams)
                    index += 1
                    // Each entry is labelled with the item name. Entry labels are not drawn,
                    // because setDrawEntryLabels is false.
                    entries.add(PieEntry(java.lang.Float.valueOf(data.num), data.name))
                }
                itemView.findViewById<LinearLayout>(R.id.source_tag).addView(rowLayout, rowLayoutParams)
            }

            val set = PieDataSet(entries, "")
            set.setDrawIcons(false)
            set.sliceSpace = 3f
            set.selectionShift = 5f
            set.setDrawValues(false)
            // When no item has a color, the slices keep the data set's default color.
            if (colors.isNotEmpty()) {
                set.setColors(colors)
            }
            val data = PieData(set)
            data.setValueFormatter(PercentFormatter())
            itemView.findViewById<PieChart>(R.id.pie_chart).data = data
            // Any highlighted slice from a previous bind is cleared, so a recycled holder does not
            // show a stale selection.
            itemView.findViewById<PieChart>(R.id.pie_chart).highlightValues(null)
            itemView.findViewById<PieChart>(R.id.pie_chart).invalidate()
        } ?: run {
            // A null list hides the whole legend and pie section. An empty list instead shows the
            // section with no rows.
            itemView.findViewById<RelativeLayout>(R.id.detail_source).visibility = View.GONE
        }
    }

    private fun initPieChart() {
        itemView.findViewById<PieChart>(R.id.pie_chart).apply {
            // Slices show each entry's share of the sum rather than its raw value.
            setUsePercentValues(true)

            description.isEnabled = false

            setDragDecelerationFrictionCoef(0.95f)

            isDrawHoleEnabled = true

            setHoleColor(Color.WHITE)

            // The hole takes 68% of the radius, so the pie draws as a ring.
            setHoleRadius(68f)
            setTransparentCircleRadius(100f)
            rotationAngle = 0f
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            setDrawCenterText(false)
            setDrawEntryLabels(false)

            val l = legend
            l.isEnabled = false
        }
    }

    private fun initCart(lineChart: InterceptTouchLineChart) {
        lineChart.apply {
            description.isEnabled = false
            // Dragging is allowed but all scaling is off, so the chart can only be panned.
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(false)
            setDrawGridBackground(false)
            setExtraOffsets(5f, 5f, 5f, 5f)

            val l = legend
            l.isEnabled = false

            setHighlightSingle(false)

            // In MPAndroidChart, fixed viewport offsets turn off automatic offset calculation, so
            // the extra offsets above have no effect on layout. The offsets here are 30 px on the
            // left and right and none on the top and bottom.
            setViewPortOffsets(30f, 0f, 30f, 0f)

            val markerView = MarkerImage(this@TradeChartHolder.context, R.drawable.sr_data_detail_chart_marker_bg).apply {
                // The negative dp offset moves the marker image up and to the left of the touched
                // point.
                val offset = Utils.convertDpToPixel(-5f)
                setOffset(offset, offset)
            }
            // 设置标记view
            marker = markerView

            val x: XAxis = xAxis
            x.setDrawAxisLine(false)
            x.setDrawLabels(false)
            x.setDrawGridLines(true)
            x.gridLineWidth = 0.5f
            // The grid lines are white at alpha 0x33, about 20% opacity.
            x.gridColor = Color.parseColor("#33FFFFFF")

            axisRight.isEnabled = false

            val yAxis = axisLeft
            yAxis.setDrawGridLines(false)
            // The left axis is hidden but still sets the y range. startAtZero false lets the range
            // follow the data minimum, and spaceBottom 12 adds 12% of padding below it.
            yAxis.isEnabled = false
            yAxis.setStartAtZero(false)
            yAxis.spaceBottom = 12f
        }
    }
}
