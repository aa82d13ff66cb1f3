/*
 * Hosts a two-tab trade statistics screen whose content is a single StatisticsDataFragment. The
 * page type comes from the "type" extra, or is mapped from "statType" ("2" gives money, anything
 * else gives order). It chooses which tab starts selected and is handed to the fragment as its
 * "pageType" argument. Tab titles come from TradeTabAdapter, which reads TITLES. Each later tab
 * selection logs a click and passes the tab position to the fragment through onTabChanged.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.statistics.R

class StatisticsTradeActivity : BaseCompatActivity() {

    private val fragment: StatisticsDataFragment by lazy(mode = LazyThreadSafetyMode.NONE) { StatisticsDataFragment() }
    private val pageType by lazy {
        var type = intent.getStringExtra("type")
        if (type == null) {
            type = when(intent.getStringExtra("statType")) {
                "1" -> "order"
                "2" -> "money"
                else -> "order"
            }
        }
        type
    }
    private var tabAdapter: TabSlidingLayout.TabAdapter = TradeTabAdapter()

    override fun handleMessage(intent: Intent) {
        super.handleMessage(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(null)
        // The fallback branch always yields "order" or "money", so this is empty only when a
        // "type" extra is present but empty; the activity then closes before building any views.
        if (pageType.isEmpty()) {
            finish()
            return
        }
        findViewById<TabSlidingLayout>(R.id.tab_layout).setTabViewProvider(object : TabSlidingLayout.TabViewProvider {
            override fun createTabView(inflater: LayoutInflater, container: ViewGroup?, position: Int): View {
                val tv: TextView = inflater.inflate(R.layout.statistics_topbar_tab_item, container, false) as TextView
                // Tab 0 gets the left-rounded shape and every other position gets the right one,
                // which fits the two entries in TITLES.
                tv.setBackgroundResource(if (position == 0) R.drawable.bg_title_button_tab_left_shape else R.drawable.bg_title_button_tab_right_shape)
                tv.text = tabAdapter.getPageTitle(position)
                return tv
            }
        })
        findViewById<TabSlidingLayout>(R.id.tab_layout).setTabAdapter(tabAdapter)
        // Only "money" selects tab 1; any other type starts on tab 0. The selection listener is
        // attached after this call.
        findViewById<TabSlidingLayout>(R.id.tab_layout).setSelected(if (pageType == "money") 1 else 0)
        findViewById<TabSlidingLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabSlidingLayout.OnTabSelectedListener {

            override fun onTabReselected(view: View, position: Int) {
            }

            override fun onTabUnselected(view: View, position: Int) {
            }

            override fun onTabSelected(view: View, position: Int) {
                SendStatisticsLog.sendClickLog(LogModule.ORDER, if (position == 0) R.string.flurry_100658 else R.string.flurry_100659, null, null)
                onTabChanged(position)
            }
        })
        val arguments = Bundle()
        arguments.putString("pageType", pageType)
        fragment.arguments = arguments
        // commitNow adds the fragment synchronously, so the isAdded check in onTabChanged passes
        // for tab taps made after onCreate.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss()
    }


    private fun onTabChanged(tab: Int) {
        // Guarded by API level because isDestroyed only exists from API 17; a finishing or
        // destroyed activity ignores the tab change.
        if (isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed)) {
            return
        }
        // Skips the update if the fragment is not attached, for example when onCreate returned
        // early.
        if (!fragment.isAdded) {
            return
        }
        fragment.setupByType(tab)
    }

    override fun onCreateAppBar(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, contentView: View): AppBarLayout? {
        return inflater.inflate(R.layout.statistics_layout_trade_topbar, container, false) as AppBarLayout
    }

    companion object {
        /**
         * Index 0 is the order tab and index 1 the money tab, matching the indices used for
         * selection and logging.
         */
        internal val TITLES = arrayOf("订单", "金额")
    }
}
