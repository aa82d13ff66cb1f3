/*
 * Placeholder entry that reports TYPE_NON, returns a constant Chinese label and returns an empty
 * key.
 */
package com.fenvolin.jalbelor.statistics.model;

public class StatisticsSortItemNon implements StatisticsItem {
    @Override
    public int type() {
        return TYPE_NON;
    }

    @Override
    public String modelName() {
        return "暂无模块";
    }

    @Override
    public String modelEn() {
        return "";
    }
}
