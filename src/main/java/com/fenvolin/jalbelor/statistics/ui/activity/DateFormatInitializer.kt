/*
 * Returns a new "yyyy/MM/dd" SimpleDateFormat on each invoke, so it can serve as a lazy
 * initializer.
 */
package com.fenvolin.jalbelor.statistics.ui.activity

import java.text.SimpleDateFormat

/**
 * Lazy initializer for the activity's date format.
 */
object DateFormatInitializer : Function0<SimpleDateFormat> {
    fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy/MM/dd")
    }

    override fun invoke(): SimpleDateFormat {
        return createDateFormat()
    }

}
