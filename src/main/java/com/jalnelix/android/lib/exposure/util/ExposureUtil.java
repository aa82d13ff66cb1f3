/*
 * Reads visible adapter positions from a RecyclerView's layout manager and narrows them by how
 * much of each item is on screen. The first and last getters handle linear, grid and staggered
 * layouts, and calculateStartEndPosition combines them: ratio 0 counts any visible pixel, ratio 1
 * or more uses fully visible items, and a ratio in between walks inward from both edges, measuring
 * item views with calculateViewPartVisible. The part getters each pick one end of that pair.
 */
package com.jalnelix.android.lib.exposure.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ExposureUtil {

    /**
     * 曝光结合默认采集的延迟时间
     */
    public static final int DEFAULT_TIME = 500;

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        int firstPosition = 0;
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so one cast covers both; any other
            // layout manager leaves the starting 0.
            if (layoutManager instanceof LinearLayoutManager
                    || layoutManager instanceof GridLayoutManager) {
                firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // For staggered layouts -1 means nothing found yet and the smallest position
                // across spans wins; e.g. spans reporting [4, 2, -1] give 2.
                firstPosition = -1;
                int[] itemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                for (int i = 0; i < itemPositions.length; i++) {
                    if (itemPositions[i] != -1) {
                        if (firstPosition > itemPositions[i] || firstPosition == -1) {
                            firstPosition = itemPositions[i];
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A -1 result is raised to 0 here, so callers cannot tell an empty list from position 0.
        return filterErrorPosition(firstPosition);
    }


    public static int getFirstCompletelyVisiblePosition(RecyclerView recyclerView) {
        int firstPosition = 0;
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager
                    || layoutManager instanceof GridLayoutManager) {
                firstPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                firstPosition = -1;
                int[] itemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
                for (int i = 0; i < itemPositions.length; i++) {
                    if (itemPositions[i] != -1) {
                        if (firstPosition > itemPositions[i] || firstPosition == -1) {
                            firstPosition = itemPositions[i];
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Unlike getFirstVisiblePosition this is not clamped, so -1 comes back when no item is
        // fully visible; calculateStartEndPosition checks for exactly that.
        return firstPosition;
    }

    public static int getLastVisiblePosition(RecyclerView recyclerView) {
        int lastPosition = 0;
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager
                    || layoutManager instanceof GridLayoutManager) {
                lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Takes the largest position across spans; because the search starts from 0, spans
            // that all report -1 give 0.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] itemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                for (int i = 0; i < itemPositions.length; i++) {
                    if (itemPositions[i] != -1) {
                        if (lastPosition < itemPositions[i]) {
                            lastPosition = itemPositions[i];
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return filterErrorPosition(lastPosition);
    }

    public static int getLastCompleteVisiblePosition(RecyclerView recyclerView) {
        int lastPosition = 0;
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager
                    || layoutManager instanceof GridLayoutManager) {
                lastPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] itemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
                for (int i = 0; i < itemPositions.length; i++) {
                    if (itemPositions[i] != -1) {
                        if (lastPosition < itemPositions[i]) {
                            lastPosition = itemPositions[i];
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // For linear and grid layouts a -1 from the layout manager passes through unchanged; the
        // staggered branch starts at 0 and so never goes below it.
        return lastPosition;
    }

    public static int getFirstPartVisiblePosition(RecyclerView recyclerView, float partReporRatio) {
        // A ratio of exactly 0 skips all view measuring.
        if (partReporRatio == 0) {
            return getFirstVisiblePosition(recyclerView);
        }
        return calculateStartEndPosition(partReporRatio, recyclerView)[0];
    }

    public static int getLastPartVisiblePosition(RecyclerView recyclerView, float partReporRatio) {
        if (partReporRatio == 0) {
            return getLastVisiblePosition(recyclerView);
        }
        return calculateStartEndPosition(partReporRatio, recyclerView)[1];
    }

    public static int[] calculateStartEndPosition(float partReporRatio, RecyclerView recyclerView) {
        int[] result = new int[]{-1, -1};
        if (partReporRatio == 0) {
            result[0] = getFirstVisiblePosition(recyclerView);
            result[1] = getLastVisiblePosition(recyclerView);
            return result;
        }
        //需要完全可见情况才进行特殊处理
        else if (partReporRatio >= 1) {
            result[0] = getFirstCompletelyVisiblePosition(recyclerView);
            result[1] = getLastCompleteVisiblePosition(recyclerView);
            //满足条件1 大于1屏item 都不满足完全可见条件使用-1替换掉
            if (result[0] == result[1]
                    && result[0] == -1) {
                int firstPart = getFirstVisiblePosition(recyclerView);
                int lastPart = getLastVisiblePosition(recyclerView);
                //满足条件2 如果是同一个位置，则是1屏item的情形
                if (firstPart == lastPart) {
                    result[0] = firstPart;
                    result[1] = firstPart;
                }
            }
            return result;
        }
        //部分上报-某条item部分可见即为可见
        int firstPart = getFirstVisiblePosition(recyclerView);
        int lastPart = getLastVisiblePosition(recyclerView);
        //属于一屏的情况
        if(firstPart == lastPart){
            result[0] = firstPart;
            result[1] = firstPart;
            return result;
        }
        View firstView = findItemViewByPosition(firstPart, recyclerView);
        View lastView = findItemViewByPosition(lastPart, recyclerView);
        boolean firstPartVisible = calculateViewPartVisible(firstView, partReporRatio);
        boolean lastPartVisible = calculateViewPartVisible(lastView, partReporRatio);

        //这种情况首尾的view都因为可见比例计算的原因无法上报，返回个默认值
        //使逻辑计算走一个完整的到逻辑去上报所有数据
        if(!lastPartVisible && !firstPartVisible && (lastPart - firstPart) <= 1){
            result[1] = -1;
            result[0] = -1;
            return result;
        }

        // Steps inward from each edge until an item meets the ratio. When none does, the start
        // stops on the last item and the end one before it: an empty range.
        while (!firstPartVisible && firstPart < lastPart) {
            firstPart = firstPart + 1;
            View view = findItemViewByPosition(firstPart, recyclerView);
            firstPartVisible = calculateViewPartVisible(view, partReporRatio);
        }
        while (!lastPartVisible && lastPart >= firstPart) {
            lastPart = lastPart - 1;
            View view = findItemViewByPosition(lastPart, recyclerView);
            lastPartVisible = calculateViewPartVisible(view, partReporRatio);
        }
        result[0] = firstPart;
        result[1] = lastPart;
        return result;
    }

    /**
     * Any other layout manager, or a position whose view is not currently laid out, yields null,
     * which calculateViewPartVisible counts as not visible.
     */
    private static View findItemViewByPosition(int position, RecyclerView recyclerView){
        View findView = null;
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                findView = linearLayoutManager.findViewByPosition(position);
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                findView = staggeredGridLayoutManager.findViewByPosition(position);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return findView;
    }

    /**
     * 部分可见即可上报曝光的情况处理处理
     * 根据设置的比例计算是否可以上报曝光
     */
    public static boolean calculateViewPartVisible(View view, float partReporRatio) {
        boolean result = false;
        // visibility 不可见的时候也上给上报曝光需要处理一下，逻辑去也要过滤认为不可见的情形
        if(view == null || view.getVisibility() != View.VISIBLE){
            return result;
        }
        Rect rect = new Rect();
        // Compares the on-screen clipped area with the full view area times the ratio; e.g. a
        // 100x200 view with 100x120 showing at ratio 0.5 passes, as 12000 > 10000. The test is
        // strict, so an area exactly at the threshold does not pass.
        view.getGlobalVisibleRect(rect);
        if((float) rect.width() * rect.height() > (float) view.getWidth() * view.getHeight() * partReporRatio){
            result = true;
        }
        return result;
    }

    private static int filterErrorPosition(int position){
        // Turns -1, meaning no position, or any other negative into 0.
        return Math.max(position, 0);
    }
}
