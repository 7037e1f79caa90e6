/*
 * Hosts the app's main screen, where a row of image tabs switches which of several fragments is
 * shown in one container; all fragments are added once and then toggled with hide and show.
 * onCreate registers the push token and, when no user token is stored, fetches a guest token
 * before init runs. init then reveals tabs for the authorized user type, builds or recovers the
 * fragments by tag, and selects a starting tab. The tab field holds a tab requested by the launch
 * intent or by a sub-screen result and is applied in onResume, while onActivityResult passes other
 * screens' selections to the analog fragment.
 */
package ru.branerio.fondcinema.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.advert_campaign.AdvertCampaignActivity;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.AnalogFragment;
import ru.branerio.fondcinema.fragments.CinemaFragment;
import ru.branerio.fondcinema.fragments.FilmFragment;
import ru.branerio.fondcinema.fragments.OrderFragment;
import ru.branerio.fondcinema.fragments.SearchFragment;
import ru.branerio.fondcinema.fragments.TrendFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.utils.RetryWithDelay;
import ru.branerio.fondcinema.utils.Utils;

public class MainActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.tab_advert_campaigns)
    ImageView tabCampaign;

    /**
     * tab is a pending tab request, where 0 means none, read and then reset by applyTab; type is
     * the authorized user type read from preferences in init and compared against codes such as 11
     * to 14 and 31.
     */
    int tab, type;


    /**
     * The fragments are recovered by tag in init, so after recreation they refer to the instances
     * the FragmentManager restored; onClick null-checks each one because the cinema and film
     * fragments are only added for some user types.
     */
    public TrendFragment trendFragment;
    public OrderFragment fragmentOrder;
    public SearchFragment fragmentSearch;
    public CinemaFragment cinemaFragment;
    public FilmFragment fragmentFilm;
    public AnalogFragment analogFragment;
    /**
     * Also cleared when request 10 returns OK, so a tab chosen in the returned screen is not
     * followed by the cinema screen opening again.
     */
    private boolean launchCinemaActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // When offline, the error is shown and the tabs are built at once, skipping push-token
        // registration and the guest-user request.
        if (!networkAvailability.isInternetAvailable()) {
            showConnectionError();
            init();
            return;
        }
        // Push-token registration runs on its own, retried as set by RetryWithDelay(3, 1000);
        // failures are only printed, and init does not wait for it.
        addSub(ourServerAPI.setPushToken(preferences.getUUID(), FirebaseInstanceId.getInstance().getToken(), "android", Utils.getLang())
                .retryWhen(new RetryWithDelay(3, 1000))
                .compose(networkFabric.composer())
                .subscribe(o -> {
                }, Throwable::printStackTrace));

        // With no stored user token, a guest token is fetched first. init sits in doOnTerminate so
        // it runs once whether the request succeeds or fails, after the token has been saved on
        // success, while the spinner covers the wait.
        if (preferences.getUserToken().isEmpty()) {
            showLoading(true);
            addSub(serverAPI.getGuestUser(preferences.getUUID())
                    .retryWhen(new RetryWithDelay(3, 1000))
                    .compose(networkFabric.composer())
                    .doOnTerminate(() -> {
                        showLoading(false);
                        init();
                    })
                    .subscribe(user -> preferences.setGuestToken(user.auth_token), e -> showToast(networkFabric.logError(e))));
        } else init();
    }

    @BindView(R.id.progressBar) FrameLayout progressBar;

    private void showLoading(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // applyTab must run before openOwnCinemaIfAsked, because tab 11 only sets the flag that
        // the second call acts on.
        applyTab();
        openOwnCinemaIfAsked();
    }

    /** Set by tab 11; cleared here so that a later resume does not reopen DetailCinemaActivity. */
    private void openOwnCinemaIfAsked() {
        if (launchCinemaActivity) {
            launchCinemaActivity = false;
            startActivityForResult(new Intent(this, DetailCinemaActivity.class)
                    .putExtra("CINEMA", new Cinema(preferences.getNameCinema(), preferences.getOrgId())), 10);
        }
    }

    /**
     * Set to true at the start of init and never cleared here; until then, the theaters and films
     * tabs send the user to AuthActivity instead of switching fragments.
     */
    boolean auth = false;

    public void init() {
        auth = true;
        // -1 marks a missing extra. Without the extra, tab keeps its value: 0 at first, and 0 again
        // once onResume has applied and reset it.
        if (getIntent().getIntExtra("TAB", -1) != -1)
            tab = getIntent().getIntExtra("TAB", -1);
        // Type 11, 13 and 14 show the theaters tab, 12 and 13 the films tab, and 31 the campaign
        // tab; the main, search, orders and analog tabs are visible for every type.
        type = preferences.getAutorizedType();
        // Extra tabs depend on the authorized user type
        if (type == 11 || type == 14 || type == 13)
            tabtheaters.setVisibility(View.VISIBLE);
        if (type == 31)
            tabCampaign.setVisibility(View.VISIBLE);
        if (type == 12 || type == 13)
            tabfilms.setVisibility(View.VISIBLE);

        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabanalog.setOnClickListener(this);

        // Looking each fragment up by tag lets a recreated activity reuse the restored ones.
        // trendFragment alone decides whether a new set is built, since all the fragments are
        // added in one transaction.
        trendFragment = (TrendFragment) getSupportFragmentManager().findFragmentByTag("main");
        fragmentSearch = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        fragmentOrder = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        cinemaFragment = (CinemaFragment) getSupportFragmentManager().findFragmentByTag("cinema");
        fragmentFilm = (FilmFragment) getSupportFragmentManager().findFragmentByTag("film");
        analogFragment = (AnalogFragment) getSupportFragmentManager().findFragmentByTag("analog");
        if (trendFragment == null) {
            trendFragment = new TrendFragment();
            fragmentSearch = new SearchFragment();
            fragmentOrder = new OrderFragment();
            cinemaFragment = new CinemaFragment();
            fragmentFilm = new FilmFragment();
            analogFragment = new AnalogFragment();
            // Only the analog fragment gets arguments: the type, plus, for types 11 and 14, the
            // user's own cinema built from the stored name and org id.
            Bundle bundle = new Bundle();
            if (type == 11 || type == 14)
                bundle.putParcelable("CINEMA", new Cinema(preferences.getNameCinema(), preferences.getOrgId()));
            bundle.putInt("TYPE", type);
            analogFragment.setArguments(bundle);
            // Every fragment is added hidden, and the tabmain click below shows one. The cinema
            // and film fragments are added only for the types whose tab is visible.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.flmain, trendFragment, "main").hide(trendFragment)
                    .add(R.id.flmain, fragmentSearch, "search").hide(fragmentSearch)
                    .add(R.id.flmain, fragmentOrder, "order").hide(fragmentOrder)
                    .add(R.id.flmain, analogFragment, "analog").hide(analogFragment);
            if (type == 11 || type == 14 || type == 13)
                ft.add(R.id.flmain, cinemaFragment, "cinema").hide(cinemaFragment);
            if (type == 12 || type == 13)
                ft.add(R.id.flmain, fragmentFilm, "film").hide(fragmentFilm);
            // commitAllowingStateLoss lets init run from the asynchronous guest-user callback even
            // after the activity state has been saved.
            ft.commitAllowingStateLoss();
        }
        // Selects the main tab first so its fragment shows by default; applyTab then switches to
        // any requested tab.
        tabmain.performClick();
        applyTab();
        openOwnCinemaIfAsked();
    }

    /** Applies the tab a sub-screen returned (or TAB of the intent); runs in onResume, after onActivityResult, and at the end of init(). */
    private void applyTab() {
        // Codes are 1 main, 2 search, 3 orders, 11 the own-cinema screen, 12 films, 13 and 14
        // theaters, 20 analog and 31 campaigns. Any other value, including 0, keeps the current
        // tab. Visibility is set before the click so that a tab hidden for this type can still be
        // opened on request.
        switch (tab) {
            case 1:
                tabmain.performClick();
                break;
            case 2:
                tabsearch_film.performClick();
                break;
            case 3:
                taborders.performClick();
                break;
            case 11:
                tabtheaters.setVisibility(View.VISIBLE);
                launchCinemaActivity = true;
                break;
            case 12:
                tabfilms.setVisibility(View.VISIBLE);
                tabfilms.performClick();
                break;
            case 13:
            case 14:
                tabtheaters.setVisibility(View.VISIBLE);
                tabtheaters.performClick();
                break;
            case 20:
                tabanalog.setVisibility(View.VISIBLE);
                tabanalog.performClick();
                break;
            case 31:
                tabCampaign.setVisibility(View.VISIBLE);
                // The click goes through the bound listener, which starts AdvertCampaignActivity
                // rather than switching fragments.
                tabCampaign.performClick();
                break;
        }
        // Reset so that a later resume does not apply the same tab again.
        tab = 0;
    }

    final String TAG = "FK";

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Both DetailCinemaActivity and AdvertCampaignActivity use request 10. The result's data
        // URI must be a tab number as text, for example "12". It is applied in onResume, which
        // follows this callback.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // For example, a URI of "20" makes the following onResume open the analog tab;
                // clearing the flag stops a pending tab-11 request from opening the cinema screen
                // on top.
                tab = Integer.valueOf(data.getData().toString());
                launchCinemaActivity = false;
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                if (analogFragment != null) {
                    analogFragment.setCheckedFilms(data.getParcelableArrayListExtra("checkedList"),
                            data.getParcelableArrayListExtra("removedList"));
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                if (analogFragment != null) {
                    // A reset flag clears all selections and ignores the lists; otherwise the
                    // checked and removed lists go to the view-pager variant.
                    boolean reset = data.getBooleanExtra("reset", false);
                    if (reset)
                        analogFragment.resetAll();
                    else {
                        analogFragment.setCheckedFilmsViewPager(data.getParcelableArrayListExtra("checkedList"),
                                data.getParcelableArrayListExtra("removedList"));
                    }
                }
            }
        } else if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                if (analogFragment != null) {
                    // The filter means different things by type: type 11 applies it to the user's
                    // own cinema, and type 14 also passes the cinema chosen in the network; other
                    // types ignore the result.
                    if (type == 11) {
                        int filter = data.getIntExtra("filter", 0);
                        analogFragment.applyCinema(filter);
                    } else if (type == 14) {
                        int filter = data.getIntExtra("filter", 0);
                        analogFragment.applyCinemaNetwork((Cinema) data.getParcelableExtra("chooseCinema"), filter);
                    }
                }
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each branch enables every tab except the chosen one, so the current tab cannot be
        // clicked again, then hides all other fragments and shows the chosen one in one
        // transaction. The commit sits on the show call, so nothing changes if the target fragment
        // is null. tabCampaign's enabled state is never changed here.
        switch (view.getId()) {
            case R.id.tabmain:
                tabmain.setEnabled(false);
                tabsearch_film.setEnabled(true);
                taborders.setEnabled(true);
                tabtheaters.setEnabled(true);
                tabfilms.setEnabled(true);
                tabanalog.setEnabled(true);
                FragmentTransaction ft10 = getSupportFragmentManager().beginTransaction();
                if (fragmentSearch != null)
                    ft10.hide(fragmentSearch);
                if (fragmentOrder != null)
                    ft10.hide(fragmentOrder);
                if (cinemaFragment != null)
                    ft10.hide(cinemaFragment);
                if (fragmentFilm != null)
                    ft10.hide(fragmentFilm);
                if (analogFragment != null)
                    ft10.hide(analogFragment);
                if (trendFragment != null)
                    ft10.show(trendFragment).commitAllowingStateLoss();
                break;
            case R.id.tabsearch_film:
                tabmain.setEnabled(true);
                tabsearch_film.setEnabled(false);
                taborders.setEnabled(true);
                tabtheaters.setEnabled(true);
                tabfilms.setEnabled(true);
                tabanalog.setEnabled(true);
                FragmentTransaction ft11 = getSupportFragmentManager().beginTransaction();
                if (trendFragment != null)
                    ft11.hide(trendFragment);
                if (fragmentOrder != null)
                    ft11.hide(fragmentOrder);
                if (cinemaFragment != null)
                    ft11.hide(cinemaFragment);
                if (fragmentFilm != null)
                    ft11.hide(fragmentFilm);
                if (analogFragment != null)
                    ft11.hide(analogFragment);
                if (fragmentSearch != null)
                    ft11.show(fragmentSearch).commitAllowingStateLoss();
                break;
            case R.id.taborders:
                tabmain.setEnabled(true);
                tabsearch_film.setEnabled(true);
                taborders.setEnabled(false);
                tabtheaters.setEnabled(true);
                tabfilms.setEnabled(true);
                tabanalog.setEnabled(true);
                FragmentTransaction ft13 = getSupportFragmentManager().beginTransaction();
                if (trendFragment != null)
                    ft13.hide(trendFragment);
                if (fragmentSearch != null)
                    ft13.hide(fragmentSearch);
                if (cinemaFragment != null)
                    ft13.hide(cinemaFragment);
                if (fragmentFilm != null)
                    ft13.hide(fragmentFilm);
                if (analogFragment != null)
                    ft13.hide(analogFragment);
                if (fragmentOrder != null)
                    ft13.show(fragmentOrder).commitAllowingStateLoss();
                break;
            case R.id.tabtheaters:
                // Before init has run, the tab opens AuthActivity with TAB 4 instead; the films
                // tab does the same with 5.
                if (!auth) {
                    startActivity(new Intent(MainActivity.this, AuthActivity.class).putExtra("TAB", 4));
                    return;
                }
                // For type 11, the tab opens the stored cinema's detail screen under request 10
                // and leaves the current tab and fragment unchanged.
                if (type == 11) {
                    startActivityForResult(new Intent(MainActivity.this, DetailCinemaActivity.class)
                            .putExtra("CINEMA", new Cinema(preferences.getNameCinema(), preferences.getOrgId())), 10);
                } else {
                    tabmain.setEnabled(true);
                    tabsearch_film.setEnabled(true);
                    taborders.setEnabled(true);
                    tabtheaters.setEnabled(false);
                    tabfilms.setEnabled(true);
                    tabanalog.setEnabled(true);
                    FragmentTransaction ft15 = getSupportFragmentManager().beginTransaction();
                    if (trendFragment != null)
                        ft15.hide(trendFragment);
                    if (fragmentSearch != null)
                        ft15.hide(fragmentSearch);
                    if (fragmentOrder != null)
                        ft15.hide(fragmentOrder);
                    if (fragmentFilm != null)
                        ft15.hide(fragmentFilm);
                    if (analogFragment != null)
                        ft15.hide(analogFragment);
                    if (cinemaFragment != null)
                        ft15.show(cinemaFragment).commitAllowingStateLoss();
                }
                break;
            case R.id.tabfilms:
                if (!auth) {
                    startActivity(new Intent(MainActivity.this, AuthActivity.class).putExtra("TAB", 5));
                    return;
                }
                tabmain.setEnabled(true);
                tabsearch_film.setEnabled(true);
                taborders.setEnabled(true);
                tabtheaters.setEnabled(true);
                tabfilms.setEnabled(false);
                tabanalog.setEnabled(true);
                FragmentTransaction ft16 = getSupportFragmentManager().beginTransaction();
                if (trendFragment != null)
                    ft16.hide(trendFragment);
                if (fragmentSearch != null)
                    ft16.hide(fragmentSearch);
                if (fragmentOrder != null)
                    ft16.hide(fragmentOrder);
                if (cinemaFragment != null)
                    ft16.hide(cinemaFragment);
                if (analogFragment != null)
                    ft16.hide(analogFragment);
                if (fragmentFilm != null)
                    ft16.show(fragmentFilm).commitAllowingStateLoss();
                break;
            case R.id.tabanalog:
                tabmain.setEnabled(true);
                tabsearch_film.setEnabled(true);
                taborders.setEnabled(true);
                tabtheaters.setEnabled(true);
                tabfilms.setEnabled(true);
                tabanalog.setEnabled(false);
                FragmentTransaction ft17 = getSupportFragmentManager().beginTransaction();
                if (trendFragment != null)
                    ft17.hide(trendFragment);
                if (fragmentSearch != null)
                    ft17.hide(fragmentSearch);
                if (cinemaFragment != null)
                    ft17.hide(cinemaFragment);
                if (fragmentFilm != null)
                    ft17.hide(fragmentFilm);
                if (fragmentOrder != null)
                    ft17.hide(fragmentOrder);
                if (analogFragment != null)
                    ft17.show(analogFragment).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Shares request code 10 with DetailCinemaActivity, so its returned tab goes through the same
     * path in onActivityResult and onResume.
     */
    @OnClick(R.id.tab_advert_campaigns)
    void onAdvertCampaignsClick() {
        startActivityForResult(AdvertCampaignActivity.buildIntent(this), 10);
    }

    /**
     * Clears the task and starts a fresh MainActivity; FLAG_ACTIVITY_NEW_TASK is needed when c is
     * not an activity.
     */
    public static void restart(Context c) {
        c.startActivity(new Intent(c, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
