/*
 * A RecyclerView that reports its visible range through ExposureUtil and hands report control to a
 * generic scroll listener. setOnScrollListener needs to run first: it stores the listener and
 * registers it for scroll events, and the trigger, removal, filter-clearing and callReport methods
 * all go through that stored listener. callReport posts the listener's report on the view's
 * message queue after a delay, 200 ms by default.
 */
package com.jalnelix.android.lib.exposure.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnelix.android.lib.exposure.listener.ExposureRecyclerScrollListener;
import com.jalnelix.android.lib.exposure.listener.ExposureReportListener;
import com.jalnelix.android.lib.exposure.listener.ExposureReportView;
import com.jalnelix.android.lib.exposure.util.ExposureUtil;

public class ExposureReportRecyclerView<T extends ExposureRecyclerScrollListener>
        extends RecyclerView implements ExposureReportView{

    protected T onScrollListener;

    public ExposureReportRecyclerView(Context context) {
        super(context);
    }

    public ExposureReportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureReportRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取第一个可见item Position(从0开始)
     */
    @Override
    public int getFirstVisiblePosition() {
        return ExposureUtil.getFirstVisiblePosition(this);
    }

    /**
     * 获取最后一个可见item Position(从0开始)
     */
    @Override
    public int getLastVisiblePosition() {
        return ExposureUtil.getLastVisiblePosition(this);
    }

    public T getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(T onScrollListener) {
        this.onScrollListener = onScrollListener;
        // addOnScrollListener adds to a list, so each call adds another registration; an earlier
        // listener stays attached to scroll events while only the latest one is stored.
        addOnScrollListener(onScrollListener);
    }

    /**
     * 设置条件成立开始上报监听回调
     */
    public void setTriggerRecycleToReportListener(ExposureReportListener exposureReportListener) {
        // A null listener is ignored here; removeTriggerRecycleToReportListener is the path that
        // passes null on.
        if(exposureReportListener != null) {
            onScrollListener.setTriggerRecycleToReport(exposureReportListener);
        }
    }

    public void setTriggerRecycleToReportListener(ExposureReportListener exposureReportListener, int timeInterval) {
        if(exposureReportListener != null) {
            onScrollListener.setTriggerRecycleToReport(exposureReportListener, timeInterval);
        }
    }

    /**
     * 解除注册移除该监听
     */
    public void removeTriggerRecycleToReportListener() {
        onScrollListener.setTriggerRecycleToReport(null);
    }

    public boolean clearExpouseFilter() {
        if(onScrollListener == null){
            return false;
        }
        // Returns false when no listener is set, otherwise whatever the listener reports.
        return onScrollListener.clearExposureFilter();
    }

    /**
     * 程序触发上报一次
     */
    public void callReport(){
        callReport(200);
    }

    public void callReport(int delayTime){
        if(onScrollListener == null){
            // Fails at call time, not later inside the posted task, when no listener has been set.
            throw new RuntimeException("must set onScrollListener");
        }
        // The listener is read when the task runs, not when it is posted, so a listener swapped
        // during the delay is the one called.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onScrollListener.callReport();
            }
        }, delayTime);
    }

}
