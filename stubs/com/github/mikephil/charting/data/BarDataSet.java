/** Stand-in for MPAndroidChart's BarDataSet (the library is not served here): bars plus the forked library's value position. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    /** The forked library's placement of value texts; the stand-in draws them beside each bar's end. */
    public enum BarValuePosition {
        ALIGN_X_AXIS
    }

    private BarValuePosition mValuePosition;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setValuePosition(BarValuePosition position) {
        mValuePosition = position;
    }
}
