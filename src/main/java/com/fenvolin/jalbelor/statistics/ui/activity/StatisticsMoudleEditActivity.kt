/*
 * Lets the user reorder statistics modules and move them between a shown group and a hidden group,
 * then saves that layout to the server. The adapter holds one flat list laid out as shown-group
 * header, shown modules, hidden-group header, hidden modules, with an empty placeholder after any
 * header whose group has no modules. onCreate sets up the RecyclerView, the drag helper and the
 * add/del message handler, then calls loadSortInfo to fill the list. Each change is followed by
 * fillEmptyGroups. The done menu item sends the current order. The back key compares the list with
 * the lists loaded from the server and asks before leaving if they differ.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.WDHttpUtils
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.util.ErrorMessages
import com.fenvolin.jalbelor.statistics.helper.ItemDragHelper
import com.fenvolin.jalbelor.statistics.model.StatisticsItem
import com.fenvolin.jalbelor.statistics.model.StatisticsSortItemGroupHide
import com.fenvolin.jalbelor.statistics.model.StatisticsSortItemGroupShow
import com.fenvolin.jalbelor.statistics.model.StatisticsSortItemHide
import com.fenvolin.jalbelor.statistics.model.StatisticsSortItemList
import com.fenvolin.jalbelor.statistics.model.StatisticsSortItemNon
import com.fenvolin.jalbelor.statistics.model.StatisticsSortItemShow
import com.fenvolin.jalbelor.statistics.ui.holder.StatisticsEditorGroupHolder
import com.fenvolin.jalbelor.statistics.ui.holder.StatisticsEditorHideHolder
import com.fenvolin.jalbelor.statistics.ui.holder.StatisticsEditorNonHolder
import com.fenvolin.jalbelor.statistics.ui.holder.StatisticsEditorShowHolder

// Item types: 0 empty placeholder, 1 shown module, 2 hidden module, 3 shown group header, 4 hidden group header
class StatisticsMoudleEditActivity : BaseCompatActivity() {

    private lateinit var adapter: AbsAdapter<StatisticsItem>
    private lateinit var dragHelper: ItemDragHelper
    /**
     * These are the lists as loaded from the server and form the baseline for hasUnsavedChanges.
     * Both stay null until a load succeeds, and while either is null no change is reported.
     */
    private var showList: List<StatisticsSortItemShow>? = null
    private var hideList: List<StatisticsSortItemHide>? = null
    /**
     * This is set only after a successful save, and once set hasUnsavedChanges returns false.
     */
    private var saved = false

    /**
     * Each access rebuilds the array from the adapter's current order, so a save always sends what
     * is on screen at that moment.
     */
    private val showJson: JsonArray get() = buildJsonOfType(1)
    private val hideJson: JsonArray get() = buildJsonOfType(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)

        adapter = AbsAdapter(this, ItemViewHolderCreator())
        dragHelper = ItemDragHelper()
        dragHelper.attachToRecyclerView(findViewById(R.id.recycler))
        // Items can be dragged to reorder them, but swiping is turned off, so a module can leave a
        // group only through the add/del messages.
        dragHelper.setDragEnabled(true)
        dragHelper.setSwipeEnabled(false)
        adapter.setItemTouchHelper(dragHelper)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        adapter.setMessageHandler(object : AbsAdapter.MessageHandler<Any> {
            override fun handlerMessage(type: String?, position: Int, sender: Any?, extra: Bundle?) {
                val items = adapter.dataSet
                when (type) {
                    "add" -> {
                        // The holder passes the tapped item as sender, and it is removed from the
                        // list by that reference.
                        val hide = sender as StatisticsSortItemHide
                        SendStatisticsLog.sendUserLog(R.string.flurry_040406, null, hide.mode_name)
                        val show = StatisticsSortItemShow(hide.mode_en, hide.mode_name)
                        items.remove(hide)
                        // The new shown item goes in at the index of the hidden-group header,
                        // which places it at the end of the shown group. For [GroupShow, A,
                        // GroupHide, B], adding B gives [GroupShow, A, B, GroupHide].
                        findFirstIndexOfType(4).takeIf { it >= 0 }?.let { index ->
                            items.add(index, show)
                        }
                    }
                    "del" -> {
                        val show = sender as StatisticsSortItemShow
                        SendStatisticsLog.sendUserLog(R.string.flurry_040407, null, show.mode_name)
                        val hide = StatisticsSortItemHide(show.mode_en, show.mode_name)
                        items.remove(show)
                        // Appending to the end of the list puts the item at the end of the hidden
                        // group, because that group comes last.
                        items.add(hide)
                    }
                }
                // Placeholders must be recomputed after every move, since either group may have
                // just become empty or stopped being empty. This call also refreshes the view.
                fillEmptyGroups()
            }
        })
        loadSortInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val mi = menu.add(R.string.statistics_edit_done)
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        mi.setOnMenuItemClickListener {
            SendStatisticsLog.sendUserLog(R.string.flurry_040405, null, null, "")
            // Without a network the save is not attempted, and the user only sees a toast.
            if (WDHttpUtils.hasNetWork(this@StatisticsMoudleEditActivity)) {
                saveSortInfo()
            } else {
                WDToastUtils.show(this@StatisticsMoudleEditActivity, getString(R.string.statistics_error_net_fail))
            }
            // Returning true marks the click as handled.
            true
        }
        return true
    }

    /**
     * When dataSet is null these helpers fall back to 0, -1 and null respectively.
     */
    private fun countItemsOfType(type: Int) = adapter.dataSet?.count { it.type() == type } ?: 0
    private fun findFirstIndexOfType(type: Int) = adapter.dataSet?.indexOfFirst { it.type() == type } ?: -1
    private fun filterItemsOfType(type: Int) = adapter.dataSet?.filter { it.type() == type }
    private fun removeItemsOfType(type: Int) {
        val items = adapter.dataSet
        // Removing through the iterator avoids a ConcurrentModificationException that would occur
        // if the list were changed while iterating over it.
        items?.listIterator()?.let { iter ->
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.type() == type) {
                    iter.remove()
                }
            }
        }
    }

    private fun saveSortInfo() {
        // The body has two arrays of modelEn values, each in the order shown on screen.
        val req = JsonObject().apply {
            add("show_list", showJson)
            add("hide_list", hideJson)
        }
        ApiExecManager.getInstance().asyncThorRequest("wdhomereport",
                "opa.setHomeModuleSortInfo", "1.0", req, object : Callback.DefaultCommonCallback<String?>() {
            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                // RESULT_OK tells the caller the layout changed, and saved stops the back-key
                // prompt.
                setResult(Activity.RESULT_OK)
                saved = true
                finish()
            }

            override fun onFail(e: IRequestError) {
                super.onFail(e)
                showToast(ErrorMessages.fromRequestError(e))
            }
        })
    }

    /**
     * All placeholders are removed first, so each empty group ends up with exactly one, placed
     * right after its header. If every module is shown, the list becomes [GroupShow, A, B,
     * GroupHide, Non].
     */
    private fun fillEmptyGroups() {
        val items = adapter.dataSet
        // This removal must happen before the counts, because placeholders would otherwise be
        // found at stale positions.
        removeItemsOfType(0)
        if (countItemsOfType(1) <= 0) {
            val i = findFirstIndexOfType(3)
            if (i >= 0) {
                items.add(i + 1, StatisticsSortItemNon())
            }
        }
        if (countItemsOfType(2) <= 0) {
            val i = findFirstIndexOfType(4)
            if (i >= 0) {
                items.add(i + 1, StatisticsSortItemNon())
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun buildJsonOfType(type: Int) = JsonArray().apply {
        // filter keeps the adapter's order, which makes the position of each module in the array
        // its sort order.
        adapter.dataSet?.filter { it.type() == type }?.forEach {
            add(it.modelEn())
        }
    }

    private fun loadSortInfo() {
        showLoading("", true, true)
        val req = HashMap<String, Any>()
        ApiExecManager.getInstance().asyncThorRequest("wdhomereport",
                "opa.getHomeModuleSortInfo", "1.0", req, object : Callback.DefaultCommonCallback<StatisticsSortItemList>() {
            override fun onSuccess(result: StatisticsSortItemList?) {
                super.onSuccess(result)
                hideLoading()
                // If the result is null, only the loading view is hidden and the list is left
                // unchanged.
                result?.let { result ->
                    showList = result.show_list
                    hideList = result.hide_list
                    adapter.dataSet.apply {
                        // Clearing first means a reload replaces the whole list instead of adding
                        // to it.
                        clear()
                        add(StatisticsSortItemGroupShow())
                        showList?.let { addAll(it) }
                        add(StatisticsSortItemGroupHide())
                        hideList?.let { addAll(it) }
                    }
                    fillEmptyGroups()
                }
            }

            override fun onFail(e: IRequestError) {
                super.onFail(e)
                hideLoading()
                showError(ErrorMessages.fromRequestError(e))
            }
        })
    }

    /**
     * Runs the same request again, rebuilding the list and the baseline.
     */
    override fun onReload() {
        loadSortInfo()
    }

    override fun onBackPressed() {
        // The prompt appears only when there are changes and a network to save them. Otherwise
        // back behaves normally.
        if (hasUnsavedChanges() && WDHttpUtils.hasNetWork(this)) {
            hideLoading()
            val builder = TextAlertDialog.Builder(this)
            builder.setMessage(getString(R.string.statistics_moudle_edit_quit))
            builder.setNegativeButton(getString(R.string.statistics_moudle_edit_quit_no), DismissClickListener)
            builder.setPositiveButton(getString(R.string.statistics_moudle_edit_quit_yes), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Calls the base class finish directly, leaving without saving.
                    super@StatisticsMoudleEditActivity.finish()
                }
            })
            // The dialog is shown only if the activity is not already finishing, since showing a
            // dialog on a closing window can fail.
            if (!isFinishing) {
                builder.show()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns true when the current shown or hidden modules differ from the loaded lists in count
     * or in any position. Elements are compared with equals.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (saved) return false
        val savedShows = showList
        val savedHides = hideList
        val show = filterItemsOfType(1)
        val hide = filterItemsOfType(2)
        if (savedShows == null || savedHides == null) return false
        if (show == null || show.size != savedShows.size) return true
        if (hide == null || hide.size != savedHides.size) return true
        // For example, loaded shows [A, B] and current shows [B, A] have the same size, but index
        // 0 differs, so the result is true.
        return savedShows.asSequence().filterIndexed { index, item -> item != show[index] }.iterator().hasNext()
                || savedHides.asSequence().filterIndexed { index, item -> item != hide[index] }.any()
    }

    /**
     * Each item's view type is its own type(). Both header types share one holder, and every
     * unmatched type, including placeholder 0, uses the Non holder.
     */
    private class ItemViewHolderCreator : ViewHolderCreator<StatisticsItem> {
        override fun getItemViewType(position: Int, data: StatisticsItem): Int {
            return data.type()
        }

        override fun getItemViewHolder(type: Int): Class<out ItemViewHolder<out StatisticsItem>> {
            return when (type) {
                3, 4 -> StatisticsEditorGroupHolder::class.java
                2 -> StatisticsEditorHideHolder::class.java
                1 -> StatisticsEditorShowHolder::class.java
                else -> StatisticsEditorNonHolder::class.java
            }
        }
    }

    /**
     * One shared listener instance serves every dialog's negative button and only dismisses that
     * dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
