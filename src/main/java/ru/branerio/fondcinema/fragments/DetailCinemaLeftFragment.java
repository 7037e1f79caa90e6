/*
 * Shows the films played at one cinema as a paged list, with the toolbar hidden. getFilms checks
 * connectivity and the selected period, then requests one page of ten films covering whole days.
 * isDataLoaded links the request to the scroll listener: a further page is requested only after
 * the previous one has arrived non-empty, and only while the full list is shown. Results are
 * either appended to the adapter or passed to handleFilmsLoaded with the total count from the
 * response header.
 */
package ru.branerio.fondcinema.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import ru.branerio.fondcinema.R;

public class DetailCinemaLeftFragment extends ColoredChartFragment{

    /**
     * True from a page's arrival until the next request starts; it stays false after an empty
     * page, which stops further paging.
     */
    private boolean isDataLoaded = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            // Hidden because the toolbar from the inherited layout is not shown in this fragment.
            view.findViewById(R.id.my_toolbar).setVisibility(View.GONE);
        }

        // Loads the next page once the list is scrolled to its end
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = ( (LinearLayoutManager)mLayoutManager ).findFirstVisibleItemPosition();

                if (isDataLoaded) {
                    // In the short list mode scrolling never fetches more; only the full list
                    // pages.
                    if (!isShowFullListFilms) return;
                    // Fires when the last item is on screen: with 4 visible items starting at
                    // position 6 and 10 in total, 4 + 6 >= 10, so the next page is requested.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        mCurrentPage++;
                        getFilms();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void getFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }

        if (currentStartDateTime == null || currentFinishDateTime == null) {
            closeswl();
            return;
        }

        // Only the date part of the period is used; both ends are pinned to midnight with a fixed
        // T00:00:00 time.
        String mStartDate = currentStartDateTime.toString("yyyy.MM.dd")+"T00:00:00";
        String mFinishDate = currentFinishDateTime.toString("yyyy.MM.dd")+"T00:00:00";

        showLoading(true);

        // Cancels any request still in flight so an older page cannot arrive after this one.
        if (subscription != null) subscription.unsubscribe();
        // Set before the request so further scroll events cannot start another load until this one
        // succeeds.
        isDataLoaded = false;
        Map<String, String> params = new HashMap<>();
        params.put("periodStart", mStartDate);
        params.put("periodEnd", mFinishDate);
        params.put("per-page", "10");
        params.put("page", String.valueOf(mCurrentPage));
        params.put("id", cinema.id);
        params.put("onlyFilmsOlderThenTheNoon", "false");
        params.put("withMyFilms", "false");
        params.put("countTotal", "1");
        subscription = serverAPI.getFilmsForCinema(params)
                .compose(networkFabric.composer())
                .doOnTerminate(()->{
                    showLoading(false);
                    closeswl();
                })
                .subscribe(films->{
                    isDataLoaded = true;

                    if (isShowFullListFilms) {
                        if (films.body().length == 0) {
                            // An empty page means the end of the list; leaving the flag false
                            // stops the scroll listener from asking again.
                            isDataLoaded = false;
                        }
                        mAdapter.addDataSet(films.body());
                    } else {
                        // Outside full list mode the total from the X-Pagination-TotalCount header
                        // goes with the films, since the whole count is not in the body.
                        handleFilmsLoaded(films.body(), Integer.parseInt(films.headers().get("X-Pagination-TotalCount")));
                    }
                }, error->{
                    showToast(networkFabric.logError(error));
                    handleErrorGetFilms();
                });
    }
}
