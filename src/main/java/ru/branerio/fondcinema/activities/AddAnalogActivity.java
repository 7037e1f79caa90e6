/*
 * Hosts AddAnalogFragment. The film, cinema, date interval, filter and film lists are read from
 * the launching Intent and copied into the fragment's arguments on a fresh start. On recreation,
 * the existing fragment is found by its "analog" tag instead. The fragment reports back through
 * finishActivity, which returns its Intent as an OK result and closes the screen.
 */
package ru.branerio.fondcinema.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.fragments.AddAnalogFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.network.modules.Interval;
import ru.branerio.fondcinema.utils.TypefaceProvider;

public class AddAnalogActivity extends BaseActivity implements AddAnalogFragment.AddAnalogClickListener {

    /**
     * These Intent extra keys double as the keys in the fragment's argument Bundle.
     */
    public static final String FILM_EXTRA = "FILM";
    public static final String CINEMA_EXTRA = "CINEMA";
    public static final String CHOOSE_DATE_EXTRA = "CHOOSE_DATE";
    public static final String AUTH_TYPE_EXTRA = "TYPE";
    public static final String FILMS_TOP_EXTRA = "FILMS_TOP";
    public static final String FILMS_ANALOGUES_EXTRA = "FILMS_ANALOGUES";
    AddAnalogFragment addAnalogFragment;
    private boolean isOrder;
    Intent data = new Intent();
    int type;
    Film film;
    Cinema cinema;
    int tab;
    int whiteColor;
    int greyColor;
    Typeface mediumFont;
    Typeface regularFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_analog);
        film = getIntent().getParcelableExtra(FILM_EXTRA);
        cinema = getIntent().getParcelableExtra(CINEMA_EXTRA);
        // This local value, defaulting to 0, is what goes into the fragment arguments. The field
        // of the same name is set separately from preferences below.
        int type = getIntent().getIntExtra(AUTH_TYPE_EXTRA, 0);
        ArrayList<Film> films_top = getIntent().getParcelableArrayListExtra(FILMS_TOP_EXTRA);
        ArrayList<Film> analogue_films = getIntent().getParcelableArrayListExtra(FILMS_ANALOGUES_EXTRA);
        Interval choose_date = getIntent().getParcelableExtra(CHOOSE_DATE_EXTRA);
        // A missing FILTER extra defaults to 0 and is passed to the fragment unchanged.
        int filter = getIntent().getIntExtra("FILTER", 0);
        ButterKnife.bind(this);
        initBackToolbar(getString(R.string.add_analog_film_title), false, false);
        this.type = preferences.getAutorizedType();
        whiteColor = Color.WHITE;
        greyColor = ContextCompat.getColor(this, R.color.colorSimpleChartLines);
        mediumFont = TypefaceProvider.getMedium();
        regularFont = TypefaceProvider.getRegular();


        // A new fragment is built only on a fresh start. After recreation the FragmentManager
        // restores the old one with its saved arguments, and adding another would stack a
        // duplicate under the same container.
        if (savedInstanceState == null) {
            addAnalogFragment = new AddAnalogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(FILM_EXTRA, film);
            bundle.putBoolean("ORDER", isOrder);
            bundle.putInt(AUTH_TYPE_EXTRA, type);
            bundle.putInt("FILTER", filter);
            bundle.putParcelable(CHOOSE_DATE_EXTRA, choose_date);
            // The two lists and the cinema are put only when non-null, while film and the date
            // interval are put even when null.
            if (films_top != null) {
                bundle.putParcelableArrayList(FILMS_TOP_EXTRA, films_top);
            }
            if (analogue_films != null) {
                bundle.putParcelableArrayList(FILMS_ANALOGUES_EXTRA, analogue_films);
            }
            if (cinema != null) {
                bundle.putParcelable(CINEMA_EXTRA, cinema);
            }
            addAnalogFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after state was saved; if that
            // happens, the add is not part of the saved state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flAddAnalog, addAnalogFragment, "analog").commitAllowingStateLoss();
        } else {
            addAnalogFragment = (AddAnalogFragment) getSupportFragmentManager().findFragmentByTag("analog");
        }
    }

    @Override
    public void finishActivity(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
