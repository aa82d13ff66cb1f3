/*
 * Click handler that closes the popup window it was built with.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.view.View
import android.widget.PopupWindow

class PopupDismissListener(
    private val window: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
