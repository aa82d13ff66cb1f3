package com.fenvolin.jalbelor.statistics.ui.activity

/**
 * Lazy initializer for the activity's start date.
 */
object StartDateInitializer : Function0<StatisticsDataActivity.DateContainer> {
    fun createStartDate(): StatisticsDataActivity.DateContainer {
        return StatisticsDataActivity.DateContainer()
    }

    /**
     * Each call builds a new DateContainer, separate from the one EndDateInitializer returns.
     */
    override fun invoke(): StatisticsDataActivity.DateContainer {
        return createStartDate()
    }

}
