/** Stand-in for the host UI library's tab strip: a row of tabs built from a TabAdapter or a TabViewProvider, with selection and listeners. */
package com.fenvolin.lib.design.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of tabs. With a TabViewProvider set, its views are the tabs;
 * otherwise each tab is a TextView showing the adapter's page title. The selected tab gets
 * View.setSelected(true) and an underline. A click selects the tab (selected / unselected /
 * reselected listeners), then fires the tab-clicked listeners. setSelected(int) selects without
 * any click callback; it fires selected/unselected only when the selection changes.
 * setTabAdapter rebuilds the tabs silently, keeping the selected index when it is still in range.
 */
public class TabSlidingLayout extends HorizontalScrollView {

    public interface OnTabClickedListener {
        void onTabClicked(View v, int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View v, int position);

        void onTabUnselected(View v, int position);

        void onTabReselected(View v, int position);
    }

    public interface TabViewProvider {
        View createTabView(LayoutInflater inflater, ViewGroup container, int position);
    }

    public abstract static class TabAdapter {
        public abstract int getCount();

        public abstract CharSequence getPageTitle(int position);
    }

    private static final int TEXT_NORMAL = Color.parseColor("#999999");
    private static final int TEXT_SELECTED = Color.parseColor("#222222");
    private static final int INDICATOR = Color.parseColor("#F0412F");

    private final LinearLayout container;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final List<OnTabClickedListener> clickedListeners = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private TabAdapter tabAdapter;
    private TabViewProvider tabViewProvider;
    private int selectedPosition = 0;

    public TabSlidingLayout(Context context) {
        this(context, null);
    }

    public TabSlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(INDICATOR);
        setWillNotDraw(false);
    }

    public void addOnTabClickedListener(OnTabClickedListener listener) {
        if (listener != null && !clickedListeners.contains(listener)) {
            clickedListeners.add(listener);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public TabAdapter getTabAdapter() {
        return tabAdapter;
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabAdapter = adapter;
        rebuildTabs();
    }

    /** Takes effect when the next adapter is set. */
    public void setTabViewProvider(TabViewProvider provider) {
        tabViewProvider = provider;
    }

    /** Selects the tab at position (ignored when out of range); fires no click listener. */
    public void setSelected(int position) {
        if (position < 0 || position >= container.getChildCount() || position == selectedPosition) {
            return;
        }
        changeSelection(position);
    }

    private void rebuildTabs() {
        container.removeAllViews();
        int count = tabAdapter == null ? 0 : tabAdapter.getCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View tab = tabViewProvider != null
                    ? tabViewProvider.createTabView(inflater, container, i)
                    : createTextTab(tabAdapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            container.addView(tab);
        }
        if (selectedPosition >= count) {
            selectedPosition = 0;
        }
        for (int i = 0; i < count; i++) {
            container.getChildAt(i).setSelected(i == selectedPosition);
        }
        invalidate();
    }

    private TextView createTextTab(CharSequence title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(12), dp(8), dp(12), dp(8));
        tv.setTextColor(new android.content.res.ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{TEXT_SELECTED, TEXT_NORMAL}));
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return tv;
    }

    private void onTabClick(int position) {
        View tab = container.getChildAt(position);
        if (tab == null) {
            return;
        }
        if (position == selectedPosition) {
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onTabReselected(tab, position);
            }
        } else {
            changeSelection(position);
        }
        for (OnTabClickedListener l : new ArrayList<>(clickedListeners)) {
            l.onTabClicked(tab, position);
        }
    }

    private void changeSelection(int position) {
        int old = selectedPosition;
        View oldTab = container.getChildAt(old);
        View newTab = container.getChildAt(position);
        selectedPosition = position;
        if (oldTab != null) {
            oldTab.setSelected(false);
        }
        newTab.setSelected(true);
        scrollToTab(newTab);
        invalidate();
        for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
            if (oldTab != null) {
                l.onTabUnselected(oldTab, old);
            }
            l.onTabSelected(newTab, position);
        }
    }

    private void scrollToTab(View tab) {
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = container.getChildAt(selectedPosition);
        if (tab != null) {
            int left = container.getLeft() + tab.getLeft();
            int right = container.getLeft() + tab.getRight();
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
