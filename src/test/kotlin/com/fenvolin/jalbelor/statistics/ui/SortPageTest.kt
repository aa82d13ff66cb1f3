/*
 * Robolectric tests for the module sort page at alias "SRSettingPage". They rely on PageTest for
 * server and tmp, and the tests that don't call Pages.serve use the server it has set up. rows
 * reads the list's texts, tap clicks a row's add or remove button, done runs the toolbar's first
 * menu action, and saved keeps the save requests. The tests cover the loaded sections, moving
 * modules by buttons and by dragging, the body sent on save, the result the page returns, the
 * prompt on leaving unsaved, and failed or offline saves.
 */
package com.fenvolin.jalbelor.statistics.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class SortPageTest : PageTest() {
    private fun recycler(page: Activity) = page.findViewById<RecyclerView>(R.id.recycler)

    private fun rows(page: Activity) = Pages.texts(recycler(page))

    /**
     * Advances the main looper's clock 50 ms, running what is due, so work posted after a tap or
     * touch has run before the next check.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Taps the add/remove button of the row named [name]. */
    private fun tap(page: Activity, name: String, button: Int) {
        // Finds the first TextView in the list whose text is name, treats its parent as the row
        // and clicks the given button inside it; first throws if no row has that name.
        Pages.views(recycler(page)).first { it is android.widget.TextView && it.text == name }.let { it.parent as View }
            .findViewById<View>(button).performClick()
        frame()
    }

    private fun done(page: Activity) =
        Pages.views(page.window.decorView).filterIsInstance<Toolbar>().first().menu.run { performIdentifierAction(getItem(0).itemId, 0) }

    /**
     * The trailing space ends the path, since a request reads as path, space, body.
     */
    private fun saved() = server.requests().filter { it.startsWith("/wdhomereport/opa.setHomeModuleSortInfo/1.0 ") }

    @Test
    fun listsFromTheDataRemovalAndAdditionThenSave() {
        val page = Pages.open("SRSettingPage")
        // Opening sends one request, getHomeModuleSortInfo 2.0 with an empty body.
        assertEquals("/wdhomereport/opa.getHomeModuleSortInfo/2.0 {}", server.requests().single())
        // Rows read as the shown header, the shown modules, the hidden header, then the hidden
        // modules.
        assertEquals(listOf("显示的模块", "访客分析", "订单分析", "成交金额", "隐藏的模块", "商品分析", "客户分析"), rows(page))
        tap(page, "访客分析", R.id.view_del)
        // A removed module goes to the end of the hidden section.
        assertEquals(listOf("显示的模块", "订单分析", "成交金额", "隐藏的模块", "商品分析", "客户分析", "访客分析"), rows(page))
        // an emptied section shows the placeholder
        listOf("商品分析", "客户分析", "访客分析").forEach { tap(page, it, R.id.view_add) }
        // Added modules join the end of the shown section in tap order, and the emptied hidden
        // section shows its placeholder row.
        assertEquals(listOf("显示的模块", "订单分析", "成交金额", "商品分析", "客户分析", "访客分析", "隐藏的模块", "暂无模块"), rows(page))
        assertTrue(ShadowLog.getLogsForTag("StatisticsLog").map { it.msg }.containsAll(listOf("user STATISTICS flurry_040406 []", "user STATISTICS flurry_040407 []")))

        done(page)
        Pages.settle()
        val body = saved().single()
        // show_list carries the module keys in the shown order and hide_list is empty; the body is
        // the failure message if this fails.
        assertTrue(body, "\"show_list\":[\"order\",\"money\",\"item\",\"customer\",\"guest\"]" in body && "\"hide_list\":[]" in body)
        assertTrue(page.isFinishing)
        // A successful save finishes with RESULT_OK, the result that makes the overview page
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun draggingAShownRowReordersWhatIsSaved() {
        val page = Pages.open("SRSettingPage")
        val list = recycler(page)
        // Child 1 is the first shown row, just below the shown header.
        val row = list.getChildAt(1)
        val handle = row.findViewById<View>(R.id.view_drag)
        // The touch point is the handle's centre in list coordinates: the row's position plus the
        // handle's position within its parent.
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        fun touch(action: Int, dy: Float) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y + dy, 0))
            frame()
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        (1..6).forEach { touch(MotionEvent.ACTION_MOVE, row.height * 0.25f * it) }
        touch(MotionEvent.ACTION_UP, row.height * 1.5f)
        // A full second lets the dropped row settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first shown row has moved below the second, and the third row keeps its place.
        assertEquals(listOf("显示的模块", "订单分析", "访客分析", "成交金额", "隐藏的模块"), rows(page).take(5))
        assertTrue(ShadowLog.getLogsForTag("StatisticsLog").any { "flurry_040408" in it.msg })

        done(page)
        Pages.settle()
        // The save follows the dragged order: order, guest, money.
        assertTrue(saved().single().contains("\"show_list\":[\"order\",\"guest\",\"money\"]"))
    }

    @Test
    fun leavingWithUnsavedChangesAsksFirst() {
        val unchanged = Pages.open("SRSettingPage")
        // With nothing changed, back leaves at once and no dialog is ever shown.
        unchanged.onBackPressed()
        assertTrue(unchanged.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())

        val page = Pages.open("SRSettingPage")
        tap(page, "商品分析", R.id.view_add)
        page.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("模块排序还未保存，确定离开吗？", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        // The negative button closes the prompt and the page stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        frame()
        assertFalse(dialog.isShowing || page.isFinishing)
        page.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frame()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertTrue(saved().isEmpty())
    }

    @Test
    fun offlineOrFailedSavesStayWithAToast() {
        // The temporary folder holds the stub's sort list and a save endpoint that answers with
        // error 4002.
        val data = File(tmp.root, "wdhomereport").apply { File("stubs/data/wdhomereport/opa.getHomeModuleSortInfo").copyRecursively(File(this, "opa.getHomeModuleSortInfo")) }
        File(data, "opa.setHomeModuleSortInfo").mkdirs()
        File(data, "opa.setHomeModuleSortInfo/1.0.json").writeText("""{"status":{"code":4002,"message":"排序保存失败"}}""")
        server = Pages.serve(tmp.root)
        val page = Pages.open("SRSettingPage")
        tap(page, "访客分析", R.id.view_del)
        done(page)
        Pages.settle()
        // A failed save shows the server's message in a toast and the page stays open.
        assertEquals("排序保存失败", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)

        val connectivity = page.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the next save is refused with a toast before any request is
        // sent.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        done(page)
        Pages.settle()
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast())
        // Only the first, failed save reached the server.
        assertEquals(1, saved().size)
        // offline, leaving does not ask
        page.onBackPressed()
        assertTrue(page.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
