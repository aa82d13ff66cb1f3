/*
 * Robolectric tests for the older order and amount detail page, started with a string statType of
 * 1 or 2; any other value makes it finish at once. open() serves a data folder, by default
 * stubs/data, signs in and stores the new server for sent(). Requests are matched by path prefix,
 * which keeps the versionless page loads apart from the version 1.0 card reloads. Tests check
 * header trends, chart cards, date tabs, custom range messages, the reload after an error, and
 * answers edited in a temporary copy of the stubs.
 */
package com.fenvolin.jalbelor.statistics.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.statistics.Pages
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.checkRange
import com.fenvolin.jalbelor.statistics.daysAgo
import com.fenvolin.jalbelor.statistics.pick
import com.fenvolin.jalbelor.statistics.view.DateTabSelectView
import com.fenvolin.jalbelor.statistics.view.TabItem
import com.fenvolin.jalbelor.statistics.ui.view.DateTabSelectView as UiDateTabSelectView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.StatisticsServer
import java.io.File

/** The older order / amount detail page (StatisticsDataActivity), opened by class with statType. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DataPageTest {
    /**
     * Holds edited copies of the stubs; JUnit deletes it after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Set by every open(), so sent() counts only the requests of the page opened last.
     */
    private lateinit var server: StatisticsServer

    /**
     * statType goes in as a string extra; data lets a test serve an edited copy instead of the
     * shared stubs.
     */
    private fun open(statType: String, data: File = File("stubs/data")): Activity {
        server = Pages.serve(data)
        Pages.signIn()
        return Pages.open("ui.activity.StatisticsDataActivity", Bundle().apply { putString("statType", statType) })
    }

    /**
     * The trailing space ends the path: "businessAnalysis.queryOrderInfo/" matches only requests
     * with no version, while ".../1.0" matches only the version 1.0 card reloads.
     */
    private fun sent(path: String) = server.requests().filter { it.startsWith("/didataserver/$path ") }

    private fun Activity.holder(position: Int) =
        requireViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * In these tests index 0 is the default week, index 1 loads 30 days, and index 2 opens the
     * custom range input.
     */
    private fun Activity.rangeTab(index: Int) {
        requireViewById<DateTabSelectView>(R.id.sr_data_detail_tab_select).getChildAt(index).performClick()
        Pages.settle()
    }

    /**
     * Fails the test at once if the header has no cell with that id.
     */
    private fun View.cell(id: Int) = requireViewById<View>(id)

    @Test
    fun overallHeaderAndChartCardsFromTheData() {
        val page = open("1")
        // The first load goes to the versionless path, answered by the stub file named ".json".
        assertEquals(1, sent("businessAnalysis.queryOrderInfo/").size)
        val texts = Pages.texts(page)
        listOf("统计时间：2026/12/09 至 2026/12/15", "下单笔数", "128", "较前7天", "12.5%", "客单价(元)", "86.40",
            "128笔", "全部", "小程序", "12-09", "12-15", "微店 86笔", "小程序 42笔", "付款笔数", "112笔")
            .forEach { assertTrue(it, it in texts) }
        // trend: 1 up (red arrow), 0 down (green arrow), else grey without an arrow
        val header = page.holder(0)
        listOf(R.id.data_detail_item_0 to Color.rgb(240, 65, 47), R.id.data_detail_item_3 to Color.rgb(72, 190, 45),
            R.id.data_detail_item_5 to Color.rgb(154, 154, 154)).forEach { (id, color) ->
            assertEquals(color, header.cell(id).requireViewById<TextView>(R.id.text_trend).currentTextColor)
            // The trend arrow shows for cells 0 and 3 and is hidden for cell 5.
            assertEquals(id != R.id.data_detail_item_5, header.cell(id).requireViewById<View>(R.id.image_trend).isShown)
        }
        // a card without pie data hides its source part
        assertFalse(page.holder(2).requireViewById<View>(R.id.detail_source).isShown)
        // the title of a card with a guide shows the info icon and opens the guide
        assertFalse(page.holder(1).requireViewById<TextView>(R.id.chart_title).compoundDrawables[2].bounds.isEmpty)
        // The popup text is the figure name followed by its explanation.
        page.holder(1).requireViewById<View>(R.id.chart_title).performClick()
        assertEquals("下单笔数：统计时间内买家提交的订单数，含未付款订单。", shadowOf(RuntimeEnvironment.getApplication())
            .latestPopupWindow.contentView.requireViewById<TextView>(R.id.text_content).text.toString())

        // statType 2 sends queryMoneyInfo instead, and header cell 3 is hidden on the amount page.
        val money = open("2")
        assertEquals(1, sent("businessAnalysis.queryMoneyInfo/").size)
        assertTrue(listOf("付款金额(元)", "9676.80", "9676.80元", "小程序 3156元").all { it in Pages.texts(money) })
        assertFalse(money.holder(0).cell(R.id.data_detail_item_3).isShown)

        // statType 3 finishes the activity before any request reaches the newly served server.
        val other = open("3")
        assertTrue(other.isFinishing)
        assertTrue(server.requests().isEmpty())
    }

    @Test
    fun dateTabsAndCustomRangeChecks() {
        val page = open("1")
        // The 30-day tab sends day 30, and the header compares against the 30 days before.
        page.rangeTab(1)
        assertTrue(sent("businessAnalysis.queryOrderInfo/").last().contains("\"day\":\"30\""))
        assertTrue(listOf("统计时间：2026/11/16 至 2026/12/15", "523", "较前30天").all { it in Pages.texts(page) })

        page.rangeTab(2)
        // The custom input replaces the date line, starting with 90 days back and ending
        // yesterday.
        assertTrue(page.requireViewById<View>(R.id.sr_data_detail_time).isShown)
        assertFalse(page.requireViewById<View>(R.id.sr_data_detail_header_desc).isShown)
        assertEquals(daysAgo(90), page.requireViewById<TextView>(R.id.sr_data_detail_time_start).text.toString())
        assertEquals(daysAgo(1), page.requireViewById<TextView>(R.id.sr_data_detail_time_end).text.toString())
        val loads = sent("businessAnalysis.queryOrderInfo/").size
        // The same four rule breaks as on the trade page, each rejected with its own message.
        assertEquals("开始时间不能晚于昨天", page.checkRange(0, 1))
        assertEquals("开始时间不能晚于结束时间", page.checkRange(10, 20))
        assertEquals("时间范围不能超出90天", page.checkRange(101, 1))
        assertEquals("时间范围不能少于1天", page.checkRange(4, 4))
        // an end after yesterday is set back to yesterday and passes; the date line's change link
        // then needs its colour, Color.parseColor(""), left blank in the code: the custom range stops there
        assertThrows(StringIndexOutOfBoundsException::class.java) { page.checkRange(10, 0) }
        assertEquals("结束时间不能晚于昨天", ShadowToast.getTextOfLatestToast())
        assertEquals(daysAgo(1), page.requireViewById<TextView>(R.id.sr_data_detail_time_end).text.toString())
        assertEquals(loads, sent("businessAnalysis.queryOrderInfo/").size)

        // the first OK checks the default range (90 days back to yesterday) too, and it passes
        val fresh = open("1")
        fresh.rangeTab(2)
        assertThrows(StringIndexOutOfBoundsException::class.java) {
            fresh.requireViewById<View>(R.id.sr_data_detail_time_ok).performClick()
        }
    }

    @Test
    fun channelTabReloadsOnlyItsCard() {
        val page = open("1")
        // card 1, tab 小程序 (tabs and dividers alternate)
        page.holder(1).requireViewById<ViewGroup>(R.id.detail_tabs).getChildAt(4).performClick()
        Pages.settle()
        // single() proves exactly one version 1.0 reload, carrying the card's chartTabId and the
        // channelId of the tapped tab.
        assertTrue(sent("businessAnalysis.queryOrderInfo/1.0").single()
            .let { "\"chartTabId\":\"1\"" in it && "\"channelId\":\"2\"" in it })
        // Still one versionless request, the first load, so the tab did not reload the whole page.
        assertEquals(1, sent("businessAnalysis.queryOrderInfo/").size)
        val texts = Pages.texts(page)
        listOf("42笔", "小程序 42笔", "付款笔数", "112笔", "下单人数").forEach { assertTrue(it, it in texts) }
        assertFalse("128笔" in texts)
    }

    @Test
    fun errorReloadAndAnAnswerWithoutCharts() {
        val data = tmp.newFolder("data")
        File("stubs/data").copyRecursively(data)
        // The versionless answer fails first; the 30-day answer has dates and a message but no
        // chart list.
        val file = File(data, "didataserver/businessAnalysis.queryOrderInfo/.json")
        val good = file.readText()
        file.writeText("""{"status":{"code":2,"message":"服务繁忙，请稍后再试"},"result":null}""")
        File(data, "didataserver/businessAnalysis.queryOrderInfo/#day=30.json")
            .writeText("""{"status":{"code":0,"message":"ok"},"result":{"startDate":"2026/11/16","endDate":"2026/12/15","message":"暂无数据"}}""")
        val page = open("1", data)
        assertTrue("服务繁忙，请稍后再试" in Pages.texts(page))

        file.writeText(good)
        // Exactly one visible reload view must exist, and clicking it reloads with the good answer
        // restored.
        ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "重新加载", View.FIND_VIEWS_WITH_TEXT) }
            .single { it.isShown }.performClick()
        Pages.settle()
        assertTrue("128笔" in Pages.texts(page) && "服务繁忙，请稍后再试" !in Pages.texts(page))

        // no charts: the list is hidden and the message shown
        page.rangeTab(1)
        // The message of an answer without charts appears as a toast, while the date line still
        // shows the answer's range.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast())
        assertFalse(page.requireViewById<View>(R.id.sr_data_detail_recycler_view).isShown)
        assertTrue("统计时间：2026/11/16 至 2026/12/15" in Pages.texts(page))
        // Going back to the week tab loads the charts again.
        page.rangeTab(0)
        assertTrue("128笔" in Pages.texts(page))
    }

    @Test
    fun rebuiltDateTabsSelectTheNewTabs() {
        // The ui.view DateTabSelectView, built directly on the application context without opening
        // any page.
        val tabs = UiDateTabSelectView(RuntimeEnvironment.getApplication())
        val picked = ArrayList<String>()
        tabs.setOnTabSelectListener { picked.add(it.value) }
        tabs.setTabTitle(arrayListOf(TabItem("7", "7"), TabItem("30", "30")))
        // Setting titles a second time must replace the first set: the click and selectIndex use
        // the three new tabs.
        tabs.setTabTitle(arrayListOf(TabItem("7", "7"), TabItem("30", "30"), TabItem("0", "0")))
        tabs.getChildAt(1).performClick()
        assertEquals(listOf("30") to 1, picked to tabs.selectIndex)
        tabs.selectIndex = 2
        // selectIndex 2 leaves only the third child selected.
        assertEquals(listOf(false, false, true), (0 until 3).map { tabs.getChildAt(it).isSelected })
    }

    @Test
    fun aCardWithoutChartsIsLeftOutAndPieSlicesKeepTheLegendColours() {
        val data = tmp.newFolder("data")
        File("stubs/data").copyRecursively(data)
        val file = File(data, "didataserver/businessAnalysis.queryOrderInfo/.json")
        // The text replace changes one colour entry in the raw JSON, so it only applies if the
        // stub spells it with exactly this spacing; card 1 also loses its charts.
        file.writeText(JSONObject(file.readText().replace("\"color\": \"4384D8\"", "\"color\": \"\"")).apply {
            getJSONObject("result").getJSONArray("lineChartList").getJSONObject(1).put("charts", JSONArray())
        }.toString())
        val page = open("1", data)
        // A header plus the one card left, since the card without charts is left out of the list.
        assertEquals(2, page.requireViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).adapter!!.itemCount)
        val pie = page.holder(1).requireViewById<PieChart>(R.id.pie_chart)
        assertEquals(Color.parseColor("#F0412F"), (pie.data.dataSets[0] as PieDataSet).colors[1])
    }
}
