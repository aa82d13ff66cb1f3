/** Stand-in for MPAndroidChart's HorizontalBarChart (the library is not served here): keeps its data and settings and draws plain horizontal bars, x labels on the left and value texts. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class HorizontalBarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;
    private boolean mClipValuesToContent;
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        // Stored only: no bar shadow is drawn, whereas MPAndroidChart fills the bar's whole slot
        // behind it when this is on.
        mDrawBarShadow = enabled;
    }

    /** True draws value texts past the bar's end, false inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Value texts are drawn only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    public void setClipValuesToContent(boolean clip) {
        mClipValuesToContent = clip;
    }

    private boolean drawsXLabels() {
        return getXAxis().isEnabled() && getXAxis().isDrawLabelsEnabled();
    }

    private float labelTextPx() {
        return Utils.convertDpToPixel(getXAxis().getTextSize());
    }

    /** Widest x label, plus the axis offset, when labels are drawn. */
    private float labelSpace() {
        if (!drawsXLabels() || mData == null) return 0f;
        mPaint.setTextSize(labelTextPx());
        float width = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            if (set == null) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e != null) width = Math.max(width, mPaint.measureText(axisLabel(e.getX())));
            }
        }
        return width + Utils.convertDpToPixel(getXAxis().getXOffset() + 4f);
    }

    @Override
    protected void prepare() {
        computeContent(labelSpace(), 0f);
        computeRanges(mData != null ? mData.getBarWidth() / 2f : 0.5f, true);
    }

    /** x runs up the left side, smallest at the bottom. */
    private float xPx(float x) {
        return mContent.bottom - (x - mXMin) / (mXMax - mXMin) * mContent.height();
    }

    /** y runs to the right. */
    private float yPx(float y) {
        return mContent.left + (y - mYMin) / (mYMax - mYMin) * mContent.width();
    }

    @Override
    protected float[] pixelToValue(float px, float py) {
        float x = mXMin + (mContent.bottom - py) / Math.max(1f, mContent.height()) * (mXMax - mXMin);
        float y = mYMin + (px - mContent.left) / Math.max(1f, mContent.width()) * (mYMax - mYMin);
        return new float[]{x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepare();
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        drawFrame(canvas);
        if (mData == null) return;
        float half = mData.getBarWidth() / 2f;
        int entryCount = 0;
        for (IBarDataSet set : mData.getDataSets()) entryCount += set == null ? 0 : set.getEntryCount();
        List<IBarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            if (!(sets.get(s) instanceof BarDataSet)) continue;
            BarDataSet set = (BarDataSet) sets.get(s);
            List<BarEntry> values = set.getValues();
            List<Integer> colors = set.getColors();
            for (int i = 0; i < values.size(); i++) {
                BarEntry e = values.get(i);
                if (e == null) continue;
                float zero = yPx(0f), end = yPx(e.getY() * mPhaseX);
                RectF bar = new RectF(Math.min(zero, end), xPx(e.getX() + half), Math.max(zero, end), xPx(e.getX() - half));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(colors.isEmpty() ? 0xFF8CEAFF : colors.get(i % colors.size()));
                canvas.drawRect(bar, mPaint);
                if (set.isDrawValuesEnabled() && entryCount < mMaxVisibleValueCount) {
                    drawValue(canvas, set, e, s, bar);
                }
            }
        }
        // Only the x axis is drawn; the y axes, grid lines, highlights and markers that
        // MPAndroidChart's horizontal bar chart draws never appear here.
        drawXAxis(canvas);
    }

    private void drawValue(Canvas canvas, BarDataSet set, BarEntry e, int dataSetIndex, RectF bar) {
        IValueFormatter formatter = set.getValueFormatter();
        // With no value formatter, the x axis formatter is used; in MPAndroidChart a data set
        // without one uses the default number formatter.
        String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler)
                : axisLabel(e.getY());
        if (text == null) return;
        float textPx = Utils.convertDpToPixel(set.getValueTextSize());
        float gap = Utils.convertDpToPixel(4f);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(textPx);
        mPaint.setTextAlign(mDrawValueAboveBar ? Paint.Align.LEFT : Paint.Align.RIGHT);
        // The text is always placed from the bar's right edge, so a negative bar's value sits by
        // the zero line; MPAndroidChart puts it at the left end for negative values.
        float x = mDrawValueAboveBar ? bar.right + gap : bar.right - gap;
        int save = canvas.save();
        if (mClipValuesToContent) canvas.clipRect(mContent);
        canvas.drawText(text, x, bar.centerY() + textPx / 3f, mPaint);
        canvas.restoreToCount(save);
    }

    /** The axis line on the left edge and one label per bar. */
    private void drawXAxis(Canvas canvas) {
        XAxis axis = getXAxis();
        if (!axis.isEnabled()) return;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(axis.getAxisLineWidth()));
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (!axis.isDrawLabelsEnabled() || mData.getDataSets().isEmpty() || mData.getDataSets().get(0) == null) return;
        IBarDataSet set = mData.getDataSets().get(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(labelTextPx());
        mPaint.setTextAlign(Paint.Align.RIGHT);
        float x = mContent.left - Utils.convertDpToPixel(axis.getXOffset() + 4f);
        // One label per entry of the first data set; MPAndroidChart spaces x labels by the axis
        // label count and granularity instead.
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e != null) canvas.drawText(axisLabel(e.getX()), x, xPx(e.getX()) + labelTextPx() / 3f, mPaint);
        }
    }
}
