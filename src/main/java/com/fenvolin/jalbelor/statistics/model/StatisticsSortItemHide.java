/*
 * Module entry that always reports TYPE_HIDING. modelName and modelEn return the public mode_name
 * and mode_en fields unchanged.
 */
package com.fenvolin.jalbelor.statistics.model;

public class StatisticsSortItemHide implements StatisticsItem {
    public String mode_en;
    public String mode_name;

    /**
     * Leaves both fields null, so modelName and modelEn return null until the fields are set.
     */
    public StatisticsSortItemHide() {
    }

    public StatisticsSortItemHide(String mode_en, String mode_name) {
        this.mode_en = mode_en;
        this.mode_name = mode_name;
    }

    @Override
    public int type() {
        return TYPE_HIDING;
    }

    @Override
    public String modelName() {
        return this.mode_name;
    }

    @Override
    public String modelEn() {
        return this.mode_en;
    }
}
