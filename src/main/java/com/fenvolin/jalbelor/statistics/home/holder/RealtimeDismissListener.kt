/*
 * Dialog button handler whose only action is dismissing the dialog.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.DialogInterface

object RealtimeDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
