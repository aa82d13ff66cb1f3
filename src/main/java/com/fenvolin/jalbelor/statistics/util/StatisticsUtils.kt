package com.fenvolin.jalbelor.statistics.util

import android.app.Activity
import android.content.Intent

/**
 * Opening host pages by alias.
 */
object StatisticsUtils {
    /** Opens the page registered for [alias] (an intent action, as the bridge opens it) for a result. */
    fun openPage(activity: Activity, alias: String, flags: Int, requestCode: Int) {
        activity.startActivityForResult(Intent(alias).setPackage(activity.packageName).addFlags(flags), requestCode)
    }
}
