/*
 * Shows a trade statistics page for either orders or money, built from one page request, a rank
 * request and per-block reloads against the same server. onViewCreated reads the "pageType"
 * argument, initViews wires the date tabs, the order filter and the chart list, and setupByType
 * resets the query state and picks which API methods to call. loadData sends either the monthly or
 * the day-range request; its success handler fills the date description, filter label, chart
 * blocks and overall header, then calls loadRankData, whose onFinished hides the loading
 * indicator. Every request reads the shared query fields (dayRange, monthly, chartTabId,
 * channelId, fxType, endDate and the two date holders) through buildParams when it is sent.
 * initViews must run before any load, because the callbacks use headerView, which addHeaderView
 * creates there.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.components.MarkerImage
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.fenvolin.kotlib.core.ext.wdDp2px
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.lib.design.widget.picker.DateTimePickerDialog
import com.fenvolin.lib.design.widget.picker.OptionsPickerView
import com.fenvolin.lib.design.widget.picker.view.TimePickerView
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDBusinessUtils
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.chart.ChartFormatter
import com.fenvolin.jalbelor.statistics.trade.model.ChartInfoModel
import com.fenvolin.jalbelor.statistics.trade.model.RankHeadModel
import com.fenvolin.jalbelor.statistics.trade.model.RankItemModel
import com.fenvolin.jalbelor.statistics.trade.model.RankModel
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfoMonthly
import com.fenvolin.jalbelor.statistics.view.DateTabSelectView
import com.fenvolin.jalbelor.statistics.view.TabItem
import com.fenvolin.jalbelor.wdkot.core.wdSmartMessage
import com.fenvolin.jalbelor.wdkot.core.wdToast

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as the adapter's detail-item listener, so a channel tab tapped inside a chart block comes
 * back to onDetailItemSelected and reloads only that block.
 */
class StatisticsDataFragment : BaseCompatFragment(), TradeDetailAdapter.OnDetailItemListener {

    /**
     * Passed as the first argument of every asyncThorRequest in this class.
     */
    private val serverName = "didataserver"

    /**
     * Holds the raw argument ("order" or "money") until setupByType replaces it with "1" or "2".
     * The tab listener compares it with those two values to choose which click log to send.
     */
    private var pageType: String = ""
    /**
     * The three method and version pairs (page, monthly page, rank) stay null until setupByType
     * sets them for type 0 or 1.
     */
    private var apiMethod: String? = null
    private var apiVersion: String? = null
    private var monthlyApiMethod: String? = null
    private var monthlyApiVersion: String? = null
    private var rankApiMethod: String? = null
    private var rankApiVersion: String? = null

    /**
     * The value of the selected date tab, sent as "day" in non-monthly requests. The tab listener
     * ignores a tab whose value equals it. loadOrderData and restoreDateDesc test it for "0" to
     * choose the clickable date description.
     */
    private var dayRange: String = "7"//0:自定义日期范围
    /**
     * setupByType sets "0", a date tab change sets "", and onDetailItemSelected sets the tapped
     * block's id. Every request sends the current value, so a block's id stays in later full loads
     * until one of the first two resets it.
     */
    private var chartTabId: String = "0"
    /**
     * null after setupByType, "" after a date tab change, and the tapped tab's id after
     * onDetailItemSelected. It is sent in every request.
     */
    private var channelId: String? = null
    /**
     * Id of the chosen order filter, sent as "fxType". The filter label is looked up by matching
     * this id against the selectors of each response.
     */
    private var fxType: Int = 1
    /**
     * Selects the monthly API and the monthly parameter set. It is true only while the tab named
     * "自然月" is selected.
     */
    private var monthly = false
    /**
     * Sent as "endDate" only in monthly requests. The month picker sets it to the chosen
     * selector's id, and setupByType clears it.
     */
    private var endDate: String = ""
    /**
     * Read after the chart list is refreshed to decide whether to scroll to the first row. Full
     * reloads set it to true, while a single block reload sets it to false.
     */
    private var scrollToTop = false

    /**
     * Hold the custom range. Their text is sent as "startDate" and "endDate" in every non-monthly
     * request, even when a preset range is selected. Their date is filled either by the picker or
     * by parsing the text during validation.
     */
    private val startDateHolder: DateHolder by lazy { DateHolder() }
    private val endDateHolder: DateHolder by lazy { DateHolder() }

    /**
     * Uses "/" as the separator, which matches the separator given to TradeDateParser, so text
     * written here can be parsed back.
     */
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy/MM/dd") }

    /**
     * Titles for the date tab view. The listener uses each item's value as dayRange and its name
     * to decide monthly mode.
     */
    private val tabTitles: List<TabItem> by lazy { TabTitlesFactory() }

    /**
     * Created once by addHeaderView. The request callbacks set its title and items and attach or
     * detach it as the adapter header.
     */
    private lateinit var headerView: View
    private lateinit var headerViewHolder: AttachmentViewHolder
    /**
     * The last list drawn into the header. renderOverallHeader skips redrawing when a new list is
     * equal to it by list equality.
     */
    private var overallData: List<SRDataDetailInfo.OverAllDataItem>? = null

    /**
     * Replaced by each page response. The order picker's selected index is looked up in this list
     * when the choice is made.
     */
    private var orderSelectors: List<SRDataDetailInfo.OrderSelector>? = null
    /**
     * Filled from the first monthly response only, while the list is null or empty, so choosing
     * another month keeps the same list. setupByType and a monthly failure clear it, so the next
     * monthly response fills it again.
     */
    private var monthSelectors: List<SRDataDetailInfoMonthly.MonthSelector>? = null

    /**
     * Built on first use and reused afterwards. showOrderPickerDialog sets its rows to the current
     * selectors before each show.
     */
    private val orderPicker: OptionsPickerView<Any> by lazy {
        OptionsPickerView.Builder(context, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
            val item = orderSelectors?.getOrNull(options1)
            // An index outside the current selectors falls back to id 1 and the default label.
            fxType = item?.id ?: 1
            val tabTitle = item?.tabTitle ?: "全部数据"
            requireView().findViewById<TextView>(R.id.text_filter).text = tabTitle
            // The chosen label is passed as an extra argument to the click log.
            SendStatisticsLog.sendClickLog(LogModule.STATISTICS,
                    R.string.flurry_100660,
                    null, null,
                    tabTitle)
            // Reloads with the current date tab and month unchanged. scrollToTop keeps whatever
            // value it had.
            loadData()
        })
                .setDividerColor(Color.parseColor("#cdcdcd"))
                .setTextColorCenter(Color.parseColor("#404040"))
                .setOutSideCancelable(true)
                .setContentTextSize(21)
                .setSubCalSize(16)
                .setLabels("", "", "")
                .build()
    }

    /**
     * Built on first use like orderPicker. Its rows come from monthSelectors each time it is
     * shown.
     */
    private val monthPicker: OptionsPickerView<Any> by lazy {
        OptionsPickerView.Builder(context, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
            val item = monthSelectors?.getOrNull(options1)
            // A missing item sends an empty end date in the next monthly request.
            endDate = item?.id ?: ""
            loadData()
        })
                .setDividerColor(Color.parseColor("#cdcdcd"))
                .setTextColorCenter(Color.parseColor("#404040"))
                .setOutSideCancelable(true)
                .setContentTextSize(21)
                .setSubCalSize(16)
                .setLabels("", "", "")
                .build()
    }

    /**
     * The listener is set through the class name, so it is one shared property. It points at
     * whichever fragment last created its adapter, and it is set before the adapter is built.
     */
    private val adapter: TradeDetailAdapter by lazy {
        TradeDetailAdapter.listener = this
        TradeDetailAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or empty argument closes the fragment before any view is wired.
        pageType = arguments?.getString("pageType") ?: ""
        if (pageType.isEmpty()) {
            finish()
            return
        }
        // Runs before setupByType, because setupByType starts a load whose callbacks need the
        // adapter and headerView.
        initViews()
        when (pageType) {
            "order" -> setupByType(0)
            "money" -> setupByType(1)
            else -> finish()
        }
    }

    /**
     * Resets every query field to its default and picks the API names for type 0 (orders) or type
     * 1 (money). Any other type, including null, leaves the API names and pageType as they were.
     * The method always ends by starting a full load.
     */
    fun setupByType(type: Int?) {
        monthly = false
        scrollToTop = true
        dayRange = "7"
        chartTabId = "0"
        fxType = 1
        endDate = ""
        channelId = null
        monthSelectors = null
        when (type) {
            0 -> {
                pageType = "1"
                apiMethod = "businessAnalysis.queryOrderInfo"
                apiVersion = "2.0"
                monthlyApiMethod = "businessAnalysis.queryMonthlyOrderInfo"
                monthlyApiVersion = "2.0"
                rankApiMethod = "fxst.getFxShopOrderData"
                rankApiVersion = "1.0"
            }
            1 -> {
                pageType = "2"
                apiMethod = "businessAnalysis.queryMoneyInfo"
                apiVersion = "2.0"
                monthlyApiMethod = "businessAnalysis.queryMonthlyMoneyInfo"
                monthlyApiVersion = "2.0"
                rankApiMethod = "fxst.getFxShopAmtData"
                rankApiVersion = "1.0"
            }
        }
        // Moves the tab view back to its first tab so that it agrees with the reset dayRange.
        requireView().findViewById<DateTabSelectView>(R.id.sr_data_detail_tab_select).selectIndex = 0
        loadData()
    }

    /**
     * Reloads with the current query state, in whichever mode is active.
     */
    override fun onReload() {
        super.onReload()
        loadData()
    }

    /**
     * Every full reload goes through here. loadMonthlyData and loadOrderData both end by calling
     * loadRankData on success.
     */
    private fun loadData() {
        if (monthly) {
            loadMonthlyData()
        } else {
            loadOrderData()
        }
    }

    /**
     * Wires the filter label, the date tabs and the chart list. It needs the fragment view, so it
     * can only run from onViewCreated or later.
     */
    private fun initViews() {
        requireView().findViewById<TextView>(R.id.text_filter).setOnClickListener {
            showOrderPickerDialog(orderSelectors)
        }

        requireView().findViewById<DateTabSelectView>(R.id.sr_data_detail_tab_select).setTabTitle(tabTitles)
        // Switching date tabs clears the block and channel selections to "", which differs from
        // the "0" and null that setupByType uses.
        requireView().findViewById<DateTabSelectView>(R.id.sr_data_detail_tab_select).setOnTabSelectListener {
            val range = it.value
            if (dayRange == range) {
                return@setOnTabSelectListener
            }
            chartTabId = ""
            channelId = ""
            // The mode follows the tab's name, while the value sent to the server follows the
            // tab's value.
            monthly = "自然月" == it.name
            if (monthly) {
                if (pageType == "1") {
                    SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100432, null, null)
                } else if (pageType == "2") {
                    SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100431, null, null)
                }
            }
            dayRange = range
            // For the custom range, the page loads at once only if both holders have text and pass
            // validation. Otherwise the input panel opens and loading waits for its OK button.
            if (range == "0") {
                // Validation may show a toast, and it may reset the end date to yesterday and
                // still pass.
                if (TextUtils.isEmpty(startDateHolder.text) || TextUtils.isEmpty(endDateHolder.text) || !checkDateRangeInner(startDateHolder, endDateHolder)) {
                    showDateInputView()
                } else {
                    scrollToTop = true
                    loadData()
                }
            } else {
                // Closes the input panel if it is open, so that a preset range shows the date
                // description again.
                restoreDateDesc()
                scrollToTop = true
                loadData()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).setHasFixedSize(true)
        // Lays out 600 extra pixels beyond the visible area, so chart rows below the screen are
        // prepared before they scroll in.
        val layoutManager = object : LinearLayoutManager(context) {
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                return 600
            }
        }

        requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).setItemViewCacheSize(6)
        // The adapter reports a rank tab change as "msg_rank_tab" with a "tabId" extra. That id is
        // sent as orderId, which reloads only the rank rows. Other actions are ignored.
        adapter.setMessageHandler(object : AbsAdapter.MessageHandler<Any> {
            override fun handlerMessage(action: String?, target: Int, cookie: Any?, extras: Bundle?) {
                when (action) {
                    "msg_rank_tab" -> {
                        val tabId = extras?.getString("tabId")
                        loadRankData(tabId)
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).adapter = adapter
        // Adds the header only after the adapter is attached, so the adapter has it from the first
        // layout.
        addHeaderView()
    }

    /**
     * Sends the monthly request with endDate as its only date. On success it fills the page, then
     * hands the loading indicator to loadRankData. On failure it hides the indicator and shows the
     * error.
     */
    private fun loadMonthlyData() {
        showLoading()
        val method = monthlyApiMethod
        val version = monthlyApiVersion
        val params = buildParams()
        ApiExecManager.getInstance().asyncThorRequest(serverName, method, version, params, object : Callback.DefaultCommonCallback<SRDataDetailInfoMonthly>() {
            override fun onSuccess(rawData: SRDataDetailInfoMonthly?) {
                if (rawData == null || !this@StatisticsDataFragment.isAdded) {
                    // The rank request, which hides the loading, is not sent.
                    hideLoading()
                    return
                }
                val startDate = rawData.startDate
                val endDate = rawData.endDate
                // The monthly description is always clickable. Because monthly is true, its tip
                // opens the month picker.
                val dateDesc = buildDateSpan(startDate, endDate)
                requireView().findViewById<TextView>(R.id.sr_data_detail_header_desc).text = dateDesc
                orderSelectors = rawData.orderSelectors
                // Falls back to the default label when no selector has the current fxType id.
                requireView().findViewById<TextView>(R.id.text_filter).text = orderSelectors?.firstOrNull { it.id == fxType }?.tabTitle ?: "全部订单"
                if (monthSelectors.isNullOrEmpty()) {
                    monthSelectors = rawData.monthSelecter
                }

                val lineChartList = rawData.lineChartList
                // A response without a chart list hides the whole list, including the header and
                // the rank section.
                if (lineChartList == null) {
                    val lineChartListView = requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view)
                    lineChartListView?.visibility = View.GONE
                } else {
                    val lineChartListView = requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view)
                    lineChartListView?.let {
                        if (it.visibility == View.GONE) {
                            it.visibility = View.VISIBLE
                        }
                    }
                    // Replacing the whole data set also drops the old rank rows, which
                    // loadRankData(null) adds back at the end.
                    adapter.dataSet.clear()
                    adapter.dataSet.addAll(toChartModels(lineChartList))
                    adapter.notifyDataSetChanged()
                    if (scrollToTop) {
                        requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).smoothScrollToPosition(0)
                    }
                }
                headerView.findViewById<TextView>(R.id.sr_data_detail_header_title).text =
                        if (rawData.overallDataTitle.isNullOrEmpty()) "整体数据" else rawData.overallDataTitle
                val overallData = rawData.overallData
                // Keeps at most one header. It is detached when there is no overall data and
                // reattached with new data.
                if (overallData.isNullOrEmpty()) {
                    if (adapter.attachment.headerCount == 1) {
                        adapter.attachment.removeHeader(headerViewHolder)
                    }
                } else {
                    if (adapter.attachment.headerCount < 1) {
                        adapter.attachment.addHeader(headerViewHolder)
                    }
                    renderOverallHeader(overallData)
                }
                loadRankData(null)
            }

            override fun onFail(error: IRequestError?) {
                super.onFail(error)
                // Clearing the list lets the next successful monthly response supply the month
                // selectors again.
                monthSelectors = null
                hideLoading()
                showError(error?.errorMsg)
            }
        })
    }

    /**
     * Sends the day-range request with dayRange and the holder dates. It follows the same path as
     * loadMonthlyData, except for how it describes the dates and that it toasts the server message
     * when there is no chart list.
     */
    private fun loadOrderData() {
        showLoading()
        val method = apiMethod
        val version = apiVersion
        val params = buildParams()
        ApiExecManager.getInstance().asyncThorRequest(serverName, method, version, params, object : Callback.DefaultCommonCallback<SRDataDetailInfo>() {
            override fun onSuccess(rawData: SRDataDetailInfo?) {
                if (rawData == null || !this@StatisticsDataFragment.isAdded) {
                    // The rank request, which hides the loading, is not sent.
                    hideLoading()
                    return
                }
                orderSelectors = rawData.orderSelectors
                requireView().findViewById<TextView>(R.id.text_filter).text = orderSelectors?.firstOrNull { it.id == fxType }?.tabTitle ?: "全部订单"
                // Only the custom range gets the clickable description that reopens the inputs.
                // Preset ranges get plain text from the other string resource.
                if (dayRange == "0") {
                    val startDate = rawData.startDate
                    val endDate = rawData.endDate
                    val dateDesc = buildDateSpan(startDate, endDate)
                    requireView().findViewById<TextView>(R.id.sr_data_detail_header_desc).text = dateDesc
                } else {
                    val dateDesc = getString(R.string.sr_data_desc, rawData.startDate, rawData.endDate)
                    requireView().findViewById<TextView>(R.id.sr_data_detail_header_desc).text = dateDesc
                }
                val lineChartList = rawData.lineChartList
                if (lineChartList == null) {
                    val lineChartListView = requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view)
                    lineChartListView?.visibility = View.GONE
                    if (!TextUtils.isEmpty(rawData.message)) {
                        context?.wdToast(rawData.message)
                    }
                } else {
                    val lineChartListView = requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view)
                    lineChartListView?.let {
                        if (it.visibility == View.GONE) {
                            it.visibility = View.VISIBLE
                        }
                    }
                    // The list is notified once after clearing and again after refilling.
                    adapter.dataSet.clear()
                    adapter.notifyDataSetChanged()
                    adapter.dataSet.addAll(toChartModels(lineChartList))
                    adapter.notifyDataSetChanged()
                    if (scrollToTop) {
                        requireView().findViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).smoothScrollToPosition(0)
                    }
                }
                headerView.findViewById<TextView>(R.id.sr_data_detail_header_title).text =
                        if (rawData.overallDataTitle.isNullOrEmpty()) "整体数据" else rawData.overallDataTitle
                val overallData = rawData.overallData
                if (overallData.isNullOrEmpty()) {
                    if(adapter.attachment.headerCount == 1) {
                        adapter.attachment.removeHeader(headerViewHolder)
                    }
                } else {
                    if (adapter.attachment.headerCount < 1) {
                        adapter.attachment.addHeader(headerViewHolder)
                    }
                    renderOverallHeader(overallData)
                }
                loadRankData(null)
            }

            override fun onFail(error: IRequestError?) {
                super.onFail(error)
                hideLoading()
                showError(error?.errorMsg)
            }
        })
    }

    /**
     * A null orderId rebuilds the whole rank section: the head and its tabs, then the items. A
     * non-null orderId comes from a rank tab change and replaces only the item rows, keeping the
     * head. The key "orderId" is put even when its value is null.
     */
    private fun loadRankData(orderId: String?) {
        val method = rankApiMethod
        val version = rankApiVersion
        val params = buildParams()
        params["orderId"] = orderId
        ApiExecManager.getInstance().asyncThorRequest(serverName, method, version, params, object : Callback.DefaultCommonCallback<RankModel>() {
            override fun onSuccess(rawData: RankModel?) {
                if (rawData == null || !isAdded) {
                    return
                }
                if (orderId == null) {
                    // Rank rows are removed by model type, so the chart blocks before them stay in
                    // place.
                    adapter.dataSet.removeAll { it is RankHeadModel || it is RankItemModel }
                    val orderTabs = rawData.orderTabs
                    // The head is added only when the response has tabs and at least one item.
                    if (orderTabs != null) {
                        val rankItems = rawData.datas
                        if (!rankItems.isNullOrEmpty()) {
                            val rankHead = RankHeadModel()
                            rankHead.title = rawData.title
                            rankHead.desc = rawData.desc
                            rankHead.currentTabId = rawData.currentSelectedTabId
                            rankHead.orderTabs.addAll(orderTabs)
                            adapter.dataSet.add(rankHead)
                        }
                    }
                } else {
                    adapter.dataSet.removeAll { it is RankItemModel }
                }
                val rankItems = rawData.datas
                // Items are appended after everything else and numbered from 1. For example, three
                // items get ranks 1, 2 and 3.
                rankItems?.forEachIndexed { rank, item ->
                    val rankModel = RankItemModel(item)
                    rankModel.rank = rank + 1
                    adapter.dataSet.add(rankModel)
                }
                adapter.notifyDataSetChanged()
            }

            // A page load that sends the rank request leaves its loading indicator to be hidden
            // here, after the rank request ends.
            override fun onFinished() {
                super.onFinished()
                hideLoading()
            }
        })
    }

    /**
     * Builds a new map for each request, so loadRankData can add "orderId" without touching other
     * requests. Monthly requests carry only "endDate" as their date. Others carry "day",
     * "startDate" and "endDate", where the holder texts may be empty for preset ranges.
     */
    private fun buildParams(): MutableMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["chartTabId"] = chartTabId
        params["channelId"] = channelId
        params["fxType"] = fxType
        if (monthly) {
            params["endDate"] = endDate
        } else {
            params["day"] = dayRange
            params["startDate"] = startDateHolder.text
            params["endDate"] = endDateHolder.text
        }
        return params
    }

    private fun addHeaderView() {
        // Inflated without a parent, and wrapped once in the holder that the callbacks attach and
        // detach.
        headerView = LayoutInflater.from(context).inflate(R.layout.sr_data_detail_header_layout, null)
        headerViewHolder = AttachmentViewHolder(context, headerView)
        adapter.attachment.addHeader(headerViewHolder)
    }

    /**
     * Fills six fixed slots split across two rows, data_detail and data_detail_1. The second row
     * shows only when there are more than three items, and slots without an item become INVISIBLE,
     * so they keep their space. Items past the sixth are not shown. For example, four items show
     * both rows, fill slots 0 to 3 and blank slots 4 and 5.
     */
    private fun renderOverallHeader(overallData: List<SRDataDetailInfo.OverAllDataItem>) {
        if (overallData == this@StatisticsDataFragment.overallData) return
        this@StatisticsDataFragment.overallData = overallData

        val itemIds = intArrayOf(R.id.data_detail_item_0, R.id.data_detail_item_1, R.id.data_detail_item_2,
                R.id.data_detail_item_3, R.id.data_detail_item_4, R.id.data_detail_item_5)
        // An empty list hides both rows.
        if (overallData.isEmpty()) {
            headerView.findViewById<LinearLayout>(R.id.data_detail).visibility = View.GONE
            headerView.findViewById<LinearLayout>(R.id.data_detail_1).visibility = View.GONE
            return
        }
        if (overallData.size > 3) {
            headerView.findViewById<LinearLayout>(R.id.data_detail).visibility = View.VISIBLE
            headerView.findViewById<LinearLayout>(R.id.data_detail_1).visibility = View.VISIBLE
        } else {
            headerView.findViewById<LinearLayout>(R.id.data_detail).visibility = View.VISIBLE
            headerView.findViewById<LinearLayout>(R.id.data_detail_1).visibility = View.GONE
        }

        itemIds.forEachIndexed { index, itemId ->
            val item = headerView.findViewById<View>(itemId)
            val data = overallData.getOrNull(index)
            if (data == null) {
                item.visibility = View.INVISIBLE
                return@forEachIndexed
            }
            // Only items with a description get the info icon and a click that shows the
            // description in a dialog. Other items have both removed, because the slot views are
            // reused between responses.
            if (data.keyDesc.isNullOrEmpty()) {
                item.setOnClickListener(null)
                item.findViewById<TextView>(R.id.title).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                item.findViewById<TextView>(R.id.title).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.statistics_ic_info_blue, 0)
                item.findViewById<TextView>(R.id.title).compoundDrawablePadding = 3.wdDp2px()
                item.setOnClickListener {
                    TextAlertDialog.Builder(requireContext())
                        .setMessage(data.keyDesc)
                        .setPositiveButton("知道了", null)
                        .show()
                }
            }
            item.visibility = View.VISIBLE
            // Appends the unit in parentheses when present. For example, key "A" with per "B"
            // shows "A(B)".
            val key = if (data.per.isNullOrEmpty()) data.key else (data.key + "(" + data.per + ")")
            item.findViewById<TextView>(R.id.title).text = key
            item.findViewById<TextView>(R.id.value).text = data.value
            item.findViewById<TextView>(R.id.text_label).text = data.dayNumStr
            // sort 0 shows the down arrow and sort 1 the up arrow, each with its own trend text
            // color. Any other value hides the arrow and greys the text.
            if (data.sort == 0) {
                item.findViewById<ImageView>(R.id.image_trend).visibility = View.VISIBLE
                item.findViewById<ImageView>(R.id.image_trend).setImageResource(R.drawable.sr_header_arrow_down)
                item.findViewById<TextView>(R.id.text_trend).setTextColor(Color.rgb(72, 190, 45))
            } else if (data.sort == 1)  {
                item.findViewById<ImageView>(R.id.image_trend).visibility = View.VISIBLE
                item.findViewById<ImageView>(R.id.image_trend).setImageResource(R.drawable.sr_header_arrow_up)
                item.findViewById<TextView>(R.id.text_trend).setTextColor(Color.rgb(240, 65, 47))
            } else {
                item.findViewById<ImageView>(R.id.image_trend).visibility = View.GONE
                item.findViewById<TextView>(R.id.text_trend).setTextColor(Color.rgb(154, 154, 154))
            }
            item.findViewById<TextView>(R.id.text_trend).text = data.ratio
        }
    }

    /**
     * Acts only when the input panel is visible. It hides the panel and shows the description
     * again. For the custom range it also redraws the description from the holder dates right
     * away, before the reload response replaces it.
     */
    private fun restoreDateDesc() {
        val timeView = requireView().findViewById<LinearLayout>(R.id.sr_data_detail_time)
        timeView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
                val descView = requireView().findViewById<TextView>(R.id.sr_data_detail_header_desc)
                descView?.let {
                    it.visibility = View.VISIBLE
                    if (dayRange == "0") {
                        it.movementMethod = LinkMovementMethod.getInstance()
                        val dateDesc = buildDateSpan(startDateHolder.text, endDateHolder.text)
                        it.text = dateDesc
                    }
                }
            }
        }
    }

    /**
     * Colors the last four characters of the formatted string and makes them clickable, so the
     * string resource must end with a four-character tip. For example, a 30-character result gets
     * its spans from 26 to 30. It also gives the description view a link movement method, which
     * the span needs to receive taps.
     */
    private fun buildDateSpan(startDate: String, endDate: String): SpannableString {
        val dateDesc = getString(R.string.sr_data_desc_change, startDate, endDate)
        val length = dateDesc.length
        val changeTipLength = 4
        val start = length - changeTipLength
        val dateDescSpan = SpannableString(dateDesc)
        dateDescSpan.setSpan(ForegroundColorSpan(Color.parseColor("#4384D8")), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dateDescSpan.setSpan(ChangeDateSpan(), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.sr_data_detail_header_desc).movementMethod = LinkMovementMethod.getInstance()
        return dateDescSpan
    }

    /**
     * Swaps the description for the date input panel, fills both fields and binds each field to a
     * picker that writes into its own holder. The OK listener is set again on every call.
     */
    private fun showDateInputView() {
        requireView().findViewById<TextView>(R.id.sr_data_detail_header_desc)?.let {
            it.visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.sr_data_detail_time).visibility = View.VISIBLE
        // Copies the shown field text into the holders. This matters when a holder was empty and
        // the field shows a default date.
        requireView().findViewById<TextView>(R.id.sr_data_detail_time_ok).setOnClickListener {
            // persist date
            requireView().findViewById<TextView>(R.id.sr_data_detail_time_start)?.let {
                val startDate = it.text.toString()
                if (TextUtils.isEmpty(startDateHolder.text) || startDate != startDateHolder.text) {
                    startDateHolder.text = startDate
                }
            }
            requireView().findViewById<TextView>(R.id.sr_data_detail_time_end).let {
                val endDate = it.text.toString()
                if (TextUtils.isEmpty(endDateHolder.text) || endDate != endDateHolder.text) {
                    endDateHolder.text = endDate
                }
            }
            // An invalid range leaves the panel open, with the toast from validation explaining
            // why.
            if(checkDateRangeInner(startDateHolder, endDateHolder)) {
                restoreDateDesc()
                scrollToTop = true
                loadData()
            }
        }

        // Defaults to yesterday and to 90 days before today. For example, if today is day 100 of a
        // year, the end is day 99 and the start is day 10, a span of 89 days, which validation
        // accepts.
        val endDate: String = if (TextUtils.isEmpty(endDateHolder.text)) {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar.add(Calendar.DATE, -1)
            dateFormat.format(calendar.time)
        } else {
            endDateHolder.text
        }
        requireView().findViewById<TextView>(R.id.sr_data_detail_time_end).let {
            it.setText(endDate)
            it.setOnClickListener {
                openDatePicker(it as TextView, endDateHolder)
            }
        }

        val startDate = if (TextUtils.isEmpty(startDateHolder.text)) {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar.add(Calendar.DAY_OF_YEAR, -90)
            dateFormat.format(calendar.time)
        } else {
            startDateHolder.text
        }
        requireView().findViewById<TextView>(R.id.sr_data_detail_time_start).let {
            it.text = startDate
            it.setOnClickListener {
                openDatePicker(it as TextView, startDateHolder)
            }
        }
    }

    /**
     * Validates the custom range and returns whether loading may go ahead. Each call parses at
     * most one missing date: the start's if it is missing, otherwise the end's. If either date is
     * still missing afterwards, the method returns true without any checks. An end later than
     * yesterday is reset to yesterday, in both the holder and the field, and the method returns
     * true at once, skipping the later checks.
     */
    private fun checkDateRangeInner(startDateHolder: DateHolder?, endDateHolder: DateHolder?) : Boolean {
        if (startDateHolder == null || endDateHolder == null) {
            return false
        }
        // Yesterday is the latest allowed date for both ends.
        val yesterday = Calendar.getInstance(Locale.CHINA)
        yesterday.add(Calendar.DATE, -1)
        if (startDateHolder.date == null) {
            if (!TextUtils.isEmpty(startDateHolder.text)) {
                startDateHolder.date = parseDate(startDateHolder.text)
            }
        } else if (endDateHolder.date == null && !TextUtils.isEmpty(endDateHolder.text)) {
            endDateHolder.date = parseDate(endDateHolder.text)
        }
        val startDateObj = startDateHolder.date
        val endDateObj = endDateHolder.date
        if (startDateObj != null && endDateObj != null) {
            val start = Calendar.getInstance()
            start.time = startDateObj
            // The start is compared by day of year only when its year is not earlier than
            // yesterday's year. A start later than yesterday, in that year or a later one, is
            // rejected.
            if (start.get(Calendar.YEAR) >= yesterday.get(Calendar.YEAR)) {
                val daysAfterYesterday = start.get(Calendar.DAY_OF_YEAR) - yesterday.get(Calendar.DAY_OF_YEAR)
                if (daysAfterYesterday > 0 || start.get(Calendar.YEAR) > yesterday.get(Calendar.YEAR)) {
                    context?.wdToast("开始时间不能晚于昨天")
                    return false
                }
            }

            val end = Calendar.getInstance()
            end.time = endDateObj
            // Only ends in yesterday's year or later can be too late. Earlier years skip this
            // check.
            if (end.get(Calendar.YEAR) >= yesterday.get(Calendar.YEAR)) {
                val daysAfterYesterday = end.get(Calendar.DAY_OF_YEAR) - yesterday.get(Calendar.DAY_OF_YEAR)
                if (daysAfterYesterday > 0 || end.get(Calendar.YEAR) > yesterday.get(Calendar.YEAR)) {
                    val defaultEndDate = dateFormat.format(yesterday.time)
                    this.endDateHolder.text = defaultEndDate
                    this.endDateHolder.date = yesterday.time
                    requireView().findViewById<TextView>(R.id.sr_data_detail_time_end).text = this.endDateHolder.text
                    context?.wdToast("结束时间不能晚于昨天")
                    return true
                }
            }

            // Rejects a start after the end before the span is measured.
            if (startDateObj.after(endDateObj)) {
                context?.wdToast("开始时间不能晚于结束时间")
                return false
            }

            // The span counts days between the two dates, not days included, with 365 for each
            // year between. A start on day 354 of one year and an end on day 5 of the next gives
            // 5 - 354 + 365 = 16.
            var days = 0
            val yearDiff = end.get(Calendar.YEAR) - start.get(Calendar.YEAR)
            val dayDiff = end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR)
            if (yearDiff > 0) {
                days = dayDiff + 365 * yearDiff
            } else {
                days = dayDiff
            }
            // Accepts spans from 1 to 89 days. Equal dates give 0 and are rejected, and a span of
            // 90 is rejected.
            if (days > 89) {
                context?.wdToast("时间范围不能超出90天")
                return false
            }
            if (days < 1) {
                context?.wdToast("时间范围不能少于1天")
                return false
            }
        }
        return true
    }

    /**
     * Parses with the "/" separator and returns the Calendar's time, or null when TradeDateParser
     * returns null.
     */
    private fun parseDate(text: String?): Date? {
        return TradeDateParser.parseDate("/", text)?.time
    }

    /**
     * Opens a year, month and day picker, preset to the date currently shown in the field. A
     * selection updates the field and both holder fields at once, without waiting for the OK
     * button.
     */
    private fun openDatePicker(textView: TextView, dateHolder: DateHolder) {
        val selectedCalendar: Calendar? = TradeDateParser.parseDate("/", textView.text.toString())
        DateTimePickerDialog.Builder(requireContext())
                .setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(view: View?, date: Date) {
                        val dateText = dateFormat.format(date.time)
                        textView.text = dateText
                        dateHolder.date = date
                        dateHolder.text = dateText
                    }
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCyclic(true)
                .setDate(selectedCalendar)
                .show()
    }

    /**
     * The tip at the end of the date description. It opens the month picker in monthly mode and
     * the custom range inputs otherwise.
     */
    inner class ChangeDateSpan : ClickableSpan() {

        override fun onClick(widget: View) = if (monthly) showMonthPickerDialog(monthSelectors) else showDateInputView()

        /**
         * Sets only the color and does not call the superclass, so the tip is drawn without the
         * default link underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#4384D8")
        }
    }

    /**
     * Does nothing when there are no selectors, for example before the first response. Otherwise
     * it shows the current list.
     */
    private fun showOrderPickerDialog(orderSelectors: List<SRDataDetailInfo.OrderSelector>?) {
        if (orderSelectors.isNullOrEmpty()) {
            return
        }
        orderPicker.setPicker(orderSelectors)
        orderPicker.show()
    }

    private fun showMonthPickerDialog(monthSelectors: List<SRDataDetailInfoMonthly.MonthSelector>?) {
        if (monthSelectors.isNullOrEmpty()) {
            return
        }
        monthPicker.setPicker(monthSelectors)
        monthPicker.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * text is what the requests send, and date is its parsed form, used for validation. The picker
     * keeps both in step, while the OK button copies only the text.
     */
    class DateHolder {
        var date: Date? = null
        var text: String = ""
    }

    /**
     * Reloads a single chart block after a channel tab change. The one model at index is
     * replaced by the returned models. scrollToTop is cleared so the list stays where the user is.
     */
    override fun onDetailItemSelected(chartId: String?, tab: SRDataDetailInfo.Tab, index: Int) {
        channelId = tab.id.toString()
        chartTabId = chartId ?: "0"
        scrollToTop = false
        val method = apiMethod
        val version = apiVersion
        val params = buildParams()
        if (monthly) {
            ApiExecManager.getInstance().asyncThorRequest(serverName, monthlyApiMethod, monthlyApiVersion, params, object : Callback.DefaultCommonCallback<SRDataDetailInfoMonthly>() {
                override fun onSuccess(rawData: SRDataDetailInfoMonthly?) {
                    if (rawData == null) {
                        return
                    }
                    // A response without a chart list leaves the block as it was.
                    val newDataSet = rawData.lineChartList ?: return
                    // index is a position in the adapter's data set and must still point
                    // at the tapped block when the response arrives.
                    adapter.dataSet.removeAt(index)
                    adapter.dataSet.addAll(index, toChartModels(newDataSet))
                    adapter.notifyDataSetChanged()
                }

                override fun onFail(error: IRequestError?) {
                    error?.let { context?.wdToast(it.wdSmartMessage()) }
                }
            })
            return
        }
        ApiExecManager.getInstance().asyncThorRequest(serverName, method, version, params, object : Callback.DefaultCommonCallback<SRDataDetailInfo>() {
            override fun onSuccess(rawData: SRDataDetailInfo?) {
                if (rawData == null) {
                    return
                }
                val newDataSet = rawData.lineChartList ?: return

                adapter.dataSet.removeAt(index)
                adapter.dataSet.addAll(index, toChartModels(newDataSet))
                adapter.notifyDataSetChanged()
            }

            override fun onFail(error: IRequestError?) {
                // A failure only shows a toast, and the block keeps its old content.
                error?.let { context?.wdToast(it.wdSmartMessage()) }
            }
        })
    }

    /**
     * Turns each server block into one ChartInfoModel with a LineData of one line per daily
     * series. Only the first chart of a block is used, and a block with no chart or no daily
     * series is left out of the result. Each value point becomes an Entry at x = its position, and
     * a value that fails to parse is reported and drawn as 0. The default highlight sits on the
     * last point of each series.
     */
    fun toChartModels(dataList: ArrayList<SRDataDetailInfo.DataDetail>): List<ChartInfoModel> {
        // Initialises the chart utilities, which the dp conversions below need.
        Utils.init(context)
        val dataDetailList = ArrayList<ChartInfoModel>()
        dataList.forEach {
            val data = ChartInfoModel()
            data.title = it.title ?: ""
            data.guide = it.guide ?: ""
            data.tabs = it.channelDataList
            data.id = it.id
            data.pieChartDataList = it.pieChartDataList
            data.total = it.total ?: ""
            data.per = it.per ?: ""
            val dataSets = ArrayList<ILineDataSet>()
            val dataDetail = it.charts?.getOrNull(0) ?: return@forEach
            data.horizontalBegin = dataDetail.horizontalBegin ?: ""
            data.horizontalEnd = dataDetail.horizontalEnd ?: ""
            dataDetail.dailys ?: return@forEach
            val dailyList = dataDetail.dailys
            data.highlightList = ArrayList<Highlight>()
            var defaultMsg = ""
            dailyList.forEachIndexed { index, daily ->
                val dailyData = daily.data
                if (!dailyData.isNullOrEmpty()) {
                    val highlightVals = ArrayList<Entry>()
                    val lastValue = dailyData.last()
                    // The default message joins the formatted last value of every series.
                    // defaultDate ends up as the last point's key of the last non-empty series.
                    defaultMsg += ChartFormatter.format(lastValue, daily.perPrefix, daily.perSuffix)
                    data.defaultDate = lastValue.key
                    (dailyData.indices).forEach {
                        val value = dailyData[it]
                        //设置前缀和后缀
                        value.perPrefix = daily.perPrefix
                        value.perSuffix = daily.perSuffix
                        val y = try {
                            value.value.toFloat()
                        } catch (e: Exception) {
                            WDBusinessUtils.dealWithException(e)
                            0.0f
                        }
                        highlightVals.add(Entry(it.toFloat(), y, value))
                    }
                    // The last x position, for example 6 for seven points. The guard keeps it at 0
                    // or above.
                    data.xIndex = highlightVals.size - 1
                    if (data.xIndex < 0) {
                        data.xIndex = 0
                    }
                    // Points to the series by its position in the daily list, at the last x, with
                    // stack index 0.
                    data.highlightList.add(Highlight(data.xIndex.toFloat(), index, 0))

                    // create a dataset
                    val dataSet = LineDataSet(highlightVals, "")
                    // daily.color is a hex color without the leading "#".
                    dataSet.color = Color.parseColor("#" + daily.color)
                    dataSet.lineWidth = 1.5f
                    dataSet.setDrawValues(false)
                    dataSet.setDrawIcons(false)
                    dataSet.setDrawCircles(false)
                    // -0x1 is 0xFFFFFFFF, opaque white.
                    dataSet.highLightColor = -0x1
                    dataSet.setDrawHorizontalHighlightIndicator(false)
                    dataSet.setDrawVerticalHighlightIndicator(true)
                    dataSet.setHighlightEnabled(true)
                    dataSet.highlightLineWidth = 1.5f
                    val markerDrawable = createMarkerDrawable(daily.color)
                    val markerImage = MarkerImage(context, markerDrawable)
                    // Shifting the 10 dp marker up and left by half its size, 5 dp, centers it on
                    // the highlighted point.
                    val offset: Float = Utils.convertDpToPixel(-5f)
                    markerImage.setOffset(offset, offset)
                    dataSet.setMarker(markerImage)
                    dataSets.add(dataSet)
                }
                // Set on every pass with the same growing list, so after the loop it holds every
                // series that had data.
                data.lineData = LineData(dataSets)
                data.defaultMsg = defaultMsg
            }
            dataDetailList.add(data)
        }
        return dataDetailList
    }

    /**
     * Builds a 10 dp oval filled with the series color and ringed by a 5 dp stroke of the same
     * color with alpha A0. Prefixing "A0" works only when colorHex has six digits (RRGGBB), which
     * makes the stroke color an ARGB value.
     */
    private fun createMarkerDrawable(colorHex: String): Drawable {
        val strokeWidth = Utils.convertDpToPixel(5f).toInt()
        val strokeColor = Color.parseColor("#A0$colorHex")
        val fillColor = Color.parseColor("#$colorHex")
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        val size = Utils.convertDpToPixel(10f).toInt()
        gradientDrawable.setSize(size, size)
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        return gradientDrawable
    }
}
