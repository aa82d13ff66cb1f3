/*
 * Holds what one chart needs on screen: the charting library's LineData with a highlight list and
 * selected x index, plus pie slices, tabs and texts that reuse the nested types of
 * SRDataDetailInfo; type() reports 1 for the IDataDetailModel it implements.
 */
package com.fenvolin.jalbelor.statistics.trade.model;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

public class ChartInfoModel implements IDataDetailModel{
    public int xIndex;
    public LineData lineData;
    public ArrayList<Highlight> highlightList;
    public String id;
    public String guide;//导流渠道
    public String per;//导流占比
    public String horizontalBegin;
    public String horizontalEnd;
    public String defaultDate;
    public String defaultMsg;//点击后，没有折线图,显示的提示语
    public ArrayList<SRDataDetailInfo.PieChartData> pieChartDataList;
    public String title;
    public String total;
    public ArrayList<SRDataDetailInfo.Tab> tabs;

    @Override
    public int type() {
        return 1;
    }

}
