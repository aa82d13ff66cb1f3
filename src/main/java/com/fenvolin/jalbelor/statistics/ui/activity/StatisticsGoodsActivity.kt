/*
 * Shows goods statistics as tabbed pages supplied by GoodsPagerAdapter. A user event is logged
 * when the screen opens, and again with the page title each time a page is selected. Of the three
 * page-change callbacks, only onPageSelected does any work.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.ui.adapter.GoodsPagerAdapter
import com.fenvolin.jalbelor.ui.widget.PagerSlidingTabStrip

/**
 * 统计商品activity
 *
 */
class StatisticsGoodsActivity : BaseCompatActivity(),ViewPager.OnPageChangeListener {

    /**
     * This is set in onCreate before this activity is registered as a page listener, so
     * onPageSelected can always read it.
     */
    private lateinit var mPagerAdapter : GoodsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPagerAdapter = GoodsPagerAdapter(this@StatisticsGoodsActivity, supportFragmentManager)
        val viewpager = findViewById<ViewPager>(R.id.viewpager)
        viewpager.adapter = mPagerAdapter
        findViewById<PagerSlidingTabStrip>(R.id.pager_tab).setViewPager(viewpager)
        viewpager.addOnPageChangeListener(this)
        SendStatisticsLog.sendUserLog(R.string.flurry_040401, null, null, "商品");
    }

    override fun isNeedAppbar(): Boolean {
        return true
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // If getPageTitle returns null, Kotlin's toString on it gives the text "null", which is
        // then logged.
        SendStatisticsLog.sendUserLog(R.string.flurry_040502, null, null, mPagerAdapter.getPageTitle(position).toString()) ;
    }

}
