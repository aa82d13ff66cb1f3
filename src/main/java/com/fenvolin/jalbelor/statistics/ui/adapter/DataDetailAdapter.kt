/*
 * Binds each SRDataDetailListItemInfo of a RecyclerView to one card that shows a title with an
 * optional guide link, a total, a row of tabs, a date range, a line chart whose tapped points are
 * written into a message line, and a pie chart with a two-column legend. Every item uses the same
 * holder type, and each holder configures its charts once in onViewCreated; each bind then only
 * pushes data into them. Tab clicks from every card go to the single static tabClickListener in
 * the companion object. Each holder also remembers the date range it last showed, which decides
 * whether its tabs are told the dates changed.
 */
package com.fenvolin.jalbelor.statistics.ui.adapter

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.MarkerImage
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueListSelectedListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.fenvolin.kotlib.core.ext.dp2px
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo
import com.fenvolin.jalbelor.statistics.model.SRDataDetailListItemInfo
import com.fenvolin.jalbelor.statistics.view.CircleDrawable
import com.fenvolin.jalbelor.statistics.view.DataDetailCartTab
import com.fenvolin.jalbelor.statistics.view.InterceptTouchLineChart
import com.fenvolin.jalbelor.statistics.chart.ChartFormatter
import com.fenvolin.jalbelor.statistics.util.GuideHelper

/**
 * The adapter passes the creator to AbsAdapter and adds nothing else; view types and holders all
 * come from the creator.
 */
class DataDetailAdapter (ctx: Context, vhCreator: ViewHolderCreator<SRDataDetailListItemInfo>) : AbsAdapter<SRDataDetailListItemInfo>(ctx, vhCreator){

    companion object {

        /**
         * One listener is shared by every holder of every adapter instance, because it lives in
         * the companion. While it is null, tab clicks do nothing.
         */
        @JvmStatic
        var tabClickListener: TabClickListener? = null

    }

    /**
     * Maps every item to view type 1 and returns DataDetailItemViewHolder for every view type, so
     * the list has a single layout.
     */
    class DataDetailViewHolderCreator(): ViewHolderCreator<SRDataDetailListItemInfo> {
        override fun getItemViewType(index: Int, itemData: SRDataDetailListItemInfo): Int {
            return resolveViewType(index, itemData)
        }

        override fun getItemViewHolder(viewType: Int): Class<out ItemViewHolder<SRDataDetailListItemInfo>> {
            return when (viewType) {
                else -> DataDetailItemViewHolder::class.java
            }
        }

        fun resolveViewType(index: Int, dataDetailInfo: SRDataDetailListItemInfo): Int{
            return 1
        }
    }

    /**
     * Inflates sr_data_detail_list_item. Charts are configured once when the view is created; each
     * bind fills in the title, total, tabs, dates, line chart and pie chart.
     */
    class DataDetailItemViewHolder(context: Context, parent: RecyclerView) : ItemViewHolder<SRDataDetailListItemInfo>(context, parent, R.layout.sr_data_detail_list_item) {

        /**
         * These two fields hold the date range this holder last displayed, not the range of the
         * item at the same index. They start empty, so the first bind counts as a date change
         * unless the item's dates are also empty.
         */
        private var mStartDatePre: String = ""
        private var mEndDatePre: String = ""

        override fun onBindViewHolder(index: Int, detailData: SRDataDetailListItemInfo) {

            if (!TextUtils.isEmpty(detailData.title)) {
                // The info icon and guide click appear only when guid is non-empty; otherwise both
                // are cleared, so a recycled view drops an earlier item's link.
                if (detailData.guid == null || detailData.guid.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.chart_title).setOnClickListener(null)
                    itemView.findViewById<TextView>(R.id.chart_title).setCompoundDrawables(null, null, null, null)
                } else {
                    itemView.findViewById<TextView>(R.id.chart_title).setOnClickListener {
                        GuideHelper.instance.openGuide(context, detailData.guid!!)
                    }

                    itemView.findViewById<TextView>(R.id.chart_title).setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(R.drawable.statistics_ic_info_blue), null)
                }
                itemView.findViewById<TextView>(R.id.chart_title).text = detailData.title
            } else {
                // A recycled holder must not keep the title, icon or click of an earlier item.
                itemView.findViewById<TextView>(R.id.chart_title).setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.chart_title).setCompoundDrawables(null, null, null, null)
                itemView.findViewById<TextView>(R.id.chart_title).text = ""
            }

            if (TextUtils.isEmpty(detailData.total)) {
                itemView.findViewById<TextView>(R.id.chart_num).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.chart_num).visibility = View.VISIBLE
                // total and per are joined with no separator.
                itemView.findViewById<TextView>(R.id.chart_num).text = detailData.total + detailData.per
            }

            // The new item is compared with the previous one bound into this holder, so a change
            // is reported whenever the range differs from what this view showed last.
            val isDateChange: Boolean = if (detailData.horizontalBegin != mStartDatePre
                    || detailData.horizontalEnd != mEndDatePre){
                true
            } else {
                false
            }
            // This must run before mStartDatePre and mEndDatePre are overwritten further down; in
            // the other order isDateChange would always be false.
            itemView.findViewById<DataDetailCartTab>(R.id.detail_tabs).setTabs(detailData.tabs, isDateChange)
            // The listener is set again on every bind, so index and detailData.id always belong to
            // the current item. The item's id is passed in the guid slot of onTabClick.
            itemView.findViewById<DataDetailCartTab>(R.id.detail_tabs).setOnTabClickListener { tab ->
                tabClickListener?.onTabClick(detailData.id, tab, index)
            }

            mStartDatePre = detailData.horizontalBegin
            mEndDatePre = detailData.horizontalEnd

            itemView.findViewById<TextView>(R.id.start_date).text = detailData.horizontalBegin
            itemView.findViewById<TextView>(R.id.end_date).text = detailData.horizontalEnd

            updateLinCartView(detailData)
            updateSourceView(detailData)
        }

        /**
         * Called once per holder, before any bind, so the chart settings made here hold for every
         * item this holder later shows.
         */
        override fun onViewCreated(view: View) {
            itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart).let {
                initCart(it)
            }

            initPieChart()
        }

        /**
         * A null or empty value hides both the value and date views. Otherwise the value is shown
         * with leading and trailing characters up to the space code trimmed, and a null date is
         * shown as empty text.
         */
        private fun updateCartMessage(value: String?, date: String?) {
            if (!value.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.detail_msg).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.detail_msg_date).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.detail_msg).text = value!!.trim { it <= ' ' }
                itemView.findViewById<TextView>(R.id.detail_msg_date).text = date ?: ""
            } else {
                itemView.findViewById<TextView>(R.id.detail_msg).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.detail_msg_date).visibility = View.GONE
            }
        }

        /**
         * Nothing happens when lineData is null: the chart, its listeners and the message line are
         * left as they are.
         */
        private fun updateLinCartView(detailData: SRDataDetailListItemInfo) {
            detailData.lineData?.let {
                updateCartMessage(detailData.defaultMsg, detailData.defaultDate)

                itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart).data = it
                itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart).xAxis.setLabelCount(detailData.xIndex, false)
                itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart).highlightListValue(detailData.highlightList, true)

                // The animation takes 70 ms per x position, capped at 2000 ms: xIndex 20 gives
                // 1400 ms, and xIndex 30 gives 2100, cut to 2000.
                itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart).animateX(Math.min(detailData.xIndex * 70, 2000), Easing.EasingOption.EaseInOutQuad)

                val dataSetCount = it.dataSets.size

                // With one data set, the single-entry listener is used. With several, the list
                // listener receives every entry at the touched x. With zero data sets, no listener
                // is set here.
                if (dataSetCount == 1) {
                    itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry, h: Highlight) {
                            // Each entry's data must be a SRDataDetailInfo.DailyData, since it is
                            // cast without a check.
                            val dailyData = e.data as SRDataDetailInfo.DailyData

                            val perValue = ChartFormatter.format(dailyData, dailyData.perPrefix, dailyData.perSuffix)
                            val key = dailyData.key

                            updateCartMessage(perValue, key)
                        }

                        // When the selection clears, the message keeps the last picked value.
                        override fun onNothingSelected() {

                        }
                    })
                } else if (dataSetCount > 1) {
                    itemView.findViewById<InterceptTouchLineChart>(R.id.detail_chart).setOnChartValueListSelectedListener(object : OnChartValueListSelectedListener {
                        override fun onValueSelected(eList: MutableList<out Entry>, hList: MutableList<out Highlight>) {
                            // Formatted values of all entries are appended with no separator, and
                            // key ends up as the last entry's key. Two sets with values "12" and
                            // "8" at key "Mon" show "128" and "Mon".
                            var key = ""
                            var valueBuilder = StringBuilder("")
                            for (entry in eList) {
                                val dailyData = entry.data as SRDataDetailInfo.DailyData

                                val perValue = ChartFormatter.format(dailyData, dailyData.perPrefix, dailyData.perSuffix)
                                key = dailyData.key

                                valueBuilder.append(perValue)
                            }
                            updateCartMessage(valueBuilder.toString(), key)
                        }

                        override fun onNothingSelected() {

                        }
                    })
                }
            }
        }

        /**
         * Rebuilds the legend and pie data from pieChartDataList on each bind. A null list hides
         * the whole source section.
         */
        private fun updateSourceView(itemInfo: SRDataDetailListItemInfo) {

            if (itemInfo.pieChartDataList != null) {

                // Old legend rows are removed first; otherwise each bind would add more rows to a
                // recycled view.
                itemView.findViewById<LinearLayout>(R.id.source_tag).removeAllViews()
                itemView.findViewById<RelativeLayout>(R.id.detail_source).visibility = View.VISIBLE

                // This rounds the half up, one row per pair. Five items give 2 + 1 = 3 rows, and
                // four give 2.
                val rowCount = if (itemInfo.pieChartDataList.size % 2 == 0) {
                    itemInfo.pieChartDataList.size / 2
                } else {
                    itemInfo.pieChartDataList.size / 2 + 1
                }

                // This counter runs across all rows, so items fill the legend in list order, left
                // to right and then down.
                var index = 0
                // Width 0 with weight 1 splits each row evenly between its cells. A single cell in
                // the last row takes the whole width. The same params object is shared by every
                // cell.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                params.weight = 1.0f

                val tagParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                val textTopPadding = dp2px(5)
                val tagSize = dp2px(7)

                val entries = ArrayList<PieEntry>()
                val colors = ArrayList<Int>()

                // two legend cells per row, the last row may hold a single one
                for (row in 0 until rowCount) {
                    val rowLayout = LinearLayout(context)
                    rowLayout.orientation = LinearLayout.HORIZONTAL
                    rowLayout.gravity = Gravity.CENTER

                    // Every row except the last holds two cells. The last holds two when the size
                    // is even and one when it is odd: size 5 gives cells 2, 2, 1.
                    val cellCount = if (row != rowCount - 1 || itemInfo.pieChartDataList.size % 2 == 0) {
                        2
                    } else {
                        itemInfo.pieChartDataList.size % 2
                    }

                    for (position in 0 until cellCount) {
                        val data = itemInfo.pieChartDataList[index++]

                        val textView = TextView(context)

                        textView.setPadding(0, textTopPadding, textTopPadding, textTopPadding)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
                        textView.setTextColor(Color.parseColor("#222222"))
                        textView.maxLines = 1
                        textView.ellipsize = TextUtils.TruncateAt.END
                        textView.compoundDrawablePadding = dp2px(6)
                        // Every item adds a color, its own or the data set's default, so colors
                        // stays in step with entries.
                        if (!TextUtils.isEmpty(data.color)) {
                            // The stored color has no leading '#', so it is added here before
                            // parsing, for both the legend dot and the slice color.
                            val color = "#${data.color}"
                            textView.setCompoundDrawablesWithIntrinsicBounds(CircleDrawable(color, tagSize, tagSize), null, null, null)
                            colors.add(Color.parseColor(color))
                        } else {
                            colors.add(Color.rgb(140, 234, 255))
                        }

                        textView.text = data.name + " " + data.numShow

                        rowLayout.addView(textView, params)

                        // Slice values are the raw num values. The chart turns them into shares
                        // because setUsePercentValues is on in initPieChart.
                        entries.add(PieEntry(data.num.toFloat(), data.name))
                    }

                    itemView.findViewById<LinearLayout>(R.id.source_tag).addView(rowLayout, tagParam)
                }

                val dataSet = PieDataSet(entries, "")

                dataSet.setDrawIcons(false)

                dataSet.sliceSpace = 3f
                dataSet.selectionShift = 5f

                // Slice values are not drawn, so the percent formatter affects no visible text
                // while drawing values stays off.
                dataSet.setDrawValues(false)
                // When no item has a color, the slices keep the data set's default color.
                if (!colors.isEmpty()) {
                    dataSet.colors = colors
                }

                val data = PieData(dataSet)
                data.setValueFormatter(PercentFormatter())

                itemView.findViewById<PieChart>(R.id.pie_chart).data = data
                // Clears any slice selected while the previous item was bound to this holder.
                itemView.findViewById<PieChart>(R.id.pie_chart).highlightValues(null)
                itemView.findViewById<PieChart>(R.id.pie_chart).invalidate()
            } else {
                itemView.findViewById<RelativeLayout>(R.id.detail_source).visibility = View.GONE
            }
        }

        private fun initPieChart() {
            itemView.findViewById<PieChart>(R.id.pie_chart).setUsePercentValues(true)
            itemView.findViewById<PieChart>(R.id.pie_chart).description.isEnabled = false

            itemView.findViewById<PieChart>(R.id.pie_chart).dragDecelerationFrictionCoef = 0.95f

            itemView.findViewById<PieChart>(R.id.pie_chart).isDrawHoleEnabled = true
            itemView.findViewById<PieChart>(R.id.pie_chart).setHoleColor(Color.WHITE)

            // Hole and transparent-circle radii are percentages of the chart radius, so the slices
            // form a ring across the outer 32 percent.
            itemView.findViewById<PieChart>(R.id.pie_chart).holeRadius = 68f
            itemView.findViewById<PieChart>(R.id.pie_chart).transparentCircleRadius = 100f

            itemView.findViewById<PieChart>(R.id.pie_chart).rotationAngle = 0f
            // enable rotation of the chart by touch
            itemView.findViewById<PieChart>(R.id.pie_chart).isRotationEnabled = true
            itemView.findViewById<PieChart>(R.id.pie_chart).isHighlightPerTapEnabled = true

            itemView.findViewById<PieChart>(R.id.pie_chart).setDrawCenterText(false)
            itemView.findViewById<PieChart>(R.id.pie_chart).setDrawEntryLabels(false)

            itemView.findViewById<PieChart>(R.id.pie_chart).legend.isEnabled = false
        }

        /**
         * Sets up a line chart with no visible axes, labels, legend or description. Only faint
         * vertical grid lines and the data lines are drawn, and a tapped point is shown with an
         * image marker.
         */
        private fun initCart(lineChart: InterceptTouchLineChart) {
            lineChart.description.isEnabled = false

            // enable touch gestures
            lineChart.setTouchEnabled(true)
            lineChart.setDragEnabled(true)
            // Dragging works but scaling does not, so the chart never zooms.
            lineChart.setScaleEnabled(false)
            lineChart.setPinchZoom(false)

            // no grid background
            lineChart.setDrawGridBackground(false)
            // These extra offsets are overridden by the fixed viewport offsets set below, because
            // setViewPortOffsets turns off the chart's automatic offset calculation.
            lineChart.setExtraOffsets(5f, 5f, 5f, 5f)

            val legend = lineChart.legend
            legend.isEnabled = false

            // This is the extended chart's own switch. It lets several data sets be highlighted
            // together, which is what the list listener in updateLinCartView relies on.
            lineChart.setHighlightSingle(false)
            lineChart.setViewPortOffsets(30f, 0f, 30f, 0f)
            val markerImage = MarkerImage(context, R.drawable.sr_data_detail_chart_marker_bg)
            val offset = Utils.convertDpToPixel(-5f);
            // Both offsets are -5 dp, which moves the marker image up and to the left of the
            // touched point.
            markerImage.setOffset(offset, offset)
            lineChart.setMarker(markerImage)

            val xAxis = lineChart.xAxis
            xAxis.setDrawAxisLine(false)
            // Labels are hidden, but grid lines still follow label positions, so setLabelCount in
            // updateLinCartView sets how many vertical lines appear.
            xAxis.setDrawLabels(false)

            xAxis.setDrawGridLines(true)
            xAxis.gridLineWidth = 0.5f
            xAxis.gridColor = Color.parseColor("#33FFFFFF")

            val rightAxis = lineChart.axisRight
            rightAxis.isEnabled = false

            val leftAxis = lineChart.axisLeft
            leftAxis.setDrawGridLines(false)
            // The left axis is hidden but still sets the y range. Not starting at zero and a 12
            // percent bottom space keep the lowest point off the bottom edge.
            leftAxis.isEnabled = false
            leftAxis.setStartAtZero(false)
            leftAxis.spaceBottom = 12f
        }

    }

    /**
     * Implemented by the screen that owns the list. It receives the card's item id, the tapped tab
     * and the adapter position of that card.
     */
    interface TabClickListener {

        fun onTabClick(guid: String?, tab: SRDataDetailInfo.Tab, cardIndex: Int)

    }

}
