/*
 * Shows a paged, searchable list of release weeks and passes the user's tab choice back to the
 * calling activity as its result. Every reload goes through searchWeeks: on create, on
 * pull-to-refresh, on each text change, on the Enter or Search key, and whenever a child activity
 * returns. searchWeeks installs a fresh adapter and then subscribes a paging stream that asks the
 * server for LIMIT weeks per page as the list scrolls. Each page is appended to the adapter, and
 * the list may jump to a current week. Tab taps, and OK results from the child activities opened
 * with request code 10, both finish this activity with RESULT_OK.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.ReleaseWeekAdapter;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.network.modules.ReleaseWeek;
import ru.branerio.fondcinema.network.modules.WeeksResponse;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.pagination.PaginationTool;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ReleaseWeekActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tabmain)
    ImageView tabmain;
    @BindView(R.id.tabsearch_film)
    ImageView tabsearch_film;
    @BindView(R.id.taborders)
    ImageView taborders;
    @BindView(R.id.tabtheaters)
    ImageView tabtheaters;
    @BindView(R.id.tabfilms)
    ImageView tabfilms;
    @BindView(R.id.tabanalog)
    ImageView tabAnalog;
    @BindView(R.id.tab_advert_campaigns)
    ImageView tabCampaign;
    /**
     * Tab index read from the "TAB" extra; it is used only to pick which tab icon is drawn as
     * active.
     */
    int tab;
    /**
     * Authorized user type from preferences. It decides which optional tabs are visible, and it is
     * the value returned when the theaters tab is tapped.
     */
    int type;
    /**
     * One result Intent, reused by every tab branch in onClick, which only replaces its data URI
     * before finishing.
     */
    Intent data = new Intent();

    public static final String RELEASE_WEEK = "RELEASE_WEEK";

    /**
     * Page size. Offsets are turned into 1-based page numbers as offset / LIMIT + 1, so offset 0
     * asks for page 1 and offset 100 asks for page 2.
     */
    public static final int LIMIT = 100;



    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;

    /**
     * The null check matters because the view binding's unbind sets swl to null.
     */
    protected void closeswl(){
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh indicator whenever the activity leaves the foreground, so no spinner
        // is left running.
        closeswl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_release_week);
        if(isTablet){
            initToolbarSearch();
        } else {
            initToolbar();
        }
        ButterKnife.bind(this);

        // q is only assigned by ButterKnife.bind, so this listener has to be attached after the
        // bind call above.
        q.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
                searchWeeks();
                Utils.hideSoftKeyboard2(this);
                return true;
            }
            return false;
        });

        swl.setColorSchemeResources(R.color.colorAccent);
        // A pull-to-refresh reloads from page 1, because searchWeeks replaces the adapter.
        swl.setOnRefreshListener(() -> searchWeeks());

        type = preferences.getAutorizedType();
        // Type codes map to tabs: 11, 13 and 14 show theaters, 12 and 13 show films, and 31 shows
        // campaigns. For example, type 13 shows both the theaters and the films tabs.
        if(type==11||type==14||type==13){
            tabtheaters.setVisibility(View.VISIBLE);
        }
        if(type==12||type==13){
            tabfilms.setVisibility(View.VISIBLE);
        }
        if(type==31){
            tabCampaign.setVisibility(View.VISIBLE);
        }
        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabAnalog.setOnClickListener(this);
        tabCampaign.setOnClickListener(this);

        // When no "TAB" extra is given, the orders icon is highlighted. Any value not listed below
        // leaves every icon in its normal drawing.
        tab = getIntent().getIntExtra("TAB", 3);
        switch (tab){
            case 1:
                tabmain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_1active));
                break;
            case 2:
                tabsearch_film.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_2active));
                break;
            case 3:
                taborders.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_3active));
                break;
            case 11:
                tabtheaters.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_4active));
                break;
            case 12:
                tabfilms.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_5active));
                break;
        }

        // A big tablet gets a 3-column grid, another tablet gets 2 columns, and a phone gets a
        // single list.
        mLayoutManager = Utils.isBigTablet(this) ? new GridLayoutManager(this, 3) : isTablet
                ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        searchWeeks();
    }

    private void setAdapter() {
        // A new adapter throws away the weeks already loaded, so paging and isAllItemsLoaded start
        // over from an empty list. Tapping a week opens ReleasesActivity with request code 10, and
        // onActivityResult handles what it returns.
        mAdapter = new ReleaseWeekAdapter(this);
        mAdapter.setListener(week -> startActivityForResult(new Intent(this, ReleasesActivity.class)
                .putExtra(RELEASE_WEEK, week), 10));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void subscribeItems() {
        if (!networkAvailability.isInternetAvailable()){
            showConnectionError();
            closeswl();
            showLoading(false);
            return;
        }
        showLoading(true);

        // Drops the previous paging stream. Its callbacks read the mAdapter field, so if it stayed
        // alive they would append stale pages into the new adapter.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();

        subscription = paginationTool()
                .getPagingObservable()
                .subscribe(response -> {
                            // Appends this page after the pages already shown.
                            mAdapter.addNewItems(response.weeks);

                            // A snapshot of every loaded week across all pages, so that indexOf
                            // gives each week's absolute position in the list.
                            weeks = new ArrayList<>(mAdapter.getDataSet());

                            // The indicators are hidden at once when the page is empty or its
                            // first week has status below 3. Otherwise the last status-3 week, if
                            // the page has one, is scrolled to first.
                            if (response.weeks.isEmpty()
                                || response.weeks.get(0).statusWeek < 3) {
                                showLoading(false);
                                closeswl();
                            } else {
                                // Scroll to the last week with status 3
                                ReleaseWeek currentWeek = null;
                                // Keeps the last week with status 3. With statuses 3, 3, 4 on a
                                // page, the second week is chosen.
                                for (ReleaseWeek week : response.weeks)
                                    if (week.statusWeek == 3)
                                        currentWeek = week;


                                if (currentWeek != null) {
                                    // GridLayoutManager is a subclass of LinearLayoutManager, so
                                    // grids take this branch too. An offset of 0 puts the week's
                                    // row at the top edge.
                                    if (mLayoutManager instanceof LinearLayoutManager) {
                                        ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(weeks.indexOf(currentWeek), 0);
                                    } else {
                                        mLayoutManager.scrollToPosition(weeks.indexOf(currentWeek));
                                    }
                                }
                                showLoading(false);
                                closeswl();
                            }
                        },
                        e -> showToast(networkFabric.logError(e)));
    }

    private void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Each offset the tool requests becomes one server call, using the search text as it reads at
     * that moment. Once the adapter reports everything loaded, the offset gives an empty stream
     * instead. Results are observed on the main thread because the subscriber updates views.
     */
    private PaginationTool<WeeksResponse> paginationTool() {
        return PaginationTool
                .buildPagingObservable(mRecyclerView,
                        offset -> mAdapter.isAllItemsLoaded()
                                ? Observable.empty()
                                : ourServerAPI.getWeeksPage(preferences.getUUID(), q.getText().toString(),
                                LIMIT, offset / LIMIT + 1, Utils.getLang())
                                .onErrorResumeNext(e -> {
                                    // On a failed request both indicators are hidden first, and
                                    // networkFabric.processError then supplies the stream that
                                    // replaces the failed one.
                                    showLoading(false);
                                    closeswl();
                                    return networkFabric.processError(e);
                                })
                                .observeOn(AndroidSchedulers.mainThread()))
                .build();
    }

    @BindView(R.id.my_recycler_view) RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ReleaseWeekAdapter mAdapter;

    @BindView(R.id.progressBar) FrameLayout progressBar;
    @BindView(R.id.q) EditText q;

    /**
     * Rebuilt from the adapter after each page; read only for scroll positions.
     */
    private ArrayList<ReleaseWeek> weeks;

    /**
     * Tablet toolbar: it adds the menu only, with no header and no back icon. Any menu item opens
     * FollowedActivity with request code 10.
     */
    protected void initToolbarSearch() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.inflateMenu(R.menu.menu_releases);
        toolbar.setOnMenuItemClickListener(item -> {
            startActivityForResult(new Intent(this, FollowedActivity.class), 10);
            return true;
        });
    }

    /**
     * Phone toolbar: a two-line centred white header replaces the logo, and a back icon calls
     * onBackPressed. The menu behaves as on tablets.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        TextView header = (TextView) findViewById(R.id.tvheader);
        ImageView logo = (ImageView) findViewById(R.id.logo);

        header.setText(getString(R.string.schedule_release));
        header.setTextColor(Color.WHITE);
        header.setTypeface(TypefaceProvider.getMedium());
        header.setLines(2);
        header.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        header.setVisibility(View.VISIBLE);

        logo.setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.inflateMenu(R.menu.menu_releases);
        toolbar.setNavigationOnClickListener(v ->
                onBackPressed()
        );
        toolbar.setOnMenuItemClickListener(item -> {
            startActivityForResult(new Intent(this, FollowedActivity.class), 10);
            return true;
        });
    }

    /**
     * The order matters. The paging lambda and the subscriber both read mAdapter, so the new
     * adapter must be in place before subscribing.
     */
    private void searchWeeks() {
        setAdapter();
        subscribeItems();

    }

    @OnClick(R.id.flq2)
    @Optional
    public void onFlq2Click(){
        q.requestFocus();
        Utils.showSoftKeyboard2(this);
    }

    /**
     * Every text change restarts the search from page 1 with the new text.
     */
    @OnTextChanged(value = R.id.q, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onSearchTextChanged() {
        searchWeeks();
    }

    /**
     * Each tab writes its code into the data URI, then ends the activity. Theaters sends the user
     * type, for example "14" for type 14, while films always sends "12".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tabmain:
                data.setData(Uri.parse("1"));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabsearch_film:
                data.setData(Uri.parse("2"));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.taborders:
                data.setData(Uri.parse("3"));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabtheaters:
                data.setData(Uri.parse(String.valueOf(this.type)));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabfilms:
                data.setData(Uri.parse("12"));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabanalog:
                data.setData(Uri.parse("20"));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tab_advert_campaigns:
                data.setData(Uri.parse("31"));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list after any child returns, whatever the request code.
        searchWeeks();
        // For request code 10 with OK, the child's Intent is passed on unchanged to this
        // activity's caller, and this activity closes. Other request codes go to the base class.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
