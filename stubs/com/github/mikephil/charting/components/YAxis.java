/** Stand-in for MPAndroidChart's YAxis (the library is not served here): an axis with start-at-zero and space below the data. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float mSpaceBottom = 10f;

    /** Deprecated in the 3.0 library: true pins the minimum to 0, false lets it follow the data. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    /** Percent of the data range left below the lowest value. */
    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }
}
