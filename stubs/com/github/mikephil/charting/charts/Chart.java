/** Stand-in for MPAndroidChart's Chart (the library is not served here): a View keeping data, settings, highlights and listeners; subclasses draw. */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueListSelectedListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    /**
     * The description and legend are only stored: nothing in these stubs draws them, while
     * MPAndroidChart draws both on the chart.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private IMarker mMarker;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mHighlightSingle = true;
    private final float[] mExtraOffsets = new float[4];
    private List<Highlight> mHighlights = new ArrayList<Highlight>();
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartValueListSelectedListener mListSelectionListener;
    private boolean mTracking;
    private ValueAnimator mAnimator;
    /** Share of the x range drawn, 0..1, moved by animateX. */
    protected float mPhaseX = 1f;

    public Chart(Context context) {
        super(context);
        Utils.init(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Utils.init(context);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Utils.init(context);
    }

    public T getData() {
        return mData;
    }

    /** Keeps existing highlights; those without an entry in the new data are not drawn. */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** In dp, added around the drawing area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    /** Extra offset in pixels: 0 left, 1 top, 2 right, 3 bottom. */
    protected float extraOffset(int side) {
        return Utils.convertDpToPixel(mExtraOffsets[side]);
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** The forked library's switch: true selects one data set's value per tap, false the values of every data set at that x. */
    public void setHighlightSingle(boolean single) {
        mHighlightSingle = single;
    }

    protected boolean isHighlightSingle() {
        return mHighlightSingle;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setOnChartValueListSelectedListener(OnChartValueListSelectedListener listener) {
        mListSelectionListener = listener;
    }

    /** Highlights one value (null clears); callListener reports it to the listeners. */
    public void highlightValue(Highlight high, boolean callListener) {
        select(high == null ? Collections.<Highlight>emptyList() : Collections.singletonList(high), callListener);
    }

    /** Highlights the given values (null clears) without calling the listeners. */
    public void highlightValues(Highlight[] highs) {
        select(highs == null ? Collections.<Highlight>emptyList() : Arrays.asList(highs), false);
    }

    /** The forked library's multi-highlight; callListener reports all found entries. */
    public void highlightListValue(List<Highlight> highs, boolean callListener) {
        select(highs == null ? Collections.<Highlight>emptyList() : highs, callListener);
    }

    /** The current highlights that have an entry in the data. */
    protected List<Highlight> getHighlighted() {
        return mHighlights;
    }

    /** Clears highlights and touch state without calling listeners. */
    protected void clearSelection() {
        mHighlights = new ArrayList<Highlight>();
        mTracking = false;
        invalidate();
    }

    private void select(List<Highlight> highs, boolean callListener) {
        List<Highlight> found = new ArrayList<Highlight>();
        List<Entry> entries = new ArrayList<Entry>();
        for (Highlight h : highs) {
            Entry e = mData == null ? null : mData.getEntryForHighlight(h);
            if (e != null) {
                found.add(h);
                entries.add(e);
            }
        }
        mHighlights = found;
        if (mMarker != null && !found.isEmpty()) {
            // The marker is refreshed here, at selection time; MPAndroidChart refreshes it for
            // each highlight while drawing markers.
            mMarker.refreshContent(entries.get(0), found.get(0));
        }
        invalidate();
        if (!callListener) return;
        if (found.isEmpty()) {
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
            if (mListSelectionListener != null) mListSelectionListener.onNothingSelected();
        } else {
            if (mSelectionListener != null) mSelectionListener.onValueSelected(entries.get(0), found.get(0));
            if (mListSelectionListener != null) mListSelectionListener.onValueSelected(entries, found);
        }
    }

    /** The highlights a tap at pixel (x, y) selects; empty if none. */
    protected abstract List<Highlight> getHighlightsAt(float x, float y);

    /** Whether moving a pressed finger keeps selecting. */
    protected boolean isDragSelectEnabled() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger never pans or zooms in this stub; MPAndroidChart pans a zoomed
                // chart, and otherwise highlights while dragging only when highlight-per-drag is
                // on.
                if (mTracking && mHighlightPerTap && isDragSelectEnabled()) {
                    List<Highlight> highs = getHighlightsAt(event.getX(), event.getY());
                    boolean same = !highs.isEmpty() && !mHighlights.isEmpty()
                            && highs.get(0).getX() == mHighlights.get(0).getX();
                    if (!highs.isEmpty() && !same) select(highs, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking && mHighlightPerTap) {
                    // Lifting the finger selects what lies under it, even after a drag, and a
                    // value already highlighted stays selected; in MPAndroidChart a tap on the
                    // highlighted value clears the selection.
                    select(getHighlightsAt(event.getX(), event.getY()), true);
                }
                mTracking = false;
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return true;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, false);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing == Easing.EasingOption.EaseInOutQuad);
    }

    private void animate(int durationMillis, final boolean easeInOutQuad) {
        if (mAnimator != null) mAnimator.cancel();
        if (durationMillis <= 0) {
            mPhaseX = 1f;
            invalidate();
            return;
        }
        mPhaseX = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                if (!easeInOutQuad) return t;
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator = animator;
        animator.start();
    }
}
