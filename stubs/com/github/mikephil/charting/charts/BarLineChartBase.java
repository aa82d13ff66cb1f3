/** Stand-in for MPAndroidChart's BarLineChartBase (the library is not served here): axes, offsets, value ranges and tap-to-nearest-x for line and bar charts. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private float[] mViewPortOffsets;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Drawing area and the value ranges mapped onto it, set by prepare(). */
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Fixed offsets in pixels around the drawing area; they replace the computed ones. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Clears the selection and any touch in progress, without calling listeners. */
    public void resetTracking() {
        clearSelection();
    }

    @Override
    protected boolean isDragSelectEnabled() {
        return mDragEnabled;
    }

    /** Computes mContent and the value ranges for the current size and data. */
    protected abstract void prepare();

    /** Value (x, y) under pixel (px, py). */
    protected abstract float[] pixelToValue(float px, float py);

    /** Sets mContent, leaving extra room for labels on the left and at the bottom. */
    protected void computeContent(float labelLeft, float labelBottom) {
        if (mViewPortOffsets != null) {
            mContent.set(mViewPortOffsets[0], mViewPortOffsets[1],
                    getWidth() - mViewPortOffsets[2], getHeight() - mViewPortOffsets[3]);
            return;
        }
        float min = Utils.convertDpToPixel(10f);
        mContent.set(extraOffset(0) + min + labelLeft, extraOffset(1) + min,
                getWidth() - extraOffset(2) - min, getHeight() - extraOffset(3) - min - labelBottom);
    }

    /** Sets the x and y ranges from the data and the axes; xPad widens x (bars), yFromZero keeps 0 in y. */
    protected void computeRanges(float xPad, boolean yFromZero) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                if (set == null) continue;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e == null) continue;
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 1f;
            yMin = 0f;
            yMax = 1f;
        }
        if (yFromZero) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : xMin - xPad;
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : xMax + xPad;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
            mXMin -= 1f;
        }
        float range = yMax - yMin;
        if (range == 0f) {
            yMax += 1f;
            yMin -= 1f;
            range = 2f;
        }
        boolean bottomSpace = !yFromZero || yMin < 0f;
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum()
                : yMin - (bottomSpace ? range * mAxisLeft.getSpaceBottom() / 100f : 0f);
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : yMax + range * 0.1f;
        if (mYMax <= mYMin) mYMax = mYMin + 1f;
    }

    /** Grid background and borders, when enabled. */
    protected void drawFrame(Canvas canvas) {
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    /** Text of an axis value label, as the axis formatter gives it. */
    protected String axisLabel(float value) {
        return mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
    }

    /** The nearest x with an entry; one highlight there per data set, or only the set nearest in y when single. */
    @Override
    protected List<Highlight> getHighlightsAt(float px, float py) {
        List<Highlight> result = new ArrayList<Highlight>();
        if (mData == null) return result;
        prepare();
        float[] value = pixelToValue(px, py);
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        Float nearestX = null;
        for (IDataSet<? extends Entry> set : sets) {
            Entry e = set == null ? null : set.getEntryForXValue(value[0], Float.NaN);
            if (e != null && (nearestX == null || Math.abs(e.getX() - value[0]) < Math.abs(nearestX - value[0]))) {
                nearestX = e.getX();
            }
        }
        if (nearestX == null) return result;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(nearestX, value[1]);
            if (e == null || e.getX() != nearestX) continue;
            Highlight h = new Highlight(nearestX, i, -1);
            if (!isHighlightSingle()) {
                result.add(h);
            } else if (Math.abs(e.getY() - value[1]) < bestDy) {
                bestDy = Math.abs(e.getY() - value[1]);
                result.clear();
                result.add(h);
            }
        }
        return result;
    }
}
