/*
 * Shows a film's details in one fragment under a bottom tab bar, and turns a tab press into a
 * result for the calling screen. onCreate reads the FILM extra and the optional CINEMA extra,
 * titles the toolbar, reveals tabs according to the authorized type from preferences, highlights
 * the tab named by the TAB extra, and attaches DetailRightFilmFragment once. onClick writes the
 * chosen tab as a number into the result Intent's data URI and finishes, so the caller decides
 * where to go next.
 */
package ru.branerio.fondcinema.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.DetailRightFilmFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;

public class DetailCinemaInFilmActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tabmain)
    ImageView tabmain;
    @BindView(R.id.tabsearch_film)
    ImageView tabsearch_film;
    @BindView(R.id.taborders)
    ImageView taborders;
    @BindView(R.id.tabtheaters)
    ImageView tabtheaters;
    @BindView(R.id.tabanalog)
    ImageView tabAnalog;
    @BindView(R.id.tab_advert_campaigns)
    ImageView tabcampaign;
    @BindView(R.id.tabfilms)
    ImageView tabfilms;
    /**
     * Reused result Intent; each tab press overwrites its data URI before it is returned.
     */
    Intent data = new Intent();
    /**
     * Tab whose icon is drawn active, taken from the TAB extra with 1 as the default.
     */
    private int tab;
    /**
     * Authorized type read in onCreate; it decides which optional tabs appear and is itself
     * returned when the theaters tab is pressed.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_cinema_in_film);
        // film is dereferenced at once for the title, so callers must supply the FILM extra;
        // CINEMA may be absent, and then the title has no bracketed cinema name.
        Film film = getIntent().getParcelableExtra("FILM");
        Cinema cinema = getIntent().getParcelableExtra("CINEMA");
        if (cinema != null) {
            initBackToolbar(film.title, "(" + cinema.name + ")");
        } else {
            initBackToolbar(film.title);
        }

        // Binding must come before the tab fields are used below, since they are unset until then.
        ButterKnife.bind(this);
        type = preferences.getAutorizedType();

        // Optional tabs are only made visible here, never hidden; e.g. type 13 passes this check
        // and the next, so theaters and films both show, while type 31 shows only the campaigns
        // tab.
        if (type == 11 || type == 14 || type == 13) {
            tabtheaters.setVisibility(View.VISIBLE);
        }

        if (type == 12 || type == 13) {
            tabfilms.setVisibility(View.VISIBLE);
        }

        if (type == 31) {
            tabcampaign.setVisibility(View.VISIBLE);
        }
        tabmain.setOnClickListener(this);
        tabsearch_film.setOnClickListener(this);
        taborders.setOnClickListener(this);
        tabtheaters.setOnClickListener(this);
        tabfilms.setOnClickListener(this);
        tabcampaign.setOnClickListener(this);
        tabAnalog.setOnClickListener(this);

        // Only one icon gets its active drawable; values 11 and 14 both mark the theaters tab, and
        // values with no case, such as 13 or 31, leave every icon as it was.
        tab = getIntent().getIntExtra("TAB", 1);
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
            case 14:
                tabtheaters.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_4active));
                break;
            case 12:
                tabfilms.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_5active));
                break;
        }

        // After recreation the fragment manager already holds the fragment under this tag, so
        // looking it up first keeps a second copy from being added.
        DetailRightFilmFragment detailRightFilmFragment = (DetailRightFilmFragment) getSupportFragmentManager().findFragmentByTag("cinema_in_film");
        if (detailRightFilmFragment == null) {
            detailRightFilmFragment = new DetailRightFilmFragment();
            Bundle bundle = new Bundle();
            // cinema is stored even when null, so the fragment gets the same optional value the
            // activity got.
            bundle.putParcelable("CINEMA", cinema);
            bundle.putParcelable("FILM", film);
            detailRightFilmFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content,detailRightFilmFragment,"cinema_in_film").commit();
        }
    }

    /**
     * Every branch finishes with RESULT_OK and a data URI holding a tab code such as "1", "2",
     * "3", "12", "20" or "31"; clicks on other views do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabfilms:
                data.setData(Uri.parse("12"));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tab_advert_campaigns:
                data.setData(Uri.parse("31"));
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tabanalog:
                data.setData(Uri.parse("20"));
                setResult(RESULT_OK, data);
                finish();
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
                // The theaters tab returns the authorized type instead of a fixed code, so for
                // type 14 the caller receives "14".
                data.setData(Uri.parse(String.valueOf(type)));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
