/*
 * Reports which rows of an AbsListView have been on screen once scrolling stops. onScroll records
 * the visible window, and onScrollStateChanged posts a delayed runnable on the list when it goes
 * idle and cancels it when scrolling resumes. The runnable calls callReport, which narrows the
 * range through the filter helper and hands it to the ExposureReportListener.
 * setTriggerListToReport must be called first, since it builds the runnable and sets the delay;
 * until then idle events post nothing. Every scroll callback is also passed on to an optional
 * proxy listener, so this can wrap a listener the screen already uses.
 */
package com.jalnelix.android.lib.exposure.listener;

import android.widget.AbsListView;

import com.jalnelix.android.lib.exposure.util.ExposureActivityLifeHelper;
import com.jalnelix.android.lib.exposure.util.ExposureFilterHelper;
import com.jalnelix.android.lib.exposure.util.ExposureLog;
import com.jalnelix.android.lib.exposure.util.ExposureUtil;

public class ExposureListScrollListener implements AbsListView.OnScrollListener {
    private ExposureReportListener triggerListToReport;

    /**
     * Built once, by the first setTriggerListToReport call; the same instance is both posted and
     * removed, which is what lets removeCallbacks cancel a pending report.
     */
    private Runnable spoorRunnable;
    /**
     * Delay in milliseconds between the list going idle and the report; non-positive values given
     * to setTriggerListToReport are replaced by ExposureUtil.DEFAULT_TIME.
     */
    private int timeInterval;

    private AbsListView.OnScrollListener proxyScrollListener;

    private int firstVisibleItem;
    private int lastVisibleItem;
    private int totalItemCount;

    private ExposureFilterHelper exposureFilterHelper;

    private ExposureActivityLifeHelper activityLifeHelper;

    /**
     * The first non-null list seen by a scroll callback; reports are posted on it and any later
     * list is ignored.
     */
    protected AbsListView postView;

    public ExposureListScrollListener() {
        this(null);
    }

    public ExposureListScrollListener(AbsListView.OnScrollListener proxyScrollListener) {
        this.proxyScrollListener = proxyScrollListener;
        this.exposureFilterHelper = new ExposureFilterHelper();
        activityLifeHelper = new ExposureActivityLifeHelper();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (proxyScrollListener != null)
            proxyScrollListener.onScrollStateChanged(view, scrollState);
        initPostView(view);

        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (postView != null && triggerListToReport != null) {
                    // The report fires only if no drag or fling starts before timeInterval
                    // milliseconds have passed.
                    postView.postDelayed(spoorRunnable, timeInterval);
                }
                break;
            // 滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (postView != null && triggerListToReport != null) {
                    // Scrolling resumed, so the pending report is dropped because the positions it
                    // would read are about to change.
                    postView.removeCallbacks(spoorRunnable);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        initPostView(view);
        this.firstVisibleItem = firstVisibleItem;
        // lastVisibleItem is first plus count, e.g. first 3 with 5 rows visible gives 8, and that
        // value is what callReport passes as the end.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        if (proxyScrollListener != null)
            proxyScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * 初始化曝光上报的parentview
     * initPostView
     */
    private synchronized void initPostView(AbsListView view) {
        if (view == null)
            return;
        // Only the first view is kept, so the activity helper is initialised once, from that
        // view's context.
        if (postView != null)
            return;
        activityLifeHelper.initExposureActivity(view.getContext());
        postView = view;
    }

    public AbsListView.OnScrollListener getProxyScrollListener() {
        return proxyScrollListener;
    }

    public void setProxyScrollListener(AbsListView.OnScrollListener proxyScrollListener) {
        this.proxyScrollListener = proxyScrollListener;
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public int getLastVisibleItem() {
        return lastVisibleItem;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public boolean isExposureFilter() {
        return this.exposureFilterHelper.isExposureFilter();
    }

    public void openExpouseFilter() {
        this.exposureFilterHelper.setExposureFilter(true);
    }

    public void closeExposureFilter() {
        this.exposureFilterHelper.setExposureFilter(false);
        // Closing also clears what the filter has stored, so reopening starts from an empty
        // filter.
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
        if (timeInterval > 0) {
            this.timeInterval = timeInterval;
        } else {
            this.timeInterval = ExposureUtil.DEFAULT_TIME;
        }
        if (spoorRunnable == null) {
            spoorRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Here triggerListToReport is the parameter captured when the runnable was
                        // built on the first call, while callReport below reads the field.
                        if(triggerListToReport == null){
                            return;
                        }
                        if (postView == null) {
                            ExposureLog.e( "postView is null");
                            return;
                        }
                        // Skips the report while the helper says the activity is not in the
                        // foreground.
                        if (!activityLifeHelper.isForeground()) {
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
        // Called directly, this throws when no listener is set; the runnable path checks for that
        // before calling.
        if (triggerListToReport == null) {
            throw new NullPointerException("you should set reportListener");
        }
        int start = firstVisibleItem;
        int end = lastVisibleItem;


        // With filtering on, the helper narrows the window; the end is computed from the already
        // narrowed start, and a start past the end reports nothing.
        if (exposureFilterHelper.isExposureFilter()) {
            start = this.exposureFilterHelper.filterStart(start, end);
            end = this.exposureFilterHelper.filterEnd(start, end);
            if (start > end) {
                return;
            }
        }

        ExposureLog.i("TriggerListToReport","firstVisibleItem:" + start + "__lastVisibleItem:" +
                        end + "__totalItemCount:" + totalItemCount
        );
        // The helper is updated only after the listener has received the range.
        triggerListToReport.triggerReport(start, end);
        //更新下filter
        exposureFilterHelper.updateFilters(start, end);
    }

}
