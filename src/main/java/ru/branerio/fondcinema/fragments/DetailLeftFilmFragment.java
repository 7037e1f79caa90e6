/*
 * Shows one film's details: the poster, title, id, year and country, and a date range plus a
 * formatted money amount for presales, start day, first and second weekend and the general
 * collection. onCreateView reads the film, the cinema, the order flag and the cinema type from the
 * arguments, binds the views, and calls init, which fills every view from the film field. A swipe
 * refresh fetches the film again, replaces it with the first result if there is one, and reruns
 * init; closeswl stops the refresh spinner when that request ends, on pause and on hide. Clicks
 * open the description or share screens, or send an order request.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.activities.DescriptionActivity;
import ru.branerio.fondcinema.activities.ShareActivity;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.network.modules.Cinema;
import ru.branerio.fondcinema.network.modules.Film;
import ru.branerio.fondcinema.utils.TypefaceProvider;
import ru.branerio.fondcinema.utils.Utils;

public class DetailLeftFilmFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Read at the start of init, so it must arrive through the FILM argument before onCreateView
   * finishes; refresh may replace it with a fetched copy.
   */
  Film film;
  /**
   * Optional; when present, refresh switches to searchFilms and both refresh and createOrder send
   * its id as idCinema.
   */
  Cinema cinema;
  Typeface regular, light, medium;
  /**
   * Reset to false on every onCreateView before the arguments are read, so a missing ORDER key
   * keeps the order panel hidden.
   */
  private boolean isOrder;
  private int mCinemaType;

  @BindView(R.id.ivposter) ImageView ivposter;
  @BindView(R.id.preSales) TextView preSales;
  @BindView(R.id.startDay) TextView startDay;
  @BindView(R.id.firstWeekend) TextView firstWeekend;
  @BindView(R.id.secondWeekend) TextView secondWeekend;
  @BindView(R.id.generalCollection) TextView generalCollection;
  @BindView(R.id.tv_movie_rental) TextView mMovieRentalTextView;
  @BindView(R.id.tvFromPreview) TextView mFromPreviewTextView;
  @BindView(R.id.textView1) TextView mSpaceTextView;

  @BindView(R.id.swipe_container) SwipeRefreshLayout swl;

  @BindView(R.id.filmName) TextView filmtitle;
  @BindView(R.id.filmId) TextView filmId;
  @BindView(R.id.filmId2) TextView filmId2;
  @BindView(R.id.filmYear) TextView filmYear;
  @BindView(R.id.filmYear2) TextView filmYear2;
  @BindView(R.id.filmCountry) TextView filmCountry;
  @BindView(R.id.filmCountry2) TextView filmCountry2;

  @BindView(R.id.tvDescription) TextView tvDescription;

  @BindView(R.id.tvShareStartDay) TextView tvShareStartDay;
  @BindView(R.id.tvDatesStartDay) TextView tvDatesStartDay;
  @BindView(R.id.tvFilmMoneyStartDay) TextView tvFilmMoneyStartDay;

  @BindView(R.id.tvShareFirstWeekend) TextView tvShareFirstWeekend;
  @BindView(R.id.tvDatesFirstWeekend) TextView tvDatesFirstWeekend;
  @BindView(R.id.tvFilmMoneyFirstWeekend) TextView tvFilmMoneyFirstWeekend;

  @BindView(R.id.tvShareSecondWeekend) TextView tvShareSecondWeekend;
  @BindView(R.id.tvDatesSecondWeekend) TextView tvDatesSecondWeekend;
  @BindView(R.id.tvFilmMoneySecondWeekend) TextView tvFilmMoneySecondWeekend;

  @BindView(R.id.tvShareGeneralCollection) TextView tvShareGeneralCollection;
  @BindView(R.id.tvDatesGeneralCollection) TextView tvDatesGeneralCollection;
  @BindView(R.id.tvFilmMoneyGeneralCollection) TextView tvFilmMoneyGeneralCollection;

  @BindView(R.id.tvSharePreSales) TextView tvSharePreSales;
  @BindView(R.id.tvDatesPreSales) TextView tvDatesPreSales;
  @BindView(R.id.tvFilmMoneyPreSales) TextView tvFilmMoneyPreSales;

  @BindView(R.id.rlShareStartDay) CardView rlShareStartDay;
  @BindView(R.id.rlShareFirstWeekend) CardView rlShareFirstWeekend;
  @BindView(R.id.rlShareSecondWeekend) CardView rlShareSecondWeekend;
  @BindView(R.id.rlShareGeneralCollection) CardView rlShareGeneralCollection;
  @BindView(R.id.rlSharePreSales) CardView rlSharePreSales;
  @BindView(R.id.rlOrder) RelativeLayout rlOrder;
  @BindView(R.id.orderButton) TextView orderButton;
  @BindView(R.id.progressBar) FrameLayout progressBar;

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    closeswl();
  }

  /**
   * swl is null until the views are bound, so the check lets this run from lifecycle callbacks or
   * from a request ending at any time.
   */
  protected void closeswl() {
    if (swl != null) {
      swl.setRefreshing(false);
      swl.destroyDrawingCache();
      swl.clearAnimation();
    }
  }

  @Override public void onPause() {
    super.onPause();
    closeswl();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    isOrder = false;
    // The arguments are read before binding, and ButterKnife.bind must run before init because
    // init touches the bound fields.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (getArguments() != null) {
      if (getArguments().containsKey("FILM")) film = getArguments().getParcelable("FILM");
      if (getArguments().containsKey("CINEMA")) cinema = getArguments().getParcelable("CINEMA");
      if (getArguments().containsKey("ORDER")) isOrder = getArguments().getBoolean("ORDER");
      if (getArguments().containsKey("cinema_type_extra")) {
        // Defaults to 0 when the value is absent or not an int.
        mCinemaType = getArguments().getInt("cinema_type_extra", 0);
      }
    }
    ButterKnife.bind(this, view);
    swl.setColorSchemeResources(R.color.colorAccent);
    swl.setOnRefreshListener(this::refresh);
    init();
    return view;
  }

  private void init() {
    // isTablet picks the large or small poster; the place drawable shows while loading and stays
    // if loading fails.
    Picasso.with(getActivity())
        .load(isTablet ? film.posterBig : film.posterSmall)
        .placeholder(R.drawable.place)
        .error(R.drawable.place)
        .into(ivposter);
    medium = TypefaceProvider.getMedium();
    light = TypefaceProvider.getLight();
    regular = TypefaceProvider.getRegular();
    // The order panel is visible only when the authorized type is 12 or 13 and the fragment was
    // opened with ORDER set to true; every other combination hides it.
    if (preferences.getAutorizedType() == 12 || preferences.getAutorizedType() == 13) {
      if (isOrder) {
        rlOrder.setVisibility(View.VISIBLE);
      } else {
        rlOrder.setVisibility(View.GONE);
      }
    } else {
      rlOrder.setVisibility(View.GONE);
    }
    filmtitle.setTypeface(medium);
    filmId.setTypeface(light);
    filmId2.setTypeface(light);
    filmYear.setTypeface(light);
    filmYear2.setTypeface(light);
    filmCountry.setTypeface(light);
    filmCountry2.setTypeface(light);
    tvDescription.setTypeface(regular);
    tvDatesFirstWeekend.setTypeface(light);
    tvDatesSecondWeekend.setTypeface(light);
    tvDatesGeneralCollection.setTypeface(light);
    tvDatesPreSales.setTypeface(light);
    tvDatesStartDay.setTypeface(light);
    tvFilmMoneyFirstWeekend.setTypeface(medium);
    tvFilmMoneySecondWeekend.setTypeface(medium);
    tvFilmMoneyGeneralCollection.setTypeface(medium);
    tvFilmMoneyPreSales.setTypeface(medium);
    tvFilmMoneyStartDay.setTypeface(medium);
    tvShareFirstWeekend.setTypeface(regular);
    tvShareSecondWeekend.setTypeface(regular);
    tvShareGeneralCollection.setTypeface(regular);
    tvSharePreSales.setTypeface(regular);
    tvShareStartDay.setTypeface(regular);
    preSales.setTypeface(medium);
    startDay.setTypeface(medium);
    firstWeekend.setTypeface(medium);
    secondWeekend.setTypeface(medium);
    orderButton.setTypeface(regular);
    // Every clickable view routes to this fragment's onClick; when refresh reruns init, setting
    // the listener again replaces it rather than adding a second one.
    orderButton.setOnClickListener(this);
    rlShareFirstWeekend.setOnClickListener(this);
    rlShareSecondWeekend.setOnClickListener(this);
    rlShareGeneralCollection.setOnClickListener(this);
    rlSharePreSales.setOnClickListener(this);
    rlShareStartDay.setOnClickListener(this);
    tvDescription.setOnClickListener(this);
    generalCollection.setTypeface(medium);
    String money = Utils.format(film.money);
    tvFilmMoneyFirstWeekend.setText(money);
    tvFilmMoneySecondWeekend.setText(money);
    tvFilmMoneyGeneralCollection.setText(money);
    tvFilmMoneyPreSales.setText(money);
    tvFilmMoneyStartDay.setText(money);
    filmtitle.setText(film.title);
    filmId2.setText(String.valueOf(film.id));
    filmYear2.setText(film.year);
    filmCountry2.setText(film.country);
    tvDatesFirstWeekend.setText(
        stringDate(film.firstWeekendDateStart, film.firstWeekendDateFinish));
    tvDatesSecondWeekend.setText(
        stringDate(film.secondWeekendDateStart, film.secondWeekendDateFinish));
    // The general collection range runs from the presales start to the general sales finish.
    tvDatesGeneralCollection.setText(stringDate(film.presalesStart, film.generalSalesDateFinish));
    tvDatesPreSales.setText(stringDate(film.presalesStart, film.presalesEnd));
    tvDatesStartDay.setText(stringDate(film.launch_date));
    tvFilmMoneyFirstWeekend.setText(Utils.format(film.firstWeekendSales));
    tvFilmMoneySecondWeekend.setText(Utils.format(film.secondWeekendSales));
    tvFilmMoneyGeneralCollection.setText(Utils.format(film.money));
    tvFilmMoneyPreSales.setText(Utils.format(film.presales));
    tvFilmMoneyStartDay.setText(Utils.format(film.launchDateSales));
    // Both views are hidden first and shown again only when previewSumm is positive; because init
    // reruns on refresh, this reset keeps a previous film's visibility from carrying over.
    mFromPreviewTextView.setVisibility(View.GONE);
    mSpaceTextView.setVisibility(View.GONE);
    if (film != null) {
      mMovieRentalTextView.setVisibility(View.VISIBLE);
      // showdays both picks the plural form and fills the number into it, so 5 selects the
      // resource's form for 5 with "5" substituted.
      mMovieRentalTextView.setText(Utils.getResources()
          .getQuantityString(R.plurals.movie_rental, film.showdays, film.showdays));
      if (film.previewSumm > 0) {
        mFromPreviewTextView.setVisibility(View.VISIBLE);
        mSpaceTextView.setVisibility(View.VISIBLE);
      }
    } else {
      mMovieRentalTextView.setVisibility(View.GONE);
    }
  }

  /**
   * The film id is sent as query. Without a cinema, getFilm returns a list; with a cinema,
   * searchFilms also receives idCinema and returns an array. An empty or null result keeps the
   * current film, but init still reruns. closeswl runs when the request ends, whether it succeeded
   * or failed.
   */
  private void refresh() {
    HashMap<String, String> params = new HashMap<>();
    params.put("query", film.id);
    if (cinema != null) params.put("idCinema", cinema.id);
    if (cinema == null) {
      addSub(serverAPI.getFilm(params).compose(networkFabric.composer())
          .doOnTerminate(this::closeswl)
          .subscribe(films -> {
            if (films != null && !films.isEmpty()) film = films.get(0);
            init();
          }, throwable -> showToast(networkFabric.logError(throwable))));
    } else {
      addSub(serverAPI.searchFilms(params).compose(networkFabric.composer())
          .doOnTerminate(this::closeswl)
          .subscribe(films -> {
            if (films != null && films.length > 0) film = films[0];
            init();
          }, throwable -> showToast(networkFabric.logError(throwable))));
    }
  }

  /**
   * Dots become dashes so a dot-separated, year-first value can be parsed by DateTime.parse, and
   * the result is printed as dd.MM.yy. Any failure, including a null input from the replace call,
   * returns an empty string.
   */
  private String stringDate(String date) {
    try {
      String xml = date.replace(".", "-");
      DateTime dateTime = DateTime.parse(xml);
      return dateTime.toString("dd.MM.yy");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Both ends go through parseDateTime and are joined by mDatesUtil; an exception from either end
   * or from the formatting makes the whole range an empty string rather than a half-filled one.
   */
  private String stringDate(String start, String finish) {
    try {
      DateTime dateTime1 = parseDateTime(start);
      DateTime dateTime2 = parseDateTime(finish);
      return mDatesUtil.getFormattedRange(dateTime1, dateTime2);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Each share card opens ShareActivity with the film and an int TITLE: presales 1, start day 2,
   * first weekend 3, second weekend 4, general collection 5.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvDescription:
        startActivity(new Intent(getContext(), DescriptionActivity.class).putExtra("DESC",
            film.description).putExtra("TITLE", film.title));
        break;
      case R.id.orderButton:
        createOrder();
        break;
      case R.id.rlShareStartDay:
        startActivity(new Intent(getContext(), ShareActivity.class).putExtra("FILM", film)
            .putExtra("TITLE", 2));
        break;
      case R.id.rlShareFirstWeekend:
        startActivity(new Intent(getContext(), ShareActivity.class).putExtra("FILM", film)
            .putExtra("TITLE", 3));
        break;
      case R.id.rlShareSecondWeekend:
        startActivity(new Intent(getContext(), ShareActivity.class).putExtra("FILM", film)
            .putExtra("TITLE", 4));
        break;
      case R.id.rlShareGeneralCollection:
        startActivity(new Intent(getContext(), ShareActivity.class).putExtra("FILM", film)
            .putExtra("TITLE", 5));
        break;
      case R.id.rlSharePreSales:
        startActivity(new Intent(getContext(), ShareActivity.class).putExtra("FILM", film)
            .putExtra("TITLE", 1));
        break;
    }
  }

  @Override protected int setLayoutRes() {
    return R.layout.fragment_detail_left_film;
  }

  /**
   * Toggles the full-screen overlay; createOrder turns it on before the request and off when the
   * request ends.
   */
  public void showLoading(boolean isLoading) {
    progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  public void createOrder() {
    // Without a connection, the method shows the error and returns before the overlay is shown, so
    // nothing needs to be hidden afterwards.
    if (!networkAvailability.isInternetAvailable()) {
      showConnectionError();
      return;
    }
    showLoading(true);
    HashMap<String, String> params = new HashMap<>();
    // Each id is added only when its object is non-null, so the request can be sent with one key
    // or with none.
    if (film != null) params.put("idFilm", film.id);
    if (cinema != null) params.put("idCinema", cinema.id);
    // The overlay is hidden in doOnTerminate, so both the success toast and the failure toast
    // appear with the loading view already gone.
    addSub(serverAPI.createOrder(params).compose(networkFabric.composer())
        .doOnTerminate(() -> showLoading(false))
        .subscribe(o1 -> showToast(R.string.the_report_has_been_sent),
            throwable -> showToast(R.string.unable_to_send_report)));
  }
}
