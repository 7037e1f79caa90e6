/*
 * Presents a film's details as up to four pages chosen by header tabs in one container, plus a
 * bottom tab bar that hands a tab code back to the caller. onCreate adds the page fragments to
 * flDetailMain once and hides all but the left page; the schedule page exists only when the film
 * has a sales finish date, the cinemas page only when TAB is 12. Each header press in onClick
 * restyles the headers and swaps fragments in one transaction; on recreation the fragments are
 * found by tag and the visible page's header is reselected through onClick.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.DetailCinemasInFilmFragment;
import ru.branerio.fondcinema.fragments.DetailLeftFilmFragment;
import ru.branerio.fondcinema.fragments.DetailRightFilmFragment;
import ru.branerio.fondcinema.fragments.DetailRightRospisFilmFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class DetailFilmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for a cinema type that defaults to 1 and is passed unchanged to the page
     * fragments.
     */
    public static final String CINEMA_TYPE_EXTRA = "cinema_type_extra";

    @BindView(R.id.tab_left)
    TextView tab_left;
    @BindView(R.id.tab_right)
    TextView tab_right;
    @BindView(R.id.tab_right_rospis)
    TextView tab_right_rospis;
    @BindView(R.id.tab_cinema)
    TextView tab_cinema;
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
     * Page fragments; the schedule one stays null when the film has no sales finish date, and the
     * cinemas one unless tab is 12.
     */
    DetailLeftFilmFragment detailLeftFilmFragment;
    DetailRightFilmFragment detailRightFilmFragment;
    DetailRightRospisFilmFragment detailRightRospisFilmFragment;
    DetailCinemasInFilmFragment detailCinemasInFilmFragment;
    Film film;
    Cinema cinema;
    int tab;
    int type;
    /**
     * ORDER extra, false by default, forwarded to the page fragments.
     */
    private boolean isOrder;
    /**
     * Reused result Intent for the bottom tabs; the parameter of the same name in onActivityResult
     * shadows it.
     */
    Intent data = new Intent();
    /**
     * The selected header is drawn with whiteColor and mediumFont, the others with greyColor and
     * regularFont.
     */
    int whiteColor;
    int greyColor;
    Typeface mediumFont;
    Typeface regularFont;
    private int mCinemaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
        film = getIntent().getParcelableExtra("FILM");
        isOrder = getIntent().getBooleanExtra("ORDER", false);
        tab = getIntent().getIntExtra("TAB", 1);
        cinema = getIntent().getParcelableExtra("CINEMA");
        mCinemaType = getIntent().getIntExtra(CINEMA_TYPE_EXTRA, 1);

        ButterKnife.bind(this);

        // Hiding the schedule header matches the setup below, which creates the schedule page only
        // when this date is set.
        if (film.generalSalesDateFinish == null) {
            tab_right_rospis.setVisibility(View.GONE);
        }

        if (cinema != null) {
            initBackToolbar(film.title, "(" + cinema.name + ")");
        } else {
            initBackToolbar(film.title);
        }


        // The type decides which optional bottom tabs appear, e.g. 13 shows both theaters and
        // films, and the theaters tab returns it as it is.
        type = preferences.getAutorizedType();

        if (type == 11 || type == 14 || type == 13) {
            tabtheaters.setVisibility(View.VISIBLE);
        }

        if (type == 12 || type == 13) {
            tabfilms.setVisibility(View.VISIBLE);
        }

        if (type == 31) {
            tabCampaign.setVisibility(View.VISIBLE);
        }

        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabanalog.setOnClickListener(this);
        tabCampaign.setOnClickListener(this);
        tab_left.setOnClickListener(this);
        tab_right.setOnClickListener(this);
        tab_right_rospis.setOnClickListener(this);
        tab_cinema.setOnClickListener(this);
        // Marks one bottom icon active; 11 and 14 share the theaters icon, and unmatched values
        // such as 13 leave all icons unchanged.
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
            case 14:
                tabtheaters.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_4active));
                break;
        }

        whiteColor = Color.WHITE;
        greyColor = ContextCompat.getColor(this, R.color.colorSimpleChartLines);
        mediumFont = TypefaceProvider.getMedium();
        regularFont = TypefaceProvider.getRegular();
        // Fragments are built only on first creation; after recreation the fragment manager
        // restores them with their hidden state, and the else branch only reattaches the fields.
        if (savedInstanceState == null) {
            detailLeftFilmFragment = new DetailLeftFilmFragment();
            detailRightFilmFragment = new DetailRightFilmFragment();
            if (film.generalSalesDateFinish != null ) {
                detailRightRospisFilmFragment = new DetailRightRospisFilmFragment();
            }
            if (tab == 12) {
                detailCinemasInFilmFragment = new DetailCinemasInFilmFragment();
            }
            // One Bundle instance goes to every page, so all of them see the same FILM, ORDER,
            // cinema type and optional CINEMA values.
            Bundle argsForfragment = new Bundle();
            argsForfragment.putParcelable("FILM", film);
            argsForfragment.putBoolean("ORDER", isOrder);
            argsForfragment.putInt(CINEMA_TYPE_EXTRA, mCinemaType);
            if (cinema != null) {
                argsForfragment.putParcelable("CINEMA", cinema);
            }
            detailLeftFilmFragment.setArguments(argsForfragment);
            detailRightFilmFragment.setArguments(argsForfragment);
            if (detailRightRospisFilmFragment != null) {
                detailRightRospisFilmFragment.setArguments(argsForfragment);
            }
            if (tab == 12) {
                detailCinemasInFilmFragment.setArguments(argsForfragment);
            }
            // All pages share one container, and every page except the left one is hidden in the
            // same transaction, so the left page is what appears first.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (tab==12) {
                transaction.add(R.id.flDetailMain, detailCinemasInFilmFragment, "cinemas");
                transaction.hide(detailCinemasInFilmFragment);
            }
            if (detailRightRospisFilmFragment != null) {
                transaction
                        .add(R.id.flDetailMain, detailRightRospisFilmFragment, "rospis").hide(detailRightRospisFilmFragment)
                        .add(R.id.flDetailMain, detailRightFilmFragment, "right").hide(detailRightFilmFragment)
                        .add(R.id.flDetailMain, detailLeftFilmFragment, "left")
                        .commit();
            } else {
                transaction.add(R.id.flDetailMain, detailRightFilmFragment, "right").hide(detailRightFilmFragment)
                        .add(R.id.flDetailMain, detailLeftFilmFragment, "left")
                        .commit();
            }
        } else {
            // Tags that were never added give null here, e.g. "cinemas" when tab is not 12 or
            // "rospis" when the film has no sales finish date.
            detailCinemasInFilmFragment = (DetailCinemasInFilmFragment) getSupportFragmentManager().findFragmentByTag("cinemas");
            detailRightFilmFragment = (DetailRightFilmFragment) getSupportFragmentManager().findFragmentByTag("right");
            detailLeftFilmFragment = (DetailLeftFilmFragment) getSupportFragmentManager().findFragmentByTag("left");
            detailRightRospisFilmFragment = (DetailRightRospisFilmFragment) getSupportFragmentManager().findFragmentByTag("rospis");
        }
        // The headers start out matching a visible left fragment. The selected header is disabled so it cannot
        // be clicked again, and is drawn white in the medium font. The others are grey in the
        // regular font.
        tab_left.setEnabled(false);
        tab_cinema.setEnabled(true);
        tab_right.setEnabled(true);
        tab_right_rospis.setEnabled(true);
        tab_left.setTextColor(whiteColor);
        tab_cinema.setTextColor(greyColor);
        tab_right.setTextColor(greyColor);
        tab_right_rospis.setTextColor(greyColor);
        tab_left.setTypeface(mediumFont);
        tab_cinema.setTypeface(regularFont);
        tab_right.setTypeface(regularFont);
        tab_right_rospis.setTypeface(regularFont);
        // The cinemas header is made visible only when tab is 12, the only case in which its
        // fragment exists.
        if (tab == 12) {
            tab_cinema.setVisibility(View.VISIBLE);
        }
        // On recreation the restored fragment may not be the left one; select its header instead.
        if (savedInstanceState != null) {
            // Calling onClick reuses its restyling and fragment switching; if none of the three
            // pages is visible, the left header set above stays selected.
            if (detailRightFilmFragment != null && !detailRightFilmFragment.isHidden()) {
                onClick(tab_right);
            } else if (detailRightRospisFilmFragment != null && !detailRightRospisFilmFragment.isHidden()) {
                onClick(tab_right_rospis);
            } else if (tab == 12 && detailCinemasInFilmFragment != null && !detailCinemasInFilmFragment.isHidden()) {
                onClick(tab_cinema);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("FK", "DetailCinemaActivity: onActivityResult()");

        // Only request code 10 is handled here: a successful result passes the child's Intent (the
        // parameter, not the field) on to this activity's caller and closes, so a tab chosen
        // further down travels up; a cancelled request 10 is dropped, and other codes go to the
        // base class.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Header branches keep one rule: the pressed header is disabled, white and medium while the
     * others are enabled, grey and regular, and its page is shown while the other present pages
     * are hidden. Bottom tab branches instead return a code and finish.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_cinema:
                tab_left.setEnabled(true);
                tab_cinema.setEnabled(false);
                tab_right.setEnabled(true);
                tab_right_rospis.setEnabled(true);
                tab_left.setTextColor(greyColor);
                tab_cinema.setTextColor(whiteColor);
                tab_right.setTextColor(greyColor);
                tab_right_rospis.setTextColor(greyColor);
                tab_left.setTypeface(regularFont);
                tab_cinema.setTypeface(mediumFont);
                tab_right.setTypeface(regularFont);
                tab_right_rospis.setTypeface(regularFont);
                // The show below needs the cinemas page, which exists only when tab is 12, the
                // same case in which this header is made visible.
                FragmentTransaction cinemaTransaction = getSupportFragmentManager().beginTransaction()
                        .hide(detailLeftFilmFragment)
                        .hide(detailRightFilmFragment);
                // The schedule fragment exists only when the film has a sales finish date
                if (detailRightRospisFilmFragment != null) {
                    cinemaTransaction.hide(detailRightRospisFilmFragment);
                }
                cinemaTransaction
                        .show(detailCinemasInFilmFragment)
                        .commit();
                break;
            case R.id.tab_left:
                tab_left.setEnabled(false);
                tab_cinema.setEnabled(true);
                tab_right.setEnabled(true);
                tab_right_rospis.setEnabled(true);
                tab_left.setTextColor(whiteColor);
                tab_cinema.setTextColor(greyColor);
                tab_right.setTextColor(greyColor);
                tab_right_rospis.setTextColor(greyColor);
                tab_left.setTypeface(mediumFont);
                tab_cinema.setTypeface(regularFont);
                tab_right.setTypeface(regularFont);
                tab_right_rospis.setTypeface(regularFont);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The cinemas page is hidden only when tab is 12, because otherwise the field is
                // null and no such fragment was added.
                if (tab==12) {
                    transaction.hide(detailCinemasInFilmFragment);
                }
                // The two branches differ only in hiding the schedule page, which is null when the
                // film has no sales finish date.
                if (detailRightRospisFilmFragment != null) {
                    transaction.hide(detailRightFilmFragment)
                            .hide(detailRightRospisFilmFragment)
                            .show(detailLeftFilmFragment)
                            .commit();
                } else {
                    transaction.hide(detailRightFilmFragment)
                            .show(detailLeftFilmFragment)
                            .commit();
                }
                break;
            case R.id.tab_right:
                tab_left.setEnabled(true);
                tab_cinema.setEnabled(true);
                tab_right_rospis.setEnabled(true);
                tab_right.setEnabled(false);
                tab_left.setTextColor(greyColor);
                tab_right_rospis.setTextColor(greyColor);
                tab_cinema.setTextColor(greyColor);
                tab_right.setTextColor(whiteColor);
                tab_left.setTypeface(regularFont);
                tab_cinema.setTypeface(regularFont);
                tab_right_rospis.setTypeface(regularFont);
                tab_right.setTypeface(mediumFont);
                FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                if (tab==12) {
                    transaction1.hide(detailCinemasInFilmFragment);
                }
                if (detailRightRospisFilmFragment != null) {
                    transaction1.hide(detailLeftFilmFragment)
                            .hide(detailRightRospisFilmFragment)
                            .show(detailRightFilmFragment)
                            .commit();
                } else {
                    transaction1.hide(detailLeftFilmFragment)
                            .show(detailRightFilmFragment)
                            .commit();
                }
                break;
            case R.id.tab_right_rospis:
                tab_left.setEnabled(true);
                tab_cinema.setEnabled(true);
                tab_right_rospis.setEnabled(false);
                tab_right.setEnabled(true);
                tab_left.setTextColor(greyColor);
                tab_right_rospis.setTextColor(whiteColor);
                tab_cinema.setTextColor(greyColor);
                tab_right.setTextColor(greyColor);
                tab_left.setTypeface(regularFont);
                tab_cinema.setTypeface(regularFont);
                tab_right_rospis.setTypeface(mediumFont);
                tab_right.setTypeface(regularFont);
                // No null check on the schedule page: its header is hidden when the page is
                // absent, and the restore path in onCreate reaches this case only after checking
                // that the page exists.
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                if (tab==12) {
                    transaction2.hide(detailCinemasInFilmFragment);
                }
                transaction2
                        .hide(detailLeftFilmFragment)
                        .hide(detailRightFilmFragment)
                        .show(detailRightRospisFilmFragment)
                        .commit();
                break;
            // Bottom tabs write a code into the result data URI and finish; the caller reads it,
            // e.g. "1" for this tab and "12" for the films tab.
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
            // Returns the authorized type itself, so type 11 yields "11" and type 14 yields "14".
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
}
