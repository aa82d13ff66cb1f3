/*
 * Supplies the first and last positions ExposureRecyclerScrollListener reports, given its
 * partiallyVisibleProportion.
 */
package com.jalnelix.android.lib.exposure.listener;

/**
 * 部分曝光
 */
public interface ExposurePartlyReportView {
  int getLastPartVisibleVisiblePosition(float partiallyVisibleProportion);
  int getFirstPartVisibleVisiblePosition(float partiallyVisibleProportion);
}
