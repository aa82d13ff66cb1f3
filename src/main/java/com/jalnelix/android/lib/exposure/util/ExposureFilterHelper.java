/*
 * Tracks which adapter positions are marked as exposed and trims a range so it skips them.
 * updateFilters marks a range, filterStart and filterEnd move the range edges past marked
 * positions, and clearExposureFilterArray drops every mark; the isExposureFilter flag is only
 * stored and returned here.
 */
package com.jalnelix.android.lib.exposure.util;

import android.util.SparseArray;

public class ExposureFilterHelper {

    private static final int HAS_EXPOSURE = 1;
    //默认每次录入的是过滤的
    private boolean isExposureFilter = true;
    //过滤位置数组
    private SparseArray<Integer> exposureFilterArray = new SparseArray<>();

    public int filterStart(int start, int end) {
        if(start < 0){
            return start;
        }
        // Walks forward over marked positions; e.g. with 3 and 4 marked, filterStart(3, 6) returns
        // 5.
        while (exposureFilterArray.get(start) != null && exposureFilterArray.get(start) == HAS_EXPOSURE) {
            if(start > end){
                break;
            }
            start++;
        }
        return start;
    }

    public int filterEnd(int start, int end) {
        if(end < 0){
            return end;
        }
        while (exposureFilterArray.get(end) != null && exposureFilterArray.get(end) == HAS_EXPOSURE) {
            if(end < start){
                break;
            }
            end--;
        }
        return end;
    }

    public void updateFilters(int start, int end){
        // Both ends are inclusive, and an inverted range marks nothing.
        if(end < start){
            return;
        }
        while (start <= end) {
            exposureFilterArray.put(start, HAS_EXPOSURE);
            start++;
        }
    }

    public boolean isExposureFilter() {
        return isExposureFilter;
    }

    public void setExposureFilter(boolean exposureFilter) {
        isExposureFilter = exposureFilter;
    }

    public void clearExposureFilterArray(){
        exposureFilterArray.clear();
    }
}
