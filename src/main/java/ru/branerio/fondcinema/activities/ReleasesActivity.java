/*
 * Shows the releases of one release week passed in by intent, lets the user follow or unfollow
 * each release, and acts as a tab screen that hands the chosen tab back to its caller. onCreate
 * reads the week, binds views, sets up the tab bar by account type and highlighted tab, picks a
 * grid or list layout, then fills the adapter, fetching through getReleases, which is also the
 * swipe-to-refresh handler. The adapter's click callbacks route to addFollowedOrDialog and
 * deleteFollowed, which call the server and then update the adapter's follow state. Tab taps and a
 * request-10 result both finish the activity with RESULT_OK and the result intent.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.ReleaseAdapter;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.network.modules.Release;
import ru.branerio.fondcinema.network.modules.ReleaseWeek;
import ru.branerio.fondcinema.utils.Utils;

public class ReleasesActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    /**
     * Reused result intent: onClick sets its data URI to the tab code before setResult, so each
     * tap overwrites the previous value.
     */
    Intent data = new Intent();
    /**
     * Tab to highlight, taken from the "TAB" extra and 3 when the extra is absent.
     */
    int tab;
    /**
     * Account type from preferences; it decides which extra tabs are shown and is returned as-is
     * when the theaters tab is tapped.
     */
    int type;
    private ReleaseAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The week from the intent; it supplies the toolbar title and the id sent by getReleases.
     */
    private ReleaseWeek releaseWeek;
    /**
     * Last response from getReleases, whose releases list feeds the adapter.
     */
    private ReleaseWeek releaseWeekDetail;

    /**
     * Stops the refresh spinner so it is not left running while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        closeswl();
    }

    /**
     * The null check matters because swl is null before binding and after unbinding clears it;
     * this resets the refreshing state and drops cache and animation.
     */
    protected void closeswl() {
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releases);

        // Read before binding; the title is upper-cased for the toolbar and the id is sent by
        // getReleases, so both need this extra to be present.
        releaseWeek = getIntent().getParcelableExtra("RELEASE_WEEK");

        ButterKnife.bind(this);

        initBackToolbar(releaseWeek.title.toUpperCase());

        swl.setColorSchemeResources(R.color.colorAccent);
        // Pulling to refresh re-runs getReleases, whose doOnTerminate stops the spinner again.
        swl.setOnRefreshListener(this::getReleases);

        type = preferences.getAutorizedType();

        // Only certain account types gain tabs: type 13 makes both the theaters and films tabs
        // visible, 31 only the campaign tab, and any other type changes none.
        if (type == 11 || type == 14 || type == 13) {
            tabtheaters.setVisibility(View.VISIBLE);
        }
        if (type == 12 || type == 13) {
            tabfilms.setVisibility(View.VISIBLE);
        }
        if (type == 31) {
            tabCampaign.setVisibility(View.VISIBLE);
        }

        // All seven tabs share onClick, including tabs left in their layout visibility.
        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabAnalog.setOnClickListener(this);
        tabCampaign.setOnClickListener(this);

        // Swaps in the active icon for the current tab; with no extra the value 3 highlights
        // taborders, and a value outside 1, 2, 3, 11, 12 highlights nothing.
        tab = getIntent().getIntExtra("TAB", 3);
        switch (tab) {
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

        // Three-column staggered grid on big tablets, two columns on other tablets, a single
        // vertical list otherwise.
        mLayoutManager = Utils.isBigTablet(this) ? new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) :
                isTablet ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ReleaseAdapter(this);
        mAdapter.setListener(new ReleaseAdapter.IMyViewHolderClicks() {

            @Override
            public void call(Release release) {
                addFollowedOrDialog(release);
            }

            @Override
            public void delete(Release release) {
                deleteFollowed(release);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, the redraws after addToFollow and unFollow show no change
        // animation.
        mRecyclerView.setItemAnimator(null);

        // Shows releases already held in releaseWeekDetail when there are any, otherwise requests
        // them.
        if (releaseWeekDetail != null && releaseWeekDetail.releases != null)
            mAdapter.setDataSet(releaseWeekDetail.releases);
        else
            getReleases();
    }

    private void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires connectivity. When the stored push flag is 0 it asks in a non-cancelable dialog:
     * "yes" enables push on the server, stores 1 and then follows, "no" only closes without
     * following; any other flag value follows at once.
     */
    private void addFollowedOrDialog(Release release) {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }
        // 0: push notifications not enabled yet, ask the user first
        if (preferences.getPushEnabled() == 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            FrameLayout dialog = new FrameLayout(this);
            getLayoutInflater().inflate(R.layout.dialog_get_push, dialog);
            TextView yes = (TextView) dialog.findViewById(R.id.yes);
            TextView no = (TextView) dialog.findViewById(R.id.no);
            // The loader shown here is hidden by addFollowed's doOnTerminate after success, or
            // directly in the error branch.
            yes.setOnClickListener(v -> {
                showLoading(true);
                alertDialog.cancel();
                addSub(ourServerAPI.enablePush(preferences.getUUID(), Utils.getLang())
                        .compose(networkFabric.composer())
                        .subscribe(result -> {
                            preferences.setPushEnabled(1);
                            addFollowed(release);
                        }, err -> {
                            showToast(networkFabric.logError(err));
                            showLoading(false);
                        }));
            });
            no.setOnClickListener(v -> alertDialog.cancel());
            alertDialog.setView(dialog);
            alertDialog.setCancelable(false);
            alertDialog.show();
            // Width is set after show() to 400 dp converted to pixels; height wraps the content.
            alertDialog.getWindow().setLayout(Utils.dpToPx(this, 400), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            addFollowed(release);
        }
    }

    /**
     * Has no connectivity check of its own, so callers check first; on success it toasts and marks
     * the release followed in the adapter, and the loader is hidden when the request ends either
     * way.
     */
    private void addFollowed(Release release) {
        addSub(ourServerAPI.addFollowed(preferences.getUUID(), release.id, Utils.getLang())
                .compose(networkFabric.composer())
                .doOnTerminate(() -> showLoading(false))
                .subscribe(res -> {
                    Toast.makeText(this, R.string.added_to_follow, Toast.LENGTH_SHORT).show();
                    mAdapter.addToFollow(release);
                }, e -> showToast(networkFabric.logError(e))));
    }

    /**
     * Unlike following, this shows no loader; on success the adapter unfollows the release.
     */
    private void deleteFollowed(Release release) {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            return;
        }
        addSub(ourServerAPI.deleteFollowed(preferences.getUUID(), release.id, Utils.getLang())
                .compose(networkFabric.composer())
                .subscribe(res -> {
                    mAdapter.unFollow(release);
                }, e -> showToast(networkFabric.logError(e))));
    }

    /**
     * Without network it shows the error and clears both spinners. Otherwise it shows the loader,
     * requests the week by its id as a string, caches the response through preferences, keeps it
     * and replaces the adapter's data.
     */
    private void getReleases() {
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
            showLoading(false);
            return;
        }
        showLoading(true);
        addSub(ourServerAPI.getReleases(preferences.getUUID(), releaseWeek.id + "", Utils.getLang())
                .compose(networkFabric.composer())
                .doOnTerminate(() -> {
                    showLoading(false);
                    closeswl();
                })
                .subscribe(releaseWeekDetail -> {
                    preferences.cashWeek(releaseWeekDetail);
                    // The lambda parameter shadows the field, so this. is needed to store it.
                    this.releaseWeekDetail = releaseWeekDetail;
                    mAdapter.setDataSet(this.releaseWeekDetail.releases);
                }, e -> showToast(networkFabric.logError(e))));
    }

    @Override
    public void onClick(View v) {
        // Each tap returns a code in the data URI and finishes: "1", "2" and "3" for the first
        // three tabs, the account type for theaters, then "12", "20" and "31".
        switch (v.getId()) {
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
                data.setData(Uri.parse(String.valueOf(type)));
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
        // For request 10 with RESULT_OK the child's result intent is passed up unchanged and this
        // screen closes; other request codes go to the superclass.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
