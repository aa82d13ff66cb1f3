/*
 * Reports the selected page of a ViewPager once paging has settled. onPageSelected records the
 * page; going idle posts a delayed runnable on the pager, while dragging or settling removes it.
 * The runnable calls callReport, which passes that single page as both start and end to the
 * ExposureReportListener. Unlike the list listeners, the pager comes from the constructor and no
 * foreground check is made.
 */
package com.jalnelix.android.lib.exposure.listener;

import androidx.viewpager.widget.ViewPager;

import com.jalnelix.android.lib.exposure.util.ExposureFilterHelper;
import com.jalnelix.android.lib.exposure.util.ExposureLog;
import com.jalnelix.android.lib.exposure.util.ExposureUtil;

public class ExposureViewpagerListener implements ViewPager.OnPageChangeListener {
    private ExposureReportListener triggerListToReport;

    private Runnable spoorRunnable;
    private int timeInterval;

    /**
     * Updated only by onPageSelected, so it is 0 until a page is selected.
     */
    private int currentItemPosition;
    private ExposureFilterHelper exposureFilterHelper;

    protected ViewPager postView;

    public ExposureViewpagerListener(ViewPager view) {
        this.postView = view;
        this.exposureFilterHelper = new ExposureFilterHelper();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItemPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      switch (state) {
            // 当不滚动时
          case ViewPager.SCROLL_STATE_IDLE:
                if (postView != null && triggerListToReport != null) {
                    // Fires only if the pager stays idle for timeInterval milliseconds; a new drag
                    // or settle removes it first.
                    postView.postDelayed(spoorRunnable, timeInterval);
                }
                break;
            // 滚动时
          case ViewPager.SCROLL_STATE_DRAGGING:
          case ViewPager.SCROLL_STATE_SETTLING:
                if (postView != null && triggerListToReport != null) {
                    postView.removeCallbacks(spoorRunnable);
                }
                break;
        }
    }

    public boolean isExposureFilter() {
        return this.exposureFilterHelper.isExposureFilter();
    }

    public void openExpouseFilter() {
        this.exposureFilterHelper.setExposureFilter(true);
    }

    public void closeExposureFilter() {
        this.exposureFilterHelper.setExposureFilter(false);
        this.clearExposureFilter();
    }

    public boolean clearExposureFilter() {
        if (this.exposureFilterHelper == null)
            return false;
        this.exposureFilterHelper.clearExposureFilterArray();
        return true;
    }

    public void setTriggerListToReport(ExposureReportListener triggerListToReport) {
        setTriggerListToReport(triggerListToReport, ExposureUtil.DEFAULT_TIME);
    }

    public void setTriggerListToReport(final ExposureReportListener triggerListToReport, int timeInterval) {
        this.triggerListToReport = triggerListToReport;
        // Non-positive intervals fall back to ExposureUtil.DEFAULT_TIME.
        if (timeInterval > 0) {
            this.timeInterval = timeInterval;
        } else {
            this.timeInterval = ExposureUtil.DEFAULT_TIME;
        }

        // Built only on the first call; it and callReport read the current field, so a listener
        // set later takes effect.
        if (spoorRunnable == null) {
            spoorRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if(ExposureViewpagerListener.this.triggerListToReport == null){
                            return;
                        }
                        if (postView == null) {
                            ExposureLog.e("postView is null");
                            return;
                        }
                        callReport();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        }
    }

    public void callReport() {
        if (triggerListToReport == null) {
            throw new NullPointerException("you should set reportListener");
        }
        // A page is reported as a one-item range, e.g. page 2 gives triggerReport(2, 2).
        int firstVisibleItem = currentItemPosition;
        int lastVisibleItem = currentItemPosition;
        if (this.exposureFilterHelper.isExposureFilter()) {
            // Only the start goes through the helper; if it comes back above the current page, the
            // page is skipped.
            firstVisibleItem = this.exposureFilterHelper.filterStart(firstVisibleItem, lastVisibleItem);
            if (firstVisibleItem > lastVisibleItem) {
                return;
            }
        }

        // The helper is told about the page only after the listener has run.
        triggerListToReport.triggerReport(firstVisibleItem, lastVisibleItem);
        //更新下filter
        exposureFilterHelper.updateFilters(firstVisibleItem, lastVisibleItem);
    }


}
