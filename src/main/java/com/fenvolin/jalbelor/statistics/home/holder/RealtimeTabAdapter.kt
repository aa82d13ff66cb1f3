/*
 * Supplies the tab count and titles to the sliding tab layout from a fixed list, taking each title
 * from the entry's name in list order.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

class RealtimeTabAdapter(
    private val tabs: List<StatisticsMain.Realtime.RealtimeTabData>
) : TabSlidingLayout.TabAdapter() {

    override fun getCount() = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position].name
}
