package ru.branerio.fondcinema.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.SingleChoiceAdapter;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.network.modules.Cinema;

/**
 * Chooses the scope of the analog screens for cinema users. Types 11 (one cinema) and 14 (a
 * network of cinemas) reach it from the analog tab's toolbar.
 * <p>
 * Extras: "cinema" (the user's organisation), "chooseCinema" (the network cinema chosen last
 * time, may be null), "filter" (the current scope), "periodStart" and "periodEnd"
 * ("yyyy.MM.dd'T'HH:mm:ss", the period the network's cinemas are listed for).
 * <p>
 * Result (RESULT_OK): "filter" 1 for the whole country, 2 for one cinema (type 11: the user's own;
 * type 14: the cinema chosen in the list), 3 for the whole network (type 14 only); type 14 also
 * gets "chooseCinema", the chosen cinema for filter 2 and null otherwise.
 */
public class CinemaFilterActivity extends BaseActivity {

    public static final String CINEMA_EXTRA = "cinema";
    public static final String CHOOSE_CINEMA_EXTRA = "chooseCinema";
    public static final String FILTER_EXTRA = "filter";
    public static final String PERIOD_START_EXTRA = "periodStart";
    public static final String PERIOD_END_EXTRA = "periodEnd";

    public static final int FILTER_COUNTRY = 1;
    public static final int FILTER_CINEMA = 2;
    public static final int FILTER_NETWORK = 3;

    /**
     * User type of a cinema network; only it may scope by the network or one of its cinemas.
     */
    private static final int TYPE_NETWORK = 14;

    @BindView(R.id.rvChoseDate)
    RecyclerView rvChooseCinema;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    @BindView(R.id.showForCinema)
    SwitchCompat showForCinema;
    @BindView(R.id.showForNetworkCinema)
    SwitchCompat showForNetworkCinema;

    private SingleChoiceAdapter<Cinema> mAdapter;

    private Cinema cinema;
    private Cinema chooseCinema;
    private int filter;
    private String periodStart;
    private String periodEnd;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_filter);
        ButterKnife.bind(this);
        initBackToolbar(getString(R.string.cinema_filter_title), false, false);

        type = preferences.getAutorizedType();

        Intent intent = getIntent();
        cinema = intent.getParcelableExtra(CINEMA_EXTRA);
        chooseCinema = intent.getParcelableExtra(CHOOSE_CINEMA_EXTRA);
        // The analog tab sends 0 before its first change; anything outside 2..3 means the country.
        filter = intent.getIntExtra(FILTER_EXTRA, FILTER_COUNTRY);
        periodStart = intent.getStringExtra(PERIOD_START_EXTRA);
        periodEnd = intent.getStringExtra(PERIOD_END_EXTRA);
        if (filter != FILTER_CINEMA && filter != FILTER_NETWORK) filter = FILTER_COUNTRY;
        if (filter == FILTER_NETWORK && type != TYPE_NETWORK) filter = FILTER_COUNTRY;

        mAdapter = new SingleChoiceAdapter<>(R.layout.item_cinema_filter, item -> {
            if (TextUtils.isEmpty(item.city)) return item.name;
            return item.name + ", " + item.city;
        });
        // Choosing a cinema of the network means scoping by that cinema.
        mAdapter.setListener((item, position) -> {
            chooseCinema = item;
            if (!showForCinema.isChecked()) showForCinema.setChecked(true);
        });
        rvChooseCinema.setLayoutManager(new LinearLayoutManager(this));
        rvChooseCinema.setAdapter(mAdapter);

        if (type == TYPE_NETWORK) {
            showForCinema.setText(R.string.cinema_filter_by_chosen_cinema);
            showForNetworkCinema.setVisibility(View.VISIBLE);
        } else {
            // A single cinema has no network and no list to choose from.
            if (cinema != null && !TextUtils.isEmpty(cinema.name))
                showForCinema.setText(getString(R.string.cinema_filter_by_own_cinema_mask, cinema.name));
            else
                showForCinema.setText(R.string.cinema_filter_by_own_cinema);
            showForNetworkCinema.setVisibility(View.GONE);
        }

        showForCinema.setChecked(filter == FILTER_CINEMA);
        showForNetworkCinema.setChecked(filter == FILTER_NETWORK);

        // The two switches exclude each other; both off means the whole country.
        showForCinema.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) showForNetworkCinema.setChecked(false);
            updateListVisibility();
        });
        showForNetworkCinema.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) showForCinema.setChecked(false);
            updateListVisibility();
        });
        updateListVisibility();

        if (type == TYPE_NETWORK) getCinemas();
    }

    /**
     * The network's cinemas are listed only for type 14 while scoping by one cinema.
     */
    private void updateListVisibility() {
        rvChooseCinema.setVisibility(type == TYPE_NETWORK && showForCinema.isChecked()
                ? View.VISIBLE : View.GONE);
    }

    private void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists the cinemas the server reports for the user's network over the given period, and marks
     * the one chosen last time.
     */
    private void getCinemas() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (periodStart != null) params.put("periodStart", periodStart);
        if (periodEnd != null) params.put("periodEnd", periodEnd);

        showLoading(true);
        addSub(serverAPI.getCinemas(params)
                .compose(networkFabric.composer())
                .doOnTerminate(() -> showLoading(false))
                .subscribe(this::handleCinemasLoaded,
                        error -> showToast(networkFabric.logError(error))));
    }

    private void handleCinemasLoaded(Cinema[] cinemas) {
        if (cinemas == null) cinemas = new Cinema[0];
        mAdapter.setDataSet(Arrays.asList(cinemas));
        if (chooseCinema != null && chooseCinema.id != null) {
            for (int i = 0; i < cinemas.length; i++) {
                if (cinemas[i] != null && chooseCinema.id.equals(cinemas[i].id)) {
                    mAdapter.setSelectedPosition(i);
                    rvChooseCinema.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.btShow)
    void show() {
        int result = FILTER_COUNTRY;
        if (showForCinema.isChecked()) result = FILTER_CINEMA;
        else if (type == TYPE_NETWORK && showForNetworkCinema.isChecked()) result = FILTER_NETWORK;

        Intent data = new Intent();
        data.putExtra(FILTER_EXTRA, result);
        if (type == TYPE_NETWORK) {
            Cinema chosen = null;
            if (result == FILTER_CINEMA) {
                chosen = mAdapter.getSelectedItem();
                // A network user scoping by one cinema must name it.
                if (chosen == null) {
                    showToast(getString(R.string.cinema_filter_choose_cinema));
                    return;
                }
            }
            data.putExtra(CHOOSE_CINEMA_EXTRA, chosen);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
