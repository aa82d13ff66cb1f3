/*
 * Supplies the tab count and titles from StatisticsTradeActivity.TITLES, so the number and order
 * of tabs are defined there.
 */
package com.fenvolin.jalbelor.statistics.trade

import com.fenvolin.lib.design.widget.tab.TabSlidingLayout

internal class TradeTabAdapter : TabSlidingLayout.TabAdapter() {
    override fun getCount(): Int {
        return StatisticsTradeActivity.TITLES.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return StatisticsTradeActivity.TITLES[position]
    }

}
