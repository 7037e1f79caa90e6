/*
 * Film search screen with a query field, a list of matching films, a pull-to-refresh container and
 * two labels that switch the adapter's sort type. Every search key press, text edit,
 * pull-to-refresh and the first onCreateView call go through searchFilms. It checks connectivity,
 * builds the optional "query" field, passes the old subscription to Utils.disposeIfCan and
 * subscribes a new request whose result fills the adapter. When a request completes or fails, the
 * loading overlay hides and the refresh spinner stops. onCreateView ends by clicking the fees
 * label, so the list starts with sort type 0.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.adapters.FilmSimpleAdapter;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.Utils;

import rx.Observable;
import rx.Subscription;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    @BindView(R.id.q)
    EditText q;
    @Nullable
    @BindView(R.id.flq2)
    FrameLayout flq2;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;

    @BindView(R.id.audience) TextView mAudienceTextView;
    @BindView(R.id.fees) TextView mFeesTextView;

    private FilmSimpleAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    private Subscription mSearchSubscription;

    /**
     * Last array received from the server; it starts empty rather than null.
     */
    Film[] films = new Film[0];

    @BindColor(R.color.colorSimpleChartLines) int mGrayColor;
    @BindColor(R.color.colorLightGrey) int mWhiteColor;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the refresh animation so a hidden fragment does not keep a spinner running when it
        // is shown again.
        if (hidden)
            closeswl();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeswl();
    }

    /**
     * swl is null before binding and after the binding's unbind clears it, hence the null check;
     * onPause can reach this after views are released.
     */
    protected void closeswl() {
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    /**
     * The chosen label is disabled so it cannot be chosen again, and it gets mWhiteColor while the
     * other label is re-enabled in mGrayColor; audience selects sort type 1. onFeesClick mirrors
     * this with sort type 0.
     */
    @OnClick(R.id.audience) void onAudienceClick() {
        mAudienceTextView.setEnabled(false);
        mAudienceTextView.setTextColor(mWhiteColor);
        mFeesTextView.setEnabled(true);
        mFeesTextView.setTextColor(mGrayColor);
        mAdapter.setSortType(1);
    }

    @OnClick(R.id.fees) void onFeesClick() {
        mFeesTextView.setEnabled(false);
        mFeesTextView.setTextColor(mWhiteColor);
        mAudienceTextView.setEnabled(true);
        mAudienceTextView.setTextColor(mGrayColor);
        mAdapter.setSortType(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initToolbarSearch();
        // ButterKnife
        ButterKnife.bind(this, view);
        // Инициализация SwipeContainer
        swl.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh repeats the search with whatever text the field currently holds.
        swl.setOnRefreshListener(this::searchFilms);
        // Форма поиска
        if (flq2 != null)
            flq2.setOnClickListener(this);
        q.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFilms();
                Utils.hideSoftKeyboard2(getActivity());
            }
            // Returning false leaves the editor action unconsumed, so the field's default handling
            // still runs.
            return false;
        });
        q.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a request. Typing "abc" sends three, and each call replaces
                // mSearchSubscription after handing the previous one to Utils.disposeIfCan.
                searchFilms();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view_search);

        // Tablets get a three-column grid; phones get a single vertical list.
        mLayoutManager = isTablet ? new GridLayoutManager(getActivity(), 3)
                    : new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FilmSimpleAdapter(getActivity());
        // A tapped film opens DetailFilmActivity with the film under "FILM" and "TAB" set to 2,
        // started from the host activity with request code 10.
        mAdapter.setListener(item -> getActivity().startActivityForResult(new Intent(getContext(), DetailFilmActivity.class)
                .putExtra("FILM", item)
                .putExtra("TAB", 2), 10));
        mRecyclerView.setAdapter(mAdapter);

        // The field is empty at this point, so the first request carries an empty map.
        searchFilms();
        // performClick runs the click listener set at binding time, which calls onFeesClick. It
        // must come after mAdapter is created, because that handler calls setSortType.
        mFeesTextView.performClick();
        return view;
    }

    public void showLoading(boolean on) {
        progressBar.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    public void searchFilms() {
        // When offline, the method only stops the spinner and returns; the loading overlay is not
        // shown, so it needs no hiding.
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }

        Map<String, String> fields = new HashMap<>();
        // Empty text adds no "query" key at all rather than an empty value.
        if (!TextUtils.isEmpty(q.getText())) {
            fields.put("query", q.getText().toString());
        }
        // The overlay shown here is hidden only by the doOnTerminate step in search.
        showLoading(true);
        Utils.disposeIfCan(mSearchSubscription);
        mSearchSubscription = search(fields)
                .subscribe(films -> {
                            this.films = films;
                            mAdapter.setDataSet(this.films);
                        },
                        e -> showToast(networkFabric.logError(e))
                );
        // The subscription is also handed to addSub.
        addSub(mSearchSubscription);
    }

    // *******************
    // Запросы на сервер
    // *******************
    private Observable<Film[]> search(Map<String,String> fields) {
        // doOnTerminate runs on both completion and error, so the overlay and spinner are cleared
        // either way. In RxJava 1 it does not run on unsubscribe, so a replaced request leaves
        // that job to the newer one.
        return serverAPI.search(fields)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                });
    }

    @Override
    public void onClick(View view) {
        // Only flq2 is handled: tapping it focuses the query field and opens the keyboard.
        switch (view.getId()) {
            case R.id.flq2:
                q.requestFocus();
                Utils.showSoftKeyboard2(getActivity());
                break;
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_search;
    }
}
