/*
 * Shows one cinema, received as a Parcelable CINEMA extra, in two switchable panes above a tab bar
 * whose clicks close this screen and report the chosen tab to the caller. onCreate shows extra
 * tabs according to the stored authorization type and creates or reuses the left and right
 * fragments by tag. It then simulates a click on the left tab so that pane is visible first. Each
 * tab click puts a short code in the result's data URI and finishes with RESULT_OK; a RESULT_OK
 * for request 10 is passed straight back up.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.DetailCinemaLeftFragment;
import ru.branerio.fondcinema.fragments.DetailCinemaRightFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class DetailCinemaActivity extends BaseActivity implements View.OnClickListener {

    Cinema cinema;
    /**
     * Authorization type read from preferences; it decides which extra tabs appear and is returned
     * as the code for the theaters tab.
     */
    int type;
    /**
     * Result intent reused by every tab click; only its data URI is set before finishing.
     */
    Intent data = new Intent();
    int whiteColor;
    int greyColor;
    Typeface regularFont;
    Typeface mediumFont;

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
    ImageView tabcampaign;
    @BindView(R.id.tab_left)
    TextView tab_left;
    @BindView(R.id.tab_right)
    TextView tab_right;

    DetailCinemaLeftFragment detailCinemaLeftFragment;
    DetailCinemaRightFragment detailCinemaRightFragment;

    private String selectedLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema);
        this.cinema = getIntent().getParcelableExtra("CINEMA");
        type = preferences.getAutorizedType();
        // The toolbar title comes from the cinema, so the CINEMA extra must be present.
        initBackToolbar(this.cinema.name);
        ButterKnife.bind(this);
        // Tab visibility by type: 11, 13 or 14 show theaters, 12 or 13 show films, and 31 shows
        // campaigns; for example, type 13 gets both theaters and films.
        if (type == 11 || type == 14 || type == 13) tabtheaters.setVisibility(View.VISIBLE);
        if (type == 12 || type == 13) tabfilms.setVisibility(View.VISIBLE);
        if (type == 31) tabcampaign.setVisibility(View.VISIBLE);

        // The theaters icon is switched to its active drawable whatever the type.
        tabtheaters.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_4active));

        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabanalog.setOnClickListener(this);
        tabcampaign.setOnClickListener(this);
        tab_left.setOnClickListener(this);
        tab_right.setOnClickListener(this);

        whiteColor = 0xFFFFFFFF; //TODO - добавить эти цвета в цвета. Выбрать конкретные или нет
        greyColor = ContextCompat.getColor(this, R.color.colorSimpleChartLines);
        mediumFont = TypefaceProvider.getMedium();
        regularFont = TypefaceProvider.getRegular();

        // After a recreation the fragment manager restores both fragments, so they are found by
        // tag and not added again; only a missing left fragment leads to creating both.
        detailCinemaRightFragment = (DetailCinemaRightFragment) getSupportFragmentManager().findFragmentByTag("right");
        detailCinemaLeftFragment = (DetailCinemaLeftFragment) getSupportFragmentManager().findFragmentByTag("left");

        if (detailCinemaLeftFragment == null) {
            detailCinemaLeftFragment = new DetailCinemaLeftFragment();
            detailCinemaRightFragment = new DetailCinemaRightFragment();

            // Both fragments share one Bundle that carries the same cinema.
            Bundle bundle = new Bundle();
            bundle.putParcelable("CINEMA", cinema);
            detailCinemaLeftFragment.setArguments(bundle);
            detailCinemaRightFragment.setArguments(bundle);

            // Both fragments are added hidden; the click below reveals the left one, and its
            // transaction runs after this one because commits execute in order.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flDetailMain, detailCinemaRightFragment, "right")
                    .hide(detailCinemaRightFragment)
                    .add(R.id.flDetailMain, detailCinemaLeftFragment, "left")
                    .hide(detailCinemaLeftFragment)
                    .commit();
        }
        // Runs the tab_left branch of onClick, which also sets tab colours and fonts, so every
        // start, including a recreation, opens on the left pane.
        tab_left.performClick();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("FK", "DetailCinemaActivity: onActivityResult()");
        // For request 10 only RESULT_OK matters: it forwards the received intent, not the data
        // field, and finishes. Other request codes go to the base class.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        final FragmentManager fragmentManager = getSupportFragmentManager();

        switch (v.getId()) {
            case R.id.tab_left:
                // Disabling the active tab stops it from being clicked again while the other is
                // re-enabled; the active tab gets white medium text and the other grey regular
                // text.
                tab_left.setEnabled(false);
                tab_right.setEnabled(true);
                tab_left.setTextColor(whiteColor);
                tab_right.setTextColor(greyColor);
                tab_left.setTypeface(mediumFont);
                tab_right.setTypeface(regularFont);
                fragmentManager.beginTransaction()
                        .hide(detailCinemaRightFragment)
                        .show(detailCinemaLeftFragment)
                        .commit();
                break;
            case R.id.tab_right:
                tab_left.setEnabled(true);
                tab_right.setEnabled(false);
                tab_left.setTextColor(greyColor);
                tab_right.setTextColor(whiteColor);
                tab_left.setTypeface(regularFont);
                tab_right.setTypeface(mediumFont);
                fragmentManager.beginTransaction()
                        .hide(detailCinemaLeftFragment)
                        .show(detailCinemaRightFragment)
                        .commit();
                break;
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
                // The theaters tab reports the authorization type itself, for example "13" for
                // type 13, rather than a fixed code.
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
