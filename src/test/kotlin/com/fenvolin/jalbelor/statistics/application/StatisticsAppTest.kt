/*
 * Robolectric tests of the application's routing: which aliases it accepts, and when push or
 * linker data leads to the home page. Sign-in is set through the account preferences, so the
 * routing cases run signed in and then signed out.
 */
package com.fenvolin.jalbelor.statistics.application

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsAppTest {
    /**
     * The Robolectric application is cast to StatisticsApp, so the test manifest must declare that
     * class as the application.
     */
    private val app = RuntimeEnvironment.getApplication() as StatisticsApp

    private fun signIn(loggedIn: Boolean) {
        app.getSharedPreferences("storage_ACCOUNT", Context.MODE_PRIVATE).edit()
            .putBoolean("sp_key_unit_account_isLogin", loggedIn).commit()
    }

    @Test
    fun supportsTheFourAliases() {
        listOf("SRHomePage", "SROrderPage", "SRMoneyPage", "SRGoodsPage").forEach { assertTrue(it, app.isSupport(it)) }
        assertFalse(app.isSupport("SRSettingPage"))
    }

    @Test
    fun pushDataJumpsHomeOnlyWhenSignedIn() {
        signIn(true)
        // Push type 1 with a home route and type 15 with no route both lead home.
        assertEquals("SRHomePage", app.parsePushData("1", mutableMapOf("route_data" to "wdbridge://SRHomePage?currentTabKey=2"))?.aliasName)
        assertEquals("SRHomePage", app.parsePushData("15", mutableMapOf())?.aliasName)
        // A route to another page, an unknown type or a null map all give null.
        assertNull(app.parsePushData("15", mutableMapOf("route_data" to "wdbridge://SRGoodsPage")))
        assertNull(app.parsePushData("3", mutableMapOf()))
        assertNull(app.parsePushData("15", null))
        signIn(false)
        // Signed out, even a home route gives null, so sign-in is checked before the route.
        assertNull(app.parsePushData("15", mutableMapOf("route_data" to "wdbridge://SRHomePage")))
    }

    @Test
    fun linkerDataJumpsHomeForType328() {
        signIn(true)
        // Only link type 328 with a non-null map leads home, and only while signed in.
        assertEquals("SRHomePage", app.parseLinkerData(328, mutableMapOf())?.aliasName)
        assertNull(app.parseLinkerData(329, mutableMapOf()))
        assertNull(app.parseLinkerData(328, null))
        signIn(false)
        assertNull(app.parseLinkerData(328, mutableMapOf()))
    }
}
