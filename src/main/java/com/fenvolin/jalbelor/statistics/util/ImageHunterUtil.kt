package com.fenvolin.jalbelor.statistics.util

import android.content.Context
import com.qualator.lib.imagehunter.ImageHunter
import com.qualator.lib.imagehunter.interfaces.IHunter

/**
 * An image request (load, crop, size, placeholder) for the screens' images.
 */
object ImageHunterUtil {
    fun get(context: Context): IHunter = ImageHunter.with(context)
}
