/*
 * Pairs each statistics chart with a localized title from app string resources and a numeric code,
 * and looks up titles by code.
 */
package com.fenvolin.jalbelor.statistics.util;

import com.fenvolin.jalbelor.statistics.R;
import com.qualator.framework.Framework;

/**
 * 统计图标标题
 */
public enum StatisticsChartTitle {
    /**
     * Titles resolve once, at enum class initialization, so the framework's app context must exist
     * by then.
     */
    Visitor(Framework.appContext().getString(R.string.statistics_main_visitors), 0),
    Order(Framework.appContext().getString(R.string.statistics_main_order), 1),
    Sum(Framework.appContext().getString(R.string.statistics_main_sum), 2);

    private String name;
    private int value;

    StatisticsChartTitle(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getTitle() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order; 1 returns the Order title, an unmatched code such as 5 returns "".
     */
    public static String getTitleByValue(int value) {
        StatisticsChartTitle[] titles = values();

        for(StatisticsChartTitle type : titles) {
            if(type.getValue() == value) {
                return type.getTitle();
            }
        }
        return "";
    }
}
