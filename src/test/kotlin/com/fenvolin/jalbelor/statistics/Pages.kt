package com.fenvolin.jalbelor.statistics

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenvolin.jalbelor.network.ApiExecManager
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StatisticsServer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/** Opens pages the way the host does: signed in, by alias, against the stand-in server. */
object Pages {
    private var server: StatisticsServer? = null

    /** Serves a data folder; the network client is pointed at it. */
    fun serve(data: File): StatisticsServer {
        server?.stop()
        return StatisticsServer.start(data, 0).also {
            server = it
            System.setProperty("statistics.server", "http://127.0.0.1:${it.port}")
        }
    }

    fun signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("storage_ACCOUNT", Context.MODE_PRIVATE).edit()
            .putBoolean("sp_key_unit_account_isLogin", true)
            .putString("sp_key_unit_account_shopId", "1001")
            .putString("sp_key_unit_account_wduss", "wduss-1001").commit()
    }

    /** Starts the activity the manifest registers for [alias] (or, for a dotted name, that activity class under the app package) and lets it load. */
    fun open(alias: String, extras: Bundle = Bundle()): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = (if ("." in alias) Intent() else Intent(alias).setPackage(app.packageName)).putExtras(extras)
        val page = if ("." in alias) "${app.packageName}.$alias"
            else app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: error("no page for $alias")
        intent.setClassName(app, page)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(page) as Class<Activity>, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper until no request is in flight. */
    fun settle() {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ApiExecManager.isIdle()) {
                shadowOf(Looper.getMainLooper()).idle()
                return
            }
            Thread.sleep(10)
        }
        error("requests did not finish")
    }

    /** The texts a person sees on the screen, top to bottom. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Every view of a tree. */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}

/** The day [days] days before today, as the date pickers' texts show it. */
fun daysAgo(days: Int): String = SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time)

/** Picks the day [daysAgo] days before today in the picker that the date text [id] opens. */
fun Activity.pick(id: Int, daysAgo: Int) {
    requireViewById<View>(id).performClick()
    val day = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
    (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
        updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    Pages.settle()
}

/** Enters a custom range on the order / amount pages and returns the toast it gives. */
fun Activity.checkRange(startDaysAgo: Int, endDaysAgo: Int): String {
    pick(R.id.sr_data_detail_time_start, startDaysAgo)
    pick(R.id.sr_data_detail_time_end, endDaysAgo)
    requireViewById<View>(R.id.sr_data_detail_time_ok).performClick()
    return ShadowToast.getTextOfLatestToast()
}

/** A page test: signed in, the sample data served, a temporary folder for data of its own. */
abstract class PageTest {
    @get:Rule
    val tmp = TemporaryFolder()
    protected lateinit var server: StatisticsServer

    @Before
    fun serveSampleData() {
        server = Pages.serve(File("stubs/data"))
        Pages.signIn()
    }
}
