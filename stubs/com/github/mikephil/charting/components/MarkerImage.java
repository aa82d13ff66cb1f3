/** Stand-in for MPAndroidChart's MarkerImage (the library is not served here): a drawable drawn at the highlight, shifted by an offset. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class MarkerImage implements IMarker {
    private final Drawable mDrawable;
    private float mOffsetX;
    private float mOffsetY;

    public MarkerImage(Context context, int drawableResourceId) {
        mDrawable = context.getDrawable(drawableResourceId);
    }

    public MarkerImage(Context context, Drawable drawable) {
        mDrawable = drawable;
    }

    /** Pixels added to the value's position before the drawable's top-left corner is placed. */
    public void setOffset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** A drawable without an intrinsic size is drawn 10dp square. */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (mDrawable == null) return;
        int fallback = (int) Utils.convertDpToPixel(10f);
        int width = mDrawable.getIntrinsicWidth() > 0 ? mDrawable.getIntrinsicWidth() : fallback;
        int height = mDrawable.getIntrinsicHeight() > 0 ? mDrawable.getIntrinsicHeight() : fallback;
        int saveId = canvas.save();
        canvas.translate(posX + mOffsetX, posY + mOffsetY);
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
