/*
 * Builds a new yyyy/MM/dd formatter on each call, so callers never share one instance.
 */
package com.fenvolin.jalbelor.statistics.trade

import java.text.SimpleDateFormat

internal object DateFormatFactory : (() -> SimpleDateFormat) {
    override fun invoke(): SimpleDateFormat = createDateFormat()

    internal fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy/MM/dd")
    }
}
