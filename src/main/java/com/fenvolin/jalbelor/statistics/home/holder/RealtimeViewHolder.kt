/*
 * Binds the realtime card of the statistics home list: a header with title, refresh time, a note
 * dialog and a refresh button, then a sliding tab row and a line chart. onBindViewHolder fills the
 * header and tabs from a StatisticsMain.Realtime model and syncs the selected tab with the model.
 * It then calls initChart, which styles the chart and hands off to updateChartData, which builds
 * the data sets through transData. The selected tab id lives in currentTabId and the tab list in
 * list, and the tab view provider, tab listener and refresh button all read these fields. Every
 * refresh path passes the tab id to sendMessage under "msg_refresh".
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain
import com.fenvolin.jalbelor.statistics.trade.ChartMarkerView
import com.fenvolin.jalbelor.statistics.view.InterceptTouchLineChart

import kotlin.math.max

class RealtimeViewHolder(context: Context, parent: RecyclerView) : BaseViewHolder(context, parent, R.layout.statistics_main_item_realtime) {
    override fun getFlurry() = R.string.flurry_100353

    override fun getGridLayout(): ViewGroup? = null

    override fun getTipsView(): LinearLayout? {
        return itemView?.findViewById(R.id.layout_tips)
    }

    /**
     * Id of the tab treated as selected; it starts as "1" until a bind or a tab click replaces it,
     * and it decides which tab view is drawn white.
     */
    var currentTabId = "1"

    override fun onBindViewHolder(position: Int, data: StatisticsMain.IStatisticsMainModel?) {
        super.onBindViewHolder(position, data)
        // Any other model type keeps only what the base bind did; nothing below runs.
        if (data !is StatisticsMain.Realtime)
            return
        //title
        itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.title).text = data.title
        itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.desc).text = data.freshTime
        itemView.findViewById<View>(R.id.head).findViewById<ImageView>(R.id.title_tip).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.head).findViewById<ImageView>(R.id.title_tip).setOnClickListener {
            TextAlertDialog.Builder(context).setMessage(data.titleNote)
                    .setPositiveButton("知道了", DismissClickListener)
                    .create().show()
        }
        itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.refresh).visibility = View.VISIBLE
        // The manual refresh sends the current tab id with "msg_refresh_toast" set to true, unlike
        // the tab-driven refreshes further down, which leave that flag out.
        itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.refresh).setOnClickListener {
            SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100298, null, null)
            val bundle = Bundle().apply {
                putString("msg_refresh_id", currentTabId)
                putBoolean("msg_refresh_toast", true)
            }
            sendMessage("msg_refresh", bundle)
        }
        // The list is replaced on every bind, and the provider below indexes it when each tab view
        // is created, so tab positions must match this list's order.
        list = data.realtimeTabData

        val adapter = RealtimeTabAdapter(list)
        itemView.findViewById<TabSlidingLayout>(R.id.sliding).setTabViewProvider(object : TabSlidingLayout.TabViewProvider {
            override fun createTabView(inflater: LayoutInflater, container: ViewGroup, index: Int): View {
                val view = inflater.inflate(R.layout.statistics_main_item_sub_grid_info_realtime, container, false)
                (view.findViewById(R.id.key) as TextView).text = list[index].name
                (view.findViewById(R.id.value) as TextView).text = list[index].num
                // The selected tab is matched by id, not by position, so it still shows white if
                // the list order changes.
                if (currentTabId == list[index].id) {
                    view.setBackgroundColor(Color.WHITE)
                } else {
                    // This light gray is the same color onTabUnselected sets, so fresh and
                    // deselected tabs look the same.
                    view.setBackgroundColor(Color.rgb(244, 245, 250))
                }
                if (!list[index].note.isNullOrEmpty()) {
                    (view.findViewById(R.id.tip) as ImageView).visibility = View.VISIBLE
                    (view.findViewById(R.id.tip) as ImageView).setOnClickListener {

                        TextAlertDialog.Builder(context).setMessage(list[index].note)
                                .setPositiveButton("知道了", DismissClickListener)
                                .create().show()
                    }
                } else {
                    (view.findViewById(R.id.tip) as ImageView).visibility = View.INVISIBLE
                }
                return view
            }
        })
        itemView.findViewById<TabSlidingLayout>(R.id.sliding).setTabAdapter(adapter)
        // The same listener object is added again further down on every bind that has realtime
        // data, so it is removed first to keep it from being registered more than once.
        if (tabSelectedListener != null) {
            itemView.findViewById<TabSlidingLayout>(R.id.sliding).removeOnTabSelectedListener(tabSelectedListener!!)
        }
        val realtime = data.realtimeData
        if (realtime != null) {
            // This only runs when the model picks a different tab than the holder has. The holder
            // adopts that tab, moves the tab row to it and asks for a refresh of it without the
            // toast flag.
            if (currentTabId != realtime.currentSelectedTab) {
                currentTabId = realtime.currentSelectedTab
                var pos = 0
                // The loop does not stop early, so the last matching index wins; if no id matches,
                // pos stays 0 and the first tab is selected.
                list.forEachIndexed { index, realtimeTabData ->
                    if (currentTabId == realtimeTabData.id) {
                        pos = index
                    }
                }
                itemView.findViewById<TabSlidingLayout>(R.id.sliding).setSelected(pos)
                val bundle = Bundle().apply {
                    putString("msg_refresh_id", currentTabId)
                }
                sendMessage("msg_refresh", bundle)
            }
            // The listener is built on the first bind that has realtime data, and reused after
            // that; it reads the tab list of the latest bind.
            if (tabSelectedListener == null)
                tabSelectedListener = object : TabSlidingLayout.OnTabSelectedListener {
                    override fun onTabReselected(tabView: View?, position: Int) {
                        tabView?.setBackgroundColor(Color.WHITE)
                    }

                    override fun onTabUnselected(tabView: View?, position: Int) {
                        tabView?.setBackgroundColor(Color.rgb(244, 245, 250))
                    }

                    override fun onTabSelected(tabView: View?, position: Int) {
                        SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100299, null, null, list[position].name)
                        tabView?.setBackgroundColor(Color.WHITE)
                        // A user pick updates currentTabId before the refresh message, so a later
                        // refresh button press or rebind sees the new tab.
                        currentTabId = list[position].id
                        val bundle = Bundle().apply {
                            putString("msg_refresh_id", currentTabId)
                        }
                        sendMessage("msg_refresh", bundle)
                    }
                }
            itemView.findViewById<TabSlidingLayout>(R.id.sliding).addOnTabSelectedListener(tabSelectedListener!!)
            // The chart is rebuilt, not just updated, on each bind that carries realtime data.
            initChart(realtime)
        }

    }

    private fun initChart(realtime: StatisticsMain.Realtime.RealtimeData) {
        val chart = itemView.findViewById<InterceptTouchLineChart>(R.id.line_chart)
        val margin = Utils.convertDpToPixel(16f)
        // The viewport gets 16dp side margins, no top offset and a 32dp bottom offset, which
        // leaves room for the bottom x-axis labels.
        chart.setViewPortOffsets(margin, 0f, margin, 2 * margin)

        chart.setDrawGridBackground(false)
        // no description text
        chart.description.isEnabled = false
        chart.setDrawBorders(false)
        chart.getAxisRight().setEnabled(false)
        chart.getAxisLeft().setEnabled(false)
        // Both y axes start at 0, which matches the fill formatter in updateChartData filling down
        // to y = 0.
        chart.getAxisLeft().axisMinimum = 0f
        chart.getAxisRight().axisMinimum = 0f
        chart.getAxisLeft().setDrawAxisLine(true)
        chart.getAxisLeft().setDrawGridLines(false)

        // x-axis spans the longer of the two lines
        val lineSize1 = realtime.realtimeLines1?.size ?: 0
        val lineSize2 = realtime.realtimeLines2?.size ?: 0
        // If one line is missing, its size counts as 0. Example: 24 points today and 20 yesterday
        // give count = 24.
        val count = max(lineSize1, lineSize2).toFloat()
        chart.getXAxis().setDrawAxisLine(true)
        // With force set to false, about half as many labels as points are requested; 24 points
        // ask for 12 labels.
        chart.getXAxis().setLabelCount(count.toInt() / 2, false)
        chart.getXAxis().axisLineWidth = 1.25f
        chart.getXAxis().axisMinimum = 0f
        // The axis runs from index 0 to count - 1, so 24 points end at 23. With no points at all
        // it stays at 0 rather than -1.
        chart.getXAxis().axisMaximum = if (count > 0) count - 1 else 0f
        chart.getXAxis().textSize = 13f
        chart.getXAxis().textColor = Color.rgb(0x9a, 0x9a, 0x9a)
        chart.getXAxis().position = XAxis.XAxisPosition.BOTTOM
        chart.getXAxis().axisLineColor = Color.rgb(0xdd, 0xdd, 0xdd)
        chart.getXAxis().setDrawGridLines(false)

        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        // Touch and drag stay on so the marker can follow the finger, while every kind of zoom is
        // off.
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)

        //不显示图例
        val l = chart.getLegend()
        l.isEnabled = false

        val mv = ChartMarkerView(context, R.layout.statistics_custom_chart_marker_view)
        // set the marker to the chart
        mv.setChartView(chart)
        chart.setMarker(mv)
        // Styling is done before the data is set, so the first draw already uses these settings.
        updateChartData(realtime)
    }

    private fun updateChartData(realtime: StatisticsMain.Realtime.RealtimeData) {
        itemView.findViewById<InterceptTouchLineChart>(R.id.line_chart).resetTracking()
        val dataSets = ArrayList<ILineDataSet?>()
        // The line2 series is added first and line1 second, and an empty series is dropped
        // entirely rather than added with no points.
        transData(realtime.realtimeLines2, context.resources.getColor(R.color.statistics_chart_yesterday), realtime.line2).apply {
            if (values.isNotEmpty())
                dataSets.add(this)
        }
        transData(realtime.realtimeLines1, context.resources.getColor(R.color.statistics_chart_today), realtime.line1).apply {
            if (values.isNotEmpty()) {
                dataSets.add(this)
                // Only the line1 series gets a filled area. A drawable fill is used from SDK 18
                // on; below that, only a white fill color is set.
                if (Utils.getSDKInt() >= 18) {
                    fillDrawable = ContextCompat.getDrawable(context, R.drawable.statistics_shape_fade_blue)
                    setDrawFilled(true)
                    fillFormatter = IFillFormatter { _, _ -> 0f }
                } else {
                    fillColor = Color.WHITE
                }
            }
        }
        // If both series are empty, the chart gets a LineData with no data sets.
        val data = LineData(dataSets.toList())

        itemView.findViewById<InterceptTouchLineChart>(R.id.line_chart).data = data
        // The x animation of 750 ms replays on every bind that reaches here.
        itemView.findViewById<InterceptTouchLineChart>(R.id.line_chart).animateX(750)
    }

    private fun transData(originData: List<StatisticsMain.Realtime.RealtimeData.RealtimeLineData>?, color: Int, label: String): LineDataSet {
        val values = ArrayList<Entry>()
        // Only points with showPoint == 1 are kept, and x is their index after filtering. Points
        // [show, hide, show] therefore land at x = 0 and 1, not at 0 and 2.
        originData?.filter {
            it.showPoint == 1
        }?.forEachIndexed { index, realtime ->
            values.add(Entry(index.toFloat(), try {
                realtime.num.toFloat()
            } catch (e: Exception) {
                0f
            }, realtime))
        }
        val dataSet = LineDataSet(values, label).apply {
            lineWidth = 1.25f
            valueTextColor = color
            circleRadius = 2.5f
            setDrawValues(false)
            setHighlightEnabled(true)
            highlightLineWidth = 0.5f
            highLightColor = Color.rgb(154, 154, 154)
            // The highlight line is dashed with 2dp dashes and 3dp gaps, and it is vertical only,
            // because the horizontal indicator is turned off.
            enableDashedHighlightLine(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(3f), 0f)
            setDrawHorizontalHighlightIndicator(false)
            this.color = color
            setCircleColor(color)
        }
        return dataSet
    }

    /**
     * This field stays null until the first bind with realtime data builds the listener. That same
     * object is then removed and re-added on later binds.
     */
    private var tabSelectedListener: TabSlidingLayout.OnTabSelectedListener? = null

    /**
     * The tab list of the latest bind; it is empty until a Realtime model is bound.
     */
    private var list: List<StatisticsMain.Realtime.RealtimeTabData> = emptyList()
}
