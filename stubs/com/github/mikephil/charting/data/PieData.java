/** Stand-in for MPAndroidChart's PieData (the library is not served here): the single data set of a PieChart; highlights pick slices by index. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.Collections;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(new ArrayList<IPieDataSet>(Collections.singletonList(dataSet)));
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        if (h == null || h.getDataSetIndex() != 0 || getDataSets().get(0) == null) return null;
        return getDataSets().get(0).getEntryForIndex((int) h.getX());
    }
}
