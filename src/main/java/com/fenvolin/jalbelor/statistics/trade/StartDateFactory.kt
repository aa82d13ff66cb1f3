package com.fenvolin.jalbelor.statistics.trade

/**
 * Each call builds a new DateHolder, so start and end are never shared.
 */
internal object StartDateFactory : (() -> StatisticsDataFragment.DateHolder) {
    override fun invoke(): StatisticsDataFragment.DateHolder = createDateSelection()

    internal fun createDateSelection(): StatisticsDataFragment.DateHolder {
        return StatisticsDataFragment.DateHolder()
    }
}
