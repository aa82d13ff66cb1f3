/*
 * Row of equal-width tabs, each a TextViewWithLine styled from tab_select attributes, that marks
 * one tab as selected and reports clicks to a listener. setTabTitle rebuilds the row through
 * addTabViews, which marks the tab at selectIndex and wires a click handler for each tab.
 * Selection is held in currentIndex, which clicks and the selectIndex setter share. The setter
 * updates the views through refreshSelection but never calls the listener.
 */
package com.fenvolin.jalbelor.statistics.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.fenvolin.kotlib.core.ext.wdDp2px
import com.fenvolin.jalbelor.statistics.R

class DateTabSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewList: ArrayList<TextViewWithLine> = ArrayList()
    private var tabs: List<TabItem>? = null
    private var onTabSelectListener: ((tabItem: TabItem)->Unit)? = null

    private val textColor: Int
    private val lineColor: Int
    private val baselinePadding: Int
    private val lineThickness: Int
    private val textSize: Int

    init {
        // Each attribute falls back to its default when absent, and the array is recycled after
        // all five reads.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.tab_select)
        textColor = typedArray.getColor(
            R.styleable
                .tab_select_text_color, Color.rgb(64, 64, 64)
        )
        lineColor = typedArray.getColor(
            R.styleable
                .tab_select_baseline_color, Color.parseColor("#C60A1E")
        )
        baselinePadding = typedArray.getDimensionPixelSize(
            R.styleable
                .tab_select_baseline_padding, wdDp2px(20)
        )
        lineThickness = typedArray.getDimensionPixelSize(
            R.styleable
                .tab_select_baseline_height, wdDp2px(2)
        )
        // The default of 14 is taken as raw pixels, because it is returned unchanged and then
        // applied with COMPLEX_UNIT_PX.
        textSize = typedArray.getDimensionPixelSize(
            R.styleable
                .tab_select_text_size, 14
        )
        typedArray.recycle()
    }

    fun setOnTabSelectListener(onTabSelectListener: (tabItem: TabItem) -> Unit) {
        this.onTabSelectListener = onTabSelectListener
    }

    // Written directly on tab clicks, without refreshing the views
    private var currentIndex = 0

    /**
     * Setting this before setTabTitle only stores the index, because refreshSelection returns on
     * an empty view list; addTabViews then builds that tab as selected. Example: setting
     * selectIndex = 2 and then passing four titles gives the third tab selected.
     */
    var selectIndex: Int
        get() = currentIndex
        set(value) {
            val pre = currentIndex
            currentIndex = value
            refreshSelection(pre, currentIndex)
        }

    /**
     * One Paint is created per rebuild and shared by every tab view.
     */
    private fun createBaselinePaint(): Paint {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = lineColor
        paint.isAntiAlias = true
        paint.strokeWidth = lineThickness.toFloat()
        return paint
    }


    fun setTabTitle(titleList: List<TabItem>) {
        removeAllViews()
        // viewList is cleared along with the children so that list positions keep matching the new
        // titles.
        viewList.clear()
        tabs = titleList
        addTabViews()
    }

    private fun addTabViews() {
        if (tabs == null) {
            return
        }
        val list = this.tabs
        // Width 0 with weight 1 splits the row evenly, so four tabs each get a quarter.
        val lineLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        lineLayoutParams.weight = 1f
        lineLayoutParams.gravity = Gravity.CENTER
        orientation = HORIZONTAL
        val baselinePaint = createBaselinePaint()
        val size = list!!.size
        (0 until size).forEach { i ->
            val line = TextViewWithLine(context)
            line.setTextColor(textColor)
            line.setSelectedColor(lineColor)
            line.setStrokeWidth(lineThickness)
            line.setExtraHeight(baselinePadding)
            line.setBaseLinePaint(baselinePaint)
            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            line.setGravity(Gravity.CENTER)
            val tab = list[i]
            line.text = tab.name
            line.setTag(tab)

            if (i == this.selectIndex) {
                line.setSelect(true)
            } else {
                line.setSelect(false)
            }

            // drawableRight is a drawable resource id, where 0 means none; the else branch clears
            // any icon left on the view.
            if (tab.drawableRight != 0) {
                line.setCompoundDrawablesWithIntrinsicBounds(0, 0, tab.drawableRight, 0)
                line.compoundDrawablePadding = wdDp2px(4)
            } else {
                line.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            this.viewList.add(line)
            line.setOnClickListener { v ->
                if (v is TextViewWithLine) {
                    // This scans every tab. The clicked one is selected and becomes currentIndex
                    // only if it is not already selected, and any other selected tab is cleared.
                    val viewListSize = viewList.size
                    (0 until viewListSize).forEach { j ->
                        val item = viewList[j]
                        if (v == item) {
                            if (!item.isSelected) {
                                item.setSelect(true)
                                item.invalidate()
                                currentIndex = j
                            }

                            // The listener fires on every click, even on the tab that is already
                            // selected.
                            if (item.tag != null) {
                                val selectedItem = item.tag as TabItem
                                onTabSelectListener?.invoke(selectedItem)
                            }
                        } else {
                            if (item.isSelected) {
                                item.setSelect(false)
                                item.invalidate()
                            }
                        }
                    }
                }
            }
            this.addView(line, lineLayoutParams)
        }
    }

    private fun refreshSelection(fromPosition: Int, toPosition: Int) {
        if (viewList.isEmpty()) {
            return
        }

        val size = viewList.size
        // An index at or beyond the view count changes nothing on screen, although the setter has
        // already stored it. When both positions match, only the select step runs.
        if (toPosition < size && fromPosition < size) {
            val toView = viewList[toPosition]
            toView.setSelect(true)
            toView.invalidate()

            if (toPosition != fromPosition) {
                val fromView = viewList[fromPosition]
                fromView.setSelect(false)
                fromView.invalidate()
            }

        }
    }

}
