/** Stand-in for MPAndroidChart's PieChart (the library is not served here): keeps its data and settings and draws one plain arc per entry in the set's colours, with the hole and a simple legend. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircle = new RectF();
    private float mLegendWidth;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stored only. The stub draws no value texts, so this changes nothing on screen, unlike the
     * library, which shows slice values as percentages of the total.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /**
     * Stored as given, unlike the library, which clamps the coefficient to between 0 and 0.999.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /**
     * Stored only. The stub never draws centre text, which the library draws when set.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * Stored only. The stub draws no entry labels, unlike the library, which draws each entry's
     * label on its slice.
     */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Percent of the radius. */
    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Percent of the radius. */
    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    public float getRotationAngle() {
        return mRotationAngle;
    }

    /**
     * The angle is kept as given, unlike the library, which normalizes it into 0 to 360 degrees.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    private PieDataSet dataSet() {
        if (mData == null || mData.getDataSets().isEmpty()) return null;
        IPieDataSet set = mData.getDataSets().get(0);
        return set instanceof PieDataSet ? (PieDataSet) set : null;
    }

    private boolean drawsLegend(PieDataSet set) {
        return getLegend().isEnabled() && set != null && set.getEntryCount() > 0;
    }

    /** Lays out the circle, leaving the legend's width on the right. */
    private void prepare(PieDataSet set) {
        mLegendWidth = drawsLegend(set) ? legendWidth(set) : 0f;
        float left = extraOffset(0), top = extraOffset(1);
        float right = getWidth() - extraOffset(2) - mLegendWidth, bottom = getHeight() - extraOffset(3);
        float shift = set != null ? Utils.convertDpToPixel(set.getSelectionShift()) : 0f;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        mCircle.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (PieEntry e : set.getValues()) total += e == null ? 0f : Math.abs(e.getY());
        return total;
    }

    private int colorAt(PieDataSet set, int index) {
        List<Integer> colors = set.getColors();
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the slices, the hole and the legend are drawn here; the library also draws value
        // texts and entry labels.
        super.onDraw(canvas);
        PieDataSet set = dataSet();
        if (set == null) return;
        prepare(set);
        float total = total(set);
        if (mCircle.width() <= 0 || total <= 0f) return;
        List<Integer> selected = new ArrayList<Integer>();
        for (Highlight h : getHighlighted()) selected.add((int) h.getX());
        float radius = mCircle.width() / 2f;
        float space = set.getEntryCount() > 1 ? (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / radius) : 0f;
        float shift = Utils.convertDpToPixel(set.getSelectionShift());
        int layer = canvas.saveLayer(null, null);
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e == null ? 0f : Math.abs(e.getY()) / total * 360f;
            if (sweep > space) {
                RectF oval = new RectF(mCircle);
                if (selected.contains(i)) oval.inset(-shift, -shift);
                mPaint.setColor(colorAt(set, i));
                canvas.drawArc(oval, angle + space / 2f, sweep - space, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            float cx = mCircle.centerX(), cy = mCircle.centerY();
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(mHoleColor);
                mPaint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            }
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
            mPaint.setXfermode(null);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        canvas.restoreToCount(layer);
        if (drawsLegend(set)) drawLegend(canvas, set);
    }

    private String legendLabel(PieDataSet set, int i) {
        PieEntry e = set.getEntryForIndex(i);
        return e == null || e.getLabel() == null ? "" : e.getLabel();
    }

    private String legendValue(int i) {
        Legend legend = getLegend();
        List<String> values = legend.getValues();
        return legend.isShowValueEnable() && i < values.size() && values.get(i) != null ? values.get(i) : "";
    }

    private float legendWidth(PieDataSet set) {
        Legend legend = getLegend();
        float labels = 0f, values = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            mPaint.setTextSize(Utils.convertDpToPixel(legend.getTextSize()));
            labels = Math.max(labels, mPaint.measureText(legendLabel(set, i)));
            mPaint.setTextSize(Utils.convertDpToPixel(legend.getValueTextSize()));
            values = Math.max(values, mPaint.measureText(legendValue(i)));
        }
        float width = Utils.convertDpToPixel(legend.getXOffset() + 12f) + labels;
        if (values > 0f) width += Utils.convertDpToPixel(legend.getTextToValueSpace()) + values;
        return width;
    }

    /** A vertical list at the right: a circle in the slice colour, the label, then the value text. */
    private void drawLegend(Canvas canvas, PieDataSet set) {
        Legend legend = getLegend();
        float textPx = Utils.convertDpToPixel(legend.getTextSize());
        float line = Math.max(textPx, Utils.convertDpToPixel(legend.getValueTextSize()))
                + Utils.convertDpToPixel(legend.getYEntrySpace());
        float form = Utils.convertDpToPixel(8f);
        // The legend always sits at the right edge, centred vertically, whatever orientation,
        // alignment or draw-inside setting the Legend holds; the library places it by those
        // settings.
        float x = getWidth() - extraOffset(2) - mLegendWidth + Utils.convertDpToPixel(legend.getXOffset());
        float y = getHeight() / 2f - line * set.getEntryCount() / 2f + Utils.convertDpToPixel(legend.getYOffset()) + line / 2f;
        float labelsWidth = 0f;
        mPaint.setTextSize(textPx);
        for (int i = 0; i < set.getEntryCount(); i++) labelsWidth = Math.max(labelsWidth, mPaint.measureText(legendLabel(set, i)));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < set.getEntryCount(); i++) {
            mPaint.setColor(colorAt(set, i));
            canvas.drawCircle(x + form / 2f, y, form / 2f, mPaint);
            mPaint.setColor(legend.getTextColor());
            mPaint.setTextSize(textPx);
            canvas.drawText(legendLabel(set, i), x + form + Utils.convertDpToPixel(4f), y + textPx / 3f, mPaint);
            String value = legendValue(i);
            if (!value.isEmpty()) {
                mPaint.setColor(legend.getValueTextColor());
                mPaint.setTextSize(Utils.convertDpToPixel(legend.getValueTextSize()));
                canvas.drawText(value, x + form + Utils.convertDpToPixel(4f + legend.getTextToValueSpace()) + labelsWidth,
                        y + textPx / 3f, mPaint);
            }
            y += line;
        }
    }

    /** The slice under the tap, if highlight per tap is on. */
    @Override
    protected List<Highlight> getHighlightsAt(float x, float y) {
        List<Highlight> result = new ArrayList<Highlight>();
        PieDataSet set = dataSet();
        if (set == null) return result;
        prepare(set);
        float total = total(set);
        float dx = x - mCircle.centerX(), dy = y - mCircle.centerY();
        if (total <= 0f || Math.hypot(dx, dy) > mCircle.width() / 2f) return result;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            start += e == null ? 0f : Math.abs(e.getY()) / total * 360f;
            if (angle < start) {
                result.add(new Highlight((float) i, 0, -1));
                break;
            }
        }
        return result;
    }
}
