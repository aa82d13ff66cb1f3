/*
 * Fixed marker entry that reports TYPE_GROUP_HIDE, returns a constant Chinese label and has an
 * empty module key.
 */
package com.fenvolin.jalbelor.statistics.model;

public class StatisticsSortItemGroupHide implements StatisticsItem {
    @Override
    public int type() {
        return TYPE_GROUP_HIDE;
    }

    @Override
    public String modelName() {
        return "隐藏的模块";
    }

    @Override
    public String modelEn() {
        return "";
    }
}
