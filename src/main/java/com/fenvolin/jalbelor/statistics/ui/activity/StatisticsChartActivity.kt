/*
 * Loads statistics for one category, chosen by the "statType" intent extra, and shows them as
 * tabbed, swipeable chart pages. Both onCreate and onReload go through requestData, which turns
 * the type into a module id and a remote method name. It adds the shop id and wduss from account
 * storage and sends an async request. On success, showCharts builds a ChartPagerAdapter and
 * attaches it to the ViewPager and tab strip; on failure, an error message is shown. statType is
 * kept in a field so showCharts passes the adapter the same type the request used.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.framework.SharedStorage
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.util.ErrorMessages
import com.fenvolin.jalbelor.statistics.model.StatisticsResp
import com.fenvolin.jalbelor.statistics.ui.adapter.ChartPagerAdapter
import com.fenvolin.jalbelor.statistics.util.StatisticsChartTitle
import com.fenvolin.jalbelor.ui.widget.PagerSlidingTabStrip
import java.util.HashMap

class StatisticsChartActivity : BaseCompatActivity() {

    companion object

    private var statType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestData()
    }

    private fun requestData() {
        // A missing extra gives -1, which skips the request and the loading view below. It is
        // re-read on every reload.
        statType = intent.getIntExtra("statType", -1)
        title = StatisticsChartTitle.getTitleByValue(statType)
        if (statType > -1) {
            showLoading("", true, true)
            val param = HashMap<String, String>()
            // Only 0, 1 and 2 have a module; for example, statType 1 sends module_id "order" to
            // opa.getOrderModuleInfoObj. Any other non-negative type sends an empty module id and
            // an empty method name.
            val moduleId = when (statType) {
                0 -> "guest"
                1 -> "order"
                2 -> "money"
                else -> ""
            }
            val method = when (statType) {
                0 -> "opa.getGuestModuleInfoObj"
                1 -> "opa.getOrderModuleInfoObj"
                2 -> "opa.getMoneyModuleInfoObj"
                else -> ""
            }
            // The stored value comes back as a platform type, so the null checks keep null out of
            // the parameter map. The same variable is reused for the second key.
            var sp = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", "")
            if (sp != null) {
                param.put("shop_id", sp)
            }
            sp = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_wduss", "")
            if (sp != null) {
                param.put("wduss", sp)
            }
            param.put("module_id", moduleId)
            // Each override calls the base callback before its own step. The loading view is
            // hidden in onFinished as well as in showCharts.
            ApiExecManager.getInstance().asyncThorRequest("wdhomereport", method, "1.0", param, object : Callback.DefaultCommonCallback<StatisticsResp>() {
                override fun onSuccess(result: StatisticsResp) {
                    super.onSuccess(result)
                    showCharts(result)
                }

                override fun onFail(requestError: IRequestError) {
                    super.onFail(requestError)
                    showError(ErrorMessages.fromRequestError(requestError))
                }

                override fun onFinished() {
                    super.onFinished()
                    hideLoading()
                }
            })
        }

    }

    private fun showCharts(result: StatisticsResp) {
        hideLoading()
        // A new adapter is built for each response, so a reload replaces the pages from the
        // previous result.
        val adapter = ChartPagerAdapter(this@StatisticsChartActivity,
                supportFragmentManager, statType, result)
        val viewpager = findViewById<ViewPager>(R.id.viewpager)
        viewpager.adapter = adapter
        findViewById<PagerSlidingTabStrip>(R.id.pagertab_strip).setViewPager(viewpager)
    }

    override fun onReload() {
        // This shows the loading view with no text before re-requesting. requestData shows it
        // again only when statType is not negative.
        showLoading(null, false, true)
        requestData()
    }
}
