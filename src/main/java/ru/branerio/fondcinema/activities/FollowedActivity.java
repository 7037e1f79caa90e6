/*
 * Shows the signed-in user's followed releases as a list loaded from the server, lets them follow
 * or unfollow single releases, clear the whole list, switch push notifications on or off, and
 * leave through a bottom tab bar that hands the chosen tab back to the caller. onCreate binds the
 * views, sets up the toolbar, shows extra tabs by account type, picks a layout manager by screen
 * size, wires the adapter callbacks and then loads the list. Each server call goes through
 * ourServerAPI with networkFabric.composer(). On success the adapter is updated, and when a call
 * ends the loading overlay and refresh spinner are hidden. The push flag in preferences, 1 for on
 * and 0 for off, is read both when following a release and by the bottom-sheet toggle.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.ReleaseAdapter;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.BottomSheetFragment;
import ru.branerio.fondcinema.network.modules.Release;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

/**
 * Handles clicks on every bottom tab icon itself, so the click code only needs the view id to tell
 * the tabs apart.
 */
public class FollowedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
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
    ImageView tabanalog;

    ReleaseAdapter mAdapter;
    /**
     * Account type read once in onCreate. onClick reuses it as the result value for the theaters
     * tab.
     */
    int type;
    /**
     * Value of the TAB extra, 3 when the extra is absent. It only picks which tab icon is
     * highlighted.
     */
    int tab;
    @BindView(R.id.tab_advert_campaigns)
    ImageView tabCampaign;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swl;

    private RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<Release> releases;
    /**
     * One result Intent, reused by whichever tab is clicked.
     */
    Intent data = new Intent();
    private BottomSheetFragment bottomSheetFragment;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pull-to-refresh spinner so it is not left running when the screen comes back.
        closeswl();
    }

    protected void closeswl() {
        // The binding's unbind sets swl to null, so this check lets late network callbacks call
        // here without crashing.
        if (swl != null) {
            swl.setRefreshing(false);
            swl.destroyDrawingCache();
            swl.clearAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followed);
        ButterKnife.bind(this);
        initToolbar();
        swl.setColorSchemeResources(R.color.colorAccent);
        // A pull-to-refresh reloads the whole list from the server.
        swl.setOnRefreshListener(() -> getReleases());

        // The same type can show several tabs. Type 13 shows both theaters and films, 14 shows
        // only theaters, and 31 shows only the campaign tab.
        type = preferences.getAutorizedType();
        if (type == 11 || type == 14 || type == 13)
            tabtheaters.setVisibility(View.VISIBLE);
        if (type == 12 || type == 13)
            tabfilms.setVisibility(View.VISIBLE);
        if (type == 31)
            tabCampaign.setVisibility(View.VISIBLE);

        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabanalog.setOnClickListener(this);
        tabCampaign.setOnClickListener(this);

        // Highlight the tab this screen was opened from
        tab = getIntent().getIntExtra("TAB", 3);
        // Values with no case here, such as 20 or 31, leave every icon in its normal state.
        switch (tab) {
            case 3:
                taborders.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_3active));
                break;
            case 1:
                tabmain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_1active));
                break;
            case 2:
                tabsearch_film.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_2active));
                break;
            case 12:
                tabfilms.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_5active));
                break;
            case 11:
                tabtheaters.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_4active));
                break;
        }
        // Big tablets get a 3-column staggered grid, other tablets 2 columns, and phones a
        // single-column list.
        if (Utils.isBigTablet(this))
            mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        else if (isTablet)
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        else
            mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ReleaseAdapter(this);
        // Adapter row actions are sent back here: call follows a release, delete unfollows it.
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
        // Removing the item animator makes follow and unfollow changes show at once, without
        // RecyclerView animations.
        mRecyclerView.setItemAnimator(null);

        getReleases();
    }

    final void showLoading(boolean showLoading) {
        progressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * With no connection it shows an error. With push off (flag 0) it asks the user to turn push
     * on first, and only follows the release if push is enabled successfully. Choosing "no" closes
     * the dialog without following. Otherwise it follows right away.
     */
    private void addFollowedOrDialog(Release release) {
        if (!networkAvailability.isInternetAvailable())
            showConnectionError();
        // 0: push notifications are disabled, ask the user to enable them first
        else if (preferences.getPushEnabled() == 0) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            FrameLayout frameView = new FrameLayout(this);
            getLayoutInflater().inflate(R.layout.dialog_get_push, frameView);
            TextView yes = frameView.findViewById(R.id.yes);
            TextView no = frameView.findViewById(R.id.no);
            yes.setOnClickListener((v) -> {
                // The overlay stays up on success, and addFollowed's doOnTerminate hides it. The
                // error branch has to hide it itself.
                showLoading(true);
                dialog.cancel();
                addSub(ourServerAPI.enablePush(preferences.getUUID(), Utils.getLang()).compose(networkFabric.composer())
                        .subscribe((o) -> {
                                    preferences.setPushEnabled(1);
                                    addFollowed(release);
                                },
                                e -> {
                                    showToast(networkFabric.logError(e));
                                    showLoading(false);
                                }));
            });
            no.setOnClickListener((v) -> {
                dialog.cancel();
            });
            dialog.setView(frameView);
            // Back and outside taps are ignored, so the dialog can only close through yes or no.
            dialog.setCancelable(false);
            dialog.show();
            // Must run after show() so the window exists. Width is 300 raw pixels, not dp.
            dialog.getWindow().setLayout(300, ViewGroup.LayoutParams.MATCH_PARENT);
        } else addFollowed(release);
    }

    /**
     * Does not check the connection, since its only caller has already done so. doOnTerminate
     * hides the overlay turned on by the push dialog, and the call is harmless when no overlay was
     * shown. The row is marked followed only after the server confirms.
     */
    private void addFollowed(Release release) {
        addSub(ourServerAPI.addFollowed(preferences.getUUID(), release.id, Utils.getLang()).compose(networkFabric.composer())
                .doOnTerminate(() -> showLoading(false))
                .subscribe((t) -> {
                            Toast.makeText(FollowedActivity.this, R.string.added_to_follow, Toast.LENGTH_SHORT).show();
                            mAdapter.addToFollow(release);
                        },
                        e -> showToast(networkFabric.logError(e))));
    }

    /**
     * Shows no loading overlay. The row is removed from the adapter only after the server confirms
     * the delete.
     */
    private void deleteFollowed(Release release) {
        if (!networkAvailability.isInternetAvailable())
            showConnectionError();
        else
            addSub(ourServerAPI.deleteFollowed(preferences.getUUID(), release.id, Utils.getLang()).compose(networkFabric.composer())
                    .subscribe(t -> {
                                mAdapter.deleteFollow(release);
                            },
                            err -> showToast(networkFabric.logError(err))));
    }

    /**
     * Builds the title header, hides the logo and inflates the menu. The menu listener does not
     * check which item was tapped, so any item opens the bottom sheet.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView header = findViewById(R.id.tvheader);
        ImageView logo = findViewById(R.id.logo);
        header.setText(getString(R.string.followed));
        header.setTextColor(Color.WHITE);
        header.setTypeface(TypefaceProvider.getMedium());
        header.setLines(2);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(View.VISIBLE);
        logo.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.inflateMenu(R.menu.menu_followed);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setOnMenuItemClickListener(menuItem -> {
            bottomSheetFragment = new BottomSheetFragment();
            bottomSheetFragment.setCallback(new BottomSheetFragment.BasketBottomSheetCallback() {
                @Override
                public void onDeleteAllFollowed() {
                    // The adapter is cleared only on success. On error the list stays as it was
                    // and a toast is shown.
                    showLoading(true);
                    addSub(ourServerAPI.deleteAllFollowed(preferences.getUUID(), Utils.getLang()).compose(networkFabric.composer())
                            .doOnTerminate(() -> showLoading(false))
                            .subscribe((t) -> mAdapter.clearData(),
                                    e -> showToast(networkFabric.logError(e))));
                }

                @Override
                public void onTurnOffPush() {
                    // Sends the opposite of the stored push flag to the server. The local flag
                    // changes only after the server call succeeds, so a failure leaves it
                    // unchanged.
                    showLoading(true);
                    // Toggle push notifications: 1 is enabled, 0 is disabled
                    if (preferences.getPushEnabled() == 1)
                        addSub(ourServerAPI.disablePush(preferences.getUUID(), Utils.getLang()).compose(networkFabric.composer())
                                .doOnTerminate(() -> showLoading(false))
                                .subscribe((o) -> {
                                            preferences.setPushEnabled(0);
                                        },
                                        e -> {
                                            showToast(networkFabric.logError(e));
                                        }));
                    else
                        addSub(ourServerAPI.enablePush(preferences.getUUID(), Utils.getLang()).compose(networkFabric.composer())
                                .doOnTerminate(() -> showLoading(false))
                                .subscribe((o) -> {
                                            preferences.setPushEnabled(1);
                                        },
                                        e -> {
                                            showToast(networkFabric.logError(e));
                                        }));
                }
            });
            bottomSheetFragment.show(getSupportFragmentManager(), "");
            return true;
        });
    }

    private void getReleases() {
        // The offline branch has to stop the spinner here, because no request is made and so no
        // doOnTerminate will run.
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            closeswl();
        } else {
            showLoading(true);
            addSub(ourServerAPI.getFollowed(preferences.getUUID(), Utils.getLang()).compose(networkFabric.composer())
                    .doOnTerminate(() -> {
                        showLoading(false);
                        closeswl();
                    })
                    .subscribe((releaseWeek) -> {
                                // Replaces the adapter's whole dataset with the server's list.
                                releases = releaseWeek.releases;
                                mAdapter.setDataSet(releases);
                            },
                            e -> showToast(networkFabric.logError(e))));
        }
    }

    // Returns the selected tab number to the caller as the result data
    @Override
    public void onClick(View view) {
        // Every tab finishes this screen with RESULT_OK and the tab number as the Intent data. The
        // theaters tab returns the account type instead of a fixed value, so type 14 returns "14".
        switch (view.getId()) {
            case R.id.tabmain: {
                data.setData(Uri.parse("1"));
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.tabsearch_film: {
                data.setData(Uri.parse("2"));
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.taborders: {
                data.setData(Uri.parse("3"));
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.tabtheaters: {
                data.setData(Uri.parse(type + ""));
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.tabfilms: {
                data.setData(Uri.parse("12"));
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.tabanalog: {
                data.setData(Uri.parse("20"));
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.tab_advert_campaigns: {
                data.setData(Uri.parse("31"));
                setResult(RESULT_OK, data);
                finish();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 passes a successful child result on to this screen's caller unchanged and closes
        // this screen. Code 100 empties the list on success. Any other code goes to the
        // superclass.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    mAdapter.clearData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
