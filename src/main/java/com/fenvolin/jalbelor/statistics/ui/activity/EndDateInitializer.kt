package com.fenvolin.jalbelor.statistics.ui.activity

/**
 * Lazy initializer for the activity's end date.
 */
object EndDateInitializer : Function0<StatisticsDataActivity.DateContainer> {
    fun createEndDate(): StatisticsDataActivity.DateContainer {
        return StatisticsDataActivity.DateContainer()
    }

    /**
     * Each call builds a new DateContainer, so separate lazy fields never share one.
     */
    override fun invoke(): StatisticsDataActivity.DateContainer {
        return createEndDate()
    }
}
