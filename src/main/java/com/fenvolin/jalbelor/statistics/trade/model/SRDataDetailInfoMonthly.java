/*
 * Holds the monthly counterpart of SRDataDetailInfo: month selectors for a picker and the current
 * month, plus the date range, overall data, tabs, chart blocks and order selectors, reusing the
 * nested types of SRDataDetailInfo.
 */
package com.fenvolin.jalbelor.statistics.trade.model;

import com.fenvolin.lib.design.widget.picker.model.IPickerViewData;

import java.util.ArrayList;

/**
 * 月度销售记录相关 data model
 */
public class SRDataDetailInfoMonthly
{
    public ArrayList<MonthSelector> monthSelecter;
    public String currentSelectedMonth;
    public String startDate;
    public String endDate;
    public String overallDataTitle;
    public ArrayList<SRDataDetailInfo.OverAllDataItem> overallData;
    public ArrayList<SRDataDetailInfo.Tab> tabs;
    public ArrayList<SRDataDetailInfo.DataDetail> lineChartList;
    public ArrayList<SRDataDetailInfo.OrderSelector> orderSelectors;
    public int dateRange;
    public int data_status_code;

    /**
     * Unlike OrderSelector, its id is a String; the picker shows title.
     */
    public static class MonthSelector implements IPickerViewData {
        public String title;
        public String id;
        @Override
        public String getPickerViewText() {
            return title;
        }
    }
}
