/*
 * Robolectric tests for the chart activity, opened with an Int statType of 0, 1 or 2, each showing
 * a week page and a month page in a ViewPager. The server and tmp used here come from the PageTest
 * base class. The tests read the selected day and values from the first fragment's view, touch the
 * chart to pick other days, and check the log lines written under the StatisticsLog tag. Custom
 * answers are written into tmp and served from its root before the activity is opened.
 */
package com.fenvolin.jalbelor.statistics.ui

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.fenvolin.jalbelor.statistics.PageTest
import com.fenvolin.jalbelor.statistics.Pages
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.ui.view.InterceptTouchLineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class ChartPageTest : PageTest() {
    /**
     * statType goes in as an Int extra, and the result is cast to FragmentActivity so that
     * fragments() can reach its pages.
     */
    private fun open(type: Int) =
        Pages.open("ui.activity.StatisticsChartActivity", Bundle().apply { putInt("statType", type) }) as FragmentActivity

    /**
     * Fragment 0 is the 7-day page and fragment 1 the 30-day page, following the tab texts checked
     * below.
     */
    private fun page(activity: FragmentActivity, i: Int) = activity.supportFragmentManager.fragments[i].requireView()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Only the message text of each StatisticsLog entry is kept, so assertions compare whole log
     * lines.
     */
    private fun logs() = ShadowLog.getLogsForTag("StatisticsLog").map { it.msg }

    @Test
    fun eachTypeShowsItsTitleRangesAndLastDay() {
        // The log is cleared first so that entries from an activity opened by an earlier check
        // cannot satisfy this one.
        fun check(type: Int, title: String, method: String, module: String, log: String, values: List<String>, top: Boolean) {
            ShadowLog.clear()
            val activity = open(type)
            assertEquals(title, activity.title)
            // The request line starts with the path, version 1.0 and a space, and its body carries
            // the module id and shop id.
            assertTrue(server.requests().last(), server.requests().last().startsWith("/wdhomereport/$method/1.0 "))
            assertTrue(server.requests().last().contains("\"module_id\":\"$module\"") && server.requests().last().contains("\"shop_id\":\"1001\""))
            assertTrue(Pages.texts(activity).containsAll(listOf("近7天", "近30天")))
            // each range keeps the last <days> points and selects the last one
            val week = page(activity, 0)
            assertEquals("2024-06-30", text(week, R.id.xslct_value))
            assertEquals(values, Pages.texts(week.findViewById(R.id.yslct_value_view)))
            assertEquals("2024-06-24", text(week, R.id.xstart_label))
            assertEquals("2024-06-01", text(page(activity, 1), R.id.xstart_label))
            assertEquals(top, week.findViewById<View>(R.id.stats_top_data).isShown)
            assertTrue(logs().toString(), logs().containsAll(listOf("user null flurry_040401 [$title]", "user null statistics_flurry_04${log}01 []")))
            // Switching to page 1 and idling the main looper must log the same event code ending
            // in 02 instead of 01.
            activity.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(logs().toString(), "user null statistics_flurry_04${log}02 []" in logs())
        }
        // The log code in the middle of the event name is 03 for type 0, 01 for type 1 and 02 for
        // type 2.
        check(0, "访客", "opa.getGuestModuleInfoObj", "guest", "03", listOf("访客数 128", "浏览量 356"), true)
        check(1, "订单", "opa.getOrderModuleInfoObj", "order", "01", listOf("订单数 18"), true)
        // the amount page never shows its top list
        check(2, "金额", "opa.getMoneyModuleInfoObj", "money", "02", listOf("¥1268.50", "退款 ¥68.00"), false)
    }

    @Test
    fun aTapSelectsAnotherDayAndTopRowsOpenTheirItems() {
        val activity = open(0)
        val week = page(activity, 0)
        val chart = week.findViewById<InterceptTouchLineChart>(R.id.stats_chart)
        // Taps the centre of the chart, which on the week page lands on a day before the last.
        fun touch(action: Int) = chart.dispatchTouchEvent(
            MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, chart.width / 2f, chart.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        assertEquals("2024-06-27", text(week, R.id.xslct_value))
        assertEquals(listOf("访客数 126", "浏览量 373"), Pages.texts(week.findViewById(R.id.yslct_value_view)))
        // a tap that selects nothing puts the last selection back
        chart.highlightValue(null, true)
        assertEquals("2024-06-27", text(week, R.id.xslct_value))

        // The first top row starts an activity whose data is the item's link and whose title extra
        // is the item name, and it logs the 0303 event.
        week.findViewById<ViewGroup>(R.id.stats_top_data).getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("https://shop.example.com/item/1001", opened.dataString)
        assertEquals("桂花蜜 250g", opened.getStringExtra("title"))
        assertTrue("user null statistics_flurry_040303 []" in logs())
    }

    @Test
    fun missingDaysAreSkippedAndNoDayLeavesNothingSelected() {
        // DD is replaced to build one day's entry, so each type finds its own fields in the same
        // JSON.
        val day = """{"date":"2024-06-DD","order":"18","person":"128","overview":"356","sum":"1268.5","sum_refund":"68"}"""
        listOf(Triple(0, "Guest", listOf("访客数 128", "浏览量 356")), Triple(1, "Order", listOf("订单数 18")),
            Triple(2, "Money", listOf("¥1268.50", "退款 ¥68.00"))).forEach { (type, module, values) ->
            val file = File(tmp.root, "wdhomereport/opa.get${module}ModuleInfoObj/1.0.json").apply { parentFile.mkdirs() }
            fun answer(chart: String) = file.writeText(
                """{"status":{"code":0,"message":"ok"},"result":{"data":[{"days":"7","source_list":[],"top_list":[]}],"chart":[$chart]}}""")
            Pages.serve(tmp.root)
            // a missing day before the last: the last day is selected with its own values
            answer(day.replace("DD", "28") + ",null," + day.replace("DD", "30"))
            val week = page(open(type), 0)
            assertEquals("2024-06-30", text(week, R.id.xslct_value))
            assertEquals(values, Pages.texts(week.findViewById(R.id.yslct_value_view)))
            // no day at all: nothing is selected
            answer("null")
            assertEquals("", text(page(open(type), 0), R.id.xslct_value))
        }
    }

    @Test
    fun errorReloadsIntoTheNoDataView() {
        // The guest answer is first an error status, then an ok answer with an empty chart array
        // for the reload.
        val data = File(tmp.root, "wdhomereport/opa.getGuestModuleInfoObj").apply { mkdirs() }
        File(data, "1.0.json").writeText("""{"status":{"code":2,"message":"服务繁忙"}}""")
        Pages.serve(tmp.root)
        val activity = open(0)
        assertTrue("服务繁忙" in Pages.texts(activity))
        File(data, "1.0.json").writeText(
            """{"status":{"code":0,"message":"ok"},"result":{"data":[{"days":"7","source_list":[],"top_list":[]}],"chart":[]}}""")
        // The reload view is found by its text among all views, not by id.
        Pages.views(activity.window.decorView).filterIsInstance<TextView>().first { it.text == "重新加载" }.performClick()
        Pages.settle()
        val texts = Pages.texts(activity)
        assertFalse("服务繁忙" in texts)
        assertTrue(texts.toString(), texts.containsAll(listOf("近7天", "暂无访客数据")))
        // With no chart points the no-data text shows and the data view stays hidden.
        assertFalse(page(activity, 0).findViewById<View>(R.id.stats_data_view).isShown)
    }
}
