/*
 * Supplies one shared dialog button listener that simply closes the dialog it was clicked in.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
