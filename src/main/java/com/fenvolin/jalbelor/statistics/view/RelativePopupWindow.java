/*
 * Places a PopupWindow relative to an anchor view: it measures the content, shifts x and y offsets
 * by vertical and horizontal alignment codes, then shows either as a drop-down from the anchor
 * with clipping on, or at window coordinates with clipping off. showRelative and
 * showRelativeWithOffset both funnel into showRelativeAt with clipping on.
 */
package com.fenvolin.jalbelor.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;

public class RelativePopupWindow extends PopupWindow{
    /**
     * Logs the measured size and the offsets at error level on each show.
     */
    Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());

    public RelativePopupWindow() {
        super();
    }

    public RelativePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 相对锚点显示
     * @param anchor 锚点
     * @param vAlign
     * 0 与锚点上下居中
     * 1 显示在锚点上方
     * 2 显示在锚点下方
     * 3 顶部与锚点顶部对齐
     * 4 底部与锚点底部对齐
     * @param hAlign
     * 0 与锚点左右居中
     * 1 中心对齐到锚点左边
     * 2 显示在锚点右侧
     * 3 左边与锚点左边对齐
     * 4 右边与锚点右边对齐
     */
    public void showRelative(View anchor, int vAlign, int hAlign){
        showRelativeWithOffset(anchor, vAlign, hAlign, 0,0);
    }

    public void showRelativeWithOffset(View anchor, int vAlign, int hAlign, int xOffset, int yOffset){
        showRelativeAt(anchor, vAlign, hAlign, xOffset, yOffset, true);
    }

    /**
     * 设置了clip==false 则可以显示在屏幕外
     * @param anchor
     * @param vAlign
     * @param hAlign
     * @param xOffset
     * @param yOffset
     * @param clip
     */
    public void showRelativeAt(View anchor, int vAlign, int hAlign, int xOffset, int yOffset, boolean clip) {

        setClippingEnabled(clip);

        View contentView = getContentView();
        // The popup's own width and height become measure specs, so the content is measured at the
        // size the window will take.
        contentView.measure(toMeasureSpec(getWidth()), toMeasureSpec(getHeight()));

        int measuredW = contentView.getMeasuredWidth();
        int measuredH = contentView.getMeasuredHeight();
        logger.e("measuredW = " + measuredW + "--measuredH = " + measuredH);
        // showAtLocation takes window coordinates while the drop-down already starts at the
        // anchor's bottom-left, so the offsets are moved there first; an anchor at (100, 400) with
        // height 50 starts at (100, 450).
        if (!clip){
            int[] anchorLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);

            logger.e("anchorLocation[0] = " + anchorLocation[0] + "--anchorLocation[1] = " + anchorLocation[1]);
            xOffset += anchorLocation[0];
            yOffset += anchorLocation[1]+anchor.getHeight();
        }
        logger.e("ori x = " + xOffset + "--ori y = " + yOffset);

        // Offsets start at the anchor's bottom edge; e.g. anchor height 50 and popup height 120
        // give -170 for code 1, -85 for 0, -120 for 4, -50 for 3, and no change for 2 or any other
        // code, which leaves the popup below.
        switch (vAlign) {
        case 1:
        	yOffset -= measuredH + anchor.getHeight();
            break;
        case 0:
        	yOffset -= anchor.getHeight()/2 + measuredH/2;
            break;
        case 4:
        	yOffset -= measuredH;
            break;
        case 3:
        	yOffset -= anchor.getHeight();
        	break;
        }
        // Offsets start at the anchor's left edge; e.g. anchor width 80 and popup width 200 give
        // -100 for code 1, -120 for 4, +80 for 2, -60 for 0, and no change for 3 or any other
        // code. Halves use integer division, so odd sizes round toward zero.
        switch (hAlign) {
        case 1:
        	xOffset -= measuredW/2;
        	break;
        case 4:
        	xOffset -= measuredW - anchor.getWidth();
        	break;
        case 2:
        	xOffset += anchor.getWidth();
        	break;
        case 0:
        	xOffset += anchor.getWidth()/2 - measuredW/2;
        	break;
        default:
            break;
        }
        logger.e("last x = " + xOffset + "--last y = " + yOffset);
        if (clip){
            PopupWindowCompat.showAsDropDown(this, anchor, xOffset, yOffset,0);
        }else{
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
        }
    }

    private static int toMeasureSpec(int value) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(value), getMeasureMode(value));
    }
    
    /**
     * Only WRAP_CONTENT maps to UNSPECIFIED; every other value, including an explicit pixel size,
     * is measured EXACTLY.
     */
    private static int getMeasureMode(int value) {
        return value == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
    }

}
