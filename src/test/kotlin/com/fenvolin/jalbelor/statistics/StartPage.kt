package com.fenvolin.jalbelor.statistics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): opens -Dpage (an alias, or an activity class under the app
 * package) with -Dextras (k=v,k=v; k=int:1 puts an int) against the stand-in server serving -Ddata,
 * prints the visible texts and saves target/<page>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp")
class StartPage {
    @Test
    fun start() {
        val page = System.getProperty("page", "SRHomePage")
        Pages.serve(File(System.getProperty("data", "stubs/data")))
        Pages.signIn()
        val extras = Bundle()
        System.getProperty("extras", "").split(",").filter { "=" in it }.forEach {
            val (key, value) = it.substringBefore("=") to it.substringAfter("=")
            if (value.startsWith("int:")) extras.putInt(key, value.removePrefix("int:").toInt()) else extras.putString(key, value)
        }
        val activity = Pages.open(page, extras)
        println("---- $page: ${activity.javaClass.name}")
        Pages.texts(activity).forEach { println(it) }
        val root = activity.window.decorView
        val png = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(png))
        File("target/$page.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- saved target/$page.png")
    }
}
