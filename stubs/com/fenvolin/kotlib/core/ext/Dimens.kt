/** Stand-in for the host's Kotlin extensions: dp to pixels with the device density. */
package com.fenvolin.kotlib.core.ext

import android.content.res.Resources
import android.view.View

fun Int.wdDp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun View.wdDp2px(dp: Int): Int = dp.wdDp2px()

fun dp2px(dp: Int): Int = dp.wdDp2px()
