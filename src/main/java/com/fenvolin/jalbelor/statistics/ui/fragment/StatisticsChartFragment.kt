/*
 * Reads chart, source and top lists from the fragment arguments and leaves their drawing to
 * subclasses through the abstract show methods. onCreate keeps only the most recent `days` chart
 * entries. onCreateView inflates the layout and sets up the line chart for dragging without zoom,
 * with only vertical grid lines. onViewCreated passes each non-empty list to its show method, or
 * hides that list's section. setUserVisibleHint asks the subclass to load data for `days` whenever
 * the page becomes visible, and the view lookup cache is cleared when the view is destroyed.
 */
package com.fenvolin.jalbelor.statistics.ui.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.fenvolin.lib.design.widget.Divider
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.StatisticsChart
import com.fenvolin.jalbelor.statistics.model.StatisticsSource
import com.fenvolin.jalbelor.statistics.model.StatisticsTop
import com.fenvolin.jalbelor.statistics.ui.view.InterceptTouchLineChart
import java.text.DecimalFormat

/**
 * Statistics Chart Fragment
 */
abstract class StatisticsChartFragment : Fragment(), OnChartValueSelectedListener {
    /**
     * Maps a view id to the result of findViewById under getView(); a null result is stored but
     * looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Shows up to two fraction digits and drops trailing zeros, so 3.5 prints "3.5", while
     * priceFormat always prints two, so 3.5 prints "3.50" and 0.5 prints "0.50".
     */
    private var decimalFormat: DecimalFormat = DecimalFormat("###.##")
    private var priceFormat: DecimalFormat = DecimalFormat("##0.00")
    private var sourceData: ArrayList<StatisticsSource>? = null
    private var topData: ArrayList<StatisticsTop>? = null
    private var chartData: ArrayList<StatisticsChart>? = null
    /**
     * Stored and returned for subclasses through setHighlight and getHighlight; nothing in this
     * class reads it.
     */
    private var highlight: Highlight? = null
    private var lineColor3: Int = 0
    private var lineColor4: Int = 0
    private var lineColorAccent: Int = 0
    /**
     * Number of most recent chart entries kept; it stays 0 unless chart data is present, and it is
     * passed on to showTopData and loadData.
     */
    private var days: Int = 0

    protected fun getDecimalFormat(): DecimalFormat {
        return decimalFormat
    }

    protected fun getPriceFormat(): DecimalFormat {
        return priceFormat
    }

    protected fun getLineColor3(): Int {
        return lineColor3
    }

    protected fun getLineColor4(): Int {
        return lineColor4
    }

    protected fun getLineColorAccent(): Int {
        return lineColorAccent
    }

    protected fun setHighlight(highlight: Highlight?) {
        this.highlight = highlight
    }

    protected fun getHighlight(): Highlight? {
        return highlight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once in onCreate so the subclass getters return real colors before any view is
        // built.
        lineColor3 = resources.getColor(R.color.statistics_line_color3)
        lineColor4 = resources.getColor(R.color.statistics_line_color4)
        lineColorAccent = resources.getColor(R.color.statistics_line_c60a1e)

        val args = arguments
        if (args != null) {
            sourceData = args.getParcelableArrayList("source_data")
            topData = args.getParcelableArrayList("top_data")
            val extraData = args.getParcelableArrayList<StatisticsChart>("chart_data")

            // The day count is parsed and chartData built only for a non-empty chart list;
            // otherwise chartData stays null and no chart is shown.
            if (extraData != null && !extraData.isEmpty()) {
                try {
                    // A missing "days" string leaves days unchanged; a non-numeric one is caught
                    // and days is reset to 0, which the next step turns into the full list size.
                    val daysString = args.getString("days")
                    if (daysString != null) {
                        days = daysString.toInt()
                    }
                } catch (e: Exception) {
                    WDBusinessUtils.dealWithException(e)
                    days = 0
                }

                val size = extraData.size
                // With 30 entries and days "7", the loop copies indices 23 until 30, the last
                // seven. With days 0 or unparsable, days becomes 30 and the whole list is copied.
                // With days 40, the whole list is copied and days stays 40.
                if (days <= 0) {
                    days = size
                }
                chartData = ArrayList()
                if (days >= size) {
                    chartData?.addAll(extraData)
                } else {
                    for (i in size - days until size) {
                        chartData?.add(extraData[i])
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.statistics_chart_fragment, container, false)

        // keep the parent from intercepting touches on the chart
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setDisallowInterceptTouchEventParent(view as ViewParent)
        // This fragment receives selection callbacks, and because the class is abstract,
        // subclasses must implement onValueSelected and onNothingSelected.
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setOnChartValueSelectedListener(this)

        // hide description
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).description.isEnabled = false

        // enable touch gestures
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setTouchEnabled(true)
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setDragEnabled(true)
        // Dragging stays on while scaling and pinch zoom are off, so the visible range can't be
        // zoomed.
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setScaleEnabled(false)

        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setPinchZoom(false)

        // transparent background
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setBackgroundColor(Color.TRANSPARENT)
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setDrawGridBackground(false)

        // 10dp in pixels is used as the left and right viewport offset, with no top or bottom
        // offset, so the line keeps a margin only at the sides.
        val paddingRight = Utils.convertDpToPixel(10f)
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).setViewPortOffsets(paddingRight, 0f, paddingRight, 0f)

        // hide legend
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).legend.isEnabled = false

        // get the x axis
        val xAxis = view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).xAxis
        // hide axis line
        xAxis.setDrawAxisLine(false)
        // Axis line and labels are off, so the x axis draws only its vertical grid lines.
        xAxis.setDrawLabels(false)

        // vertical grid lines
        xAxis.setDrawGridLines(true)
        xAxis.gridLineWidth = 1f
        xAxis.setGridColor(resources.getColor(R.color.statistics_line_color2))

        // hide right axis
        view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).axisRight.isEnabled = false

        // get the left y axis
        val leftAxis = view.findViewById<InterceptTouchLineChart>(R.id.stats_chart).axisLeft
        // no horizontal grid lines
        leftAxis.setDrawGridLines(false)
        // hide y axis
        leftAxis.isEnabled = false
        // Lets the hidden y axis fit the data range, so values from 80 to 120 fill the height
        // instead of being squeezed against a range starting at zero.
        leftAxis.setStartAtZero(false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // chart data
        val chartData = this.chartData
        // The chart is shown on its own and does not count toward the no-data decision below,
        // which depends only on the source and top lists.
        if (chartData != null && !chartData.isEmpty()) {
            showChartData(chartData)
        }

        val topData = this.topData
        val sourceData = this.sourceData

        // top data and source data
        if ((sourceData != null && !sourceData.isEmpty()) || (topData != null && !topData.isEmpty())) {
            // At least one list has entries here; each empty list has its label, line and
            // container hidden while the other list is still shown.
            if (sourceData != null && !sourceData.isEmpty()) {
                showSourceData(sourceData)
            } else {
                view.findViewById<TextView>(R.id.stats_source_label).visibility = View.GONE
                view.findViewById<ImageView>(R.id.stats_source_label_line).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.stats_source_data).visibility = View.GONE
            }

            if (topData != null && !topData.isEmpty()) {
                showTopData(days, topData)
            } else {
                view.findViewById<RelativeLayout>(R.id.stats_top_label_view).visibility = View.GONE
                view.findViewById<Divider>(R.id.stats_top_label_line).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.stats_top_data).visibility = View.GONE
            }
        }
        // no data
        else {
            // Both lists are empty, so the data view is swapped for the no-data view before the
            // subclass is told.
            view.findViewById<LinearLayout>(R.id.stats_data_view).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.stats_nodata_view).visibility = View.VISIBLE
            showNoData()
        }
    }

    protected abstract fun showChartData(chartData: ArrayList<StatisticsChart>)

    protected abstract fun showSourceData(sourceData: ArrayList<StatisticsSource>)

    protected abstract fun showTopData(days: Int, topData: ArrayList<StatisticsTop>)

    protected abstract fun showNoData()

    protected abstract fun loadData(days: Int)

    /**
     * Runs on each change to visible, so loadData is called every time the page is shown; if this
     * happens before onCreate, days is still 0.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadData(days)
        }
    }

    /**
     * openWebPage
     */
    protected fun openWebPage(url: String?, title: String?) {
        // A null or empty url opens nothing; the title is passed on even when it is null.
        if (!TextUtils.isEmpty(url)) {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            WDWebPageHelper.openWebPage(context, bundle)
        }
    }


    /**
     * findViewById
     * Looks up a view in this fragment's view and caches the result
     */
    open fun findChildView(id: Int): View? {
        // The map is created on first use; before the view exists, getView() is null and the
        // method returns null without caching anything.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            val root = getView()
            if (root != null) {
                view = root.findViewById(id)
                viewCache!![id] = view
            }
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Dropping the cache with the view makes later lookups search the next view instead of
     * returning views from the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
    }
}
