/** Stand-in for MPAndroidChart's IDataSet (the library is not served here): what callers and the charts read from any data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is nearest to xValue; among equal x, the one nearest closestToY (NaN: any). */
    T getEntryForXValue(float xValue, float closestToY);

    String getLabel();

    boolean isHighlightEnabled();

    void setDrawValues(boolean enabled);

    void setValueFormatter(IValueFormatter formatter);

    void setValueTextSize(float size);
}
