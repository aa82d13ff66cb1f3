/*
 * Builds a segmented control of clickable text tabs, with a 1 px divider view after every tab
 * except the last. Tabs therefore sit at even child indices and dividers at odd ones: 3 tabs give
 * tab, divider, tab, divider, tab. The first tab starts selected. A click on an unselected tab
 * selects it, clears every other child and calls the listener with that child and its child index,
 * not its tab position.
 */
package com.fenvolin.jalbelor.statistics.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvolin.jalbelor.statistics.R

class SegmentView : LinearLayout {
    private var onTabSelectedListener: ((View, Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    @SuppressLint("NewApi")
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * count must not exceed tabNames.size, because each index up to count is read from the list.
     */
    fun setTabNames(count: Int, tabNames: ArrayList<String>) {
        var parser = resources.getXml(R.drawable.statistics_tab_text_selected)
        var csl: ColorStateList? = null
        try {
            // If parsing fails, csl stays null and every tab is given that null colour list.
            csl = ColorStateList.createFromXml(resources, parser)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        parser.close()
        this.removeAllViews()
        for (i in 0 until count){
            var textView = TextView(context)
            var view = TextView(context)
            textView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f)
            view.layoutParams = LayoutParams(1, LayoutParams.MATCH_PARENT)
            textView.textSize = 14f
            textView.setTextColor(csl)
            textView.gravity = Gravity.CENTER
            textView.setPadding(5, 15, 5, 15)
            textView.text = tabNames[i]
            view.setBackgroundColor(resources.getColor(R.color.statistics_tab_selected))
            // A single tab takes the left-end background, because i == 0 is checked first.
            if(i == 0){
                textView.setBackgroundResource(R.drawable.statistics_tab_left)
            }else if(i == count - 1){
                textView.setBackgroundResource(R.drawable.statistics_tab_right)
            }else{
                textView.setBackgroundResource(R.drawable.statistics_tab_middle)
            }
            this.addView(textView)
            if (count - 1 != i) {
                this@SegmentView.addView(view)
            }
            if (i == 0) {
                textView.isSelected = true
            }
        }
        this.invalidate()
        var viewCount = this.childCount
        // Listeners are attached to every child, dividers included, but the index check below
        // makes dividers ignore clicks.
        for (i in 0 until viewCount) {
            this.getChildAt(i).setOnClickListener {
                if (i == 0 || i % 2 == 0) {
                    // Clicking an already selected tab does nothing and does not call the
                    // listener.
                    if (!this.getChildAt(i).isSelected) {
                        this.getChildAt(i).isSelected = true
                        for (index in 0 until this.getChildCount()) {
                            if (index != i && i % 2 == 0) {
                                this.getChildAt(index).isSelected = false
                            }
                        }
                        // The index passed is the child index, so the second tab reports 2.
                        onTabSelectedListener?.let{ it(this.getChildAt(i), i) }
                    }
                }
            }
        }
    }
    /**
     * The listener is read when a click happens, so it can be set before or after setTabNames.
     */
    fun setOnTabSelectedListener(listener: ((View, Int) -> Unit)?) {
        onTabSelectedListener = listener
    }
}
