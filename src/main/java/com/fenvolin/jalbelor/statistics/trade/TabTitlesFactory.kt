/*
 * Supplies the period tabs as key and label pairs; each call builds a fresh list, and list order
 * is tab order.
 */
package com.fenvolin.jalbelor.statistics.trade

import com.fenvolin.jalbelor.statistics.view.TabItem

internal object TabTitlesFactory : () -> List<TabItem> {
    override fun invoke(): List<TabItem> = createTabTitles()

    fun createTabTitles(): List<TabItem> = listOf(
        TabItem("7", "7日"),
        TabItem("30", "30日"),
        TabItem("", "自然月"),
        TabItem("0", "自定义")
    )
}
