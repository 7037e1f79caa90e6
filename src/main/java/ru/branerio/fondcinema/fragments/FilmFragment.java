/*
 * Shows a searchable list of films and opens a film's detail screen when one is tapped. Searches
 * start from view creation, pull-to-refresh, the keyboard search action and every text edit, and
 * all of them go through searchFilms. searchFilms sends the current query text and replaces the
 * adapter's data with the response. A sequence counter ties each response to its request.
 * onCreateView must bind and find the views and create the adapter before the first search,
 * because searchFilms reads q, progressBar and mAdapter.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.adapters.FilmSimpleAdapter;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.Utils;

public class FilmFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;
    /**
     * Optional: when the layout has no flq2 the field stays null, so the click listener is
     * attached only if the view exists.
     */
    @Nullable
    @BindView(R.id.flq2)
    FrameLayout flq2;
    /**
     * The last applied search result, replaced only by the response to the newest request.
     */
    Film[] films;
    /**
     * Raised before each request. The response's captured copy must still equal it for the result
     * to be applied.
     */
    private int searchSeq;

    /**
     * The query field, found with findViewById rather than bound.
     */
    EditText q;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private FilmSimpleAdapter mAdapter;
    FrameLayout progressBar;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) closeswl();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeswl();
    }

    /**
     * swl is checked for null because hide or pause events can arrive when no view has been bound.
     */
    protected void closeswl() {
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_films;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initToolbarSearch();
        // Binding runs after the base class has inflated v, so swl and flq2 can be used only from
        // this line on.
        ButterKnife.bind(this, v);
        swl.setColorSchemeResources(R.color.colorAccent);
        swl.setOnRefreshListener(this::searchFilms);
        progressBar = (FrameLayout) v.findViewById(R.id.progressBar);
        if (flq2 != null) {
            flq2.setOnClickListener(this);
        }
        q = (EditText) v.findViewById(R.id.q);

        // Search and keyboard hiding run only for the search action. Returning false still lets
        // the default editor handling run.
        q.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchFilms();
                Utils.hideSoftKeyboard2(getActivity());
            }
            return false;
        });

        q.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Each edit starts a separate request through addSub. Responses can arrive out of
            // order, and only the response to the latest request is applied.
            @Override
            public void afterTextChanged(Editable editable) {
                searchFilms();
            }
        });

        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view_search);
        // Tablets get a three-column grid; other devices get a single-column list.
        mLayoutManager = isTablet ? new GridLayoutManager(getActivity(), 3) : new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new FilmSimpleAdapter(getActivity());
        mAdapter.setListener(film -> {
            // Started through the activity, so the result with request code 10 goes to the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(new Intent(getContext(), DetailFilmActivity.class)
                    .putExtra("FILM", film)
                    .putExtra("TAB", 12)
                    .putExtra("ORDER", true), 10);
        });

        mRecyclerView.setAdapter(mAdapter);

        // The first search runs only once the adapter is attached, so its response has somewhere
        // to go.
        searchFilms();

        return v;
    }

    public void searchFilms() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An empty field sends no query key at all, rather than an empty value.
        if (!q.getText().toString().isEmpty()) {
            params.put("query", q.getText().toString());
        }
        showLoading(true);
        final int seq = ++searchSeq;
        addSub(serverAPI.searchFilms(params)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                })
                .subscribe(films -> {
                            if (seq != searchSeq) return;
                            this.films = films;
                            mAdapter.setDataSet(this.films);
                        },
                        e -> showToast(networkFabric.logError(e)))
        );
    }

    public void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.flq2) {
            q.requestFocus();
            showSoftKeyboard(q);
        }
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually took focus, and SHOW_IMPLICIT lets
        // the system decline to show it.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
