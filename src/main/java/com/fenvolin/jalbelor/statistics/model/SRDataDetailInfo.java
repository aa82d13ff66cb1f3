/*
 * Plain data holder for a statistics detail response. The top level keeps a date range, a message,
 * summary items and a list of DataDetail blocks. Each block holds tabs, charts and pie slices, and
 * each Chart holds Daily series made of key/value points. The class has no methods, so it checks
 * nothing and sets no defaults. Values are strings, except OverAllDataItem.sort and Tab.id, which
 * are ints.
 */
package com.fenvolin.jalbelor.statistics.model;

import java.util.ArrayList;

public class SRDataDetailInfo {

    public String startDate;
    public String endDate;
    public String message;
    public ArrayList<OverAllDataItem> overallData;
    /**
     * Holds DataDetail blocks, and any block may carry line charts, pie slices or both.
     */
    public ArrayList<DataDetail> lineChartList;

    public static class OverAllDataItem {

        public String key;
        public String value;
        public String ratio;
        public String per;
        public String dayNumStr;
        /**
         * No code in this class orders items by this value, so any ordering is left to callers.
         */
        public int sort;

    }

    public static class DataDetail {
        public String id;
        public ArrayList<Tab> channelDataList;
        public String title;
        public String total;
        public String per;
        public String guide;
        public ArrayList<Chart> charts;
        public ArrayList<PieChartData> pieChartDataList;
    }

    public static class Chart {
        public String day;
        public String num;
        public String startDate;
        public String endDate;
        public String dayNumStr;
        public String horizontalBegin;
        public String horizontalEnd;
        public String channelTitle;
        /**
         * Each Daily is one series with its own color and its own points.
         */
        public ArrayList<Daily> dailys;
    }

    public static class Daily {
        public String color;
        public ArrayList<DailyData> data;
        public String perPrefix;
        public String perSuffix;
    }

    public static class DailyData {
        public String key;
        public String value;
        public String perPrefix;
        public String perSuffix;
    }

    public static class Tab {
        public int id;
        public String name;
    }

    public static class PieChartData {
        public String name;
        public String color;
        public String percent;
        public String numShow;
        public String num;
    }

}
