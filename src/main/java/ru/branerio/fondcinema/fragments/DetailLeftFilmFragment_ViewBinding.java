/*
 * Connects a DetailLeftFilmFragment to the views of its inflated layout and later lets go of them.
 * The constructor finds each view by id in source, checks its type and stores it in the matching
 * fragment field. unbind does the reverse and sets every one of those fields to null. The
 * constructor has to run on the UI thread once the layout exists, and unbind can succeed only once
 * for each binding; after that the fragment's view fields are null.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

/**
 * Implements ButterKnife's Unbinder so the owner can keep this object and call unbind when its
 * view goes away. The single target reference is the only state it holds.
 */
public class DetailLeftFilmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It is set by the constructor and cleared by unbind, which uses
   * null to detect a second call.
   */
  private DetailLeftFilmFragment target;

  /**
   * Every lookup runs here, all at once. A layout that lacks one of these ids, or holds a view of
   * another type under it, fails at this point with an exception whose message carries the quoted
   * field description, rather than later when the field is used.
   */
  @UiThread
  public DetailLeftFilmFragment_ViewBinding(DetailLeftFilmFragment target, View source) {
    this.target = target;

    // Several field names differ from their ids: filmtitle reads filmName, mMovieRentalTextView
    // reads tv_movie_rental, mSpaceTextView reads textView1 and swl reads swipe_container.
    // Renaming an id in the layout means changing it here, not in the field.
    target.filmtitle = Utils.findRequiredViewAsType(source, R.id.filmName, "field 'filmtitle'", TextView.class);
    target.filmId = Utils.findRequiredViewAsType(source, R.id.filmId, "field 'filmId'", TextView.class);
    target.filmId2 = Utils.findRequiredViewAsType(source, R.id.filmId2, "field 'filmId2'", TextView.class);
    target.filmYear = Utils.findRequiredViewAsType(source, R.id.filmYear, "field 'filmYear'", TextView.class);
    target.filmYear2 = Utils.findRequiredViewAsType(source, R.id.filmYear2, "field 'filmYear2'", TextView.class);
    target.filmCountry = Utils.findRequiredViewAsType(source, R.id.filmCountry, "field 'filmCountry'", TextView.class);
    target.filmCountry2 = Utils.findRequiredViewAsType(source, R.id.filmCountry2, "field 'filmCountry2'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvDatesFirstWeekend = Utils.findRequiredViewAsType(source, R.id.tvDatesFirstWeekend, "field 'tvDatesFirstWeekend'", TextView.class);
    target.tvDatesSecondWeekend = Utils.findRequiredViewAsType(source, R.id.tvDatesSecondWeekend, "field 'tvDatesSecondWeekend'", TextView.class);
    target.tvDatesGeneralCollection = Utils.findRequiredViewAsType(source, R.id.tvDatesGeneralCollection, "field 'tvDatesGeneralCollection'", TextView.class);
    target.tvDatesPreSales = Utils.findRequiredViewAsType(source, R.id.tvDatesPreSales, "field 'tvDatesPreSales'", TextView.class);
    target.tvDatesStartDay = Utils.findRequiredViewAsType(source, R.id.tvDatesStartDay, "field 'tvDatesStartDay'", TextView.class);
    target.tvFilmMoneyFirstWeekend = Utils.findRequiredViewAsType(source, R.id.tvFilmMoneyFirstWeekend, "field 'tvFilmMoneyFirstWeekend'", TextView.class);
    target.tvFilmMoneySecondWeekend = Utils.findRequiredViewAsType(source, R.id.tvFilmMoneySecondWeekend, "field 'tvFilmMoneySecondWeekend'", TextView.class);
    target.tvFilmMoneyGeneralCollection = Utils.findRequiredViewAsType(source, R.id.tvFilmMoneyGeneralCollection, "field 'tvFilmMoneyGeneralCollection'", TextView.class);
    target.tvFilmMoneyPreSales = Utils.findRequiredViewAsType(source, R.id.tvFilmMoneyPreSales, "field 'tvFilmMoneyPreSales'", TextView.class);
    target.tvFilmMoneyStartDay = Utils.findRequiredViewAsType(source, R.id.tvFilmMoneyStartDay, "field 'tvFilmMoneyStartDay'", TextView.class);
    target.tvShareFirstWeekend = Utils.findRequiredViewAsType(source, R.id.tvShareFirstWeekend, "field 'tvShareFirstWeekend'", TextView.class);
    target.tvShareSecondWeekend = Utils.findRequiredViewAsType(source, R.id.tvShareSecondWeekend, "field 'tvShareSecondWeekend'", TextView.class);
    target.tvShareGeneralCollection = Utils.findRequiredViewAsType(source, R.id.tvShareGeneralCollection, "field 'tvShareGeneralCollection'", TextView.class);
    target.tvSharePreSales = Utils.findRequiredViewAsType(source, R.id.tvSharePreSales, "field 'tvSharePreSales'", TextView.class);
    target.tvShareStartDay = Utils.findRequiredViewAsType(source, R.id.tvShareStartDay, "field 'tvShareStartDay'", TextView.class);
    target.preSales = Utils.findRequiredViewAsType(source, R.id.preSales, "field 'preSales'", TextView.class);
    target.startDay = Utils.findRequiredViewAsType(source, R.id.startDay, "field 'startDay'", TextView.class);
    target.firstWeekend = Utils.findRequiredViewAsType(source, R.id.firstWeekend, "field 'firstWeekend'", TextView.class);
    target.secondWeekend = Utils.findRequiredViewAsType(source, R.id.secondWeekend, "field 'secondWeekend'", TextView.class);
    target.generalCollection = Utils.findRequiredViewAsType(source, R.id.generalCollection, "field 'generalCollection'", TextView.class);
    // orderButton is checked as a TextView, so the view with this id must be a TextView or one of
    // its subclasses.
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.orderButton, "field 'orderButton'", TextView.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rlOrder, "field 'rlOrder'", RelativeLayout.class);
    // The five rlShare fields are typed CardView, so the layout must use CardView or a subclass
    // for each of these ids.
    target.rlShareFirstWeekend = Utils.findRequiredViewAsType(source, R.id.rlShareFirstWeekend, "field 'rlShareFirstWeekend'", CardView.class);
    target.rlShareSecondWeekend = Utils.findRequiredViewAsType(source, R.id.rlShareSecondWeekend, "field 'rlShareSecondWeekend'", CardView.class);
    target.rlShareGeneralCollection = Utils.findRequiredViewAsType(source, R.id.rlShareGeneralCollection, "field 'rlShareGeneralCollection'", CardView.class);
    target.rlSharePreSales = Utils.findRequiredViewAsType(source, R.id.rlSharePreSales, "field 'rlSharePreSales'", CardView.class);
    target.rlShareStartDay = Utils.findRequiredViewAsType(source, R.id.rlShareStartDay, "field 'rlShareStartDay'", CardView.class);
    target.ivposter = Utils.findRequiredViewAsType(source, R.id.ivposter, "field 'ivposter'", ImageView.class);
    // progressBar is checked against FrameLayout, so the view under this id must be a frame
    // container, not a ProgressBar widget.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.mMovieRentalTextView = Utils.findRequiredViewAsType(source, R.id.tv_movie_rental, "field 'mMovieRentalTextView'", TextView.class);
    target.mFromPreviewTextView = Utils.findRequiredViewAsType(source, R.id.tvFromPreview, "field 'mFromPreviewTextView'", TextView.class);
    target.mSpaceTextView = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mSpaceTextView'", TextView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailLeftFilmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the old view tree be collected while the fragment object
    // lives on. Every field set in the constructor has a matching null here, so adding a binding
    // needs a line in both places.
    target.filmtitle = null;
    target.filmId = null;
    target.filmId2 = null;
    target.filmYear = null;
    target.filmYear2 = null;
    target.filmCountry = null;
    target.filmCountry2 = null;
    target.tvDescription = null;
    target.tvDatesFirstWeekend = null;
    target.tvDatesSecondWeekend = null;
    target.tvDatesGeneralCollection = null;
    target.tvDatesPreSales = null;
    target.tvDatesStartDay = null;
    target.tvFilmMoneyFirstWeekend = null;
    target.tvFilmMoneySecondWeekend = null;
    target.tvFilmMoneyGeneralCollection = null;
    target.tvFilmMoneyPreSales = null;
    target.tvFilmMoneyStartDay = null;
    target.tvShareFirstWeekend = null;
    target.tvShareSecondWeekend = null;
    target.tvShareGeneralCollection = null;
    target.tvSharePreSales = null;
    target.tvShareStartDay = null;
    target.preSales = null;
    target.startDay = null;
    target.firstWeekend = null;
    target.secondWeekend = null;
    target.generalCollection = null;
    target.orderButton = null;
    target.rlOrder = null;
    target.rlShareFirstWeekend = null;
    target.rlShareSecondWeekend = null;
    target.rlShareGeneralCollection = null;
    target.rlSharePreSales = null;
    target.rlShareStartDay = null;
    target.ivposter = null;
    target.progressBar = null;
    target.mMovieRentalTextView = null;
    target.mFromPreviewTextView = null;
    target.mSpaceTextView = null;
    target.swl = null;
  }
}
