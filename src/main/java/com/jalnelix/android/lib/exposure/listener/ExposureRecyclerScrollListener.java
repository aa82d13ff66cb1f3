/*
 * Reports the visible item range of a RecyclerView after scrolling has stopped for a set delay.
 * Positions come from one of two sources given to a constructor, an ExposurePartlyReportView that
 * takes a proportion or an ExposureReportView, and getFirstVisiblePosition and
 * getLastVisiblePosition pick whichever was given. Scroll-state changes post or cancel a runnable
 * on the RecyclerView; if the view is attached and the activity helper reports foreground, that
 * runnable calls callReport, which filters the range and hands it to the ExposureReportListener.
 * setTriggerRecycleToReport must be called before reports can fire, as it builds the runnable.
 */
package com.jalnelix.android.lib.exposure.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.android.lib.exposure.util.ExposureActivityLifeHelper;
import com.jalnelix.android.lib.exposure.util.ExposureFilterHelper;
import com.jalnelix.android.lib.exposure.util.ExposureUtil;

public class ExposureRecyclerScrollListener extends RecyclerView.OnScrollListener {
    protected ExposureReportListener triggerRecycleToReport;
    private Runnable spoorRunnable;
    private int timeInterval;
    /**
     * Passed to ExposurePartlyReportView; at 0 or below, callReport also clamps negative positions
     * to 0.
     */
    private float partiallyVisibleProportion = 0f;

    protected ExposurePartlyReportView exposurePartlyReportView;
    protected ExposureReportView triggerReportView;

  private ExposureFilterHelper exposureFilterHelper;
  private ExposureActivityLifeHelper activityLifeHelper;

  /**
   * Set once: from the constructor when the report view is itself a RecyclerView, otherwise from
   * the first scroll callback.
   */
  protected RecyclerView postView;


    public ExposureRecyclerScrollListener(ExposurePartlyReportView exposureReportView){
      this.exposurePartlyReportView = exposureReportView;
      init();
      // When the report view is the RecyclerView itself, the host activity is tracked right away
      // instead of waiting for the first scroll.
      if(exposureReportView instanceof RecyclerView){
        initPostView((RecyclerView) exposureReportView);
      }
    }

    public ExposureRecyclerScrollListener(ExposureReportView triggerReportView) {
      this.triggerReportView = triggerReportView;
      init();
      if(triggerReportView instanceof RecyclerView){
        initPostView((RecyclerView) triggerReportView);
      }
    }

    private void init(){
      this.exposureFilterHelper = new ExposureFilterHelper();
      activityLifeHelper = new ExposureActivityLifeHelper();
    }

  private synchronized void initPostView(RecyclerView view) {
    if (view == null)
      return;
    if (postView != null)
      return;
    activityLifeHelper.initExposureActivity(view.getContext());
    postView = view;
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

    public ExposureReportListener getTriggerRecycleToReport() {
        return triggerRecycleToReport;
    }

    public void setTriggerRecycleToReport(ExposureReportListener triggerRecycleToReport) {
        setTriggerRecycleToReport(triggerRecycleToReport, ExposureUtil.DEFAULT_TIME);
    }

    public void setTriggerRecycleToReport(ExposureReportListener triggerRecycleToReport, int timeInterval) {
        // Keeps the proportion already set, which is 0 until a three-argument call changes it.
        setTriggerRecycleToReport(triggerRecycleToReport, timeInterval, partiallyVisibleProportion);
    }

    public void setTriggerRecycleToReport(ExposureReportListener reportListener, int timeInterval, float partiallyVisibleProportion) {
        // Clearing first means ranges reported for the previous listener do not hold back the new
        // one.
        clearExposureFilter();
        this.triggerRecycleToReport = reportListener;
        this.partiallyVisibleProportion = partiallyVisibleProportion;
        if (timeInterval > 0) {
            this.timeInterval = timeInterval;
        } else {
            this.timeInterval = ExposureUtil.DEFAULT_TIME;
        }
        // Built on the first call only; it reads the fields, so later listener or interval changes
        // still apply.
        if (spoorRunnable == null) {
            spoorRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (triggerRecycleToReport == null) {
                            return;
                        }
                        // A detached view is no longer on screen, so nothing is reported.
                        if (postView == null||!postView.isAttachedToWindow()) {
                            return;
                        }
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
        if (triggerRecycleToReport == null) {
            throw new NullPointerException("you should set reportListener");
        }
        int firstVisibleItem = getFirstVisiblePosition();
        int lastVisibleItem = getLastVisiblePosition();
        // Example: with proportion 0, a source returning -1 and -1 gives 0 and 0; with a positive
        // proportion, negative positions pass through unchanged.
        if (partiallyVisibleProportion <= 0) {
          firstVisibleItem = Math.max(firstVisibleItem, 0);
          lastVisibleItem = Math.max(lastVisibleItem, 0);
        }

        if (this.exposureFilterHelper.isExposureFilter()) {
            // The end is filtered using the already narrowed start; a start past the end means the
            // listener is not called.
            firstVisibleItem = this.exposureFilterHelper.filterStart(firstVisibleItem, lastVisibleItem);
            lastVisibleItem = this.exposureFilterHelper.filterEnd(firstVisibleItem, lastVisibleItem);
            if (firstVisibleItem > lastVisibleItem) {
                return;
            }
        }
        triggerRecycleToReport.triggerReport(firstVisibleItem, lastVisibleItem);
        this.exposureFilterHelper.updateFilters(firstVisibleItem, lastVisibleItem);
    }

    @Deprecated
    public void destroyReport() {
        // After this, the next setTriggerRecycleToReport call builds a fresh runnable.
        spoorRunnable = null;
    }

    protected int getFirstVisiblePosition() {
        // The partial source wins when both are set, and -1 is returned when neither is.
        if (exposurePartlyReportView != null) {
            return exposurePartlyReportView.getFirstPartVisibleVisiblePosition(partiallyVisibleProportion);
        } else if (triggerReportView != null) {
            return triggerReportView.getFirstVisiblePosition();
        }
        return -1;
    }

    protected int getLastVisiblePosition() {
        if (exposurePartlyReportView != null) {
            return exposurePartlyReportView.getLastPartVisibleVisiblePosition(partiallyVisibleProportion);
        } else if (triggerReportView != null) {
            return triggerReportView.getLastVisiblePosition();
        }
        return -1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      // Scroll callbacks capture the RecyclerView when the constructor could not.
      initPostView(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      initPostView(recyclerView);
        switch (newState) {
            // 当不滚动时
            case RecyclerView.SCROLL_STATE_IDLE:
                if (postView != null && triggerRecycleToReport != null) {
                    // The report fires only if no drag or settle starts within timeInterval
                    // milliseconds.
                    postView.postDelayed(spoorRunnable, timeInterval);
                }
                break;
            // 滚动时
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (postView != null && triggerRecycleToReport != null) {
                    // Dragging or settling cancels the pending report, since positions are about
                    // to change.
                    postView.removeCallbacks(spoorRunnable);
                }
                break;
        }
    }

}
