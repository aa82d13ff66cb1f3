/*
 * Describes the detail data for a date range: overall summary items under a title, a list of
 * DataDetail blocks, order selectors for a picker and a message. A DataDetail holds charts, pie
 * slices and channel tabs; a Chart holds Daily lines, each with its colour and a list of key/value
 * points. ChartInfoModel and SRDataDetailInfoMonthly reuse these nested types.
 */
package com.fenvolin.jalbelor.statistics.trade.model;

import com.fenvolin.lib.design.widget.picker.model.IPickerViewData;

import java.util.ArrayList;

public class SRDataDetailInfo
{
    public String startDate;
    public String endDate;

    public String overallDataTitle;//"title": "WEEKLY OVERVIEW",
    public ArrayList<OverAllDataItem> overallData;

    public ArrayList<DataDetail> lineChartList;

    public ArrayList<OrderSelector> orderSelectors;

    public String message;

    /**
     * Implements IPickerViewData so a picker shows tabTitle for the entry; id is an int here.
     */
    public static class OrderSelector implements IPickerViewData {
        public int id;
        public String tabTitle;

        @Override
        public String getPickerViewText() {
            return tabTitle;
        }
    }

    /**
     * Values are kept as strings, with an int sort field beside them.
     */
    public static class OverAllDataItem
    {
        public String key;
        public String value;
        public String keyDesc;
        public int sort;

        public String per;
        public String ratio;
        public String dayNumStr;
    }

    public static class DataDetail
    {
        public String id;
        public String guide;//导流渠道
        public String per;//导流占比
        public String title;
        public String total;
        public ArrayList<Chart> charts;
        public ArrayList<PieChartData> pieChartDataList;
        public ArrayList<Tab> channelDataList;
    }

    public static class PieChartData
    {
        public String numShow;
        public String percent;
        public String color;
        public String num;
        public String name;
    }

    public static class Chart
    {
        public String day;//饼图数据
        public String startDate;//折线图数据开始时间
        public String endDate;//折线图数据结束时间
        public String horizontalBegin;
        public String horizontalEnd;
        public ArrayList<Daily> dailys ;//多折线时，选择渠道
        public String channelTitle;
        public String num;
        public String dayNumStr;
    }

    /**
     * One line of a chart; perPrefix and perSuffix also appear on each DailyData point.
     */
    public static class Daily
    {
        public ArrayList<DailyData> data;
        public String color;
        public String perPrefix;
        public String perSuffix;
    }

    public static class DailyData
    {
        public String key;
        public String value;
        public String perPrefix;
        public String perSuffix;
    }

    /**
     * Used as DataDetail.channelDataList and as the tabs of ChartInfoModel and
     * SRDataDetailInfoMonthly.
     */
    public static class Tab
    {
        public int id;
        public String name;
    }
}
