/*
 * Click handler that dismisses whatever dialog it is attached to.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
