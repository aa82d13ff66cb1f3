/*
 * Row model that pairs Tab and PieChartData from the imported SRDataDetailInfo with chart objects
 * built for display. LineData and highlightList are MPAndroidChart types, so an item can be drawn
 * without rebuilding the chart.
 */
package com.fenvolin.jalbelor.statistics.model;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.fenvolin.jalbelor.statistics.trade.model.SRDataDetailInfo;

import java.util.ArrayList;

public class SRDataDetailListItemInfo {

    public int xIndex;
    public String id;
    public String per;
    public String total;
    public String title;
    public String guid;
    public String horizontalBegin;
    public String horizontalEnd;
    public ArrayList<SRDataDetailInfo.Tab> tabs;
    public ArrayList<SRDataDetailInfo.PieChartData> pieChartDataList;
    /**
     * Already-built chart data rather than raw points.
     */
    public LineData lineData;
    public ArrayList<Highlight> highlightList;

    public String defaultMsg;
    public String defaultDate;

}
