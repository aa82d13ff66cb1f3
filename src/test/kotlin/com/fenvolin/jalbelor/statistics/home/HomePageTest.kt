/*
 * Robolectric tests of the home page, run signed in against the sample data that PageTest serves.
 * Each test opens the page through Pages.open, which waits for requests to finish, then clicks
 * views, reads visible texts with Pages.texts and checks what reached the server through
 * server.requests(). Tests that need other data copy the sample folder into tmp, edit one response
 * file and serve that folder instead. The tall screen qualifier lets most cards lay out at once,
 * so their texts count as shown.
 */
package com.fenvolin.jalbelor.statistics.home

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.statistics.PageTest
import com.fenvolin.jalbelor.statistics.Pages
import com.fenvolin.jalbelor.statistics.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class HomePageTest : PageTest() {
    /**
     * The cast also checks that the alias resolves to StatisticsMainActivity.
     */
    private fun home() = Pages.open("SRHomePage") as StatisticsMainActivity

    /**
     * The strip's first child is taken as the row with one view per tab, so child i is tab i.
     */
    private fun tabs(sliding: View) = (sliding as ViewGroup).getChildAt(0) as ViewGroup


    @Test
    fun showsTheCardsAndOpensTheirLinks() {
        val page = home()
        val texts = Pages.texts(page)
        // Texts from several cards are each checked as one whole string. A text split over two
        // views would not match.
        listOf("经营分析已升级，点击了解", "实时", "评价", "实时数据", "更新于 14:30", "102", "去发布", "成交客户", "新客户25%\n3人",
            "在售商品", "桂花蜜 250g", "近7天销量：12", "付款订单", "1,860.50", "好评率", "99.7%").forEach {
            assertTrue(it, it in texts)
        }
        // The first request is the home call, carrying tab 1 when no currentTabKey extra is given.
        assertTrue(server.requests().first().startsWith("/didataserver/reporthome.home/3.0 {\"tabId\":\"1\"}"))

        // Runs the first menu item of the first toolbar in the tree. nextStartedActivity then
        // returns the intent that the item started.
        Pages.views(page.window.decorView).filterIsInstance<Toolbar>().first().menu.run { performIdentifierAction(getItem(0).itemId, 0) }
        assertEquals("https://help.example.com/statistics/help", shadowOf(page).nextStartedActivity.dataString)
        page.findViewById<View>(R.id.layout_tip).performClick()
        assertEquals("https://help.example.com/statistics", shadowOf(page).nextStartedActivity.dataString)
        // the order card's tail is a bridge link: it opens the page registered for the alias
        val orderCard = page.findViewById<RecyclerView>(R.id.recycler).getChildAt(4)
        orderCard.findViewById<View>(R.id.tail).performClick()
        val order = shadowOf(page).nextStartedActivity
        assertEquals("SROrderPage", order.action)
        // statType is checked as a string extra, not an int.
        assertEquals("1", order.getStringExtra("statType"))
        // a cell's note opens a dialog
        orderCard.findViewById<View>(R.id.tip).performClick()
        // getLatestDialog returns the dialog most recently created, so this is the note's dialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun refreshesTheRealtimeCard() {
        val page = home()
        // Child 1 is the realtime card. Child indexes count laid-out views, which match adapter
        // positions only while the list is at its top.
        val card = page.findViewById<RecyclerView>(R.id.recycler).getChildAt(1)
        card.findViewById<View>(R.id.refresh).performClick()
        Pages.settle()
        assertEquals("数据已刷新", ShadowToast.getTextOfLatestToast())
        // The refresh response carries a different number from the first load, so this text proves
        // the card was rebound with new data.
        assertTrue("103" in Pages.texts(page))
        // The refresh request must carry the signed-in shop id set by PageTest.
        assertTrue(server.requests().last().contains("\"shop_id\":\"1001\""))

        // choosing a realtime tab refreshes that tab, without a toast
        ShadowToast.reset()
        tabs(card.findViewById(R.id.sliding)).getChildAt(1).performClick()
        Pages.settle()
        assertTrue(server.requests().last().startsWith("/didataserver/reporthome.refreshRealtimeData/1.0"))
        assertTrue(server.requests().last().contains("\"tabId\":\"2\""))
        // shownToastCount counts from the reset above, so 0 shows that the tab switch made no
        // toast.
        assertEquals(0, ShadowToast.shownToastCount())

        // a failed refresh shows the error and, when asked for, its toast
        server.stop()
        // With the server stopped the refresh fails, so both the toast and the reload text come
        // from the error path.
        page.findViewById<RecyclerView>(R.id.recycler).getChildAt(1).findViewById<View>(R.id.refresh).performClick()
        Pages.settle()
        assertEquals("数据刷新失败，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertTrue("重新加载" in Pages.texts(page))
    }

    @Test
    fun realtimeTabsFollowTheRefreshedList() {
        // Copying into tmp gives the test its own copy, so edits leave the shared sample data
        // alone.
        File("stubs/data").copyRecursively(tmp.root)
        val refreshed = File(tmp.root, "didataserver/reporthome.refreshRealtimeData/1.0.json")
        // A tab is put at the front of the refreshed list, so each earlier tab moves one place to
        // the right.
        refreshed.writeText(refreshed.readText().replace("\"realtimeTabData\": [",
            "\"realtimeTabData\": [{\"id\": \"4\", \"name\": \"收藏数\", \"num\": \"7\", \"note\": \"\"},"))
        // Serving again stops the earlier server and points the client at the edited folder.
        val served = Pages.serve(tmp.root)
        val page = home()
        page.findViewById<RecyclerView>(R.id.recycler).getChildAt(1).findViewById<View>(R.id.refresh).performClick()
        Pages.settle()
        assertTrue("收藏数" in Pages.texts(page))
        // the second tab is now 访客数, id 1
        tabs(page.findViewById<RecyclerView>(R.id.recycler).getChildAt(1).findViewById(R.id.sliding)).getChildAt(1).performClick()
        Pages.settle()
        // The id must come from the refreshed list. The first load's list would give a different
        // id at index 1.
        assertTrue(served.requests().last().contains("\"tabId\":\"1\""))
    }

    @Test
    fun closedBannerStaysClosed() {
        val page = home()
        page.findViewById<View>(R.id.close).performClick()
        Pages.settle()
        // The closed banner is gone from this page.
        assertNull(page.findViewById<View>(R.id.close))
        // A newly opened page also lacks it, so the closed state outlives the activity.
        assertNull(home().findViewById<View>(R.id.close))
    }

    @Test
    fun serverErrorShowsTheErrorViewAndReloadLoadsAgain() {
        File("stubs/data").copyRecursively(tmp.root)
        val data = File(tmp.root, "didataserver/reporthome.home")
        // A body whose status code is not zero. The page is expected to show the status message in
        // its error view.
        File(data, "3.0.json").writeText("""{"status":{"code":2,"message":"服务繁忙"}}""")
        val served = Pages.serve(tmp.root)
        // opened on realtime tab 2: the reload asks for that tab again
        val page = Pages.open("SRHomePage", Bundle().apply { putString("currentTabKey", "2") })
        assertTrue("服务繁忙" in Pages.texts(page))
        // The sample response is restored before reloading, so the reload succeeds.
        File("stubs/data/didataserver/reporthome.home/3.0.json").copyTo(File(data, "3.0.json"), true)
        // The reload control is found by its text among all views of the window.
        Pages.views(page.window.decorView).filterIsInstance<TextView>().first { it.text == "重新加载" }.performClick()
        Pages.settle()
        assertFalse("服务繁忙" in Pages.texts(page))
        assertTrue("实时数据" in Pages.texts(page))
        // Only home requests are considered, so another call made after the reload cannot decide
        // the result.
        assertTrue(served.requests().last { "reporthome.home" in it }.contains("\"tabId\":\"2\""))
    }

    @Test
    fun aTabWithoutItsCardLeavesTheCardsInTabOrder() {
        // The served folder holds only this one response file.
        val data = File(tmp.root, "didataserver/reporthome.home").apply { mkdirs() }
        File(data, "3.0.json").writeText(File("stubs/data/didataserver/reporthome.home/3.0.json").readText()
            .replace("\"reportHomeTabs\": [", "\"reportHomeTabs\": [{\"name\": \"店铺\", \"key\": \"shop\"},"))
        Pages.serve(tmp.root)
        val texts = Pages.texts(home())
        assertTrue("店铺" in texts)
        val cards = listOf("实时数据", "成交客户", "在售商品", "付款订单", "好评率")
        // distinct() keeps the first place of each card title, and the titles must come out in the
        // same order as the tabs despite the extra tab.
        assertEquals(cards, texts.filter { it in cards }.distinct())
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    fun topTabsAndListFollowEachOtherAndVisibleCardsAreLogged() {
        val page = home()
        val am = page.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Code that asks the activity manager for the top activity now sees this page.
        shadowOf(am).setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = page.componentName }))
        val recycler = page.findViewById<RecyclerView>(R.id.recycler)
        val sliding = page.findViewById<View>(R.id.sliding)
        recycler.smoothScrollToPosition(3)
        // smoothScrollToPosition animates, so the looper is advanced 30 times by 50 ms, 1.5 s of
        // looper time, to let the scroll finish.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // The selected tab index must equal the first visible adapter position.
        assertTrue(tabs(sliding).getChildAt((recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()).isSelected)
        assertFalse(tabs(sliding).getChildAt(0).isSelected)
        val exposed = ShadowLog.getLogsForTag("StatisticsLog").map { it.msg }
        // Looks for one exact exposure line under the StatisticsLog tag. On failure the whole log
        // is printed.
        assertTrue(exposed.toString(), "exposure STATISTICS flurry_100862 []" in exposed)

        tabs(sliding).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking tab 1 scrolls the list so that adapter position 1 is the first visible item.
        assertEquals(1, (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // cards are still logged after a tab was clicked
        ShadowLog.clear()
        recycler.smoothScrollToPosition(5)
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // Any line with the exposure prefix counts, since which cards scroll into view depends on
        // layout.
        assertTrue(ShadowLog.getLogsForTag("StatisticsLog").any { it.msg.startsWith("exposure STATISTICS flurry_") })
    }
}
