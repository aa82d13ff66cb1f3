package com.fenvolin.jalbelor.statistics.trade

/**
 * Each call builds a new DateSelection, so callers never share one instance.
 */
internal object EndDateFactory : (() -> StatisticsDataFragment.DateSelection) {
    override fun invoke(): StatisticsDataFragment.DateSelection = createDateSelection()

    internal fun createDateSelection(): StatisticsDataFragment.DateSelection {
        return StatisticsDataFragment.DateSelection()
    }
}
