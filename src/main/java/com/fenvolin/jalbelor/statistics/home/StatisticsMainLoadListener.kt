/*
 * Applies a loaded StatisticsMain to its activity: it fills the bottom tip bar, the tab titles and
 * the help URL, then rebuilds the main list. The list holds an optional banner first, followed by
 * the modules in tab order, and the adapter is then told to redraw. Because the class is a
 * function type, an instance can be passed straight to whatever delivers the loaded model, and
 * invoke just forwards to applyMainModel.
 */
package com.fenvolin.jalbelor.statistics.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvolin.android.lib.wdutils.WDAppUtils
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

/**
 * currentTabId is copied into the realtime module's data each time the model is applied.
 */
internal class StatisticsMainLoadListener(val activity: StatisticsMainActivity,
                                          private val currentTabId: String) : (StatisticsMain?) -> Unit {

    override fun invoke(main: StatisticsMain?) {
        applyMainModel(main)
    }

    /**
     * The model is stored on the activity even when it is null; a null model then leaves every
     * view unchanged.
     */
    fun applyMainModel(main: StatisticsMain?) {
        activity.mainModel = main
        main?.let {
            //设置底部提示
            val adResource = it.adResource
            if (adResource != null) {
                // A missing or empty tip text hides the whole tip bar, whatever forwardUrl holds.
                if (adResource.wenan.isNullOrEmpty()) {
                    activity.findViewById<LinearLayout>(R.id.layout_tip).visibility = View.GONE
                } else {
                    activity.findViewById<LinearLayout>(R.id.layout_tip).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.text_tip).setText(adResource.wenan)

                    if (!adResource.forwardUrl.isNullOrEmpty()) {
                        activity.findViewById<ImageView>(R.id.image_tip).visibility = View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.layout_tip).setOnClickListener(AdClickListener(adResource, this))
                    } else {
                        // Without a target the old click listener is removed, so a bar set up for
                        // an earlier model no longer reacts to taps.
                        activity.findViewById<LinearLayout>(R.id.layout_tip).setOnClickListener(null)
                        activity.findViewById<ImageView>(R.id.image_tip).visibility = View.GONE
                    }
                }
            } else {
                activity.findViewById<LinearLayout>(R.id.layout_tip).visibility = View.GONE
            }

            //设置tab
            val tabs = it.reportHomeTabs.map { tab -> tab.name }
            activity.tabTitles = tabs
            val tabAdapter = lazy { TabAdapterFactory(tabs)() }
            activity.findViewById<TabSlidingLayout>(R.id.sliding)?.tabAdapter = tabAdapter.value

            activity.helpUrl = it.helpUrl ?: ""

            // Clearing first means repeated calls rebuild the list instead of appending to it.
            activity.mainAdapter.dataSet.clear()
            val sub = listOf(it.realtime, it.customer, it.item, it.order, it.goodrate)
            var index = 0
            // The banner flag is stored per app version and defaults to true, so the banner is
            // shown unless the flag was set to false for this version.
            if (WDPreferenceUtils.loadBoolean(activity, "sp_key_statistics_version_${WDAppUtils.getAppVersion(activity)}", true)) {
                val bannerData = it.bannerBean
                if (bannerData != null) {
                    activity.mainAdapter.dataSet.add(0, bannerData)
                    index = 1
                }
            }

            // List order follows tab order: each module goes to the next slot, after the banner and
            // the modules of earlier tabs, so a tab with no module leaves no gap.
            it.reportHomeTabs.forEach { tab ->
                sub.forEach { item ->
                    if (tab.key == item?.moduleKey) {
                        if (item is StatisticsMain.Realtime) {
                            item.realtimeData?.currentSelectedTab = currentTabId
                        }
                        activity.mainAdapter.dataSet.add(index++, item)
                    }
                }
            }
            activity.mainAdapter.notifyDataSetChanged()
        }
    }
}
