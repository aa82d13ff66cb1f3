/*
 * Draws a filled, anti-aliased circle of one color, sized to the smaller of the given width and
 * height.
 */
package com.fenvolin.jalbelor.statistics.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

internal class CircleDrawable(color: String, width: Int, height: Int) : Drawable() {
    private val paint by lazy { Paint() }
    private var diameter: Int = 0

    init {
        paint.isAntiAlias = true
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.color = Color.parseColor(color)
        // For width 20 and height 30 the diameter is 20, so draw puts the center at (10, 10) with
        // radius 10.
        diameter = min(width, height)
    }

    override fun draw(canvas: Canvas) {
        // Coordinates start at the canvas origin, not at getBounds(); an odd diameter such as 7
        // gives a center and radius of 3 through integer division.
        canvas.drawCircle((diameter / 2).toFloat(), (diameter / 2).toFloat(), (diameter / 2).toFloat(), paint)
    }

    override fun getIntrinsicWidth(): Int {
        return diameter
    }

    override fun getIntrinsicHeight(): Int {
        return diameter
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
