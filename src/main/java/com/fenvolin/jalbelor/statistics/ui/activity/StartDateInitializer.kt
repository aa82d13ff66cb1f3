package com.fenvolin.jalbelor.statistics.ui.activity

/**
 * Lazy initializer for the activity's start date.
 */
object StartDateInitializer : Function0<StatisticsDataActivity.DateHolder> {
    fun createStartDate(): StatisticsDataActivity.DateHolder {
        return StatisticsDataActivity.DateHolder()
    }

    /**
     * Each call builds a new DateHolder, separate from the one EndDateInitializer returns.
     */
    override fun invoke(): StatisticsDataActivity.DateHolder {
        return createStartDate()
    }

}
