/*
 * Robolectric tests for the customer analysis activity, which loads customer groups as pie and bar
 * charts and then a goods list for the chosen customer type. setUp signs in before each test, and
 * each test serves either the shared stubs or edited copies before calling open(). Types are
 * chosen from a list popup, and each choice sends getCustomerGoodsData for that type. The tests
 * cover the normal groups, a goods answer with no result, a failed goods request, answers missing
 * parts, and reload after an error.
 */
package com.fenvolin.jalbelor.statistics.ui

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.jalbelor.statistics.Pages
import com.fenvolin.jalbelor.statistics.R
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.PieChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CustomerPageTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Runs before every test, so open() only starts the activity.
     */
    @Before
    fun setUp() = Pages.signIn()

    private fun open() = Pages.open("ui.activity.StatisticsCustomerActivity")

    /**
     * Taps the type label, then clicks row index of the newest ListPopupWindow, using the view the
     * adapter builds for that row.
     */
    private fun chooseType(page: Activity, index: Int) {
        page.findViewById<TextView>(R.id.user_type).performClick()
        val list = shadowOf(page.application).latestListPopupWindow.listView!!
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        Pages.settle()
    }

    @Test
    fun showsChartGroupsAndReloadsGoodsForTheChosenType() {
        val server = Pages.serve(File("stubs/data"))
        val page = open()
        val texts = Pages.texts(page)
        listOf("客户分析", "客户构成 共96人", "性别", "年龄", "最喜爱商品", "新客户", "手工红糖 500g", "销量：36", "¥29.90").forEach {
            assertTrue(it, it in texts)
        }
        // The first request is the customer data query, with module_id customer.
        assertTrue(server.requests().first().contains("\"module_id\":\"customer\""))
        val views = Pages.views(page.window.decorView)
        // Two pie groups with 3 and 2 slices, and one bar group with 3 bars.
        assertEquals(listOf(3, 2), views.filterIsInstance<PieChart>().map { it.data.dataSets[0].entryCount })
        assertEquals(3, views.filterIsInstance<HorizontalBarChart>().single().data.dataSets[0].entryCount)

        // a chart group's note opens in a dialog
        views.filter { it.id == R.id.info && it.isShown }.first().performClick()
        assertEquals("近30天有成交的客户按购买次数分类", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content).text)

        // choosing another customer type loads its goods
        chooseType(page, 1)
        // Index 1 sends type 2, and the next test pairs index 2 with the type 3 answer file.
        assertTrue(server.requests().last().startsWith("/wd/report/getCustomerGoodsData"))
        assertTrue(server.requests().last().contains("\"type\":\"2\""))
        val goods = Pages.texts(page)
        assertTrue("桂花蜜 250g" in goods)
        assertFalse("手工红糖 500g" in goods)
        assertEquals("老客户", page.findViewById<TextView>(R.id.user_type).text)
        assertTrue("user null flurry_040403 [老客户]" in ShadowLog.getLogsForTag("StatisticsLog").map { it.msg })
    }

    @Test
    fun goodsWithoutResultAndReloadAfterAFailedGoodsRequest() {
        val data = tmp.newFolder("data")
        File("stubs/data").copyRecursively(data)
        // The type 3 goods answer has no result, and the type 2 one carries an error status.
        File(data, "wd/report/getCustomerGoodsData#type=3.json").writeText("""{"status":{"code":0,"message":"ok"}}""")
        File(data, "wd/report/getCustomerGoodsData#type=2.json").writeText("""{"status":{"code":3,"message":"服务繁忙"}}""")
        Pages.serve(data)
        val page = open()
        // Row count with the first type's goods, compared after the reload below.
        val rows = page.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount
        chooseType(page, 2)
        assertFalse("手工红糖 500g" in Pages.texts(page))
        chooseType(page, 1)
        assertTrue("服务繁忙" in Pages.texts(page))
        // Reloading after the failed goods request must load the page from the start.
        Pages.views(page.window.decorView).filterIsInstance<TextView>().first { it.text == "重新加载" }.performClick()
        Pages.settle()
        // each group once, the first type's goods again
        assertEquals(rows, page.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertTrue("手工红糖 500g" in Pages.texts(page))
    }

    @Test
    fun noDataAndErrorViews() {
        // Answers are written under tmp/wd/report and served from tmp's root.
        val data = File(tmp.root, "wd/report").apply { mkdirs() }
        // no user_list: the groups show without labels or type names
        File(data, "getCustomerData.json").writeText("""{"status":{"code":0,"message":"ok"},"result":{"table":[{"title":"性别","style":"1","table_val":{"m":"35"}}],"show_user_list":["1"]}}""")
        Pages.serve(tmp.root)
        assertTrue("性别" in Pages.texts(open()))
        // no show_user_list: the goods group has no type to choose
        File(data, "getCustomerData.json").writeText("""{"status":{"code":0,"message":"ok"},"result":{"user_list":{},"table":[]}}""")
        assertTrue("最喜爱商品" in Pages.texts(open()))

        // With user_list but no table the page shows its no-data text.
        File(data, "getCustomerData.json").writeText("""{"status":{"code":0,"message":"ok"},"result":{"user_list":{}}}""")
        Pages.serve(tmp.root)
        assertTrue("暂无客户数据" in Pages.texts(open()))

        // An error status first; then the shared stub is copied over it, so the reload gets the
        // full answer.
        File(data, "getCustomerData.json").writeText("""{"status":{"code":3,"message":"服务繁忙"}}""")
        val page = open()
        assertTrue("服务繁忙" in Pages.texts(page))
        File("stubs/data/wd/report/getCustomerData.json").copyTo(File(data, "getCustomerData.json"), true)
        Pages.views(page.window.decorView).filterIsInstance<TextView>().first { it.text == "重新加载" }.performClick()
        Pages.settle()
        assertTrue("客户构成 共96人" in Pages.texts(page))
    }
}
