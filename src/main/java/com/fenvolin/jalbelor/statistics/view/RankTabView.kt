/*
 * Row of equal-width tabs inflated from a layout, each tagged with its TabIdentity, that keeps
 * marked the tab whose tabId matches the selection and reports it through tabSelectAction. setTabs
 * stores the list, picks the given tab or the first one, and rebuilds the views. Clicks go through
 * tabClickListener to setSelectedTab, which stores the tab and has highlightTab update every view.
 */
package com.fenvolin.jalbelor.statistics.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvolin.kotlib.core.ext.wdDp2px
import com.fenvolin.jalbelor.statistics.R

class RankTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var tabs: List<TabIdentity>
    var tabSelectAction: ((tabItem: TabIdentity) -> Unit)? = null

    private val tabViews: MutableList<TextView> = mutableListOf()
    private val emptyTab = EmptyTabModel()
    private var selectedTab: TabIdentity = emptyTab
    private val tabClickListener = View.OnClickListener { view ->
        setSelectedTab(view.tag as TabIdentity)
    }

    private fun setSelectedTab(tab: TabIdentity) {
        this.selectedTab = tab
        highlightTab(tab)
    }

    private val tabTextColors: ColorStateList

    init {
        val statesList = arrayOfNulls<IntArray>(2)
        statesList[0] = intArrayOf(android.R.attr.state_selected)
        statesList[1] = intArrayOf()

        val colors = IntArray(2)
        colors[0] = Color.rgb(224, 128, 0)
        colors[1] = Color.rgb(240, 96, 96)
        //创建ColorStateList对象
        tabTextColors = ColorStateList(statesList, colors)
    }

    fun setTabs(tabList: List<TabIdentity>?, selected: TabIdentity?) {
        tabList ?: return
        this.tabs = tabList

        // A null selected falls back to the first tab. An empty list with no selection returns
        // here, which leaves the earlier views in place.
        val current = selected ?: if (tabs.isEmpty()) {
            return
        } else {
            tabs[0]
        }
        // tabViews is emptied before setSelectedTab, so highlightTab returns at once and the
        // initial choice does not fire tabSelectAction.
        tabViews.clear()
        setSelectedTab(current)
        removeAllViews()
        addTabViews()
    }

    private fun addTabViews() {
        val lineLayoutParams = LayoutParams(0, wdDp2px(36))
        lineLayoutParams.weight = 1f
        lineLayoutParams.gravity = Gravity.CENTER
        orientation = HORIZONTAL

        tabs.forEach {
            // With a null root the layout's own params are not applied; the addView call below
            // supplies the weighted params built above.
            val xmlTab =
                LayoutInflater.from(context).inflate(R.layout.layout_rank_tab_item, null) as TextView
            xmlTab.tag = it
            xmlTab.text = it.tabName()
            // Tabs are matched by tabId, so selected may be a different object with the same id;
            // setSelectedTab then stores this list's instance.
            xmlTab.isSelected = it.tabId() == selectedTab.tabId()
            if (xmlTab.isSelected) {
                // This re-runs highlightTab over the tabs added so far; this tab is not among them
                // yet, so tabSelectAction fires only on clicks.
                setSelectedTab(it)
            }
            xmlTab.setOnClickListener(tabClickListener)
            tabViews.add(xmlTab)
            addView(xmlTab, lineLayoutParams)
        }

    }

    private fun highlightTab(selectedTab: TabIdentity) { // 点击tab高亮
        if (tabViews.isEmpty()) {
            return
        }

        // Each view whose tabId matches is selected and fires tabSelectAction, so duplicate ids
        // give one call per matching view.
        tabViews.forEach {
            val tab = it.tag as TabIdentity
            if (tab.tabId() == selectedTab.tabId()) {
                it.isSelected = true
                tabSelectAction?.invoke(tab)
            } else {
                it.isSelected = false
            }
            it.invalidate()
        }

    }

    class EmptyTabModel : TabIdentity {
        override fun tabId(): String = ""
        override fun tabName(): String = ""

    }

}
