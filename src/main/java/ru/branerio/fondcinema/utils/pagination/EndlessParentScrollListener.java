package ru.branerio.fondcinema.utils.pagination;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Endless loading for a RecyclerView laid out whole inside a NestedScrollView (nested scrolling
 * off): scrolling the parent down to its bottom asks for the next page. Only one page is asked
 * until the item count changes, or until the user scrolls up again (so a failed load can be
 * retried).
 */
public abstract class EndlessParentScrollListener implements NestedScrollView.OnScrollChangeListener {

    private static final int STARTING_PAGE = 0;

    private final RecyclerView.LayoutManager layoutManager;

    private int currentPage = STARTING_PAGE;
    private int previousTotalItemCount = 0;
    private boolean loading = false;
    private boolean pageRequested = false;

    public EndlessParentScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < oldScrollY) {
            loading = false;
            return;
        }
        if (scrollY == oldScrollY) return;

        View lastChild = v.getChildAt(v.getChildCount() - 1);
        if (lastChild == null) return;

        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount != previousTotalItemCount) {
            // A cleared list starts counting pages again.
            if (totalItemCount < previousTotalItemCount) currentPage = STARTING_PAGE;
            previousTotalItemCount = totalItemCount;
            loading = false;
            pageRequested = false;
        }

        if (!loading && scrollY >= lastChild.getMeasuredHeight() - v.getMeasuredHeight()) {
            loading = true;
            if (!pageRequested) currentPage++;
            pageRequested = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /**
     * Called on the main thread with the page to load (1 for the first one asked) and the item
     * count at that moment.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
