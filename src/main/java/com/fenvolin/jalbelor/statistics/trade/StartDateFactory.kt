package com.fenvolin.jalbelor.statistics.trade

/**
 * Each call builds a new DateSelection, so start and end are never shared.
 */
internal object StartDateFactory : (() -> StatisticsDataFragment.DateSelection) {
    override fun invoke(): StatisticsDataFragment.DateSelection = createDateSelection()

    internal fun createDateSelection(): StatisticsDataFragment.DateSelection {
        return StatisticsDataFragment.DateSelection()
    }
}
