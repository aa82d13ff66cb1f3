/*
 * Lays out equal-width TextViewWithLine tabs from a TabItem list and keeps one of them selected by
 * index. The init block reads the colours, the line offset, the stroke width and the text size
 * once from styled attributes. buildTabs applies these to every tab and selects the tab at
 * selectIndex. A click selects the tapped tab, clears the others, updates mSelectIndex and calls
 * the listener. Setting selectIndex from code updates the same views through updateOnSelect but
 * never calls the listener.
 */
package com.fenvolin.jalbelor.statistics.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.view.TabItem

class DateTabSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var tabItems: ArrayList<TabItem>? = null
    private var onTabSelectListener: ((TabItem) -> Unit)? = null
    /**
     * Holds the tab views in the same order as tabItems, so a position in this list equals the tab
     * index used by selectIndex.
     */
    private val textViews = ArrayList<TextViewWithLine>()
    private val textColor: Int
    private val lineColor: Int
    private val lineOffset: Int
    private val lineStrokeWidth: Int
    private val textSizeValue: Int
    private var mSelectIndex = 0
    fun setOnTabSelectListener(onTabSelectListener: (TabItem) -> Unit) {
        this.onTabSelectListener = onTabSelectListener
    }

    /**
     * If this is set before setTabTitle, updateOnSelect does nothing, but buildTabs still selects
     * the stored index later.
     */
    var selectIndex: Int
        get() = mSelectIndex
        set(value) {
            val preSelect = mSelectIndex
            mSelectIndex = value
            updateOnSelect(preSelect, selectIndex)
        }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.tab_select)
        textColor = typeArray.getColor(R.styleable.tab_select_text_color, Color.BLACK)
        lineColor = typeArray.getColor(R.styleable.tab_select_baseline_color, Color.parseColor("#C60A1E"))
        // The defaults are in dp and are converted to pixels; on a density 2.0 screen, 20 dp gives
        // 40 px.
        lineOffset = typeArray.getDimensionPixelSize(R.styleable.tab_select_baseline_padding, dpToPx(context, 20f).toInt())
        lineStrokeWidth = typeArray.getDimensionPixelSize(R.styleable.tab_select_baseline_height, dpToPx(context, 2f).toInt())
        // This default is 14 raw pixels, not dp, and is applied with COMPLEX_UNIT_PX below.
        textSizeValue = typeArray.getDimensionPixelSize(R.styleable.tab_select_text_size, 14)
        typeArray.recycle()
    }

    /**
     * One Paint is built per buildTabs call and shared by every tab in that call.
     */
    private fun createLinePaint(): Paint {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = lineColor
        paint.isAntiAlias = true
        paint.strokeWidth = lineStrokeWidth.toFloat()
        return paint
    }

    fun setTabTitle(titleList: ArrayList<TabItem>) {
        removeAllViews()
        textViews.clear()
        tabItems = titleList
        buildTabs()
    }

    private fun buildTabs() {
        val tabs = tabItems ?: return

        // A width of 0 with weight 1 splits the row width equally among the tabs.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        params.gravity = Gravity.CENTER
        orientation = HORIZONTAL
        val linePainter = createLinePaint()
        val tabCount = tabs.size
        for (i in 0 until tabCount) {
            val textView = TextViewWithLine(context)
            textView.setTextColor(textColor)
            textView.withSelectedColor(lineColor)
            textView.withLineWidth(lineStrokeWidth)
            textView.withExtraHeight(lineOffset)
            textView.setBaseLinePaint(linePainter)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue.toFloat())
            textView.gravity = Gravity.CENTER
            val tabItem = tabs[i]
            textView.text = tabItem.name
            // The TabItem is stored as the tag so the click handler can pass it to the listener.
            textView.tag = tabItem
            if (i == selectIndex) {
                textView.setSelect(true)
            } else {
                textView.setSelect(false)
            }
            textViews.add(textView)

            textView.setOnClickListener {
                if (it is TextViewWithLine) {
                    // Walks every tab with a running index, so the clicked view's position becomes
                    // mSelectIndex.
                    val iterator = textViews.iterator()
                    var index = 0
                    while (iterator.hasNext()) {
                        val tabView = iterator.next()
                        if (it === tabView) {
                            if (!tabView.isSelected) {
                                tabView.setSelect(true)
                                tabView.invalidate()
                                mSelectIndex = index
                            }
                            // The listener runs on every click, even when the tapped tab was
                            // already selected.
                            val tag = tabView.tag
                            if (tag != null) {
                                onTabSelectListener?.invoke(tag as TabItem)
                            }
                        } else if (tabView.isSelected) {
                            tabView.setSelect(false)
                            tabView.invalidate()
                        }
                        index++
                    }
                }
            }
            addView(textView, params)
        }
    }

    /**
     * Only the upper bound is checked; for example, moving from 0 to 2 with 3 tabs selects tab 2
     * and clears tab 0, while an index of 3 or more changes nothing.
     */
    private fun updateOnSelect(preIndex: Int, currentIndex: Int) {
        if (textViews.isNotEmpty() && currentIndex < textViews.size && preIndex < textViews.size) {
            val currentSelectTv = textViews[currentIndex]
            currentSelectTv.setSelect(true)
            currentSelectTv.invalidate()
            if (currentIndex != preIndex) {
                val preSelectTv = textViews[preIndex]
                preSelectTv.setSelect(false)
                preSelectTv.invalidate()
            }
        }
    }

    companion object {

        /**
         * Cached from the first non-null context and reused for every later call.
         */
        private var displayMetrics: DisplayMetrics? = null

        /**
         * Convert Dp to Pixel
         */
        fun dpToPx(context: Context?, dp: Float): Float {
            if (context != null) {
                if (displayMetrics == null) {
                    val resources = context.resources
                    displayMetrics = resources.displayMetrics
                }
                displayMetrics?.let {
                    return dp * it.density
                }
            }
            // A null context returns dp unchanged, with no scaling.
            return dp
        }
    }
}
