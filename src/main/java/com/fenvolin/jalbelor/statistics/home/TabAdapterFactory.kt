/*
 * Builds tab adapters over a fixed list of titles. Each call returns a new adapter whose count is
 * the list size and whose titles are taken by position.
 */
package com.fenvolin.jalbelor.statistics.home

import com.fenvolin.lib.design.widget.tab.TabSlidingLayout

internal class TabAdapterFactory(private val tabs: List<String>) : () -> TabSlidingLayout.TabAdapter {
    override fun invoke(): TabSlidingLayout.TabAdapter {
        return object : TabSlidingLayout.TabAdapter() {

            override fun getCount(): Int {
                return tabs.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // A position outside the list throws.
                return tabs[position]
            }
        }
    }

}
