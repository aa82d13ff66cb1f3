package com.fenvolin.jalbelor.statistics.ui.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.ui.fragment.StatisticsGoodsFragment

/**
 * The goods pages: one StatisticsGoodsFragment per day range, its "date" (the request's type)
 * being the number of days: 7 and 30.
 */
class GoodsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val dates = intArrayOf(7, 30)

    override fun getCount(): Int = dates.size

    override fun getItem(position: Int): Fragment = StatisticsGoodsFragment().apply {
        arguments = Bundle().apply { putInt("date", dates[position]) }
    }

    override fun getPageTitle(position: Int): CharSequence? =
        context.getString(R.string.statistics_goods_days, dates[position])
}
