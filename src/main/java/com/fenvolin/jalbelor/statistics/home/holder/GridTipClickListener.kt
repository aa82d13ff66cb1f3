/*
 * Shows a grid cell's note in a text alert dialog with a single button that dismisses it, using
 * the holder's context.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.view.View
import android.view.ViewGroup
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

class GridTipClickListener(private val data: StatisticsMain.GridData, private val group: ViewGroup,
                           private val holder: BaseViewHolder, private val model: StatisticsMain.IStatisticsMainModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A new dialog is built on every tap, with data.note as its message.
        TextAlertDialog.Builder(holder.context)
                .setMessage(data.note)
                .setPositiveButton("知道了", DismissDialogListener)
                .create()
                .show()
    }
}
