package ru.branerio.fondcinema.utils.pagination;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Pages a RecyclerView: the listener is asked for the offset 0 at once (when the adapter is still
 * empty), then for offset = adapter item count each time the list is scrolled to within
 * THRESHOLD rows of its end. The offset is the item count as it stands, loading footer included;
 * one offset is never asked twice in a row. Pages are asked one after another, never at once.
 */
public class PaginationTool<T> {

    /**
     * How many rows before the last one the next page is asked for.
     */
    private static final int THRESHOLD = 5;

    private static final int EMPTY_LIST_ITEMS_COUNT = 0;

    private final RecyclerView recyclerView;
    private final PagingListener<T> pagingListener;

    private PaginationTool(RecyclerView recyclerView, PagingListener<T> pagingListener) {
        this.recyclerView = recyclerView;
        this.pagingListener = pagingListener;
    }

    public static <T> Builder<T> buildPagingObservable(RecyclerView recyclerView, PagingListener<T> pagingListener) {
        return new Builder<>(recyclerView, pagingListener);
    }

    /**
     * Cold: each subscription listens to the scroll until it is unsubscribed. Errors of a page end
     * the paging and reach the subscriber.
     */
    public Observable<T> getPagingObservable() {
        return getScrollObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                // While a page loads only the newest offset waits for its turn.
                .onBackpressureLatest()
                .concatMap(pagingListener::onNextPage);
    }

    private Observable<Integer> getScrollObservable() {
        return Observable.create(subscriber -> {
            final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (subscriber.isUnsubscribed()) return;
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    if (itemCount > EMPTY_LIST_ITEMS_COUNT
                            && getLastVisibleItemPosition(recyclerView) >= itemCount - 1 - THRESHOLD) {
                        subscriber.onNext(itemCount);
                    }
                }
            };
            recyclerView.addOnScrollListener(listener);
            subscriber.add(Subscriptions.create(() -> recyclerView.removeOnScrollListener(listener)));
            // The first page, asked without waiting for a scroll.
            if (recyclerView.getAdapter().getItemCount() == EMPTY_LIST_ITEMS_COUNT) {
                subscriber.onNext(EMPTY_LIST_ITEMS_COUNT);
            }
        });
    }

    private static int getLastVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        throw new PagingException("Unknown LayoutManager class: " + layoutManager.getClass());
    }

    public static class Builder<T> {

        private final RecyclerView recyclerView;
        private final PagingListener<T> pagingListener;

        private Builder(RecyclerView recyclerView, PagingListener<T> pagingListener) {
            this.recyclerView = recyclerView;
            this.pagingListener = pagingListener;
        }

        /**
         * The RecyclerView must already have its adapter and LayoutManager.
         */
        public PaginationTool<T> build() {
            if (recyclerView == null) {
                throw new PagingException("null recyclerView");
            }
            if (recyclerView.getAdapter() == null) {
                throw new PagingException("null recyclerView adapter");
            }
            if (recyclerView.getLayoutManager() == null) {
                throw new PagingException("null recyclerView layoutManager");
            }
            if (pagingListener == null) {
                throw new PagingException("null pagingListener");
            }
            return new PaginationTool<>(recyclerView, pagingListener);
        }
    }
}
