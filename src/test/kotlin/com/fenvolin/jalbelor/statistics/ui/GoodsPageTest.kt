/*
 * Robolectric tests for the goods page opened through the alias "SRGoodsPage", whose answers come
 * from JSON files in a served folder. Each test starts a StatisticsServer over a data folder,
 * signs in and opens the page. It then picks one date tab's fragment by its "date" argument and
 * checks the texts, the requests and the logs. The server field is set during that setup and read
 * later by pages() and the request assertions, so setup has to run first. Load-more is driven by
 * scrolling to the end, and refresh by a touch drag on the refresh layout.
 */
package com.fenvolin.jalbelor.statistics.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenvolin.jalbelor.statistics.Pages
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.ui.fragment.StatisticsGoodsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stub.server.StatisticsServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GoodsPageTest {
    @get:Rule val tmp = TemporaryFolder()
    /**
     * Path of the item-module endpoint inside the served folder; "1.0.json" under it is the
     * answer, and the third test adds a page_num=1 file next to it for the second page.
     */
    private val data = "wdhomereport/opa.getItemModuleInfoObj"
    private lateinit var server: StatisticsServer

    /**
     * Searches all fragments for the StatisticsGoodsFragment whose "date" argument matches, which
     * is 7 or 30 here; first throws if none matches, and requireView throws if it has no view yet.
     */
    private fun page(activity: FragmentActivity, date: Int) = activity.supportFragmentManager.fragments
        .filterIsInstance<StatisticsGoodsFragment>().first { it.requireArguments().getInt("date") == date }.requireView()

    private fun open(answer: String? = null): FragmentActivity {
        // With no answer, the shared stubs/data folder is served; otherwise a temporary folder
        // holding only the item endpoint file, so every item request gets that answer.
        val dir = if (answer == null) File("stubs/data") else tmp.root.also {
            File(it, data).mkdirs()
            File(it, "$data/1.0.json").writeText(answer)
        }
        // The server has to be up and the user signed in before the page opens, because the page
        // requests data as soon as it starts.
        server = Pages.serve(dir)
        Pages.signIn()
        return Pages.open("SRGoodsPage") as FragmentActivity
    }

    @Test
    fun datePagesShowTheirGoods() {
        val activity = open()
        val week = Pages.texts(page(activity, 7))
        // Only the first seven texts are compared: the range and last-sale header, then the first
        // item's name, sales, price, conversion and views.
        assertEquals(listOf("2026.12.09 - 2026.12.15", "最近成交：12-15 21:36", "新疆阿克苏冰糖心苹果 5斤装", "销量：186",
            "¥39.90", "转化率 4.3%", "浏览 4278"), week.take(7))
        assertTrue("近7天" in Pages.texts(activity) && "近30天" in Pages.texts(activity))
        // Both tabs' requests so far must ask for the item module with 20 per page.
        assertTrue(server.requests().all { "\"module_id\":\"item\"" in it && "\"page_size\":\"20\"" in it })
        // Moving the pager to the second tab builds the 30-day page; settle lets its load finish
        // before its texts are read.
        activity.requireViewById<ViewPager>(R.id.viewpager).currentItem = 1
        Pages.settle()
        // Index 2 skips the two header texts, so this is the first item's name.
        assertEquals("赣南脐橙 10斤礼盒", Pages.texts(page(activity, 30))[2])
        assertTrue(ShadowLog.getLogsForTag("StatisticsLog").any { "flurry_040502 [近30天]" in it.msg })
    }

    /**
     * Scrolls to the end twice with a settle after each. The first scroll triggers the next page,
     * and the second reaches the new end, where a further page would be asked for if one were
     * still expected.
     */
    private fun toEnd(list: RecyclerView) { list.scrollBy(0, 100000); Pages.settle(); list.scrollBy(0, 100000); Pages.settle() }

    private fun pull(activity: FragmentActivity) {
        // The list is scrolled back to the top before the drag, so the pull starts from the list's
        // start.
        page(activity, 7).requireViewById<RecyclerView>(R.id.recycler).scrollToPosition(0); Pages.settle()
        val pull = page(activity, 7).requireViewById<View>(R.id.refresh_layout)
        // A down, two moves and an up at x 100, going from y 10 down to 400, are sent to the
        // refresh layout, each stamped with the current uptime.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)
            .forEach { (action, y) -> pull.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0)) }
        Pages.settle()
    }

    /**
     * Keeps only the 7-day tab's requests (type 7) and pulls out their page_num values in order;
     * !! fails the test if such a request has none.
     */
    private fun pages() = server.requests().filter { "\"type\":\"7\"" in it }.map { Regex("\"page_num\":\"(\\d+)\"").find(it)!!.groupValues[1] }

    @Test
    fun loadMoreAppendsUntilAShortPageAndRefreshStartsOver() {
        val activity = open()
        val list = page(activity, 7).requireViewById<RecyclerView>(R.id.recycler)
        fun toEnd() = toEnd(list)
        assertEquals(21, list.adapter!!.itemCount)
        toEnd()
        // The short second page adds six rows (21 to 27), and the second scroll of toEnd asks for
        // no third page.
        assertEquals(27, list.adapter!!.itemCount)
        assertTrue("脆冬枣 3斤" in Pages.texts(list))
        assertEquals(listOf("0", "1"), pages())
        pull(activity)
        // A refresh reloads page 0 and replaces the rows, bringing the count back to 21.
        assertEquals(21, list.adapter!!.itemCount)
        toEnd()
        assertEquals(listOf("0", "1", "0", "1"), pages())
    }

    @Test
    fun anEmptyFurtherPageEndsLoadingAndAFailedRefreshKeepsTheList() {
        val dir = tmp.newFolder("data")
        File("stubs/data").copyRecursively(dir)
        // Page 1 alone answers with an empty item_list.
        File(dir, "$data/1.0#page_num=1.json").writeText("""{"status":{"code":0,"message":"ok"},"result":{"date_time":"","last_sell":"","item_list":[]}}""")
        server = Pages.serve(dir)
        Pages.signIn()
        val activity = Pages.open("SRGoodsPage") as FragmentActivity
        val list = page(activity, 7).requireViewById<RecyclerView>(R.id.recycler)
        toEnd(list)
        toEnd(list)
        // After the empty page, further scrolling sends no more requests.
        assertEquals(listOf("0", "1"), pages())
        assertEquals(21, list.adapter!!.itemCount)
        // An empty further page must not switch the tab to the blank text, which is shown only
        // when the first page has no goods.
        assertTrue("暂无商品数据" !in Pages.texts(page(activity, 7)))

        // The folder is served as it stands, so the refresh after this write gets the error.
        File(dir, "$data/1.0.json").writeText("""{"status":{"code":2001,"message":"店铺数据暂不可用"},"result":null}""")
        pull(activity)
        assertTrue("店铺数据暂不可用" in Pages.texts(page(activity, 7)))
        // The error text appears while the 21 rows loaded earlier stay.
        assertEquals(21, list.adapter!!.itemCount)
    }

    @Test
    fun noGoodsShowsTheBlankText() {
        val activity = open("""{"status":{"code":0,"message":"ok"},"result":{"date_time":"2026.12.09 - 2026.12.15","last_sell":"","item_list":[]}}""")
        // The blank text is the tab's only text; the date_time given in the answer is not shown.
        assertEquals(listOf("暂无商品数据"), Pages.texts(page(activity, 7)))
    }

    @Test
    fun serverErrorShowsTheErrorText() {
        val activity = open("""{"status":{"code":2001,"message":"店铺数据暂不可用"},"result":null}""")
        assertEquals(listOf("店铺数据暂不可用", "重新加载"), Pages.texts(page(activity, 7)))
    }
}
