/*
 * LineChart that, once given a parent, keeps that parent from intercepting touches from finger
 * down to finger up, so drags reach the chart. With no parent set it behaves as the base chart.
 */
package com.fenvolin.jalbelor.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import com.github.mikephil.charting.charts.LineChart

class InterceptTouchLineChart : LineChart {

    private var disallowInterceptParent: ViewParent? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setDisallowInterceptTouchEventParent(parent: ViewParent?) {
        disallowInterceptParent = parent
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (disallowInterceptParent != null) {
            // Masking drops the pointer-index bits. Only DOWN and UP change the request, and every
            // event still goes on to the chart.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> disallowInterceptParent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> disallowInterceptParent?.requestDisallowInterceptTouchEvent(false)
                else -> {
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
