/*
 * Dialog button listener shared as one instance; any button just dismisses the dialog.
 */
package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.DialogInterface

internal object DismissClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
