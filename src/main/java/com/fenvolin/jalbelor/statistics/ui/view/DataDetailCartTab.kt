/*
 * Builds a horizontal row of text tabs from a tab list, with thin grey dividers between them, and
 * highlights one tab by id. setTabs clears the row and rebuilds it through addTabViews, which
 * calls createTabView for each tab and createDividerView between tabs. The selection lives in
 * selectedId, which colours each label as it is created, and in mTextList, which highLightTab
 * walks to recolour labels on a click. A click recolours the labels, stores the tapped tab's id
 * and then passes that tab to the listener.
 */
package com.fenvolin.jalbelor.statistics.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvolin.jalbelor.statistics.model.SRDataDetailInfo

/**
 * 统计详情页tab
 */
class DataDetailCartTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * The last list given to setTabs; addTabViews reads it, and a null list leaves the row empty.
     */
    private var tabList: ArrayList<SRDataDetailInfo.Tab>? = null
    private var unselectedColor = 0
    private var selectedColor = 0
    private var textSize = 0
    private var itemMargin = 0
    private var dividerColor = 0
    private var onTabClickListener: ((tab: SRDataDetailInfo.Tab) -> Unit)? = null
    /**
     * Holds only the tab labels, in order, not the dividers, so highLightTab never recolours a
     * divider.
     */
    private val mTextList: ArrayList<TextView> by lazy(LazyThreadSafetyMode.NONE) { ArrayList<TextView>() }
    /**
     * Starts at -100, so until a tab is picked only a tab whose id is -100 would be drawn in the
     * selected colour.
     */
    private var selectedId = -100


    init {
        initAttributes(context, attrs)
    }

    fun setOnTabClickListener(clickListener: ((tab: SRDataDetailInfo.Tab) -> Unit)?) {
        onTabClickListener = clickListener
    }


    /**
     * attrs is never read, so the colours, the 20 px margin and the 12 sp text size are the same
     * for every instance.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        unselectedColor = Color.parseColor("#9A9A9A")
        dividerColor = Color.parseColor("#DDDDDD")
        selectedColor = Color.parseColor("#4384D8")
        itemMargin = 20
        textSize = 12
    }

    /**
     * create tab label text views from tab list.
     */
    fun setTabs(tabs: ArrayList<SRDataDetailInfo.Tab>?, selectFirst: Boolean) {
        // Clearing the children and mTextList together keeps highLightTab from recolouring labels
        // that are no longer in the row.
        removeAllViews()
        mTextList.clear()
        tabList = tabs
        addTabViews(selectFirst)
    }

    private fun addTabViews(selectFirst: Boolean) {
        val tabs = tabList ?: return
        gravity = Gravity.CENTER_VERTICAL
        // The same params objects are passed to every tab and every divider.
        val itemParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        itemParams.gravity = Gravity.CENTER_VERTICAL
        itemParams.rightMargin = itemMargin
        // Sizes are raw pixels: each divider is 2 px wide and 20 px tall.
        val dividerParams = LayoutParams(2, 20)
        dividerParams.gravity = Gravity.CENTER_VERTICAL
        dividerParams.rightMargin = itemMargin
        val count = tabs.size
        // With zero or one tab the method returns here, so the row stays empty.
        if (count <= 1) {
            return
        }
        // Every tab except the last is followed by a divider, so 3 tabs give the children tab,
        // divider, tab, divider, tab.
        for (i in 0 until (count - 1)) {
            val id = tabs[i].id
            // When selectFirst is false, selectedId keeps its earlier value, so a rebuilt row
            // still highlights the tab with that id.
            if (selectFirst && i == 0) {
                selectedId = id
            }
            createTabView(context, tabs[i], itemParams)
            createDividerView(context, dividerParams)
        }
        createTabView(context, tabs[count - 1], itemParams)
    }

    private fun createTabView(context: Context, tab: SRDataDetailInfo.Tab, params: ViewGroup.LayoutParams) {
        val tabView = TextView(context)
        // The colour is set once here from selectedId; after that, only highLightTab changes it.
        if (tab.id == selectedId) {
            tabView.setTextColor(selectedColor)
        } else {
            tabView.setTextColor(unselectedColor)
        }
        tabView.textSize = textSize.toFloat()
        tabView.text = tab.name
        tabView.gravity = Gravity.CENTER_VERTICAL
        // The id is stored as the tag so the click handler can read it back as an Int.
        tabView.tag = tab.id
        tabView.setOnClickListener {
            // The labels are recoloured and the id is stored before the listener runs, so the
            // listener already sees the new selection.
            highLightTab(it)
            selectedId = it.tag as Int
            onTabClickListener?.invoke(tab)
        }
        addView(tabView, params)
        mTextList.add(tabView)
    }


    private fun createDividerView(context: Context, params: ViewGroup.LayoutParams) {
        val dividerView = TextView(context)
        dividerView.textSize = textSize.toFloat()
        dividerView.gravity = Gravity.CENTER_VERTICAL
        dividerView.setBackgroundColor(dividerColor)
        addView(dividerView, params)
    }

    private fun highLightTab(view: View) {
        mTextList.forEach {
            if (view === it) {
                it.setTextColor(selectedColor)
            } else {
                it.setTextColor(unselectedColor)
            }
        }
    }
}
