/** Stand-in for MPAndroidChart's LineChart (the library is not served here): keeps its data and settings and draws each data set as a plain polyline in its colour, scaled to the view. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    private float labelTextPx() {
        return Utils.convertDpToPixel(getXAxis().getTextSize());
    }

    private boolean drawsXLabels() {
        return getXAxis().isEnabled() && getXAxis().isDrawLabelsEnabled();
    }

    @Override
    protected void prepare() {
        computeContent(0f, drawsXLabels() ? labelTextPx() * 1.6f : 0f);
        computeRanges(0f, false);
    }

    private float xPx(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float yPx(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected float[] pixelToValue(float px, float py) {
        float x = mXMin + (px - mContent.left) / Math.max(1f, mContent.width()) * (mXMax - mXMin);
        float y = mYMin + (mContent.bottom - py) / Math.max(1f, mContent.height()) * (mYMax - mYMin);
        return new float[]{x, y};
    }

    /** Label positions: exactly labelCount when forced, else round steps of about range / labelCount. */
    private List<Float> labelPositions() {
        XAxis axis = getXAxis();
        List<Float> positions = new ArrayList<Float>();
        int count = axis.getLabelCount();
        float range = mXMax - mXMin;
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) positions.add(mXMin + i * range / (count - 1));
            return positions;
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude) * magnitude;
        // Granularity always bounds the step here; MPAndroidChart applies it only when granularity
        // is enabled on the axis.
        step = Math.max(step, axis.getGranularity());
        for (double v = Math.ceil(mXMin / step) * step; v <= mXMax + 1e-6; v += step) {
            positions.add((float) v);
        }
        return positions;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        prepare();
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        drawFrame(canvas);
        drawXAxis(canvas);
        // Without data, the frame and x axis still show and no text is drawn, whereas
        // MPAndroidChart draws only its no-data text.
        if (mData == null) return;
        float xLimit = mXMin + (mXMax - mXMin) * mPhaseX;
        int save = canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set instanceof LineDataSet) drawDataSet(canvas, (LineDataSet) set, xLimit);
        }
        canvas.restoreToCount(save);
        // No value texts are drawn for line data sets, though MPAndroidChart draws them by
        // default.
        drawHighlights(canvas, xLimit);
    }

    private void drawXAxis(Canvas canvas) {
        XAxis axis = getXAxis();
        if (!axis.isEnabled()) return;
        List<Float> positions = labelPositions();
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(axis.getGridLineWidth()));
            for (float v : positions) {
                canvas.drawLine(xPx(v), mContent.top, xPx(v), mContent.bottom, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(Utils.convertDpToPixel(axis.getAxisLineWidth()));
            // The x axis always sits at the bottom and no y axis is drawn; MPAndroidChart's x axis
            // defaults to the top, and both y axes are drawn by default.
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(labelTextPx());
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float v : positions) {
                canvas.drawText(axisLabel(v), xPx(v), mContent.bottom + labelTextPx() * 1.3f, mPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float xLimit) {
        List<Entry> values = set.getValues();
        Path line = new Path();
        int drawn = 0;
        float firstX = 0f, lastX = 0f;
        for (Entry e : values) {
            if (e == null || e.getX() > xLimit) continue;
            float px = xPx(e.getX());
            float py = yPx(e.getY());
            if (drawn == 0) {
                line.moveTo(px, py);
                firstX = px;
            } else {
                line.lineTo(px, py);
            }
            lastX = px;
            drawn++;
        }
        if (drawn == 0) return;
        if (set.isDrawFilledEnabled()) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : mYMin;
            float fillY = Math.max(mContent.top, Math.min(mContent.bottom, yPx(fillValue)));
            Path fill = new Path(line);
            fill.lineTo(lastX, fillY);
            fill.lineTo(firstX, fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // Fill alpha is fixed at 85, MPAndroidChart's default, instead of the data set's
                // own fill alpha.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        canvas.drawPath(line, mPaint);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            for (Entry e : values) {
                if (e == null || e.getX() > xLimit) continue;
                // Circles are filled solid, without the hole MPAndroidChart draws in them by
                // default.
                canvas.drawCircle(xPx(e.getX()), yPx(e.getY()), radius, mPaint);
            }
        }
    }

    /** Highlight lines, then the data set's own marker or else the chart's marker. */
    private void drawHighlights(Canvas canvas, float xLimit) {
        for (Highlight h : getHighlighted()) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null || e.getX() > xLimit) continue;
            ILineDataSet iset = mData.getDataSets().get(h.getDataSetIndex());
            if (!(iset instanceof LineDataSet)) continue;
            LineDataSet set = (LineDataSet) iset;
            float px = xPx(e.getX());
            float py = yPx(e.getY());
            if (set.isHighlightEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getHighLightColor());
                mPaint.setStrokeWidth(Utils.convertDpToPixel(set.getHighlightLineWidth()));
                mPaint.setPathEffect(set.getDashPathEffectHighlight());
                if (set.isVerticalHighlightIndicatorEnabled()) {
                    canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                }
                if (set.isHorizontalHighlightIndicatorEnabled()) {
                    canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
                }
                mPaint.setPathEffect(null);
            }
            IMarker marker = set.getMarker() != null ? set.getMarker() : getMarker();
            if (marker != null) {
                marker.refreshContent(e, h);
                marker.draw(canvas, px, py);
            }
        }
    }
}
