/*
 * Turns a view click into a message dialog showing the head info's back-rate description.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.view.View

import com.fenvolin.jalbelor.statistics.model.StatisticsMain

/**
 * 点击后弹出回头率说明
 */
internal class BackRateDescClickListener(private val info: StatisticsMain.HeadInfo, private val activity: StatisticsMainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads backRateDesc at click time, not at construction.
        activity.showMessageDialog(info.backRateDesc)
    }
}
