/*
 * Binds one statistics card on the main screen: a title, a grid of name/value cells built from the
 * mode's table, and two tap targets that open the mode's jump URL. Binding stores the URL and each
 * described cell's table entry in view tags, and the single onClick routes by view id to a
 * description dialog or to opening the URL.
 */
package com.fenvolin.jalbelor.statistics.ui.holder

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.model.StatisticsMain
import com.fenvolin.jalbelor.ui.widget.GridLayout

class StatisticsMainHolder(private val mContext: Context, parent: RecyclerView): ItemViewHolder<StatisticsMain.Mode>(mContext, parent, R.layout.statistics_main_item), View.OnClickListener{


    override fun onViewCreated(view: View) {
        // Listeners are set once here; what each tap does is decided by the tags refreshed on
        // every bind.
        itemView.findViewById<LinearLayout>(R.id.all).setOnClickListener(this)
        itemView.findViewById<TextView>(R.id.more).setOnClickListener(this)
    }

    override fun onBindViewHolder(index: Int, mode: StatisticsMain.Mode) {
        val tv = itemView.findViewById<TextView>(R.id.title)
        tv.text = mode.title

        val layout = itemView.findViewById<LinearLayout>(R.id.all)
        // A null jump_url leaves these tags null, which makes jumpToPage do nothing.
        layout.tag = mode.jump_url
        val more = itemView.findViewById<TextView>(R.id.more)
        more.tag = mode.jump_url

        // Cleared before the null check so a recycled card never keeps cells from an earlier mode,
        // even when the new mode has no table.
        itemView.findViewById<GridLayout>(R.id.grid_layout).removeAllViews()

        val table: ArrayList<StatisticsMain.Table?>? = mode.table
        if (table == null) {
            return
        }
        val len = table.size
        for (i in 0 until len) {
            val tableView = LayoutInflater.from(context).inflate(R.layout.statistics_main_item_table, null)
            val tabName = tableView.findViewById<TextView>(R.id.tab_name)
            val tabValue = tableView.findViewById<TextView>(R.id.tab_value)
            // A null entry still gets a cell: the desc check treats it as empty and its name and
            // value stay blank.
            val tab = table.get(i)
            // Only entries with a description get the info icon and open a dialog on click
            if (TextUtils.isEmpty(tab?.desc)) {
                tabName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tabName.setOnClickListener(null)
                tabName.setTag(null)
                tabName.setTag(R.id.tab_name, null)
            } else {
                tabName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.statistics_ic_info, 0)
                tabName.setOnClickListener(this)
                tabName.tag = tab
                tabName.setTag(R.id.tab_name, mode)
            }
            tabName.text = tab?.name

            val value = SpannableStringBuilder()
            // Units are added only around a non-empty value, e.g. pre_unit "+", value "12",
            // pos_unit "%" gives "+12%"; an empty value leaves the cell blank even if units exist.
            if (!TextUtils.isEmpty(tab?.value)) {
                if (tab?.pre_unit != null) {
                    value.append(tab?.pre_unit)
                }
                value.append(tab?.value)
                if (tab?.pos_unit != null) {
                    value.append(tab?.pos_unit)
                }
            }
            tabValue.text = value

            itemView.findViewById<GridLayout>(R.id.grid_layout).addView(tableView)
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            // Every cell's name view shares the id tab_name, so the tag, not the id, tells which
            // entry was tapped.
            R.id.tab_name -> showDialog(v);
            R.id.all, R.id.more -> jumpToPage(v);
        }
    }

    private fun showDialog(view:View) {
        val tag = view.getTag()
        if (tag == null) {
            return
        }
        val table: StatisticsMain.Table? = (tag as? StatisticsMain.Table)
        if (table == null) {
            return
        }
        val builder: TextAlertDialog.Builder = TextAlertDialog.Builder(mContext)
        // The empty-string prefix turns the desc into text; cells only reach here when desc is
        // non-empty.
        builder.setMessage(""+table.desc)
        builder.setPositiveButton(mContext.getString(R.string.statistics_know), DismissClickListener)
        builder.show()

        SendStatisticsLog.sendUserLog(LogModule.STATISTICS, R.string.flurry_040601, null, null, table.name)
    }

    private fun jumpToPage(view:View) {
        val tag = view.tag
        if (tag == null) {
            return
        }
        val context: Context = getContext()
        val url:String = tag.toString()
        // Web URLs are passed to WDWebPageHelper.openWebPage under the key "url", bridge URLs go
        // to the bridge handler, and any other string is ignored.
        if (WDHttpUtils.isNetUrl(url)) {
            val bundle = Bundle()
            bundle.putString("url", url)
            WDWebPageHelper.openWebPage(context, bundle)
        } else if (WDBridgeUtil.isBridgeUrl(url) ) {
            WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(context))
        }
    }
}
