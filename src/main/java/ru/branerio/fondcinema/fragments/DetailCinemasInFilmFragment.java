/*
 * Shows the cinemas screening one film over a chosen period, with a total row first, a search box,
 * range filters and three sortable columns. The film comes from the fragment arguments. getCinemas
 * and getCinemasWithFilters build the same query from the dates, the film id, the search text and,
 * for special super owners, the own-type and FK options. getCinemas resets the filters and
 * notifyData widens every slider to the range of the new data; getCinemasWithFilters keeps the
 * filters and trims the list through filterAll. The arrays cinemas, cinemasFiltered and
 * cinemasWithTotal are shared by loading, filtering and sorting, and every list shown passes
 * through calculateCinemas.
 */
package ru.branerio.fondcinema.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import butterknife.OnTextChanged;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DateActivity;
import ru.branerio.fondcinema.activities.DetailCinemaInFilmActivity;
import ru.branerio.fondcinema.activities.FilterAllActivity;
import ru.branerio.fondcinema.adapters.CinemaAdapter;
import ru.branerio.fondcinema.adapters.filter_adapter.SupportFK;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.entity.FilterMultiSlider;
import ru.branerio.fondcinema.entity.Filters;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.OwnType;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class DetailCinemasInFilmFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.sessions)
    RelativeLayout sessions;
    @BindView(R.id.man)
    RelativeLayout man;
    @BindView(R.id.ruble)
    RelativeLayout ruble;
    @BindView(R.id.my_theater_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;

    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.finishDate)
    TextView finishDate;

    @BindView(R.id.q)
    TextView q;
    @BindView(R.id.filter)
    ImageView filterIv;

    @BindView(R.id.flq2)
    FrameLayout flq2;

    @BindView(R.id.sessions_choose_up)
    ImageView sessions_choose_up;


    @BindView(R.id.man_choose_up)
    ImageView man_choose_up;


    @BindView(R.id.ruble_choose_up)
    ImageView ruble_choose_up;



    /**
     * Start and end of the requested period; both begin as the current moment and are replaced by
     * the calendar result.
     */
    DateTime startDateTime;
    DateTime finishDateTime;

    private Film film;
    /**
     * Own types from the last successful getOwnTypes call, reused each time getCinemas rebuilds
     * the filters.
     */
    private ArrayList<OwnType> ownTypesCash;

    private CinemaAdapter mAdapter;

    private final static int FILTER_CODE = 11;
    private final static int CALENDAR_CODE = 15;

    /**
     * cinemas is the last accepted server result and is re-sorted in place by the column taps.
     * cinemasFiltered holds the filterAll result and is set to null by notifyData, so the sort
     * handlers fall back to cinemas.
     */
    Cinema[] cinemas;
    Cinema[] cinemasFiltered;
    /**
     * What the adapter currently shows: a total row at index 0, then the cinemas.
     */
    private Cinema cinemasWithTotal[];

    private Filters filters;

    // Incremented for each list request; only the latest request may update the list.
    private int cinemasRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Starts with default sliders, no own types and SupportFK(-1); a type of -1 keeps the
        // fksupported parameter out of requests.
        filters = new Filters(FilterMultiSlider.getDefaultFilters(getActivity()), null, new SupportFK(-1));
        ButterKnife.bind(this, v);
        swl.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh keeps the current filters and reapplies them locally, unlike the search
        // and date paths, which reset them.
        swl.setOnRefreshListener(this::getCinemasWithFilters);

        if (getArguments() != null) {
            if (getArguments().containsKey("FILM")) {
                film = getArguments().getParcelable("FILM");
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        filterIv.setOnClickListener(this);
        startDate.setTypeface(TypefaceProvider.getMedium());
        startDate.setOnClickListener(this);
        finishDate.setTypeface(TypefaceProvider.getMedium());
        finishDate.setOnClickListener(this);
        flq2.setOnClickListener(this);

        startDateTime = new DateTime();
        finishDateTime = new DateTime();
        // The startDate view shows both dates on two lines, while finishDate only shows a fixed
        // label; tapping either opens the same calendar.
        startDate.setText(startDateTime.toString("dd.MM.yy") + "\n" + finishDateTime.toString("dd.MM.yy"));
        finishDate.setText(R.string.from_to);

        mAdapter = new CinemaAdapter(getActivity());
        mAdapter.setListener(cinema -> {
            // Started from the host activity with request code 10, so the result goes to the
            // activity's onActivityResult, not to this fragment's, which only handles codes 11 and
            // 15.
            getActivity().startActivityForResult(new Intent(getContext(), DetailCinemaInFilmActivity.class)
                            .putExtra("CINEMA", cinema).putExtra("FILM", film).putExtra("TAB", 12),
                    10);
            Log.d("FK", "Clicked:" + cinema.name);
        });
        mRecyclerView.setAdapter(mAdapter);

        sessions.setOnClickListener(this);
        man.setOnClickListener(this);
        ruble.setOnClickListener(this);

        // With down true, the first sessions tap uses RSessionsComparator; man and ruble start
        // false, so their first taps use QuantityComparator and SalesComparator.
        down = true;
        down1 = false;
        down2 = false;
        // Special super owners load own types first; getOwnTypes calls getCinemas when it
        // finishes, so the list is not requested twice.
        if (preferences.isSpecialSuperOwner()) {
            getOwnTypes();
        } else {
            getCinemas();
        }
        q.setOnKeyListener((v1, keyCode, event) -> {
            // Only key-down Enter or D-pad centre triggers a reload; every other event returns
            // false so the text field still handles it.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                getCinemas();
                return true;
            }
            return false;
        });
        return v;
    }

    /**
     * Each text change starts a new request. The request counter drops responses from earlier
     * keystrokes, so only the latest query fills the list.
     */
    @OnTextChanged(value = R.id.q, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onSearchTextChanged() {
        getCinemas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILTER_CODE && resultCode == Activity.RESULT_OK) {
            // The filter screen returns a whole Filters object, which replaces the current one
            // before the reload applies it.
            filters = data.getParcelableExtra("filter");
            getCinemasWithFilters();
        }
        if (requestCode == CALENDAR_CODE && resultCode == Activity.RESULT_OK) {
            startDateTime = (DateTime) data.getSerializableExtra("start_extra");
            finishDateTime = (DateTime) data.getSerializableExtra("finish_extra");
            startDate.setText(startDateTime.toString("dd.MM.yy") + "\n" + finishDateTime.toString("dd.MM.yy"));
            // A new period refetches through getCinemas, which discards the current slider choices
            // and recomputes their ranges.
            getCinemas();

        }
    }

    /**
     * Keeps only the cinemas whose five metrics fall inside the matching sliders. Slider indices 0
     * to 4 map to tickets per session, money per session, money per hall, quantity and sales, the
     * same order notifyData uses. The total row is then computed over the kept cinemas only.
     * Nothing happens while cinemas is still null.
     */
    private void filterAll() {
        if (cinemas != null) {
            ArrayList<Cinema> keptCinemas = new ArrayList<>();

            for (int i = 0; i < cinemas.length; i++) {
                if (filters.filterMultiSliders.get(0).isInRange(cinemas[i].ticketsPerSession)) {
                    if (filters.filterMultiSliders.get(1).isInRange(cinemas[i].moneyPerSession)) {
                        if (filters.filterMultiSliders.get(2).isInRange(cinemas[i].moneyPerHall)) {
                            if (filters.filterMultiSliders.get(3).isInRange(cinemas[i].quantity)) {
                                if (filters.filterMultiSliders.get(4).isInRange(cinemas[i].sales)) {
                                    keptCinemas.add(cinemas[i]);
                                }
                            }
                        }
                    }
                }
            }


            cinemasFiltered = keptCinemas.toArray(new Cinema[keptCinemas.size()]);
            cinemasWithTotal = calculateCinemas(cinemasFiltered);
            mAdapter.setDataSet(cinemasWithTotal);
        }
    }

    /**
     * Direction toggles for the sessions, man and ruble columns. Tapping one column resets the
     * other two flags, so a column that was not the last one tapped starts from its non-R
     * comparator.
     */
    boolean down;
    boolean down1;
    boolean down2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startDate:
            case R.id.finishDate:
                // Both date views open the calendar seeded with the current period; the result
                // comes back as CALENDAR_CODE.
                startActivityForResult(DateActivity.buildIntent(getActivity(), startDateTime, finishDateTime), CALENDAR_CODE);
                break;
            case R.id.filter:
                // Hands the current Filters to the filter screen; the edited copy returns through
                // FILTER_CODE.
                startActivityForResult(new Intent(getContext(), FilterAllActivity.class).putExtra("filter", filters), FILTER_CODE);
                break;
            case R.id.flq2:
                q.requestFocus();
                showSoftKeyboard(q);
                break;
            case R.id.sessions:
                // Sorting is skipped until a non-empty list has loaded.
                if (cinemas == null || cinemas.length == 0) {
                    return;
                }

                // Trace: first tap, down is true, so the list is sorted with RSessionsComparator,
                // down becomes false and the arrow shows ic_combobox_up. The second tap uses
                // SessionsComparator and shows ic_combobox.
                Comparator<Cinema> comparator = down ? Cinema.RSessionsComparator : Cinema.SessionsComparator;


                Arrays.sort(cinemas, comparator);

                down = !down;
                man_choose_up.setVisibility(View.INVISIBLE);
                ruble_choose_up.setVisibility(View.INVISIBLE);

                sessions_choose_up.setVisibility(View.VISIBLE);
                sessions_choose_up.setImageResource(down ? R.drawable.ic_combobox : R.drawable.ic_combobox_up);

                down1 = false;
                down2 = false;
            // A filtered list is sorted and shown if one exists; otherwise the full list is. The
            // total row is rebuilt either way, so it stays at index 0 after sorting.
            if (cinemasFiltered != null) {
                Arrays.sort(cinemasFiltered, comparator);
                cinemasWithTotal = calculateCinemas(cinemasFiltered);
                mAdapter.setDataSet(cinemasWithTotal);
            } else {
                Arrays.sort(cinemas, comparator);
                cinemasWithTotal = calculateCinemas(cinemas);
                mAdapter.setDataSet(cinemasWithTotal);
            }
                break;
            case R.id.man:
                if (cinemas == null || cinemas.length == 0) {
                    return;
                }

                // Trace: down1 false, so QuantityComparator is used, down1 becomes true and the
                // icon is ic_combobox. The next tap uses RQuantityComparator and shows
                // ic_combobox_up.
                comparator = down1 ? Cinema.RQuantityComparator : Cinema.QuantityComparator;
                Arrays.sort(cinemas, comparator);
                down1 = !down1;

                man_choose_up.setVisibility(View.VISIBLE);
                ruble_choose_up.setVisibility(View.INVISIBLE);
                sessions_choose_up.setVisibility(View.INVISIBLE);
                man_choose_up.setImageResource(down1 ? R.drawable.ic_combobox : R.drawable.ic_combobox_up);

                down = false;
                down2 = false;
            if (cinemasFiltered != null) {
                Arrays.sort(cinemasFiltered, comparator);
                cinemasWithTotal = calculateCinemas(cinemasFiltered);
                mAdapter.setDataSet(cinemasWithTotal);
            } else {
                Arrays.sort(cinemas, comparator);
                cinemasWithTotal = calculateCinemas(cinemas);
                mAdapter.setDataSet(cinemasWithTotal);
            }
                break;
            case R.id.ruble:
                if (cinemas == null || cinemas.length == 0) {
                    return;
                }

                // Unlike the other two columns, cinemas is sorted here only when no filtered list
                // exists.
                comparator = down2 ? Cinema.RSalesComparator : Cinema.SalesComparator;
                down2 = !down2;

                man_choose_up.setVisibility(View.INVISIBLE);
                ruble_choose_up.setVisibility(View.VISIBLE);
                sessions_choose_up.setVisibility(View.INVISIBLE);
                ruble_choose_up.setImageResource(down2 ? R.drawable.ic_combobox : R.drawable.ic_combobox_up);

                down1 = false;
                down = false;
            if (cinemasFiltered != null) {
                Arrays.sort(cinemasFiltered, comparator);
                cinemasWithTotal = calculateCinemas(cinemasFiltered);
                mAdapter.setDataSet(cinemasWithTotal);
            } else {
                Arrays.sort(cinemas, comparator);
                cinemasWithTotal = calculateCinemas(cinemas);
                mAdapter.setDataSet(cinemasWithTotal);
            }
                break;
        }
    }


    /**
     * Smallest rounded tickets-per-session value. Like the other nine min/max helpers below, it
     * reads index 0 first, so the caller must pass a non-empty array; notifyData checks this.
     * Values are compared after rounding, so 4.4 and 3.6 both count as 4.
     */
    private int getstartTicketsPerSessions(Cinema[] cinemas) {
        int res = Math.round( cinemas[0].ticketsPerSession );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].ticketsPerSession ) < res )
                res = Math.round( cinemas[i].ticketsPerSession );
        }
        return res;
    }

    /**
     * Largest rounded tickets-per-session value, found the same way.
     */
    private int getfinishTicketsPerSessions(Cinema[] cinemas) {
        int res = Math.round( cinemas[0].ticketsPerSession );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].ticketsPerSession ) > res )
                res =  Math.round( cinemas[i].ticketsPerSession );
        }
        return res;
    }

    private int getstartMoneyPerSessions(Cinema[] cinemas) {
        int res = Math.round( cinemas[0].moneyPerSession );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].moneyPerSession ) < res )
                res =  Math.round( cinemas[i].moneyPerSession );
        }
        return res;
    }

    private int getfinishMoneyPerSessions(Cinema[] cinemas) {
        int res =  Math.round( cinemas[0].moneyPerSession );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].moneyPerSession ) > res )
                res =  Math.round( cinemas[i].moneyPerSession );
        }
        return res;
    }

    private int getstartMoneyPerHall(Cinema[] cinemas) {
        int res =  Math.round( cinemas[0].moneyPerHall );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].moneyPerHall ) < res )
                res =  Math.round( cinemas[i].moneyPerHall );
        }
        return res;
    }

    private int getfinishMoneyPerHall(Cinema[] cinemas) {
        int res =  Math.round( cinemas[0].moneyPerHall );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].moneyPerHall ) > res )
                res =  Math.round( cinemas[i].moneyPerHall );
        }
        return res;
    }

    private int getstartQuantity(Cinema[] cinemas) {
        int res =  Math.round( cinemas[0].quantity );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].quantity ) < res )
                res =  Math.round( cinemas[i].quantity );
        }
        return res;
    }

    private int getfinishQuantity(Cinema[] cinemas) {
        int res =  Math.round( cinemas[0].quantity );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].quantity ) > res )
                res =  Math.round( cinemas[i].quantity );
        }
        return res;
    }

    private int getstartSales(Cinema[] cinemas) {
        int res =  Math.round( cinemas[0].sales );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].sales ) < res )
                res =  Math.round( cinemas[i].sales );
        }
        return res;
    }

    private int getfinishSales(Cinema[] cinemas) {
        int res =  Math.round( cinemas[0].sales );
        for (int i = 1; i < cinemas.length; i++){
            if ( Math.round( cinemas[i].sales ) > res )
                res =  Math.round( cinemas[i].sales );
        }
        return res;
    }

    /**
     * The keyboard is only requested when the view actually takes focus.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showLoading(boolean status) {
        progressBar.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    public void getOwnTypes(){
        // When offline, the cinema list is not requested either, because getCinemas is only
        // chained after the own-types call.
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            showLoading(false);
            return;
        }

        addSub(serverAPI.getOwntypes()
                .compose(networkFabric.composer())
                .doOnSubscribe(() -> showLoading(true))
                .doOnTerminate(this::getCinemas)
                .subscribe(v ->
                {
                    ownTypesCash = v;
                    // getCinemas rebuilds filters from ownTypesCash right afterwards, so the cache
                    // is the value that counts.
                    filters.ownTypes = v;
                }, throwable -> showToast(networkFabric.logError(throwable))));
    }

    public void getCinemas() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            showLoading(false);
            return;
        }

        // Every search or date reload starts from default sliders and no FK choice, keeping only
        // the cached own types.
        filters = new Filters(FilterMultiSlider.getDefaultFilters(getActivity()), ownTypesCash, new SupportFK(-1));
        // Counted after the offline check, so an offline attempt leaves an earlier pending request
        // current.
        final int request = ++cinemasRequest;
        // Each bound is sent as the date pattern, a literal T, then the time pattern.
        String periodStart = startDateTime.toString("yyyy.MM.dd")+"T"+startDateTime.toString("HH:mm:ss");
        String periodFinish = finishDateTime.toString("yyyy.MM.dd")+"T"+finishDateTime.toString("HH:mm:ss");
        HashMap<String, String> params = new HashMap<>();
        params.put("periodStart", periodStart);
        params.put("periodEnd", periodFinish);
        params.put("id", film.id);
        // A supportFK type of 1 sends "true", any other type except -1 sends "false", and -1 sends
        // nothing.
        if (preferences.isSpecialSuperOwner() && filters.supportFK.type != -1)
            params.put("fksupported", filters.supportFK.type == 1 ? "true" : "false" );
        if (preferences.isSpecialSuperOwner() && filters.ownTypes != null) {
            // Checked ids are joined with a trailing comma that is cut off: ids 3 and 7 give
            // "3,7," and then "3,7". If none are checked, the parameter is left out.
            String ownTypesId = "";
            for (OwnType v: filters.ownTypes){
                if (v.isChecked()){
                    ownTypesId += v.getId() + ",";
                }
            }
            if (!ownTypesId.isEmpty())
                params.put("owntype",ownTypesId.substring(0,ownTypesId.length()-1));
        }
        if (!q.getText().toString().isEmpty()) {
            params.put("query", q.getText().toString());
        }
        showLoading(true);
        addSub(serverAPI.getCinemasForFilm(params)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                })
                .subscribe(cinemas -> {
                    if (request != cinemasRequest)
                        return;
                    this.cinemas = cinemas;
                    // Fresh data is always shown sorted by QuantityComparator with the man arrow
                    // in its ic_combobox state, whatever column was sorted before.
                    Arrays.sort(this.cinemas, Cinema.QuantityComparator);
                    man_choose_up.setImageResource(R.drawable.ic_combobox);
                    man_choose_up.setVisibility(View.VISIBLE);
                    ruble_choose_up.setVisibility(View.INVISIBLE);
                    sessions_choose_up.setVisibility(View.INVISIBLE);
                    notifyData();
                }, throwable -> {
                    showToast(networkFabric.logError(throwable));
                    // A failed request empties the list only if no newer request has started.
                    if (request == cinemasRequest)
                        mAdapter.clearData();
                }));
    }

    public void getCinemasWithFilters() {
        // Counted before the offline check, so an offline refresh still invalidates any response
        // that is pending.
        final int request = ++cinemasRequest;
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            showLoading(false);
            return;
        }

        String periodStart = startDateTime.toString("yyyy.MM.dd")+"T"+startDateTime.toString("HH:mm:ss");
        String periodFinish = finishDateTime.toString("yyyy.MM.dd")+"T"+finishDateTime.toString("HH:mm:ss");
        HashMap<String, String> params = new HashMap<>();
        params.put("periodStart", periodStart);
        params.put("periodEnd", periodFinish);
        params.put("id", film.id);
        if (preferences.isSpecialSuperOwner() && filters.supportFK.type != -1)
            params.put("fksupported", filters.supportFK.type == 1 ? "true" : "false" );
        if (preferences.isSpecialSuperOwner() && filters.ownTypes != null) {
            String ownTypesId = "";
            for (OwnType v: filters.ownTypes){
                if (v.isChecked()){
                    ownTypesId += v.getId() + ",";
                }
            }
            if (!ownTypesId.isEmpty())
                params.put("owntype",ownTypesId.substring(0,ownTypesId.length()-1));
        }
        if (!q.getText().toString().isEmpty()) {
            params.put("query", q.getText().toString());
        }
        showLoading(true);
        addSub(serverAPI.getCinemasForFilm(params)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                })
                .subscribe(cinemas -> {
                    if (request != cinemasRequest)
                        return;
                    this.cinemas = cinemas;
                    Arrays.sort(this.cinemas, Cinema.QuantityComparator);
                    man_choose_up.setImageResource(R.drawable.ic_combobox);
                    man_choose_up.setVisibility(View.VISIBLE);
                    ruble_choose_up.setVisibility(View.INVISIBLE);
                    sessions_choose_up.setVisibility(View.INVISIBLE);
                    // Unlike getCinemas, the kept filters are applied locally, and the slider
                    // ranges are not recomputed from the new data.
                    filterAll();
                }, throwable -> {
                    showToast(networkFabric.logError(throwable));
                    if (request == cinemasRequest)
                        mAdapter.clearData();
                }));
    }

/**
 * Clears any filtered list and, for non-empty data, widens each slider to one unit beyond the
 * rounded min and max. For example, tickets per session of 12.4 and 30.6 round to 12 and 31,
 * giving a range of 11 to 32. Each slider gets the low value twice and the high value twice, so
 * the whole new range starts out selected. The total row is rebuilt even when the list is empty.
 */
private void notifyData() {
    cinemasFiltered = null;
    if (cinemas != null && cinemas.length != 0) {
        int startTicketsPerSessions = getstartTicketsPerSessions(cinemas) - 1;
        int finishTicketsPerSessions = getfinishTicketsPerSessions(cinemas) + 1;
        int startMoneyPerSessions = getstartMoneyPerSessions(cinemas) - 1;
        int finishMoneyPerSessions = getfinishMoneyPerSessions(cinemas) + 1;
        int startMoneyPerHall = getstartMoneyPerHall(cinemas) - 1;
        int finishMoneyPerHall = getfinishMoneyPerHall(cinemas) + 1;
        int startQuantity = getstartQuantity(cinemas) - 1;
        int finishQuantity = getfinishQuantity(cinemas) + 1;
        int startSales = getstartSales(cinemas) - 1;
        int finishSales = getfinishSales(cinemas) + 1;

        filters.filterMultiSliders.get(0).setArgs(startTicketsPerSessions, startTicketsPerSessions, finishTicketsPerSessions, finishTicketsPerSessions);
        filters.filterMultiSliders.get(1).setArgs(startMoneyPerSessions, startMoneyPerSessions, finishMoneyPerSessions, finishMoneyPerSessions);
        filters.filterMultiSliders.get(2).setArgs(startMoneyPerHall, startMoneyPerHall, finishMoneyPerHall, finishMoneyPerHall);
        filters.filterMultiSliders.get(3).setArgs(startQuantity, startQuantity, finishQuantity, finishQuantity);
        filters.filterMultiSliders.get(4).setArgs(startSales, startSales, finishSales, finishSales);
    }
    cinemasWithTotal = calculateCinemas(cinemas);
    mAdapter.setDataSet(cinemasWithTotal);
}

    /**
     * Returns an array one longer than data. Slot 0 holds a total row whose sales, quantity and
     * sessions are sums over data; the cinemas follow in their order. Sales of 100 and 50 give
     * [total with 150, first, second]. If the fragment is detached, the array is returned with
     * every slot null.
     */
    private Cinema[] calculateCinemas(Cinema[] data) {
        Cinema itogo;
        Cinema[] tmp = new Cinema[data.length + 1];

        if (!isDetached()) {
            itogo = new Cinema(true);
            itogo.name = App.getAppContext().getString(R.string.itogo);

            for (int i = 0; i < data.length; i++) {
                itogo.sales += data[i].sales;
                itogo.quantity += data[i].quantity;
                itogo.sessions += data[i].sessions;
                tmp[i + 1] = data[i];
            }

            tmp[0] = itogo;
        }
        return tmp;
    }

    /**
     * The same patterns as the literals used to build periodStart and periodEnd.
     */
    final String patternFullDateAPI = "yyyy.MM.dd";
    final String patternFullTimeAPI = "HH:mm:ss";


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the refresh spinner when the fragment is hidden, so it does not keep spinning out
        // of view.
        if (hidden) {
            closeswl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeswl();
    }

    /**
     * swl is only set once ButterKnife binds the view in onCreateView, so calls before then must
     * skip it.
     */
    protected void closeswl() {
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    /**
     * Layout resource that BaseFragment asks subclasses for.
     */
    @Override
    protected int setLayoutRes() {
        return R.layout.fragment_detail_cinemas_in_film;
    }
}
