package com.jalnelix.android.lib.exposure.listener;

/**
 * 可见范围上报的接口
 */
public interface ExposureReportListener {
  /**
   * 上报检测
   * position的具体值要参考ExposureReportView的getFirstVisiblePosition/getLastVisiblePosition方法的返回值
   */
  void triggerReport(int firstPosition, int lastPosition);
}
