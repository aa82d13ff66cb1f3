/*
 * Closes the dialog whichever button is pressed, and one shared instance can be reused.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.content.DialogInterface

/**
 * Dialog统一Dismiss事件监听
 */
internal class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        /**
         * Exposes instance to Java as a static field.
         */
        @JvmField
        val instance = DismissClickListener()
    }
}
