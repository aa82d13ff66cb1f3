/*
 * Robolectric tests for the statistics main activity, fed by a StatisticsServer over stubs/data or
 * a temporary folder. open serves the data, signs in and opens the activity, then helpers find the
 * header grid, a card by its index and the message of the latest AlertDialog. The tests check the
 * single home-page request and the texts it fills in. They also check the info dialogs and links
 * the views open, how the edit page's result decides whether a reload happens, and recovery from
 * an error answer through the reload button.
 */
package com.fenvolin.jalbelor.statistics.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.statistics.Pages
import com.fenvolin.jalbelor.statistics.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stub.server.StatisticsServer
import java.io.File

/**
 * The tall w400dp-h1200dp screen gives the recycler room to lay out the cards that the tests reach
 * by child index.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class OverviewPageTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: StatisticsServer
    /**
     * Location of the home-page answer inside a served folder; the last test writes its own copy
     * under the temporary folder.
     */
    private val info = "wdhomereport/opa.getHomePageInfo/3.0.json"

    private fun open(data: File = File("stubs/data")): Activity {
        server = Pages.serve(data)
        Pages.signIn()
        return Pages.open("ui.activity.StatisticsMainActivity")
    }

    private fun grid(page: Activity) = page.findViewById<ViewGroup>(R.id.grid_layout)

    /**
     * Skips the recycler's first child, so card 0 is its second child.
     */
    private fun card(page: Activity, i: Int) = page.findViewById<RecyclerView>(R.id.recycler).getChildAt(i + 1)

    /**
     * The latest dialog must be an AlertDialog with a message view; the cast or !! fails the test
     * otherwise.
     */
    private fun dialogText() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun showsTheHeaderGridAndCardsAndASegmentRebuildsTheGrid() {
        val page = open()
        // Opening sends exactly one request, to version 3.0 of getHomePageInfo, carrying the
        // shop_id and wduss values set up by signIn.
        assertTrue(server.requests().single().let { it.startsWith("/wdhomereport/opa.getHomePageInfo/3.0 ") && "\"shop_id\":\"1001\"" in it && "\"wduss\":\"wduss-1001\"" in it })
        val texts = Pages.texts(page)
        // Skips the first two texts, then covers the shop name, the four header figures and the
        // three segment labels.
        assertEquals(listOf("果园鲜生旗舰店", "客户总数: 1268", "回头率: 23.5%", "收藏量: 3562", "好评率: 98.6%", "今日", "昨日", "近7天"), texts.subList(2, 10))
        // up: red diff, down: green diff, equal: the diff is hidden
        assertEquals(listOf("访客数", "326", "较昨日", "12.4%", "浏览量", "1,204", "较昨日", "3.1%", "订单数", "18", "较昨日"), Pages.texts(grid(page)))
        val diffs = (0 until 2).map { grid(page).getChildAt(it).findViewById<TextView>(R.id.tab_diff).currentTextColor }
        assertEquals(listOf(page.getColor(R.color.statistics_font_red), page.getColor(R.color.statistics_font_green)), diffs)
        assertEquals(listOf("访客分析", "更多", "访客数", "2156人", "浏览量", "8430次", "人均浏览", "3.9页",
            "订单分析", "更多", "订单数", "132笔", "成交金额", "¥9,046.80", "退款金额"), texts.subList(texts.indexOf("访客分析"), texts.size))

        // The segment child clicked here refetches the grid, which then compares with a different
        // day label and shows other figures.
        page.findViewById<ViewGroup>(R.id.days_segment).getChildAt(2).performClick()
        val grid = Pages.texts(grid(page))
        assertEquals(listOf("访客数", "290", "较前日", "5.2%"), grid.take(4))
        assertEquals(listOf("成交金额", "1,436.20", "较前日", "9.8%"), grid.takeLast(4))
        assertTrue(ShadowLog.getLogsForTag("StatisticsLog").any { "statistics_flurry_040001 [昨日]" in it.msg })
    }

    @Test
    fun infoDialogsLinksAndTheEditMenu() {
        val page = open()
        // Each info tap opens an AlertDialog whose message explains the tapped figure; the card's
        // version speaks of its own period.
        page.findViewById<View>(R.id.back_rate).performClick()
        assertEquals("回头率：近90天内购买过2次及以上的客户占全部成交客户的比例", dialogText())
        grid(page).getChildAt(0).findViewById<View>(R.id.tab_name_layout).performClick()
        assertEquals("今日访问店铺的去重人数", dialogText())
        card(page, 0).findViewById<ViewGroup>(R.id.grid_layout).getChildAt(0).findViewById<View>(R.id.tab_name).performClick()
        assertEquals("近7天访问店铺的去重人数", dialogText())
        // The info taps are logged under this event.
        assertTrue(ShadowLog.getLogsForTag("StatisticsLog").any { "flurry_040601" in it.msg })

        // card links: a bridge URL opens its alias, a web URL the web page
        card(page, 0).findViewById<View>(R.id.more).performClick()
        assertEquals("SRGoodsPage", shadowOf(page).nextStartedActivity.action)
        card(page, 1).findViewById<View>(R.id.all).performClick()
        assertEquals("https://m.example.com/report/order", shadowOf(page).nextStartedActivity.dataString)

        // The toolbar's first menu item is the edit action; performIdentifierAction runs it as a
        // tap would.
        Pages.views(page.window.decorView).filterIsInstance<Toolbar>().first().menu.run { performIdentifierAction(getItem(0).itemId, 0) }
        val edit = shadowOf(page).nextStartedActivityForResult
        // The sort page is started for a result with request code 1.
        assertEquals("SRSettingPage" to 1, edit.intent.action to edit.requestCode)
        // A cancelled result leaves the data as is: still one request.
        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_CANCELED, null)
        Pages.settle()
        assertEquals(1, server.requests().size)
        // An OK result reloads the page, which sends the second request.
        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, Intent())
        Pages.settle()
        assertEquals(2, server.requests().size)
    }

    @Test
    fun anErrorReloadsIntoDataWhoseReportLinkOpensOnATap() {
        // The temporary folder holds only the home-page file, first with a 3001 error status and
        // no result.
        val file = File(tmp.root, info).apply { parentFile.mkdirs() }
        file.writeText("""{"status":{"code":3001,"message":"店铺信息获取失败"}}""")
        val page = open(tmp.root)
        assertEquals(listOf("店铺信息获取失败", "重新加载"), Pages.texts(page).takeLast(2))
        // The answer is then replaced by the stub's normal data with two extra fields added in
        // front of mode_list.
        file.writeText(File("stubs/data", info).readText()
            .replace("\"mode_list\":[", "\"fenXiaoWenan\":\"分销数据已单独成表\",\"fenXiaoReport\":\"https://m.example.com/report/fenxiao\",\"mode_list\":["))
        // Tapping the reload text refetches, now getting the new answer.
        Pages.views(page.window.decorView).filterIsInstance<TextView>().first { it.text == "重新加载" }.performClick()
        Pages.settle()
        assertTrue("分销数据已单独成表" in Pages.texts(page))
        // the link opens on a tap, not on its own
        assertEquals(null, shadowOf(page).nextStartedActivity)
        page.findViewById<View>(R.id.text_fenxiao).performClick()
        assertEquals("https://m.example.com/report/fenxiao", shadowOf(page).nextStartedActivity.dataString)
    }
}
