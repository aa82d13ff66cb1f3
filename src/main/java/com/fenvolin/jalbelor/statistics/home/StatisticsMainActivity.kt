/*
 * Shows the statistics home screen: a tab strip and a recycler list that follow each other, filled
 * with data loaded for one tab id. onCreate wires the tab-click and scroll listeners and the
 * adapter message handler, then loadData requests the home data and hands the result to
 * StatisticsMainLoadListener. Adapter messages can refresh only the realtime item or drop the
 * banner items. currentTabId is shared by these paths and by onReload. A second scroll listener
 * logs exposure for visible items that implement StatisticsMain.Exposure.
 */
package com.fenvolin.jalbelor.statistics.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.android.lib.wdutils.WDAppUtils
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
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
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain
import com.fenvolin.jalbelor.wdkot.core.thor
import com.fenvolin.jalbelor.wdkot.core.wdSmartMessage
import com.fenvolin.jalbelor.wdkot.core.wdToast
import com.fenvolin.jalbelor.wdkot.core.WDThor
import com.fenvolin.jalbelor.wdkot.scope.MainScoped
import com.jalnelix.android.lib.exposure.listener.ExposureRecyclerScrollListener
import com.jalnelix.android.lib.exposure.listener.ExposureReportListener
import com.jalnelix.android.lib.exposure.view.ExposureReportRecyclerView
import kotlin.LazyThreadSafetyMode

class StatisticsMainActivity : BaseCompatActivity(), MainScoped {

    /**
     * Read only to get the log title of a clicked tab; null is tolerated.
     */
    var tabTitles: List<String>? = null
    internal var mainModel: StatisticsMain? = null
    internal val mainAdapter: StatisticsMainAdapter by lazy(LazyThreadSafetyMode.NONE) { StatisticsMainAdapter(this) }

    /**
     * Opened by the help menu item: through the bridge if it is a bridge URL, otherwise as a web
     * page.
     */
    var helpUrl = ""

    /**
     * Starts at -1, so the first scroll with a visible item always selects a tab. An empty list
     * also reports -1 and is skipped.
     */
    private var curPosition = -1
    /**
     * Uses the list position directly as the tab index, so item n selects tab n.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
            val firstVisibleItemPosition = (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Skipping an unchanged position avoids calling setSelected on every pixel of scroll.
            if (firstVisibleItemPosition == curPosition) {
                return
            }
            curPosition = firstVisibleItemPosition
            sliding.setSelected(firstVisibleItemPosition)
        }
    }

    private val onTabClickListener = object : TabSlidingLayout.OnTabClickedListener {
        override fun onTabClicked(view: View?, position: Int) {
            // tabTitles may be null or shorter than the tab count. The click log is then skipped, but
            // the jump still happens.
            val title = tabTitles?.takeIf { it.size > position }?.get(position)
            if (title != null) {
                SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100297, null, null, title)
            }
            // The tab-following scroll listener is detached during the jump so the programmatic
            // scroll does not feed back into setSelected; the exposure listener stays.
            recycler.removeOnScrollListener(onScrollListener)
            val layoutManager = (recycler.layoutManager as LinearLayoutManager)
            // The tab index is used as the list position, and offset 0 puts that item's top at the
            // top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0)
            // Re-added in a posted runnable rather than at once, so the listener stays detached
            // for the rest of this click handling.
            recycler.post {
                recycler.addOnScrollListener(onScrollListener)
            }
        }
    }
    /**
     * Defaults to "1". It is set from the intent, changed by "msg_refresh", and reused by
     * onReload.
     */
    private var currentTabId = "1"

    /**
     * Looked up by id on every access rather than stored.
     */
    private val sliding: TabSlidingLayout
        get() = findViewById(R.id.sliding)

    private val recycler: ExposureReportRecyclerView<*>
        get() = findViewById(R.id.recycler)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extras bundle or key falls back to tab "1".
        currentTabId = intent.extras?.getString("currentTabKey") ?: "1"
        sliding.addOnTabClickedListener(onTabClickListener)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = mainAdapter
        recycler.addOnScrollListener(onScrollListener)
        // report receives the first and last positions this listener reports and logs exposure for
        // them.
        ExposureRecyclerScrollListener(recycler).apply {
            setTriggerRecycleToReport(object : ExposureReportListener {
                override fun triggerReport(first: Int, last: Int) {
                    report(first, last)
                }
            }, 500)
            closeExposureFilter()
            recycler.addOnScrollListener(this)
        }
        mainAdapter.attachment.addFooter(AttachmentViewHolder(this, layoutInflater.inflate(R.layout.statistics_main_item_footer, recycler, false)))
        mainAdapter.setMessageHandler(object : AbsAdapter.MessageHandler<Any> {
            override fun handlerMessage(type: String?, messageType: Int, sender: Any?, extra: Bundle?) {
                when (type) {
                    "msg_refresh" -> {
                        // The !! throws if a "msg_refresh" arrives without a bundle. A missing or
                        // empty id is ignored.
                        val tabId = extra!!.getString("msg_refresh_id")
                        val toast = extra.getBoolean("msg_refresh_toast", false)
                        if (!tabId.isNullOrEmpty()) {
                            // Stored before refreshing, so a later onReload loads the tab that was
                            // last refreshed.
                            currentTabId = tabId
                            refreshRealtimeArea(tabId, toast)
                        }
                    }
                    "msg_remove_banner" -> {
                        // items of type 6 are the banner entries
                        mainAdapter.dataSet.removeAll { it.type == 6 }
                        // The key includes the app version, so the false flag applies only to the
                        // current version.
                        val versionKey = "sp_key_statistics_version_" + WDAppUtils.getAppVersion(this@StatisticsMainActivity)
                        WDPreferenceUtils.saveBoolean(this@StatisticsMainActivity, versionKey, false)
                        // A full notify is used because removeAll may drop several items that are
                        // not next to each other.
                        mainAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        loadData(currentTabId)
        // Registers this page's alias under the popup id; onResume then checks popups for the same
        // alias.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW["WD_POPUP_VIEWID_10004"] = getCurPageAlias()
    }

    override fun onResume() {
        super.onResume()
        mulDialogManager.checkShowCommonPopupView(getCurPageAlias())
    }

    override fun onStart() {
        super.onStart()
        // Logged on every onStart, so each return to the foreground counts again.
        SendStatisticsLog.sendExposureLog(LogModule.STATISTICS, R.string.flurry_100860, null, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.add("帮助").apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    SendStatisticsLog.sendClickLog(LogModule.STATISTICS, R.string.flurry_100296, null, null)
                    // A helpUrl that is not a bridge URL, even an empty one, goes to the web page
                    // helper.
                    if (WDBridgeUtil.isBridgeUrl(helpUrl)) {
                        WDBridgeUtil.handleBridgeUrl(helpUrl, BridgePageHandler(this@StatisticsMainActivity))
                    } else {
                        val params = Bundle().apply {
                            putString("url", helpUrl)
                        }
                        WDWebPageHelper.openWebPage(this@StatisticsMainActivity, params)
                    }
                    // Returning true marks the click as consumed.
                    return true
                }
            })
        }
        return true
    }


    /**
     * Shows loading and requests the home channel with the tab id. Success goes to a new
     * StatisticsMainLoadListener for that tab and failure shows the error view. finally_ hides
     * loading in both cases.
     */
    private fun loadData(currentTabId: String = "1") {
        showLoading(null, false, true)
        val handler = WDThor.WDResponseHandler<StatisticsMain>(
                thor()
                        .channel("didataserver/reporthome.home/3.0")
                        .params(hashMapOf("tabId" to currentTabId)))
        handler.setResultClazz(StatisticsMain::class.java)
        handler.success(StatisticsMainLoadListener(this, currentTabId))
                .fail { showError(it.wdSmartMessage()) }
                .finally_ { hideLoading() }
                .request()

    }

    /**
     * Uses currentTabId, which a "msg_refresh" may have changed since the first load.
     */
    override fun onReload() {
        super.onReload()
        loadData(currentTabId)
    }

    /**
     * Requests fresh realtime data for one tab and swaps it into the list. shop_id and wduss are
     * read from account storage. hideLoading runs when the request finishes.
     */
    private fun refreshRealtimeArea(tabId: String, toast: Boolean) {
        val params = hashMapOf<String, Any>()
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", "")
                ?.apply {
                    params.put("shop_id", this)
                }
        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_wduss", "")
                ?.apply {
                    params.put("wduss", this)
                }
        params.put("tabId", tabId)
        ApiExecManager.getInstance().asyncThorRequest(
                "didataserver",
                "reporthome.refreshRealtimeData",
                "1.0",
                params,
                object : Callback.DefaultCommonCallback<StatisticsMain.Realtime>() {
                    override fun onSuccess(result: StatisticsMain.Realtime?) {
                        super.onSuccess(result)
                        result?.apply {
                            if (toast) {
                                this@StatisticsMainActivity.wdToast("数据已刷新")
                            }
                            // the item of type 1 holds the realtime data
                            val index = mainAdapter.dataSet.withIndex().findLast { it.value.type == 1 }?.index ?: -1
                            if (index >= 0) {
                                // The Realtime result itself becomes the list element, replacing
                                // the old item in place.
                                mainAdapter.dataSet[index] = this
                                mainAdapter.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onFail(requestError: IRequestError) {
                        super.onFail(requestError)
                        // A failure shows the error view, plus a toast only when the refresh was
                        // started with toast set.
                        showError(requestError.wdSmartMessage())
                        if (toast) {
                            this@StatisticsMainActivity.wdToast("数据刷新失败，请稍后再试")
                        }
                    }

                    override fun onFinished() {
                        super.onFinished()
                        // Runs after both success and failure.
                        hideLoading()
                    }
                }
        )
    }

    /**
     * Logs each Exposure item in the inclusive range, so first 2 and last 4 log positions 2, 3 and
     * 4. getOrNull skips positions past dataSet, such as the footer, and other item types are
     * skipped too.
     */
    private fun report(firstVisibleItem: Int, lastVisibleItem: Int) {
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return
        }
        (firstVisibleItem..lastVisibleItem).forEach { position ->
            (mainAdapter.dataSet.getOrNull(position) as? StatisticsMain.Exposure)?.apply {
                SendStatisticsLog.sendExposureLog(LogModule.STATISTICS, flurry, null, null)
            }
        }
    }
}
