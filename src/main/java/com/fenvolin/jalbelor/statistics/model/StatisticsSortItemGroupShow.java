/*
 * Fixed marker entry that reports TYPE_GROUP_SHOW, returns a constant Chinese label and returns an
 * empty string as its module key.
 */
package com.fenvolin.jalbelor.statistics.model;

public class StatisticsSortItemGroupShow implements StatisticsItem {

    @Override
    public int type() {
        return TYPE_GROUP_SHOW;
    }

    @Override
    public String modelName() {
        return "显示的模块";
    }

    @Override
    public String modelEn() {
        return "";
    }
}
