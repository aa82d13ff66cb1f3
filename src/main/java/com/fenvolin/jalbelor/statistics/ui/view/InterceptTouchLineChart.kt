/*
 * An MPAndroidChart line chart that, when a parent has been set, asks that parent not to intercept
 * touches from finger down until finger up, so the parent does not take over drags on the chart.
 * Every event is still passed to LineChart's own touch handling.
 */
package com.fenvolin.jalbelor.statistics.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import com.github.mikephil.charting.charts.LineChart

/**
 * 按下时禁止父布局拦截触摸事件的折线图
 */
class InterceptTouchLineChart : LineChart {
    private var disallowInterceptParent: ViewParent? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setDisallowInterceptTouchEventParent(parent: ViewParent?) {
        disallowInterceptParent = parent
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pv = disallowInterceptParent
        if (disallowInterceptParent != null) {
            // Masking the action drops the pointer-index bits.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    pv?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    pv?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        return super.onTouchEvent(event)
    }
}
