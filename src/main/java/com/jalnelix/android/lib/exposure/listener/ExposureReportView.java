/*
 * Supplies the first and last positions ExposureRecyclerScrollListener reports without
 * proportions.
 */
package com.jalnelix.android.lib.exposure.listener;

public interface ExposureReportView {
  int getFirstVisiblePosition();
  int getLastVisiblePosition();
}
