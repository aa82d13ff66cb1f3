package com.fenvolin.jalbelor.statistics.trade

/**
 * Each call builds a new DateHolder, so callers never share one instance.
 */
internal object EndDateFactory : (() -> StatisticsDataFragment.DateHolder) {
    override fun invoke(): StatisticsDataFragment.DateHolder = createDateSelection()

    internal fun createDateSelection(): StatisticsDataFragment.DateHolder {
        return StatisticsDataFragment.DateHolder()
    }
}
