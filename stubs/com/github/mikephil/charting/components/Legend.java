/** Stand-in for the forked MPAndroidChart's Legend (the library is not served here): keeps its settings and a value text per entry. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendOrientation {
        VERTICAL
    }

    public enum LegendVerticalAlignment {
        CENTER
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendForm {
        CIRCLE
    }

    private boolean mDrawInside;
    /**
     * These defaults differ from the library, whose legend starts horizontal, bottom and left
     * aligned, with square forms. Each enum here also holds just one of the library's constants.
     */
    private LegendOrientation mOrientation = LegendOrientation.VERTICAL;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.CENTER;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.RIGHT;
    private LegendForm mForm = LegendForm.CIRCLE;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private List<String> mValues = new ArrayList<String>();
    private boolean mShowValue;
    private float mTextToValueSpace = 5f;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    /** In dp. */
    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    /** Value texts shown after the entry labels, by entry index. */
    public List<String> getValues() {
        return mValues;
    }

    public void setValues(List<String> values) {
        mValues = values != null ? values : new ArrayList<String>();
    }

    public boolean isShowValueEnable() {
        return mShowValue;
    }

    public void setShowValueEnable(boolean show) {
        mShowValue = show;
    }

    /** In dp. */
    public float getTextToValueSpace() {
        return mTextToValueSpace;
    }

    public void setTextToValueSpace(float space) {
        mTextToValueSpace = space;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    /** In dp. */
    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }
}
