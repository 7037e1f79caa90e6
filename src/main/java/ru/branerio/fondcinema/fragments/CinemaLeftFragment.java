/*
 * Shows a list of cinemas for a chosen date range and optional search text, with a totals row on
 * top and three sortable columns. onCreateView binds the views, wires up the date picker, search
 * box, swipe refresh and column headers, and then runs the first load. Every load goes through
 * getCinemas, which builds the query map and subscribes to loadCinemas. Results are stored in the
 * cinemas field, which the header taps later re-sort in place. calculateCinemas then puts the
 * totals row in front to build cinemasWithTotal, the array the adapter shows, and the flags down,
 * down1 and down2 remember which way each column sorts next.
 */
package ru.branerio.fondcinema.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DateActivity;
import ru.branerio.fondcinema.activities.DetailCinemaActivity;
import ru.branerio.fondcinema.adapters.CinemaAdapter;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

import rx.Observable;
import rx.Subscription;

/**
 * Acts as the click listener for the date label, the search frame and the three column headers;
 * onClick picks the action by view id.
 */
public class CinemaLeftFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.my_theater_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.startDate) TextView startDate;
    @BindView(R.id.finishDate) TextView finishDate;
    @BindView(R.id.q) TextView q;
    @BindView(R.id.sessions) RelativeLayout sessions;
    @BindView(R.id.man) RelativeLayout man;
    @BindView(R.id.ruble) RelativeLayout ruble;
    @BindView(R.id.sessions_choose_up) ImageView sessions_choose_up;
    @BindView(R.id.man_choose_up) ImageView man_choose_up;
    @BindView(R.id.ruble_choose_up) ImageView ruble_choose_up;
    @BindView(R.id.flq2) FrameLayout flq2;
    @BindView(R.id.progressBar) FrameLayout progressBar;
    @BindView(R.id.swipe_container) SwipeRefreshLayout swl;

    private CinemaAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Server results in their current sort order, without the totals row; null until the first
     * successful load, and header taps do nothing while it is null or empty.
     */
    Cinema cinemas[];
    /**
     * The array the adapter displays, with the totals row at index 0; it starts empty so
     * loadCinemas' terminate hook can hand the adapter a non-null array even before any success.
     */
    private Cinema cinemasWithTotal[] = new Cinema[0];
    /**
     * Period bounds sent to the server; both start as the current moment and are replaced by the
     * dates DateActivity returns.
     */
    DateTime startDateTime, finishDateTime;
    /**
     * Date format for the API; getCinemas appends a midnight time to each formatted bound.
     */
    final String patternFullDateAPI = "yyyy.MM.dd";
    private static final int FILTER_CODE = 11;
    public static boolean start;
    private Subscription mSearchCinemaSubscription;

    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_cinema_left;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            closeswl();
        }
    }

    /**
     * Stops the pull-to-refresh spinner; the null check matters because this is also reached from
     * onPause and onHiddenChanged, and swl is null before binding and after the binder's unbind
     * clears it.
     */
    protected void closeswl() {
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeswl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        swl.setColorSchemeResources(R.color.colorAccent);
        // Pulling down reruns the query with the current dates and search text.
        swl.setOnRefreshListener(this::getCinemas);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        startDate.setTypeface(TypefaceProvider.getMedium());
        startDate.setOnClickListener(this);

        finishDate.setTypeface(TypefaceProvider.getMedium());
        finishDate.setOnClickListener(this);

        flq2.setOnClickListener(this);

        startDateTime = new DateTime();
        finishDateTime = new DateTime();

        // The startDate label shows both bounds, one per line, while finishDate only holds a fixed
        // caption.
        startDate.setText(startDateTime.toString("dd.MM.yy") + "\n" + finishDateTime.toString("dd.MM.yy"));
        finishDate.setText(R.string.from_to);

        mAdapter = new CinemaAdapter(getActivity());
            ((CinemaAdapter) mAdapter).setListener(cinema -> {
                getActivity().startActivityForResult(new Intent(getContext(), DetailCinemaActivity.class)
                                .putExtra("CINEMA", cinema)
                        , 10);
            });
        mRecyclerView.setAdapter(mAdapter);

        sessions.setOnClickListener(this);
        man.setOnClickListener(this);
        ruble.setOnClickListener(this);

        // Column flags start cleared, though the first successful load sets down1 to true.
        down = false;
        down1 = false;
        down2 = false;

        start = false;

        getCinemas();

        // Enter or D-pad center on key down reloads and hides the keyboard, consuming the event;
        // key-up and other keys return false and pass through.
        q.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        getCinemas();
                        Utils.hideSoftKeyboard2(getActivity());
                        return true;
                }
            }
            return false;
        });

        q.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads; since getCinemas replaces mSearchCinemaSubscription each
                // time, a burst of edits leaves only the last request held in that field.
                getCinemas();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == FILTER_CODE) && (resultCode == Activity.RESULT_OK)) {
            Uri selectedSettingsUri = data.getData();
            String picturePath = selectedSettingsUri.toString();
        }
        // 15 matches the request started by the startDate click; DateActivity returns both bounds
        // as serialized DateTime extras, and the label is redrawn before reloading.
        if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            startDateTime = (DateTime) data.getSerializableExtra("start_extra");
            finishDateTime = (DateTime) data.getSerializableExtra("finish_extra");
            startDate.setText(startDateTime.toString("dd.MM.yy") + "\n" + finishDateTime.toString("dd.MM.yy"));

            getCinemas();
        }
    }

    /**
     * Next direction per column: when a flag is false its header sorts with the plain comparator,
     * when true with the R-prefixed one.
     */
    boolean down = false, down1 = false, down2 = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDate:
                Intent intent = DateActivity.buildIntent(getActivity(),startDateTime,finishDateTime);
                startActivityForResult(intent,15);

                break;
            case R.id.q:
                break;
            case R.id.flq2:
                q.requestFocus();
                showSoftKeyboard(q);
                break;
            case R.id.sessions:
                if (cinemas == null || cinemas.length == 0)
                    return;
                // With down false the first tap sorts by SessionsComparator, flips down to true
                // and shows ic_combobox; a second tap uses RSessionsComparator, flips it back and
                // shows ic_combobox_up.
                Arrays.sort(cinemas, down ? Cinema.RSessionsComparator : Cinema.SessionsComparator);
                down = !down;

                man_choose_up.setVisibility(View.INVISIBLE);
                ruble_choose_up.setVisibility(View.INVISIBLE);
                sessions_choose_up.setVisibility(View.VISIBLE);
                sessions_choose_up.setImageResource(down ? R.drawable.ic_combobox : R.drawable.ic_combobox_up);

                // Clearing the other two flags makes a switch to another column start with that
                // column's plain comparator.
                down1 = false;
                down2 = false;

                notifyData();
                break;
            case R.id.man:
                if (cinemas == null || cinemas.length == 0)
                    return;
                Arrays.sort(cinemas, down1 ? Cinema.RQuantityComparator : Cinema.QuantityComparator);
                down1 = !down1;

                man_choose_up.setVisibility(View.VISIBLE);
                ruble_choose_up.setVisibility(View.INVISIBLE);
                sessions_choose_up.setVisibility(View.INVISIBLE);
                man_choose_up.setImageResource(down1 ? R.drawable.ic_combobox : R.drawable.ic_combobox_up);

                down = false;
                down2 = false;

                notifyData();
                break;
            case R.id.ruble:
                if (cinemas == null || cinemas.length == 0)
                    return;
                Arrays.sort(cinemas, down2 ? Cinema.RSalesComparator : Cinema.SalesComparator);
                down2 = !down2;

                man_choose_up.setVisibility(View.INVISIBLE);
                ruble_choose_up.setVisibility(View.VISIBLE);
                sessions_choose_up.setVisibility(View.INVISIBLE);
                ruble_choose_up.setImageResource(down2 ? R.drawable.ic_combobox : R.drawable.ic_combobox_up);

                down1 = false;
                down = false;

                notifyData();
                break;
        }
    }

    /**
     * Rebuilds the displayed array from the re-sorted cinemas; the totals do not change with the
     * order, but the rows after index 0 are copied in the new order.
     */
    private void notifyData() {

        cinemasWithTotal = calculateCinemas(cinemas);
        ((CinemaAdapter)mAdapter).setDataSet(cinemasWithTotal);

        showLoading(false);
        closeswl();
    }

    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showLoading(boolean flag) {
        progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void getCinemas() {
        // Without a connection it only reports the error and stops the spinner, so the list on
        // screen stays as it was.
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            return;
        }

        // Each bound becomes the dotted year-month-day format followed by a literal midnight time.
        String start = startDateTime.toString(patternFullDateAPI)+"T00:00:00";
        String finish = finishDateTime.toString(patternFullDateAPI)+"T00:00:00";

        Map<String, String> map = new HashMap<>();
        map.put("periodStart", start);
        map.put("periodEnd", finish);

        // An empty search box sends no query key at all rather than an empty value.
        if (!q.getText().toString().isEmpty())
            map.put("query", q.getText().toString());

        showLoading(true);
        // The old subscription goes to Utils.disposeIfCan before the field is overwritten, because
        // its reference is lost after the assignment.
        Utils.disposeIfCan(mSearchCinemaSubscription);
        mSearchCinemaSubscription = loadCinemas(map).subscribe(searchedCinemas -> {
                    cinemas = searchedCinemas;
                    // Every load resets the order to QuantityComparator and shows only the man
                    // indicator, with ic_combobox, so the next quantity tap reverses it.
                    Arrays.sort(cinemas, Cinema.QuantityComparator);
                    down = false;
                    down1 = true;
                    down2 = false;

                    man_choose_up.setImageResource(R.drawable.ic_combobox);
                    man_choose_up.setVisibility(View.VISIBLE);
                    ruble_choose_up.setVisibility(View.INVISIBLE);
                    sessions_choose_up.setVisibility(View.INVISIBLE);

                    // The adapter is not updated here; loadCinemas' doOnTerminate hands it
                    // cinemasWithTotal when the stream ends.
                    cinemasWithTotal = calculateCinemas(cinemas);
                }, error -> {
                    showToast(networkFabric.logError(error));
                    // On failure both arrays are emptied, so header taps return early and the list
                    // is cleared.
                    cinemas = new Cinema[0];
                    cinemasWithTotal = new Cinema[0];
                    ((CinemaAdapter) mAdapter).setDataSet(cinemasWithTotal);
        });

        addSub(mSearchCinemaSubscription);
    }

    private Observable<Cinema[]> loadCinemas(Map<String, String> params) {
        // doOnTerminate runs on both completion and error, so the progress overlay and the refresh
        // spinner are hidden either way.
        return serverAPI.getCinemas(params)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                    ((CinemaAdapter) mAdapter).setDataSet(cinemasWithTotal);
                });
    }

    /**
     * Example: two cinemas with sales 100 and 50 give a length-3 array whose index 0 holds sales
     * 150, followed by the two inputs in their current order; quantity and sessions are summed the
     * same way, and an empty input yields just the totals row.
     */
    private Cinema[] calculateCinemas(Cinema[] cinemas) {
        Cinema[] newArr = new Cinema[cinemas.length + 1];
        if (!isDetached()) {
            // first row holds the totals
            Cinema itogoCinema = new Cinema(true);
            itogoCinema.name = App.getAppContext().getString(R.string.itogo);
            for (int i = 0; i < cinemas.length; i++) {
                itogoCinema.sales += cinemas[i].sales;
                itogoCinema.quantity += cinemas[i].quantity;
                itogoCinema.sessions += cinemas[i].sessions;
                newArr[i + 1] = cinemas[i];
            }
            newArr[0] = itogoCinema;
        }
        return newArr;
    }
}
