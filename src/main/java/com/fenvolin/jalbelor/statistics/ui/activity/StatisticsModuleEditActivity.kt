/*
 * Lets the user reorder statistics modules and move them between a shown and a hidden section,
 * then posts the result to the server. loadSortInfo fetches both lists and flattens them into one
 * adapter list: a StatisticsSortItemGroupShow row, the shown items (type 1), a
 * StatisticsSortItemGroupHide row, the hidden items (type 2), and a type-0 placeholder after a
 * header whose section is empty. Holder messages "add" and "del" move items between sections, and
 * rebuildPlaceholders then re-normalizes the list and redraws it. The Done button sends the
 * current order through filterJson. Back press compares the rows against the loaded lists to warn
 * about unsaved edits.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.LogModule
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

class StatisticsModuleEditActivity : BaseCompatActivity() {

    /**
     * Lists as last loaded from the server, which isChanged compares against; null until a load
     * succeeds.
     */
    private var showItems: ArrayList<StatisticsSortItemShow>? = null
    private var hideItems: ArrayList<StatisticsSortItemHide>? = null

    /**
     * One flat list of headers, items and placeholders; every helper below reads or mutates its
     * dataSet directly.
     */
    private lateinit var adapter: AbsAdapter<StatisticsItem>

    private lateinit var dragHelper: ItemDragHelper

    /**
     * Set only after a successful save, so isChanged returns false and back press no longer
     * prompts.
     */
    private var saved = false

    /**
     * Looked up again on each access rather than cached.
     */
    private val recycler: RecyclerView
        get() = findViewById<RecyclerView>(R.id.recycler)

    /**
     * Recomputed on every read from the current adapter order, so drag reordering is reflected in
     * what gets saved.
     */
    private val showList: JSONArray
        get() = filterJson(1)

    private val hideList: JSONArray
        get() = filterJson(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recycler.layoutManager = LinearLayoutManager(this)
        adapter = AbsAdapter(this, EditItemViewHolderCreator())
        dragHelper = ItemDragHelper()
        dragHelper.attachToRecyclerView(recycler)
        // Rows can be reordered by dragging but not swiped away.
        dragHelper.isDragEnabled = true
        dragHelper.isSwipeEnabled = false
        adapter.setItemTouchHelper(dragHelper)
        recycler.adapter = adapter
        // Holders send "add" for a hidden item to be shown and "del" for a shown item to be
        // hidden; sender is the item itself, while position and extra are not used here.
        adapter.setMessageHandler(object : AbsAdapter.MessageHandler<Any?>{
            override fun handlerMessage(type: String?, position: Int, sender: Any?, extra: Bundle?) {
                val dataSet = adapter.dataSet
                when (type){
                    "add" -> {
                        val itemHide = sender as StatisticsSortItemHide
                        SendStatisticsLog.sendUserLog(LogModule.STATISTICS,R.string.flurry_040406,null,itemHide.mode_name)
                        // Show and hide items are separate classes, so a new object is built from
                        // mode_en and mode_name, and the old one is removed by equality.
                        val itemShow = StatisticsSortItemShow(itemHide.mode_en,itemHide.mode_name)
                        dataSet.remove(itemHide)
                        // The item goes just before the first type-4 row; if no type-4 row exists,
                        // it is not re-added.
                        val typeIndex = indexOfType(4)
                        if (typeIndex >= 0){
                            dataSet.add(typeIndex, itemShow)
                        }
                    }
                    "del" -> {
                        val itemShow = sender as StatisticsSortItemShow
                        SendStatisticsLog.sendUserLog(LogModule.STATISTICS,R.string.flurry_040407,null,itemShow.mode_name)
                        val itemHide = StatisticsSortItemHide(itemShow.mode_en,itemShow.mode_name)
                        dataSet.remove(itemShow)
                        // Appended at the end of the list, so it becomes the last row.
                        dataSet.add(itemHide)
                    }
                }
                // Runs after every message, including unknown types, so the placeholders match the
                // new counts and the adapter is notified.
                rebuildPlaceholders()
            }
        })
        loadSortInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        val done = menu.add(R.string.statistics_edit_done)
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        done.setOnMenuItemClickListener {
            SendStatisticsLog.sendUserLog(LogModule.STATISTICS,R.string.flurry_040405, null, null, "")
            // When offline, the click only shows a toast and the screen stays open.
            if (WDHttpUtils.hasNetWork(this@StatisticsModuleEditActivity)) {
                saveSortInfo()
            } else {
                WDToastUtils.show(this@StatisticsModuleEditActivity, getString(R.string.statistics_error_net_fail))
            }
            true
        }

        return true
    }

    /**
     * Returns 0 when dataSet is null; indexOfType likewise returns -1.
     */
    private fun countType(type: Int): Int {
        return adapter.dataSet?.count { it.type() == type } ?: 0
    }

    private fun indexOfType(type: Int): Int {
        return adapter.dataSet?.indexOfFirst { it.type() == type } ?: -1
    }

    private fun filterByType(type: Int): List<StatisticsItem>? {
        return adapter.dataSet?.filter { it.type() == type }
    }

    private fun removeItemsByType(type: Int) {
        adapter.dataSet?.removeAll {
            it.type() == type
        }
    }

    /**
     * On success the result is set to OK, saved is set and the screen closes; on failure a toast
     * appears and the edits stay in place.
     */
    private fun saveSortInfo() {
        val param = JSONObject()
        param.put("show_list",showList)
        param.put("hide_list",hideList)
        ApiExecManager.getInstance().asyncThorRequest("wdhomereport", "opa.setHomeModuleSortInfo", "1.0", param, object: Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                setResult(Activity.RESULT_OK)
                saved = true
                finish()
            }
            override fun onFail(requestError: IRequestError) {
                super.onFail(requestError)
                showToast(ErrorMessages.fromRequestError(requestError))
            }
        })
    }

    /**
     * Placeholders are removed first so repeated calls never stack them. Example: rows [3, 1, 4]
     * have no type 2, so with type 4 at index 2 a placeholder goes in at index 3, giving [3, 1, 4,
     * 0]. The type-4 index is looked up only after the first insert, because that insert shifts
     * later positions.
     */
    private fun rebuildPlaceholders() {
        val dataSet = adapter.dataSet
        removeItemsByType(0)
        if (countType(1) <= 0) {
            val typeIndex = indexOfType(3)
            if (typeIndex >= 0) {
                dataSet.add(typeIndex + 1, StatisticsSortItemNon())
            }
        }

        if (countType(2) <= 0) {
            val typeIndex = indexOfType(4)
            if (typeIndex >= 0) {
                dataSet.add(typeIndex + 1, StatisticsSortItemNon())
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Collects modelEn of each row of the given type, keeping display order.
     */
    private fun filterJson(type: Int): JSONArray {
        val dataSet = adapter.dataSet
        val list = JSONArray()
        dataSet?.filter { it.type() == type }?.forEach {
            list.add(it.modelEn())
        }
        return list
    }

    /**
     * The request is sent with an empty parameter map. A null result hides the loader but leaves
     * the list unchanged.
     */
    private fun loadSortInfo() {
        showLoading("", true, true)

        val param = HashMap<String,Any?>()
        ApiExecManager.getInstance().asyncThorRequest("wdhomereport", "opa.getHomeModuleSortInfo", "2.0", param, object: Callback.DefaultCommonCallback<StatisticsSortItemList>() {
            override fun onSuccess(result: StatisticsSortItemList?) {
                super.onSuccess(result)
                hideLoading()
                if (result != null) {
                    showItems = result.show_list
                    hideItems = result.hide_list
                    val dataSet = adapter.dataSet
                    // Cleared first so a reload via onReload does not duplicate rows.
                    dataSet.clear()
                    dataSet.add(StatisticsSortItemGroupShow())
                    showItems?.let {
                        dataSet.addAll(it)
                    }
                    dataSet.add(StatisticsSortItemGroupHide())
                    hideItems?.let {
                        dataSet.addAll(it)
                    }
                    rebuildPlaceholders()
                }
            }

            override fun onFail(requestError: IRequestError) {
                super.onFail(requestError)

                hideLoading()
                showError(ErrorMessages.fromRequestError(requestError))
            }
        })
    }

    /**
     * Retry runs the whole load again and rebuilds the list.
     */
    override fun onReload() {
        loadSortInfo()
    }

    override fun onBackPressed() {
        // Prompts only when there are unsaved changes and the network is available; otherwise the
        // default back behavior runs.
        if (isChanged() && WDHttpUtils.hasNetWork(this)) {
            hideLoading()

            val builder = TextAlertDialog.Builder(this)
            builder.setMessage(getString(R.string.statistics_moudle_edit_quit))
            builder.setNegativeButton(getString(R.string.statistics_moudle_edit_quit_no), DismissClickListener)
            // Confirming leaves without saving.
            builder.setPositiveButton(getString(R.string.statistics_moudle_edit_quit_yes)) { _, _ ->
                finish()
            }

            // Avoids showing a dialog on an activity that is already closing.
            if (!isFinishing) {
                builder.show()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns false before any load and after a save. It then compares sizes and finally position
     * by position using the model classes' equals, so a pure reorder counts as a change. Example:
     * loaded [A, B] and current [B, A] fail at index 0, so it returns true.
     */
    private fun isChanged(): Boolean {
        if (saved) {
            return false
        }

        val savedShows = showItems
        val savedHides = hideItems
        val curShows = filterByType(1)
        val curHides = filterByType(2)

        if (savedShows == null || savedHides == null) {
            return false
        }

        if (curShows == null || curShows.size != savedShows.size) {
            return true
        }

        if (curHides == null || curHides.size != savedHides.size) {
            return true
        }

        // The size checks above keep curShows[index] in bounds.
        if (savedShows.filterIndexed { index, statisticsSortItemShow -> statisticsSortItemShow != curShows[index]}.isNotEmpty()) {
            return true
        }

        return savedHides.filterIndexed { index, statisticsSortItemHide -> statisticsSortItemHide != curHides[index] }.isNotEmpty()
    }

    /**
     * The negative button only dismisses the dialog, and the user stays on the screen.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Maps each row's type() to its holder. Types 3 and 4 share the group holder, and any other
     * value, including the type-0 placeholder, uses StatisticsEditorNonHolder.
     */
    class EditItemViewHolderCreator : ViewHolderCreator<StatisticsItem> {
        override fun getItemViewType(position: Int, data: StatisticsItem): Int {
            return data.type()
        }

        override fun getItemViewHolder(viewType: Int): Class<out ItemViewHolder<out StatisticsItem>> {
            val clz : Class<out ItemViewHolder<out StatisticsItem>>
            when (viewType) {
                3,4 -> {
                    clz = StatisticsEditorGroupHolder::class.java
                }
                2 -> {
                    clz = StatisticsEditorHideHolder::class.java
                }
                1 -> {
                    clz = StatisticsEditorShowHolder::class.java
                }
                else -> {
                    clz = StatisticsEditorNonHolder::class.java
                }
            }
            return clz
        }
    }
}
