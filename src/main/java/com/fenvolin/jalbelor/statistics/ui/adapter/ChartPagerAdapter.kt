package com.fenvolin.jalbelor.statistics.ui.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.StatisticsResp
import com.fenvolin.jalbelor.statistics.ui.fragment.StatisticsOrderFragment
import com.fenvolin.jalbelor.statistics.ui.fragment.StatisticsSumFragment
import com.fenvolin.jalbelor.statistics.ui.fragment.StatisticsVisitorFragment

/**
 * One page per day range of [resp] (`data`): the chart fragment of [statType] (0 visitors, 1 orders,
 * 2 amount) with the range's source and top lists, all chart points and the range's days.
 */
@Suppress("DEPRECATION") // the pages log in setUserVisibleHint, which this mode calls
class ChartPagerAdapter(private val context: Context, fm: FragmentManager, private val statType: Int,
                        private val resp: StatisticsResp) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = resp.data?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val fragment = when (statType) {
            1 -> StatisticsOrderFragment()
            2 -> StatisticsSumFragment()
            else -> StatisticsVisitorFragment()
        }
        val data = resp.data!![position]
        fragment.arguments = Bundle().apply {
            putParcelableArrayList("source_data", data.source_list)
            putParcelableArrayList("top_data", data.top_list)
            putParcelableArrayList("chart_data", resp.chart)
            putString("days", data.days)
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence = context.getString(R.string.statistics_chart_days, resp.data!![position].days)
}
