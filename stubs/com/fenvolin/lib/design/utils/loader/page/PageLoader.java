/** Stand-in for the host UI library's page loader: ties a RecyclerView and its refresh view to an OnPageLoaderListener (refresh on pull, load the next page at the end of the list). */
package com.fenvolin.lib.design.utils.loader.page;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.widget.NestedSmoothSwipeRefreshLayout;

/**
 * States reported by the caller: setRefreshing(0) = refresh finished, any other value = show
 * the refresh spinner. setLoading(1) = the page load finished and more pages may come;
 * setLoading(0) = no more pages (no further onLoad until the next refresh).
 * onLoad(page) is called when the user scrolls to the last item while more may come and no
 * load or refresh is running; page counts from 1 after each refresh (page 0 is the refresh).
 */
public class PageLoader {

    private static final int LOAD_NO_MORE = 0;

    private final RecyclerView recycler;
    private final NestedSmoothSwipeRefreshLayout refreshView;
    private final OnPageLoaderListener listener;
    private boolean loading;
    private boolean hasMore = true;
    private int nextPage = 1;

    private PageLoader(Builder builder) {
        recycler = builder.recycler;
        refreshView = builder.refreshView;
        listener = builder.listener;
        if (refreshView != null) {
            refreshView.setOnRefreshListener(this::refresh);
        }
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    loadIfAtEnd();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadIfAtEnd();
                }
            }
        });
    }

    public static Builder newBuilder(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public void setRefreshing(int state) {
        if (refreshView != null) {
            refreshView.setRefreshing(state != 0);
        }
    }

    public void setLoading(int state) {
        loading = false;
        if (state == LOAD_NO_MORE) {
            hasMore = false;
        }
    }

    private void refresh() {
        hasMore = true;
        loading = false;
        nextPage = 1;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void loadIfAtEnd() {
        if (loading || !hasMore || listener == null
                || (refreshView != null && refreshView.isRefreshing()) || !atEnd()) {
            return;
        }
        loading = true;
        listener.onLoad(nextPage++);
    }

    private boolean atEnd() {
        RecyclerView.Adapter<?> adapter = recycler.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager lm = recycler.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
        }
        return !recycler.canScrollVertically(1);
    }

    public static class Builder {
        private final RecyclerView recycler;
        private NestedSmoothSwipeRefreshLayout refreshView;
        private OnPageLoaderListener listener;

        private Builder(RecyclerView recycler) {
            this.recycler = recycler;
        }

        public Builder setRefreshView(NestedSmoothSwipeRefreshLayout refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public Builder setOnPageLoaderListener(OnPageLoaderListener listener) {
            this.listener = listener;
            return this;
        }

        public PageLoader build() {
            return new PageLoader(this);
        }
    }
}
