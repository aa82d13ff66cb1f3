/*
 * Builds a plain Dialog for a layout resource; callers show it themselves.
 */
package com.fenvolin.jalbelor.statistics.util

import android.app.Dialog
import android.content.Context
import android.view.Window

/** Dialogs with the statistics screens' own layouts. */
object StatisticsDialogs {
    @JvmStatic
    fun createDialog(context: Context, layout: Int): Dialog = Dialog(context).apply {
        // Must come before setContentView, since a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
    }
}
