package com.fenvolin.jalbelor.statistics.ui.activity

/**
 * Lazy initializer for the activity's end date.
 */
object EndDateInitializer : Function0<StatisticsDataActivity.DateHolder> {
    fun createEndDate(): StatisticsDataActivity.DateHolder {
        return StatisticsDataActivity.DateHolder()
    }

    /**
     * Each call builds a new DateHolder, so separate lazy fields never share one.
     */
    override fun invoke(): StatisticsDataActivity.DateHolder {
        return createEndDate()
    }
}
