/*
 * Robolectric tests that drive the trade order and amount pages against a stub server fed from
 * JSON files, then check the texts on screen and the requests the page sent. Each test opens a
 * page through Pages, which serves a data folder, signs in and starts an activity by alias. The
 * serving call fills the lateinit server field that sent() reads, so a page must be opened or
 * served before any request is counted. Taps go through click, rangeTab, changeLink and pickItem,
 * each followed by Pages.settle. Tests that need altered answers copy the stubs into a temporary
 * folder and rewrite one JSON file before serving it.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.statistics.Pages
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.checkRange
import com.fenvolin.jalbelor.statistics.daysAgo
import com.fenvolin.jalbelor.statistics.view.DateTabSelectView
import com.fenvolin.jalbelor.statistics.view.InterceptTouchLineChart
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stub.server.StatisticsServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class TradePageTest {
    /**
     * Holds copies of the stub data that a test rewrites, so edits never reach the shared stubs
     * folder; JUnit deletes it after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Replaced on each serve, so sent() always counts the requests of the server serving the
     * current page; reading it before any serve throws UninitializedPropertyAccessException.
     */
    private lateinit var server: StatisticsServer

    /**
     * Each extra becomes a string extra, so "statType" to "2" puts statType = "2" into the Bundle;
     * every call serves stubs/data again and signs in before opening.
     */
    private fun open(alias: String, vararg extras: Pair<String, String>): Activity {
        server = Pages.serve(File("stubs/data"))
        Pages.signIn()
        return Pages.open(alias, Bundle().apply { extras.forEach { putString(it.first, it.second) } })
    }

    private fun Activity.texts() = Pages.texts(this)

    /** Requests sent to a method since [from]. */
    private fun sent(method: String, from: Int = 0) = server.requests().drop(from).filter { "/$method/" in it }

    /**
     * The `!!` fails the test when the row at that position is not attached to the list.
     */
    private fun Activity.holder(position: Int) =
        requireViewById<RecyclerView>(R.id.sr_data_detail_recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    private fun Activity.click(id: Int) {
        requireViewById<View>(id).performClick()
        Pages.settle()
    }

    /**
     * Clicks a child of the date tab row; in these tests index 2 loads the monthly query and index
     * 3 opens the custom range input.
     */
    private fun Activity.rangeTab(index: Int) {
        requireViewById<DateTabSelectView>(R.id.sr_data_detail_tab_select).getChildAt(index).performClick()
        Pages.settle()
    }

    /** Taps the change link at the end of the date line. */
    private fun Activity.changeLink() {
        // single() fails unless the date line holds exactly one ClickableSpan, and onClick is
        // called directly with the TextView as the widget.
        val desc = requireViewById<TextView>(R.id.sr_data_detail_header_desc)
        (desc.text as Spanned).getSpans(0, desc.text.length, ClickableSpan::class.java).single().onClick(desc)
    }

    private fun pickItem(index: Int) {
        // Clicks the item at that list position in the newest AlertDialog, then settles so the
        // load it starts can finish.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
        Pages.settle()
    }

    @Test
    fun orderAndMoneyPagesShowFiguresChartsAndRanks() {
        // Opened without extras, the page shows the order type; its rank list comes from one
        // getFxShopOrderData request.
        val order = open("SROrderPage")
        val texts = order.texts()
        listOf("订单", "7日", "自然月", "全部订单", "统计时间：2026/12/09 至 2026/12/15", "下单笔数", "128", "12.5%",
            "客单价(元)", "128笔", "下单 18 笔", "微店 86笔", "本期付款 15 笔\n上期付款 13 笔", "分销商排行", "订单数",
            "小林生鲜铺", "订单 32").forEach { assertTrue(it, it in texts) }
        assertEquals(1, sent("fxst.getFxShopOrderData").size)
        assertTrue(order.requireViewById<TabSlidingLayout>(R.id.tab_layout).findViewWithText("订单").isSelected)

        // Serving again starts a new server, so the counts below cover only the amount page's own
        // requests.
        val money = open("SRMoneyPage", "statType" to "2")
        val moneyTexts = money.texts()
        listOf("付款金额(元)", "9,676.80元", "付款 1203.00 元", "小程序 3156元", "老周茶叶店", "金额 3,410.00")
            .forEach { assertTrue(it, it in moneyTexts) }
        assertEquals(1, sent("businessAnalysis.queryMoneyInfo").size)
        assertEquals(1, sent("fxst.getFxShopAmtData").size)
        assertTrue(money.requireViewById<TabSlidingLayout>(R.id.tab_layout).findViewWithText("金额").isSelected)
        // the top tabs switch the page type
        money.requireViewById<TabSlidingLayout>(R.id.tab_layout).findViewWithText("订单").performClick()
        Pages.settle()
        assertTrue("下单 18 笔" in money.texts())
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case, so
     * first() keeps only an exact match; every match is cast to TextView.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { (it as TextView).text == text }
    }

    @Test
    fun customRangeChecksEachRuleThenReloads() {
        val page = open("SROrderPage")
        // Index 3 is the custom range tab, which shows the start/end input instead of loading at
        // once.
        page.rangeTab(3)
        val input = page.requireViewById<View>(R.id.sr_data_detail_time)
        assertTrue(input.isShown)
        // the default range (90 days back to yesterday) loads on the first OK
        val before = sent("businessAnalysis.queryOrderInfo").size
        page.click(R.id.sr_data_detail_time_ok)
        assertEquals(before + 1, sent("businessAnalysis.queryOrderInfo").size)
        // The custom range request carries day "0", unlike the fixed-length tabs.
        assertTrue(sent("businessAnalysis.queryOrderInfo").last().contains("\"day\":\"0\""))
        assertFalse(input.isShown)
        assertTrue("统计时间：2026/12/09 至 2026/12/15 修改时间" in page.texts())

        page.changeLink()
        assertTrue(input.isShown)
        val loads = sent("businessAnalysis.queryOrderInfo").size
        // Each pair breaks one rule, reading the numbers as days back from today: start 0 is
        // today, later than yesterday; 10 against 20 puts the start after the end; 101 to 1 spans
        // 100 days, over 90; 4 to 4 spans no day.
        assertEquals("开始时间不能晚于昨天", page.checkRange(0, 1))
        assertEquals("开始时间不能晚于结束时间", page.checkRange(10, 20))
        assertEquals("时间范围不能超出90天", page.checkRange(101, 1))
        assertEquals("时间范围不能少于1天", page.checkRange(4, 4))
        // None of the rejected ranges may send a request.
        assertEquals(loads, sent("businessAnalysis.queryOrderInfo").size)
        // an end after yesterday is set back to yesterday, and the range loads
        val yesterday = daysAgo(1)
        // End 0 is today: the message is still returned, but the end field is moved back to
        // yesterday and the range is sent with that end date.
        assertEquals("结束时间不能晚于昨天", page.checkRange(10, 0))
        assertEquals(yesterday, page.requireViewById<TextView>(R.id.sr_data_detail_time_end).text.toString())
        assertTrue(sent("businessAnalysis.queryOrderInfo").last().contains("\"endDate\":\"$yesterday\""))
    }

    @Test
    fun dateTabsUnderlineTheChosenTabAndFollowTabsSetAgain() {
        val page = open("SROrderPage")
        val tabs = page.requireViewById<DateTabSelectView>(R.id.sr_data_detail_tab_select)
        // the underline is drawn inside the chosen tab, which sits a little below the row's top
        val tab = tabs.getChildAt(0)
        val lines = ArrayList<Float>()
        tab.draw(object : Canvas(Bitmap.createBitmap(tab.width, tab.height, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { lines.add(startY) }
        })
        assertTrue(tab.top > 0)
        assertTrue(lines.toString(), lines.single() < tab.height)

        // After the titles are set again, a tap must still move selectIndex, and setting
        // selectIndex must leave only that child selected.
        tabs.setTabTitle(TabTitlesFactory())
        page.rangeTab(1)
        assertEquals(1, tabs.selectIndex)
        tabs.selectIndex = 0
        assertEquals(listOf(true, false, false, false), (0 until tabs.childCount).map { tabs.getChildAt(it).isSelected })
    }

    @Test
    fun monthPickerAndFilterPickerReload() {
        val page = open("SROrderPage")
        // Index 2 switches to the monthly query, sent exactly once.
        page.rangeTab(2)
        assertEquals(1, sent("businessAnalysis.queryMonthlyOrderInfo").size)
        assertTrue("统计时间：2026/12/01 至 2026/12/15 修改时间" in page.texts())
        assertTrue("265" in page.texts())

        // Mark taken before opening the month picker, so the rank check below sees only requests
        // caused by the pick.
        val start = server.requests().size
        page.changeLink()
        pickItem(1)
        // one rank request per page load: the rank tabs built again send none of their own
        assertEquals(listOf(false), sent("fxst.getFxShopOrderData", start).map { "orderId" in it })
        assertTrue(sent("businessAnalysis.queryMonthlyOrderInfo").last().contains("\"endDate\":\"2026-11\""))
        assertTrue("统计时间：2026/11/01 至 2026/11/30 修改时间" in page.texts())
        assertTrue("482" in page.texts())

        // The filter dialog's item 1 sends fxType 2 and puts its label on the filter view.
        page.click(R.id.text_filter)
        pickItem(1)
        assertTrue(sent("businessAnalysis.queryMonthlyOrderInfo").last().contains("\"fxType\":2"))
        assertEquals("普通订单", page.requireViewById<TextView>(R.id.text_filter).text.toString())
    }

    @Test
    fun channelTabReloadsItsCardAndRankTabReloadsTheRows() {
        val page = open("SROrderPage")
        // Mark so the single() checks below count only requests caused by the taps in this test.
        val start = server.requests().size
        // card 1, tab 小程序 (tabs and dividers alternate)
        (page.holder(1).requireViewById<ViewGroup>(R.id.detail_tabs)).getChildAt(4).performClick()
        Pages.settle()
        // single() proves the tab reloads only its own card: one queryOrderInfo carrying that
        // card's chartTabId 1 and the channel's channelId 2.
        assertTrue(sent("businessAnalysis.queryOrderInfo", start).single()
            .let { "\"chartTabId\":\"1\"" in it && "\"channelId\":\"2\"" in it })
        val texts = page.texts()
        listOf("42笔", "小程序 42笔", "付款笔数", "112笔", "小林生鲜铺").forEach { assertTrue(it, it in texts) }
        // The card's total before the switch must be gone.
        assertFalse("128笔" in texts)

        // Position 3 is the rank head, after the header at 0 and the two chart cards at 1 and 2.
        val rankHead = page.holder(3)
        rankHead.findViewWithText("成交金额").performClick()
        Pages.settle()
        // The second rank tab sends orderId 2, and only this one rank request follows the tap.
        assertTrue(sent("fxst.getFxShopOrderData", start).single().contains("\"orderId\":\"2\""))
        assertEquals("老周茶叶店", page.holder(4).requireViewById<TextView>(R.id.text_title).text.toString())
        assertTrue(rankHead.findViewWithText("成交金额").isSelected)
        val list = page.requireViewById<RecyclerView>(R.id.sr_data_detail_recycler_view)
        // 1 header + 2 chart cards + 1 rank head + 5 rank rows = 9 items.
        assertEquals(1 + 2 + 1 + 5, list.adapter!!.itemCount)

        // another holder bound to the same head shows it, on the tab chosen, and its tabs reload the rows
        val fresh = list.adapter!!.run { createViewHolder(list, getItemViewType(3)).also { bindViewHolder(it, 3) } }.itemView
        assertEquals("分销商排行", fresh.requireViewById<TextView>(R.id.title).text.toString())
        assertTrue(fresh.findViewWithText("成交金额").isSelected)
        fresh.findViewWithText("订单数").performClick()
        Pages.settle()
        // The fresh holder's first rank tab sends orderId 1.
        assertTrue(sent("fxst.getFxShopOrderData", start).last().contains("\"orderId\":\"1\""))
    }

    @Test
    fun infoDialogGuidePopupAndValueSelection() {
        val page = open("SROrderPage")
        // Header cell 0 opens a dialog holding that figure's explanation.
        page.holder(0).requireViewById<View>(R.id.data_detail_item_0).performClick()
        assertEquals("统计时间内买家提交的订单数，含未付款订单。",
            ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text.toString())

        // Tapping a card title opens a popup prefixed with the figure name; its close view must
        // dismiss it.
        page.holder(1).requireViewById<View>(R.id.chart_title).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("下单笔数：统计时间内买家提交的订单数，含未付款订单。",
            popup.contentView.requireViewById<TextView>(R.id.text_content).text.toString())
        popup.contentView.requireViewById<View>(R.id.close).performClick()
        assertFalse(popup.isShowing)

        // a tap in the middle of the two-line chart selects 12-12 on both lines
        val card = page.holder(2)
        val chart = card.requireViewById<InterceptTouchLineChart>(R.id.detail_chart)
        // DOWN and UP at the chart's centre with the same time make a tap that selects the middle
        // point on both lines.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now, action, chart.width / 2f, chart.height / 2f, 0))
        }
        assertEquals("本期付款 16 笔\n上期付款 11 笔", card.requireViewById<TextView>(R.id.detail_msg).text.toString())
        assertEquals("2026-12-12", card.requireViewById<TextView>(R.id.detail_msg_date).text.toString())
    }

    @Test
    fun serverErrorShowsTheMessageAndReloadLoads() {
        // Stubs are copied so that the versioned queryOrderInfo answer can be replaced by an error
        // status with a null result.
        val data = tmp.newFolder("data")
        File("stubs/data").copyRecursively(data)
        val file = File(data, "didataserver/businessAnalysis.queryOrderInfo/2.0.json")
        val good = file.readText()
        file.writeText("""{"status":{"code":2,"message":"服务繁忙，请稍后再试"},"result":null}""")
        server = Pages.serve(data)
        Pages.signIn()
        val page = Pages.open("SROrderPage")
        assertTrue("服务繁忙，请稍后再试" in page.texts())
        // After the failed main load no rank request is sent.
        assertTrue(sent("fxst.getFxShopOrderData").isEmpty())

        // The good answer is restored before reloading; single { isShown } requires exactly one
        // visible reload button.
        file.writeText(good)
        val reload = ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "重新加载", View.FIND_VIEWS_WITH_TEXT) }
            .single { it.isShown } as Button
        reload.performClick()
        Pages.settle()
        val texts = page.texts()
        assertFalse("服务繁忙，请稍后再试" in texts)
        assertTrue("下单 18 笔" in texts && "小林生鲜铺" in texts)
    }

    @Test
    fun aCardWithoutChartsIsLeftOutAndPieSlicesKeepTheLegendColours() {
        val data = tmp.newFolder("data")
        File("stubs/data").copyRecursively(data)
        val file = File(data, "didataserver/businessAnalysis.queryOrderInfo/2.0.json")
        // The stub is edited in place: card 1 loses all its charts, and the first pie entry of
        // card 0 gets a new colour value.
        file.writeText(JSONObject(file.readText()).apply {
            val cards = getJSONObject("result").getJSONArray("lineChartList")
            cards.getJSONObject(1).put("charts", JSONArray())
            cards.getJSONObject(0).getJSONArray("pieChartDataList").getJSONObject(0).put("color", "")
        }.toString())
        server = Pages.serve(data)
        Pages.signIn()
        val page = Pages.open("SROrderPage")
        val texts = page.texts()
        // Card 1's total is absent, while card 0 and the rank list still show.
        assertFalse("112笔" in texts)
        assertTrue("128笔" in texts && "小林生鲜铺" in texts)
        val pie = page.requireViewById<PieChart>(R.id.pie_chart)
        // Slice 1 must keep the colour given for it in the stub data, even after slice 0's colour
        // is changed.
        assertEquals(Color.parseColor("#F0412F"), (pie.data.dataSets[0] as PieDataSet).colors[1])
    }
}
