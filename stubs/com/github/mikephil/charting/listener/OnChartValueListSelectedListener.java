/** Stand-in for the forked MPAndroidChart's list listener (the library is not served here): all entries selected at one x. */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public interface OnChartValueListSelectedListener {
    void onValueSelected(List<? extends Entry> eList, List<? extends Highlight> hList);

    void onNothingSelected();
}
