/*
 * Robolectric tests for the exposure scroll listener and the range calculation in ExposureUtil.
 * They use a 480 by 400 ExposureReportRecyclerView of 50 rows that are 100 px tall, so four rows
 * fill the view. reportedList attaches a listener whose report callback records (first, last) with
 * a 300 ms delay and the filter on or off. scrollTo then scrolls and advances the clock until the
 * list rests and the delayed report fires. The last test calls the calculation directly on a
 * laid-out list.
 */
package com.jalnelix.android.lib.exposure

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnelix.android.lib.exposure.listener.ExposureRecyclerScrollListener
import com.jalnelix.android.lib.exposure.listener.ExposureReportListener
import com.jalnelix.android.lib.exposure.util.ExposureUtil
import com.jalnelix.android.lib.exposure.view.ExposureReportRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ExposureRecyclerScrollListenerTest {
    /**
     * Reported (first, last) pairs in order; JUnit makes a new test instance per test, so each
     * test starts with an empty list.
     */
    private val reports = mutableListOf<Pair<Int, Int>>()

    private fun list(): ExposureReportRecyclerView<ExposureRecyclerScrollListener> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the host is in front: its activity tops the running task
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = activity.componentName }))
        val rv = ExposureReportRecyclerView<ExposureRecyclerScrollListener>(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 50
        }
        activity.setContentView(rv, ViewGroup.LayoutParams(480, 400))
        // Measuring and laying out by hand makes rows 0 to 3 exist before any scroll.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 400)
        return rv
    }

    private fun scrollTo(rv: RecyclerView, y: Int) {
        rv.smoothScrollBy(0, y)
        // Forty 50 ms steps advance two seconds in total, well past the 300 ms delay, and each
        // step lays the list out again so the scroll can progress.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rv.layout(0, 0, 480, 400)
        }
    }

    /** A list whose visible range is reported 300 ms after it rests, with the filter on or off. */
    private fun reportedList(filter: Boolean) = list().also { rv ->
        rv.addOnScrollListener(ExposureRecyclerScrollListener(rv).apply {
            setTriggerRecycleToReport(object : ExposureReportListener {
                override fun triggerReport(first: Int, last: Int) {
                    reports.add(first to last)
                }
            }, 300)
            // The filter method names are used as they stand.
            if (filter) openExpouseFilter() else closeExposureFilter()
        })
    }

    @Test
    fun reportsTheRestingVisibleRange() {
        val rv = reportedList(false)
        scrollTo(rv, 1000)
        // A 1000 px scroll puts the top at row 10, so rows 10 to 13 are in view and reported once
        // after the list rests.
        assertEquals(listOf(10 to 13), reports)
        scrollTo(rv, -200)
        // Going back 200 px leaves the top at 800 px, so rows 8 to 11 are reported.
        assertEquals(listOf(10 to 13, 8 to 11), reports)
    }

    @Test
    fun filterSkipsWhatWasReported() {
        val rv = reportedList(true)
        scrollTo(rv, 1000)
        scrollTo(rv, -200)
        scrollTo(rv, 200)
        // With the filter on, the move to rows 8 to 11 reports only 8 and 9, since 10 and 11 were
        // already reported; the return to 10 to 13 reports nothing new.
        assertEquals(listOf(10 to 13, 8 to 9), reports)
    }

    @Test
    fun partRatioThatNoItemMeetsGivesAnEmptyRange() {
        val rv = list()
        (0 until rv.childCount).forEach { rv.getChildAt(it).visibility = View.INVISIBLE }
        var range: List<Int>? = null
        // run apart, so that a search that never ends fails the test instead of hanging it
        thread(isDaemon = true) { range = ExposureUtil.calculateStartEndPosition(0.5f, rv).toList() }.join(5000)
        // With rows 0 to 3 laid out, the expected pair is start 3 and end 2, a start past the end,
        // which the test reads as an empty range.
        assertEquals(listOf(3, 2), range)
    }
}
