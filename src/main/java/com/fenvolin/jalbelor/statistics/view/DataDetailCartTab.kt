/*
 * Horizontal strip of text tabs, split by thin divider bars, that colours the chosen tab and
 * reports clicks. setTabs clears all children and rebuilds them from the new list through
 * addTabViews. addTabViews adds one TextView per tab via addTabView, with a divider after every
 * tab but the last. Selection lives in selectedId, which sets each tab's colour at build time. A
 * click recolours the tab views, stores the clicked id and then calls the listener.
 */
package com.fenvolin.jalbelor.statistics.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo
import kotlin.LazyThreadSafetyMode

class DataDetailCartTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //未选中字体颜色
    private var normalColor = 0

    //选中字体颜色
    private var selectedColor = 0

    //标签列表
    private var tabs: java.util.ArrayList<SRDataDetailInfo.Tab>? = null

    //标签间的margin
    private var tabMargin = 0

    //分割线颜色
    private var dividerColor = 0

    //文字大小
    private var textSize = 0

    //选中标签的id
    private var selectedId = -100

    //标签点击监听事件
    private var onTabClickListener: ((tab: SRDataDetailInfo.Tab)->Unit)? = null

    /**
     * Holds the tab TextViews in the order they were added, with dividers excluded; highlightTab
     * walks this list.
     */
    private val tabTextViews: ArrayList<TextView> by lazy(mode = LazyThreadSafetyMode.NONE) {
        ArrayList<TextView>()
    }


    fun setOnTabClickListener(clickListener: ((tab: SRDataDetailInfo.Tab)-> Unit)?) {
        this.onTabClickListener = clickListener
    }

    init {
        initAttributes(context, attrs)
    }

    /**
     * attrs is not read, so the colours, the 20 px margin and the 12 sp text size are fixed.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        normalColor = Color.parseColor("#9A9A9A")
        dividerColor = Color.parseColor("#DDDDDD")
        selectedColor = Color.parseColor("#4384D8")
        tabMargin = 20
        textSize = 12
    }


    /**
     * @param tabList 标签列表
     * @param selectFirst 是否默认选中第一个
     */
    fun setTabs(tabList: ArrayList<SRDataDetailInfo.Tab>?, selectFirst: Boolean) {
        removeAllViews()
        tabs = tabList
        addTabViews(selectFirst)
    }

    /**
     * @param selectFirst 是否默认选中第一个
     */
    private fun addTabViews(selectFirst: Boolean) {
        if (tabs == null) {
            return
        }

        val list = this.tabs

        this.gravity = Gravity.CENTER_VERTICAL

        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_VERTICAL
        lp.rightMargin = tabMargin

        // Each divider is 2 px wide and 20 px tall, with the same right margin as the tabs.
        val dividerParams = LayoutParams(2, 20)
        dividerParams.gravity = Gravity.CENTER_VERTICAL
        dividerParams.rightMargin = tabMargin

        val size = list?.size ?: 0

        // With zero or one tab no views are added, so the strip stays empty.
        if(size <= 1)
            return

        val last = size - 1
        // Example: 3 tabs give tab0, divider, tab1, divider, then tab2 after the loop, which makes
        // five children in all.
        for (i in 0 until last) {
            val tab = list!![i]
            val id = tab.id
            // This is set before addTabView so that the first tab is built in the selected colour.
            if (selectFirst && i == 0) {
                selectedId = id
            }
            addTabView(context, tab, lp)
            addDivider(context, dividerParams)
        }

        //最后一个标签
        addTabView(context, list!![last], lp)
    }

    private fun addTabView(context: Context, tab: SRDataDetailInfo.Tab, lp: ViewGroup.LayoutParams) {
        val textView = TextView(context)
        // selectedId starts at -100 and changes only through selectFirst or a click, and it
        // survives setTabs. A rebuild with selectFirst false therefore still colours any tab whose
        // id equals it.
        textView.setTextColor(if ((tab.id == selectedId)) selectedColor else normalColor)
        textView.setTextSize(textSize.toFloat())
        textView.setText(tab.name)
        textView.setGravity(Gravity.CENTER_VERTICAL)
        // The click handler reads this Int id back.
        textView.setTag(tab.id)
        textView.setOnClickListener { view ->
            highlightTab(view)
            selectedId = view.getTag() as Int
            onTabClickListener?.invoke(tab)
        }
        this.addView(textView, lp)
        tabTextViews.add(textView)
    }

    private fun addDivider(context: Context, dividerParams: ViewGroup.LayoutParams) {
        val textView = TextView(context)
        textView.setTextSize(textSize.toFloat())
        textView.setGravity(Gravity.CENTER_VERTICAL)
        textView.setBackgroundColor(dividerColor)
        this.addView(textView, dividerParams)
    }

    /**
     * Only tab TextViews are in tabTextViews, so dividers keep their background and are never
     * recoloured.
     */
    private fun highlightTab(selectedView: View) {
        tabTextViews.forEach {
            if (selectedView == it) {
                it.setTextColor(selectedColor)
            } else {
                it.setTextColor(normalColor)
            }
        }
    }

}
