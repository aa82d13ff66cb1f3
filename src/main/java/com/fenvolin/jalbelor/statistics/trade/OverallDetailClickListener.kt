/*
 * On click, shows the item's keyDesc in a text alert with a single dismiss-only button.
 * item.element is read at click time, not at construction, and must be non-null by then or the !!
 * throws.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.view.View
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo
import kotlin.jvm.internal.Ref

class OverallDetailClickListener(
    private val item: Ref.ObjectRef<SRDataDetailInfo.OverAllDataItem?>,
    private val fragment: StatisticsDataFragment,
    private val list: List<SRDataDetailInfo.OverAllDataItem?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        TextAlertDialog.Builder(fragment.requireContext())
            .setMessage(item.element!!.keyDesc)
            .setPositiveButton("知道了", null)
            .show()
    }
}
