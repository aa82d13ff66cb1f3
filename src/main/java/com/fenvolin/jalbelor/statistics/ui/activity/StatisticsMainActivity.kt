/*
 * Shows a shop statistics screen: a header with shop details, an optional report link, a tabbed
 * grid of metrics, and a list of modes below it. loadData sends a request built from values in
 * account storage. On success the result is kept in statisticsMain. The tab bar and grid are
 * rebuilt only when the op mode differs from the last one, and bindData fills the header labels
 * and the list adapter. Later tab taps redraw the grid from the kept result. A reload, or an OK
 * result from the settings page, runs loadData again.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.framework.SharedStorage
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.util.StatisticsUtils
import com.fenvolin.jalbelor.statistics.util.ErrorMessages
import com.fenvolin.jalbelor.statistics.model.StatisticsMain
import com.fenvolin.jalbelor.statistics.ui.holder.StatisticsMainHolder
import com.fenvolin.jalbelor.statistics.ui.view.SegmentView
import com.fenvolin.jalbelor.ui.widget.GridLayout
import com.fenvolin.jalbelor.ui.widget.RoundedImageView
import com.qualator.lib.imagehunter.Format
import com.qualator.lib.imagehunter.ImageHunter
import com.qualator.lib.imagehunter.interfaces.IHunter

class StatisticsMainActivity : BaseCompatActivity() {

    /**
     * Created in onCreate before loadData runs, because bindData refills this adapter's dataSet.
     */
    private lateinit var mAbsAdapter: AbsAdapter<StatisticsMain.Mode>
    /**
     * Inflated once in onCreate. It is added to the list as a header, and every later lookup of
     * the shop name, labels, segment and grid goes through it.
     */
    private lateinit var headerView: View
    /**
     * The op mode that last built the tab bar and grid. loadData compares against it so that the
     * tabs and the selected grid survive a reload that returns an equal mode.
     */
    private var shopOpMode: StatisticsMain.ShopOpMode? = null
    /**
     * The last successful result. The segment listener reads it, so tab taps before the first load
     * arrives do nothing.
     */
    var statisticsMain: StatisticsMain? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A linear layout manager is set before the adapter is attached further down.
        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(this@StatisticsMainActivity)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler)
        recyclerView.setHasFixedSize(true)
        mAbsAdapter = AbsAdapter(this, StatisticsMainHolder::class.java)
        // Inflated with a null parent because the adapter attachment places it in the list.
        headerView = layoutInflater.inflate(R.layout.statistics_main_header, null)

        val daysSegment = headerView.findViewById<SegmentView>(R.id.days_segment)
        // The segment index is halved to pick the tab and the table slot. Index 4 logs tab[2] and
        // shows table 2. Index 3 logs tab[1] but leaves the grid as it is, because only even
        // indexes call populateGrid.
        daysSegment.setOnTabSelectedListener { _, index ->
            statisticsMain?.run {
                shop_op_mode?.run {
                    if (tab != null) {
                        SendStatisticsLog.sendUserLog(LogModule.STATISTICS,
                            R.string.statistics_flurry_040001, null, null, tab[index / 2])
                        if (index == 0 || index % 2 == 0) {
                            populateGrid(shop_op_mode, index / 2)
                        }
                    }
                }
            }
        }

        // The header is attached before the adapter is set on the list, so it is present when the
        // list first draws.
        mAbsAdapter.attachment.addHeader(AttachmentViewHolder(this, headerView))
        findViewById<RecyclerView>(R.id.recycler).apply {
            adapter = mAbsAdapter
        }

        // Starts the first request only after the header, listener and adapter exist, since the
        // callback writes into all of them.
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The item is shown in the bar at all times, and tapping it opens the settings page.
        val menuItem = menu.add(R.string.statistics_edit)
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem.setOnMenuItemClickListener {
            SendStatisticsLog.sendUserLog(LogModule.STATISTICS, R.string.flurry_040404, null, null, "")
            // The last argument 1 is the request code that onActivityResult checks before
            // reloading.
            StatisticsUtils.openPage(this@StatisticsMainActivity, "SRSettingPage", Intent.FLAG_ACTIVITY_CLEAR_TOP, 1)
            return@setOnMenuItemClickListener true
        }
        return true
    }

    /**
     * Builds the request parameters, shows the loading state, and hands the callback that binds
     * the screen to the request.
     */
    private fun loadData() {
        this.showLoading(null, false, true)
        val param = HashMap<String, String>()
        // A missing key yields the empty default, which is then sent. Each parameter is added only
        // when the stored value is non-null.
        val shopId = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", "")
        if (shopId != null) {
            param.put("shop_id", shopId)
        }
        val wduss = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_wduss", "")
        if (wduss != null) {
            param.put("wduss", wduss)
        }
        ApiExecManager.getInstance().asyncThorRequest("wdhomereport",
            "opa.getHomePageInfo", "3.0",
            param, object : Callback.DefaultCommonCallback<StatisticsMain>() {
            override fun onSuccess(result: StatisticsMain?) {
                // The result is stored before anything is bound, so a tab tap during binding
                // already sees the new data.
                super.onSuccess(result)
                statisticsMain = result

                result?.run {
                    val fenXiaoReport = result.fenXiaoReport

                    if (fenXiaoReport != null) {
                        headerView.findViewById<TextView>(R.id.text_fenxiao).visibility = View.VISIBLE
                        headerView.findViewById<TextView>(R.id.text_fenxiao).text = result.fenXiaoWenan
                        // A non-null report link opens when the text is tapped. Bridge URLs go
                        // to the bridge handler; anything else opens as a web page.
                        headerView.findViewById<TextView>(R.id.text_fenxiao).setOnClickListener {
                            if (WDBridgeUtil.isBridgeUrl(fenXiaoReport)) {
                                WDBridgeUtil.handleBridgeUrl(fenXiaoReport, BridgePageHandler(this@StatisticsMainActivity))
                            } else {
                                val args = Bundle()
                                args.putString("url", fenXiaoReport)
                                WDWebPageHelper.openWebPage(this@StatisticsMainActivity, args)
                            }
                        }
                    } else {
                        // Hidden when there is no report link, so a value shown by an earlier load
                        // does not stay visible.
                        headerView.findViewById<TextView>(R.id.text_fenxiao).visibility = View.GONE
                    }
                    val opMode = shop_op_mode
                    // The check uses !=, which calls the mode's equals. The first load always
                    // passes because the field starts as null.
                    if (this@StatisticsMainActivity.shopOpMode == null || this@StatisticsMainActivity.shopOpMode != opMode) {
                        this@StatisticsMainActivity.shopOpMode = opMode
                        if (opMode != null) {
                            // Without a tab list the tab names and grid are not touched, although
                            // the new mode is still recorded above.
                            opMode.tab?.let {
                                headerView.findViewById<SegmentView>(R.id.days_segment).setTabNames(opMode.tab.size, opMode.tab)
                                // A new mode always starts at table 0, matching segment index 0.
                                this@StatisticsMainActivity.populateGrid(opMode, 0)
                            }
                        }
                    }

                    bindData(result)
                }
            }

            // The request error is converted to a message for the error view. A later reload goes
            // through onReload.
            override fun onFail(requestError: IRequestError) {
                super.onFail(requestError)
                showError(ErrorMessages.fromRequestError(requestError))
            }

            // Runs after either success or failure, so the loading state is always cleared.
            override fun onFinished() {
                super.onFinished()
                hideLoading()
            }
        })
    }

    /**
     * Rebuilds the grid from scratch for one table slot. Each cell is freshly inflated, so a cell
     * never carries colours or visibility over from a previous tab.
     */
    private fun populateGrid(shopOpMode: StatisticsMain.ShopOpMode, selectedIndex: Int) {
        // Old cells are removed first. Without this, every tab switch would append another full
        // set of cells.
        headerView.findViewById<GridLayout>(R.id.grid_layout).removeAllViews()
        var tables: ArrayList<StatisticsMain.Info?>? = null
        if (shopOpMode.table != null) {
            // An index past the end leaves tables null, so the grid stays empty rather than
            // throwing.
            if (shopOpMode.table!!.size > selectedIndex) {
               tables = shopOpMode.table!!.get(selectedIndex)
            }
        }

        tables?.run {
            // A null entry still gets a cell, with empty texts and no trend styling.
            for (table in this) {
                val view = LayoutInflater.from(this@StatisticsMainActivity).inflate(R.layout.statistics_main_grid_item_table, null)
                val tab_name: TextView = view.findViewById<TextView>(R.id.tab_name)
                val tab_info: ImageView = view.findViewById<ImageView>(R.id.tab_info)
                val tab_name_layout: LinearLayout = view.findViewById<LinearLayout>(R.id.tab_name_layout)
                val tab_val: TextView = view.findViewById<TextView>(R.id.tab_val)
                val tab_cname: TextView = view.findViewById<TextView>(R.id.tab_cname)
                val tab_trend: ImageView = view.findViewById<ImageView>(R.id.tab_trend)
                val tab_diff: TextView = view.findViewById<TextView>(R.id.tab_diff)
                tab_name.text = table?.name
                tab_diff.text = table?.diff
                tab_val.text = table?.value
                tab_cname.text = table?.cname
                val tips = table?.desc
                // The info icon and its click handler appear only when the cell has a description.
                // An empty or null desc hides the icon and leaves the name unclickable.
                if (TextUtils.isEmpty(tips)) {
                    tab_info.visibility = View.GONE
                } else {
                    tab_info.visibility = View.VISIBLE
                    tab_name_layout.setOnClickListener {
                        showMessageDialog(tips.orEmpty())
                    }
                }
                // Trend "0" shows a down arrow with green diff text, "1" shows an up arrow with
                // red diff text, and "-1" shows an equal sign with the diff hidden but still
                // taking its space. Any other value keeps the inflated defaults.
                when (table?.trend) {
                    "0" -> {
                        tab_trend.background = resources.getDrawable(R.drawable.sr_header_arrow_down)
                        tab_diff.setTextColor(resources.getColor(R.color.statistics_font_green))
                    }
                    "1" -> {
                        tab_trend.background = resources.getDrawable(R.drawable.sr_header_arrow_up)
                        tab_diff.setTextColor(resources.getColor(R.color.statistics_font_red))
                    }
                    "-1" -> {
                        tab_trend.background = resources.getDrawable(R.drawable.statistics_ic_equal)
                        tab_diff.visibility = View.INVISIBLE
                    }
                    else -> {
                    }
                }
                headerView.findViewById<GridLayout>(R.id.grid_layout).addView(view)
            }
        }
    }

    /**
     * Fills the header from head_info and replaces the list contents. A null head_info skips the
     * header part, but the list is still refreshed.
     */
    private fun bindData(statisticsMain: StatisticsMain) {
        statisticsMain.head_info?.run {
            headerView.findViewById<TextView>(R.id.shop_name).text = shop_name
            val hunter: IHunter = ImageHunter.with(this@StatisticsMainActivity)
                .placeholder(R.drawable.statistics_personal_default_img).query(128, false)
                .decodeFormat(Format.RGB_565).centerCrop().load(shop_logo)
            hunter.into(headerView.findViewById<RoundedImageView>(R.id.header))
            // One builder is reused for all four labels. Each label gets a grey prefix span and a
            // highlighted value span.
            val builder = SpannableStringBuilder()
            // Both colours are parsed as ARGB hex strings.
            val highlightText = ForegroundColorSpan(Color.parseColor("#ffc6091f"))
            val normalText = ForegroundColorSpan(Color.parseColor("#ff9A9A9A"))

            // appendSpan returns the same builder, so customerLabel and builder are one object.
            // The value is appended right after the label.
            val customerLabel = appendSpan(builder, "客户总数: ", normalText)
            appendSpan(customerLabel, customerCount, highlightText)
            headerView.findViewById<TextView>(R.id.total_customer).text = builder
            // Clears both the text and the spans, so the next label starts empty with no leftover
            // colour ranges.
            clear(builder)

            val backRateLabel = appendSpan(builder, "回头率: ", normalText)
            appendSpan(backRateLabel, backRate, highlightText)
            headerView.findViewById<TextView>(R.id.back_rate).text = builder
            clear(builder)

            val collectLabel = appendSpan(builder, "收藏量: ", normalText)
            appendSpan(collectLabel, collect_count, highlightText)
            headerView.findViewById<TextView>(R.id.collect_count).text = builder
            clear(builder)

            val goodRateLabel = appendSpan(builder, "好评率: ", normalText)
            appendSpan(goodRateLabel, good_rate, highlightText)
            headerView.findViewById<TextView>(R.id.good_rate).text = builder

            val backRateControl = headerView.findViewById<TextView>(R.id.back_rate)
            // A non-empty description adds a trailing info icon and a click that explains the
            // rate. Otherwise both are removed, so an icon or listener from an earlier load does
            // not linger.
            if (backRateDesc.isNotEmpty()) {
                backRateControl.setOnClickListener {
                    showMessageDialog(backRateDesc)
                }
                backRateControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.statistics_ic_info, 0)
            } else {
                backRateControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                backRateControl.setOnClickListener(null)
            }
        }

        mAbsAdapter.run {
            // The data set is emptied before refilling, so each load replaces the list rather than
            // adding to it. A null mode_list leaves the list empty.
            dataSet.clear()
            statisticsMain.mode_list?.run {
                dataSet.addAll(statisticsMain.mode_list!!)
            }
            notifyDataSetChanged()

            // Registers this page's alias under the popup key before asking the dialog manager
            // whether a common popup should show here.
            WDCommonPopupViewManager.COMMON_POPUP_VIEW.put(
                "WD_POPUP_VIEWID_10004",
                curPageAlias)
            mulDialogManager.checkShowCommonPopupView(curPageAlias)
        }
    }

    internal fun showMessageDialog(msg: String) {
        val builder = TextAlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setPositiveButton(getString(R.string.statistics_know), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        // No dialog is shown while the activity is finishing, so its window is never attached to a
        // screen that is going away.
        if (!isFinishing) {
            builder.show()
        }
    }

    /**
     * A null text is appended as an empty string, so the span covers nothing.
     * SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text inserted at either edge.
     */
    private fun appendSpan(builder: SpannableStringBuilder, text: String?, span: ForegroundColorSpan): SpannableStringBuilder =
        builder.append(text.orEmpty(), span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    private fun clear(builder: SpannableStringBuilder) {
        builder.clear()
        builder.clearSpans()
    }

    /**
     * A reload goes back through loadData, which shows the loading state again.
     */
    override fun onReload() {
        super.onReload()
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1, which is used when opening the settings page, with an OK result
        // scrolls to the top and reloads. Other results are ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            findViewById<RecyclerView>(R.id.recycler).run {
                scrollToPosition(0)
            }
            loadData()
        }
    }

    companion object {
    }

}
