/*
 * Shows a statistics detail screen for one of two stat types, picked by the "statType" intent
 * extra, as a list of chart cards with an optional summary header. A tab row picks a 7-day, 30-day
 * or custom range. The custom tab ("0") swaps the header text for start and end date inputs, and
 * checkDateRange must pass before a reload. loadData builds its request from shared fields
 * (dayType, chartTabId, channelId and the two DateContainer values) and replaces the whole card
 * list, while onTabClick, called back by the adapter, refetches and replaces a single card.
 * toListItems turns server chart data into MPAndroidChart LineData with per-series markers and a
 * default highlight on the last point.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.github.mikephil.charting.components.MarkerImage
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.widget.picker.DateTimePickerDialog
import com.fenvolin.lib.design.widget.picker.view.TimePickerView
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.chart.ChartFormatter
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo
import com.fenvolin.jalbelor.statistics.model.SRDataDetailListItemInfo
import com.fenvolin.jalbelor.statistics.ui.adapter.DataDetailAdapter
import com.fenvolin.jalbelor.statistics.trade.TradeDateParser
import com.fenvolin.jalbelor.statistics.view.DateTabSelectView
import com.fenvolin.jalbelor.statistics.view.TabItem

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Registers itself in initView as DataDetailAdapter's class-level tabClickListener, so tab taps
 * inside a card arrive at onTabClick.
 */
class StatisticsDataActivity : BaseCompatActivity(), DataDetailAdapter.TabClickListener {
    /**
     * Holds the selected range tab value ("7", "30" or "0"). It starts empty, is changed only by
     * the tab listener, and is sent as the "day" parameter.
     */
    private var dayType: String = ""
    private var channelId: String? = null
    /**
     * Sent as "chartTabId". The tab listener clears it when the range changes, and onTabClick sets
     * it to the tapped card's guid; either value stays for later loadData calls.
     */
    private var chartTabId: String = "0"
    /**
     * The custom range, kept both as display text and as a parsed Date. Its text is sent as
     * startDate/endDate with every request, even for the preset ranges.
     */
    private val mStartDate: DateContainer by lazy { DateContainer() }
    private val mEndDate: DateContainer by lazy { DateContainer() }
    /**
     * Writes picker results and default dates; reading text back goes through TradeDateParser with
     * the "/" separator instead.
     */
    private val mSimpleDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy/MM/dd", Locale.CHINA) }
    private lateinit var dataDetailAdapter: DataDetailAdapter
    /**
     * Set to true by every full reload path and to false by onTabClick. onReload leaves it as it
     * is, so a reload after a card tab tap does not scroll.
     */
    private var shouldScrollToTop = false
    private lateinit var mHeaderViewHolder: AttachmentViewHolder

    private var serviceName: String? = null
    private var apiName: String? = null
    private var apiVersion: String? = null
    /**
     * The last summary list bound to the header; bindOverallHeader skips rebinding when an equal
     * list arrives.
     */
    private var overallData: ArrayList<SRDataDetailInfo.OverAllDataItem>? = null

    private lateinit var mHeaderView: View
    /**
     * Each of these getters calls findViewById on every access; nothing is cached.
     */
    private val sr_data_detail_tab_select: DateTabSelectView get() = findViewById(R.id.sr_data_detail_tab_select)
    private val sr_data_detail_header_desc: TextView get() = findViewById(R.id.sr_data_detail_header_desc)
    private val sr_data_detail_time: View get() = findViewById(R.id.sr_data_detail_time)
    private val sr_data_detail_time_start: TextView get() = findViewById(R.id.sr_data_detail_time_start)
    private val sr_data_detail_time_end: TextView get() = findViewById(R.id.sr_data_detail_time_end)
    private val sr_data_detail_time_ok: View get() = findViewById(R.id.sr_data_detail_time_ok)
    private val sr_data_detail_recycler_view: RecyclerView get() = findViewById(R.id.sr_data_detail_recycler_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pathItem = intent.getStringExtra("statType")
        // A missing or empty extra closes the screen before any view setup.
        if (pathItem.isNullOrEmpty()) {
            finish()
        } else {
            serviceName = "didataserver"
            // The two accepted values differ only in apiName; any other value finishes the
            // activity.
            when (pathItem) {
                "1" -> {
                    title = ""
                    apiName = "businessAnalysis.queryOrderInfo"
                    apiVersion = ""
                    // initView must run before loadData, since loadData reads the lateinit adapter
                    // and header holder.
                    initView()
                    shouldScrollToTop = true
                    loadData()
                }
                "2" -> {
                    title = ""
                    apiName = "businessAnalysis.queryMoneyInfo"
                    apiVersion = ""
                    initView()
                    shouldScrollToTop = true
                    loadData()
                }
                else -> finish()
            }
        }
    }

    /**
     * Reloads with whatever range, tab and date fields are current.
     */
    override fun onReload() {
        super.onReload()
        loadData()
    }

    private fun loadData() {
        showLoading()
        ApiExecManager.getInstance().asyncThorRequest(serviceName, apiName, apiVersion, buildRequestParams(), object : Callback.DefaultCommonCallback<SRDataDetailInfo>() {
            override fun onSuccess(result: SRDataDetailInfo) {
                // The custom range gets a header with a clickable tail that reopens the date
                // inputs; the preset ranges get plain text.
                if (dayType == "0") {
                    val dateSpan = buildDateRangeSpan(result.startDate, result.endDate)
                    sr_data_detail_header_desc.text = dateSpan
                } else {
                    sr_data_detail_header_desc.text = getString(R.string.sr_data_desc, result.startDate, result.endDate)
                }
                // With no chart list the cards are hidden and the server message, if any, is shown
                // as a toast; the header text above is still updated.
                if (result.lineChartList == null) {
                    if (sr_data_detail_recycler_view.visibility != View.GONE) {
                        sr_data_detail_recycler_view.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(result.message)) {
                        Toast.makeText(this@StatisticsDataActivity, result.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (sr_data_detail_recycler_view.visibility == View.GONE) {
                        sr_data_detail_recycler_view.visibility = View.VISIBLE
                    }
                    // Full replacement: the list is cleared and refilled with the converted cards,
                    // notifying after each step.
                    dataDetailAdapter.dataSet.clear()
                    dataDetailAdapter.notifyDataSetChanged()
                    dataDetailAdapter.dataSet.addAll(toListItems(result.lineChartList))
                    dataDetailAdapter.notifyDataSetChanged()
                    if (shouldScrollToTop) {
                        sr_data_detail_recycler_view.smoothScrollToPosition(0)
                    }
                }
                // The header is attached at most once. It is added back when summary data returns
                // and removed when the list is null or empty.
                if (result.overallData != null && result.overallData.isNotEmpty()) {
                    if (dataDetailAdapter.attachment.headerCount < 1) {
                        dataDetailAdapter.attachment.addHeader(mHeaderViewHolder)
                    }
                    bindOverallHeader(result.overallData)
                } else {
                    if (dataDetailAdapter.attachment.headerCount == 1) {
                        dataDetailAdapter.attachment.removeHeader(mHeaderViewHolder)
                    }
                }
            }

            override fun onFail(requestError: IRequestError?) {
                super.onFail(requestError)
                // onFinished below hides the loading view after success and failure alike.
                showError(requestError?.errorMsg)
            }

            override fun onFinished() {
                super.onFinished()
                hideLoading()
            }
        })
    }

    private fun initView() {
        val list = ArrayList<TabItem>()
        // The tab values double as the "day" request parameter; "0" selects the custom date range.
        list.add(TabItem("7", ""))
        list.add(TabItem("30", ""))
        list.add(TabItem("0", ""))

        sr_data_detail_tab_select.setTabTitle(list)
        sr_data_detail_tab_select.setOnTabSelectListener { tabItem ->
            val key = tabItem.value
            // Tapping the already selected tab does nothing. A new range clears the card tab
            // filters so the new range starts unfiltered.
            if (dayType != key) {
                chartTabId = ""
                channelId = ""
                dayType = key
                if (key == "0") {
                    // With no stored dates or an invalid pair, the inputs are shown and nothing
                    // loads until their OK button passes validation; valid stored dates load at
                    // once.
                    if (TextUtils.isEmpty(mStartDate.text) || TextUtils.isEmpty(mEndDate.text)
                            || !checkDateRange(mStartDate, mEndDate)) {
                        showDatePickers()
                        return@setOnTabSelectListener
                    }
                } else {
                    dayType = key + ""
                    // Switching to a preset range hides the date inputs if they are open.
                    updateDateHeader()
                }
                shouldScrollToTop = true
                loadData()
            }
        }
        sr_data_detail_recycler_view.setHasFixedSize(true)
        val linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                // Lays out 600 extra pixels beyond the viewport; with the item cache of 6 this
                // keeps chart cards built while scrolling.
                return 10 * 60
            }
        }
        sr_data_detail_recycler_view.layoutManager = linearLayoutManager
        sr_data_detail_recycler_view.setItemViewCacheSize(6)
        dataDetailAdapter = DataDetailAdapter(this, DataDetailAdapter.DataDetailViewHolderCreator())
        // Set on the adapter class, not on the instance.
        DataDetailAdapter.tabClickListener = this
        sr_data_detail_recycler_view.adapter = dataDetailAdapter

        // Needs the adapter created above, since the header is attached to it.
        initHeaderView()
    }

    /**
     * Every key is always present; the dates go out even when a preset range is selected.
     */
    private fun buildRequestParams(): MutableMap<String, String?> {
        val requestParams = HashMap<String, String?>()
        requestParams["chartTabId"] = chartTabId
        requestParams["channelId"] = channelId
        requestParams["day"] = dayType
        requestParams["startDate"] = mStartDate.text
        requestParams["endDate"] = mEndDate.text
        return requestParams
    }

    private fun initHeaderView() {
        // Inflated without a parent; the adapter's header attachment places it in the list.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.sr_data_detail_header_layout, null)
        mHeaderViewHolder = AttachmentViewHolder(this, mHeaderView)
        dataDetailAdapter.attachment.addHeader(mHeaderViewHolder)
    }

    /**
     * Fills six fixed header slots from the list in order. Items past the sixth are ignored and
     * unused slots are hidden; with 4 items, slots 0–3 show and 4–5 are GONE.
     */
    private fun bindOverallHeader(items: ArrayList<SRDataDetailInfo.OverAllDataItem>) {
        if (items == overallData) {
            return
        }
        overallData = items
        val ids = intArrayOf(R.id.data_detail_item_0, R.id.data_detail_item_1, R.id.data_detail_item_2, R.id.data_detail_item_3, R.id.data_detail_item_4, R.id.data_detail_item_5)
        ids.forEachIndexed { i, id ->
            val childView = mHeaderView.findViewById<View>(id)
            val data = if (i < items.size) items[i] else null
            if (data == null) {
                childView.visibility = View.GONE
                return@forEachIndexed
            }
            childView.visibility = View.VISIBLE
            // The unit, if present, is appended in parentheses: key "A" with per "B" gives "A(B)".
            val title = if (data.per.isNullOrEmpty()) data.key else data.key + "(${data.per})"
            childView.findViewById<TextView>(R.id.title).text = title
            childView.findViewById<TextView>(R.id.value).text = data.value
            childView.findViewById<TextView>(R.id.text_label).text = data.dayNumStr
            // sort 0 shows the down arrow with green trend text and sort 1 the up arrow with red
            // text; any other value hides the arrow and greys the text.
            if (data.sort == 0) {//down
                childView.findViewById<ImageView>(R.id.image_trend).visibility = View.VISIBLE
                childView.findViewById<ImageView>(R.id.image_trend).setImageResource(R.drawable.sr_header_arrow_down)
                childView.findViewById<TextView>(R.id.text_trend).setTextColor(Color.rgb(72, 190, 45))
            } else if (data.sort == 1) {//up
                childView.findViewById<ImageView>(R.id.image_trend).visibility = View.VISIBLE
                childView.findViewById<ImageView>(R.id.image_trend).setImageResource(R.drawable.sr_header_arrow_up)
                childView.findViewById<TextView>(R.id.text_trend).setTextColor(Color.rgb(240, 65, 47))
            } else {
                childView.findViewById<ImageView>(R.id.image_trend).visibility = View.GONE
                childView.findViewById<TextView>(R.id.text_trend).setTextColor(Color.rgb(154, 154, 154))
            }
            childView.findViewById<TextView>(R.id.text_trend).text = data.ratio
        }
    }

    /**
     * Acts only while the date inputs are open: it closes them and shows the header again. For the
     * custom range it rebuilds the header from the local dates before the server answers.
     */
    private fun updateDateHeader() {
        if (sr_data_detail_time.visibility == View.VISIBLE) {
            sr_data_detail_time.visibility = View.GONE
            if (sr_data_detail_header_desc != null) {
                sr_data_detail_header_desc.visibility = View.VISIBLE
                if (dayType == "0") {
                    sr_data_detail_header_desc.movementMethod = LinkMovementMethod.getInstance()
                    val dateSpan = buildDateRangeSpan(mStartDate.text, mEndDate.text)
                    sr_data_detail_header_desc.text = dateSpan
                }
            }
        }
    }

    /**
     * Requires the formatted resource string to end in a four-character link text, since the span
     * always covers the last four characters.
     */
    private fun buildDateRangeSpan(startDate: String, endDate: String): SpannableString {
        val text = getString(R.string.sr_data_desc_change, startDate, endDate)
        val end = text.length
        val spanStart = end - 4
        val spannableString = SpannableString(text)
        // the last four characters act as a link that reopens the date inputs
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("")), spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(DateInputSpan(), spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        sr_data_detail_header_desc.movementMethod = LinkMovementMethod.getInstance()
        return spannableString
    }

    @SuppressLint("SimpleDateFormat")
    private fun showDatePickers() {
        sr_data_detail_header_desc.visibility = View.GONE
        sr_data_detail_time.visibility = View.VISIBLE

        // Copies the input text into the containers and reloads only if checkDateRange passes. On
        // failure the inputs stay open and the toast explains why.
        sr_data_detail_time_ok.setOnClickListener {
            if (sr_data_detail_time_start != null) {
                val dateFrom = sr_data_detail_time_start.text.toString()
                if (TextUtils.isEmpty(mStartDate.text) || dateFrom != mStartDate.text) {
                    mStartDate.text = dateFrom
                }
            }
            val dateTo = sr_data_detail_time_end.text.toString()
            if (TextUtils.isEmpty(mEndDate.text) || dateTo != mEndDate.text) {
                mEndDate.text = dateTo
            }
            if (checkDateRange(mStartDate, mEndDate)) {
                updateDateHeader()
                shouldScrollToTop = true
                loadData()
            }
        }

        // Default end is yesterday in yyyy/MM/dd.
        val toDate = if (!TextUtils.isEmpty(mEndDate.text)) {
            mEndDate.text
        } else {
            val endTime = Calendar.getInstance(Locale.CHINA).apply { add(Calendar.DATE, -1) }
            mSimpleDateFormat.format(endTime.time)
        }
        sr_data_detail_time_end.text = toDate
        sr_data_detail_time_end.setOnClickListener {
            showDatePicker(it as TextView, mEndDate)
        }

        val fromDate = if (!TextUtils.isEmpty(mStartDate.text)) {
            mStartDate.text
        } else {
            // Default start is 90 days back. With the end at yesterday, the range is 89 days,
            // exactly the largest span checkDateRange accepts.
            val startTime = Calendar.getInstance(Locale.CHINA).apply { add(Calendar.DAY_OF_YEAR, -90) }
            mSimpleDateFormat.format(startTime.time)
        }
        sr_data_detail_time_start.text = fromDate
        sr_data_detail_time_start.setOnClickListener {
            showDatePicker(it as TextView, mStartDate)
        }
    }

    /**
     * Turns each server card into one list item. A card with no first chart is skipped and not
     * added; the same happens when that chart has no dailys. Each daily series with points becomes
     * one LineDataSet.
     */
    fun toListItems(dataDetailList: ArrayList<SRDataDetailInfo.DataDetail>): List<SRDataDetailListItemInfo> {
        // Initializes MPAndroidChart's Utils so the dp-to-pixel conversions below have display
        // metrics.
        Utils.init(this)
        val srDataDetailInfoList: MutableList<SRDataDetailListItemInfo> = ArrayList()
        dataDetailList.forEach { dataDetail ->
            val info = SRDataDetailListItemInfo()
            info.title = dataDetail.title ?: ""
            info.guid = dataDetail.guide ?: ""
            info.tabs = dataDetail.channelDataList
            info.id = dataDetail.id
            info.pieChartDataList = dataDetail.pieChartDataList
            info.total = dataDetail.total ?: ""
            info.per = dataDetail.per ?: ""
            val dataSets: ArrayList<ILineDataSet> = ArrayList()
            val chart = dataDetail.charts?.getOrNull(0) ?: return@forEach
            info.horizontalBegin = chart.horizontalBegin
            info.horizontalEnd = chart.horizontalEnd
            if (chart.dailys == null) {
                return@forEach
            }
            val dailys = chart.dailys
            var defaultMsg = ""
            info.highlightList = arrayListOf()
            for (index in dailys.indices) {
                val daily = dailys[index]
                val list = daily.data
                if (list != null && list.isNotEmpty()) {
                    val values = arrayListOf<Entry>()
                    // defaultMsg joins the formatted last point of every series, and defaultDate
                    // ends up as the last series' final key.
                    defaultMsg += ChartFormatter.format(list.last(), daily.perPrefix, daily.perSuffix)
                    info.defaultDate = list.last().key
                    list.forEachIndexed { i, jsonOfChart ->
                        jsonOfChart.perPrefix = daily.perPrefix
                        jsonOfChart.perSuffix = daily.perSuffix
                        // A non-numeric value is reported and plotted as 0 rather than dropping
                        // the point, so x positions stay aligned with point indexes.
                        val value = try {
                            jsonOfChart.value.toFloat()
                        } catch (e: Exception) {
                            WDBusinessUtils.dealWithException(e)
                            0F
                        }
                        values.add(Entry(i.toFloat(), value, jsonOfChart))
                    }
                    // Marks the last point as the default highlight; 7 points give xIndex 6. The
                    // list is non-empty here, so the guard below never lowers it.
                    info.xIndex = values.size - 1
                    if (info.xIndex < 0) {
                        info.xIndex = 0
                    }
                    // One highlight per series, with the daily index as the data set index and 0
                    // as the third argument.
                    info.highlightList.add(Highlight(info.xIndex.toFloat(), index, 0))
                    val set1 = LineDataSet(values, "")
                    // daily.color is expected as hex digits without a leading "#".
                    set1.color = Color.parseColor("#" + daily.color)
                    set1.lineWidth = 1.5f
                    set1.setDrawValues(false)
                    set1.setDrawIcons(false)
                    set1.setDrawCircles(false)
                    set1.setHighLightColor(Color.WHITE)
                    set1.setDrawHorizontalHighlightIndicator(false)
                    set1.setDrawVerticalHighlightIndicator(true)
                    set1.isHighlightEnabled = true
                    set1.highlightLineWidth = 1.5f
                    val drawable = createColorDrawable(daily.color)
                    val mv = MarkerImage(this, drawable)
                    val dis = Utils.convertDpToPixel(-5f)
                    // Shifts the 10dp marker drawable up and left by 5dp so it sits centred on the
                    // point.
                    mv.setOffset(dis, dis)
                    set1.setMarker(mv)
                    dataSets.add(set1) // add the datasets
                }
                // Rebuilt after every daily, so after the loop it holds all series added so far.
                info.lineData = LineData(dataSets)
                info.defaultMsg = defaultMsg
            }
            srDataDetailInfoList.add(info)
        }
        return srDataDetailInfoList
    }

    /**
     * Builds a 10dp oval marker filled with the series colour and given a 5dp stroke.
     */
    private fun createColorDrawable(color: String): Drawable {
        val strokeWidth = Utils.convertDpToPixel(5f).toInt()
        val strokeColor = Color.parseColor("" + color)
        val fillColor = Color.parseColor("#" + color)
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            val height = Utils.convertDpToPixel(10f).toInt()
            setSize(height, height)
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }
    }

    /**
     * Fills in missing Dates by parsing the text, then applies the rules and shows a toast for
     * each rejection. A start after yesterday is rejected, while an end after yesterday is moved
     * back to yesterday and the check goes on. A start after the end is rejected, and the span
     * must be 1–89 days. If either date cannot be parsed, the checks are skipped and it returns
     * true.
     */
    private fun checkDateRange(startDate: DateContainer?, endDate: DateContainer?): Boolean {
        if (startDate == null || endDate == null) {
            return false
        }
        // Comparisons use year and day of year only, so the time of day is ignored.
        val yesterdayTime = Calendar.getInstance(Locale.CHINA).apply { add(Calendar.DATE, -1) }
        if (startDate.date == null) {
            if (!TextUtils.isEmpty(startDate.text)) {
                startDate.date = parseDate(startDate.text)
            }
        }
        if (endDate.date == null && !TextUtils.isEmpty(endDate.text)) {
            endDate.date = parseDate(endDate.text)
        }
        if (startDate.date != null && endDate.date != null) {
            val startCalendar = Calendar.getInstance().apply { time = startDate.date }
            if (startCalendar.get(Calendar.YEAR) > yesterdayTime.get(Calendar.YEAR) || startCalendar.get(Calendar.YEAR) == yesterdayTime.get(Calendar.YEAR) &&
                    startCalendar.get(Calendar.DAY_OF_YEAR) - yesterdayTime.get(Calendar.DAY_OF_YEAR) > 0) {
                Toast.makeText(this, "开始时间不能晚于昨天", Toast.LENGTH_SHORT).show()
                return false
            }
            val endCalendar = Calendar.getInstance().apply { time = endDate.date }
            if (endCalendar.get(Calendar.YEAR) > yesterdayTime.get(Calendar.YEAR) || endCalendar.get(Calendar.YEAR) == yesterdayTime.get(Calendar.YEAR) &&
                    endCalendar.get(Calendar.DAY_OF_YEAR) - yesterdayTime.get(Calendar.DAY_OF_YEAR) > 0) {
                // Clamping writes into mEndDate and the end input so the corrected date is sent
                // and shown.
                mEndDate.text = mSimpleDateFormat.format(yesterdayTime.time)
                mEndDate.date = yesterdayTime.time
                sr_data_detail_time_end.text = mEndDate.text
                Toast.makeText(this@StatisticsDataActivity, "结束时间不能晚于昨天", Toast.LENGTH_SHORT).show()
                // The range checks below run on the end set back to yesterday.
                endCalendar.time = yesterdayTime.time
            }
            if (startDate.date!!.after(endDate.date)) {
                Toast.makeText(this@StatisticsDataActivity, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show()
                return false
            }
            // The span adds 365 days per year of difference. Start on day 350 of one year and end
            // on day 20 of the next gives 20 − 350 + 365 = 35 days, which passes.
            val year = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)
            var dayOfYear = endCalendar.get(Calendar.DAY_OF_YEAR) - startCalendar.get(Calendar.DAY_OF_YEAR)
            if (year > 0) {
                dayOfYear += 365 * year
            }
            if (dayOfYear > 89) {
                Toast.makeText(this, "时间范围不能超出90天", Toast.LENGTH_SHORT).show()
                return false
            }
            if (dayOfYear < 1) {
                Toast.makeText(this, "时间范围不能少于1天", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    /**
     * Opens a year/month/day picker preset to the field's current text. A selection updates the
     * field and both parts of the container but does not reload; the OK button does that.
     */
    private fun showDatePicker(textView: TextView, container: DateContainer) {
        val selectedDate = TradeDateParser.parseDate("/", textView.text.toString())
        DateTimePickerDialog.Builder(this)
                .setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(v: View?, date: Date) {
                        val dateInString = mSimpleDateFormat.format(date.time)
                        textView.text = dateInString
                        container.date = date
                        container.text = dateInString
                    }

                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCyclic(true)
                .setDate(selectedDate)
                .show()
    }

    private fun parseDate(text: String): Date? {
        return TradeDateParser.parseDate("/", text)?.time
    }

    /**
     * The clickable tail of the custom-range header. updateDrawState sets only the colour and does
     * not call super, so the default underline is not applied.
     */
    inner class DateInputSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            showDatePickers()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("")
        }
    }

    /**
     * Refetches with the tapped card's guid and tab id and swaps the card at cardIndex for the
     * returned cards. There is no loading indicator, and failures show only a toast. The new
     * filter values stay in the fields for later reloads.
     */
    override fun onTabClick(guid: String?, tab: SRDataDetailInfo.Tab, cardIndex: Int) {
        channelId = tab.id.toString()
        chartTabId = guid ?: "0"
        shouldScrollToTop = false
        val requestParams = HashMap<String, String?>()
        requestParams["chartTabId"] = chartTabId
        requestParams["channelId"] = channelId
        requestParams["day"] = dayType
        requestParams["startDate"] = mStartDate.text
        requestParams["endDate"] = mEndDate.text
        // Sends API version "1.0", while loadData sends apiVersion.
        ApiExecManager.getInstance().asyncThorRequest(serviceName, apiName, "1.0", requestParams, object : Callback.DefaultCommonCallback<SRDataDetailInfo>() {
            override fun onSuccess(result: SRDataDetailInfo?) {
                if (result == null) {
                    return
                }
                // A response without a chart list leaves the current card unchanged.
                val dataDetails = result.lineChartList ?: return
                dataDetailAdapter.dataSet.removeAt(cardIndex)
                dataDetailAdapter.dataSet.addAll(cardIndex, toListItems(dataDetails))
                dataDetailAdapter.notifyDataSetChanged()
            }

            override fun onFail(requestError: IRequestError?) {
                Toast.makeText(this@StatisticsDataActivity, requestError?.errorMsg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * text is what the input shows and the request sends; date caches its parsed value. The picker
     * sets both, and the OK button sets only text.
     */
    class DateContainer {
        var date: Date? = null
        var text: String = ""
    }

}
