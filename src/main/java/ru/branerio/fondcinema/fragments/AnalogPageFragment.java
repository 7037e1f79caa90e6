/*
 * Shows one film as a pager page: a poster over a blurred copy of itself, the title, the release
 * date, the box-office sum, the session count and the viewer count. newInstance packs the film,
 * cinema, country filter and position into arguments, and onCreateView reads them back after
 * ButterKnife binds the views. init fills the views only when a film is present. Tapping the page
 * opens DetailFilmActivity for that film.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class AnalogPageFragment extends BaseFragment {
    @BindView(R.id.rlPager)
    RelativeLayout rlPager;
    @BindView(R.id.posterBg)
    ImageView posterBg;
    @BindView(R.id.poster)
    ImageView poster;
    @BindView(R.id.releaseDate)
    TextView releaseDate;
    @BindView(R.id.filmTitle)
    TextView filmTitle;
    @BindView(R.id.cashFilm)
    TextView cashFilm;
    @BindView(R.id.sessionCount)
    TextView sessionCount;
    @BindView(R.id.spectatorCount)
    TextView spectatorCount;

    View v;
    public Film film;
    public Cinema cinema;
    public int countryFilter;

    public int position;
    Typeface medium;
    Typeface light;


    @Override
    protected int setLayoutRes() {
        return R.layout.analog_page_fragment;
    }

    /**
     * The bundle keys must match the ones onCreateView reads back, because arguments are the only
     * route by which these values reach the fragment.
     */
    public static AnalogPageFragment newInstance(Film film, int pos, Cinema cinema, int countryFilter) {
        AnalogPageFragment fragment = new AnalogPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FILM", film);
        bundle.putParcelable("CINEMA", cinema);
        bundle.putInt("FILTER", countryFilter);
        bundle.putInt("POSITION", pos);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        // The position is read only when a film is present, so a page without a film keeps
        // position 0.
        if (getArguments() != null && getArguments().containsKey("FILM")) {
            film = getArguments().getParcelable("FILM");
            position = getArguments().getInt("POSITION", 0);
        }
        if (getArguments() != null && getArguments().containsKey("CINEMA")) {
            cinema = getArguments().getParcelable("CINEMA");
        }
        if (getArguments() != null && getArguments().containsKey("FILTER")) {
            countryFilter = getArguments().getInt("FILTER");
        }

        releaseDate.setTypeface(light);

        if (film != null) {
            init();
        }

        // The listener captures the fields at click time, so it uses whatever film, cinema and
        // filter onCreateView restored.
        rlPager.setOnClickListener(view -> {
            System.out.println(countryFilter);
            System.out.println(cinema == null);
            Intent intent = new Intent(getContext(), DetailFilmActivity.class)
                    .putExtra("FILM", film).putExtra("cinema_type_extra", countryFilter).putExtra("TAB", 20);

            // the cinema is passed on only for filters 2 and 3
            if (cinema != null) {
                if (countryFilter == 3 || countryFilter == 2)
                    intent.putExtra("CINEMA", cinema);
            }
            // The request goes through the host activity, so result code 10 arrives in the
            // activity's onActivityResult, not in this fragment.
            getActivity().startActivityForResult(intent, 10);
        });


        return v;
    }
    private void init() {
        // Typefaces are fetched here, so only pages that have a film get the medium and light
        // faces on every label.
        medium = TypefaceProvider.getMedium();
        light = TypefaceProvider.getLight();
        releaseDate.setTypeface(light);
        filmTitle.setTypeface(medium);
        cashFilm.setTypeface(light);
        sessionCount.setTypeface(light);
        spectatorCount.setTypeface(light);



        // The background always uses the big poster, blurred. The placeholder image stands in both
        // while loading and when loading fails.
        Picasso.with(getActivity()).load(film.posterBig).placeholder(R.drawable.place).error(R.drawable.place).transform(new BlurTransformation(getContext(), 1,120)).into(posterBg);
        // The isTablet flag picks the big poster on tablets and the small one otherwise.
        Picasso.with(getActivity()).load(isTablet ? film.posterBig : film.posterSmall).placeholder(R.drawable.place).error(R.drawable.place).into(poster);
        filmTitle.setText(film.title);
        releaseDate.setText(getContext().getString(R.string.analog_film_release) + " " +stringDate(film.launch_date));
        cashFilm.setText(String.format("%s ", Utils.format(film.sum)));
        sessionCount.setText(String.format("%s ", formatNumberWithoutSymbol(film.sessions)));
        spectatorCount.setText(String.format("%s ", formatNumberWithoutSymbol(film.quantity)));
    }

    /**
     * Dots become dashes so that a value such as "2017.03.15" parses as "2017-03-15" and prints as
     * "15.03.17". A null or unparseable date yields an empty string through the catch.
     */
    private String stringDate(String date) {
        try {
            return DateTime.parse(date.replace(".", "-")).toString("dd.MM.yy");
        }
        catch (Exception e){
            return "";
        }
    }
    private String formatNumberWithoutSymbol(int number) {
        // The trailing space in the pattern is a literal suffix, and grouping is by threes. For
        // example, 1234567 prints as "1,234,567 ", with the separator taken from the default
        // locale. The caller then appends another space.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,### ");
        return decimalFormat.format(number);
    }

    public void setCinema(Cinema cinema) {
    }

    public void setCountryFilter(int countryFilter) {
    }
}
