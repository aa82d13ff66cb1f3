/*
 * On click, sends a statistics user log carrying the given parameter, then shows the description
 * in the activity's message dialog.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.view.View

import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.statistics.R

/**
 * 记录点击日志并弹出说明
 */
internal class StatisticsLogClickListener(private val userLogParam: String, private val description: String?, private val activity: StatisticsMainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The log is sent before the dialog opens, so the click is recorded even if showing the
        // dialog fails.
        SendStatisticsLog.sendUserLog(LogModule.STATISTICS, R.string.statistics_flurry_040004, null, null, userLogParam)
        // A null description is passed on as an empty string.
        activity.showMessageDialog(description ?: "")
    }
}
