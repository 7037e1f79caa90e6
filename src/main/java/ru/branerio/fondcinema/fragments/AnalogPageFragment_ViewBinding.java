/*
 * Connects the fragment's annotated view fields to the inflated layout. The constructor looks up
 * each id in the source view, checks its type and assigns it into the fragment's package-private
 * fields. unbind clears the same fields and drops the target.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AnalogPageFragment_ViewBinding implements Unbinder {
  private AnalogPageFragment target;

  @UiThread
  public AnalogPageFragment_ViewBinding(AnalogPageFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from the layout or
    // has a different type, so the layout must contain all eight views.
    target.rlPager = Utils.findRequiredViewAsType(source, R.id.rlPager, "field 'rlPager'", RelativeLayout.class);
    target.posterBg = Utils.findRequiredViewAsType(source, R.id.posterBg, "field 'posterBg'", ImageView.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.releaseDate = Utils.findRequiredViewAsType(source, R.id.releaseDate, "field 'releaseDate'", TextView.class);
    target.filmTitle = Utils.findRequiredViewAsType(source, R.id.filmTitle, "field 'filmTitle'", TextView.class);
    target.cashFilm = Utils.findRequiredViewAsType(source, R.id.cashFilm, "field 'cashFilm'", TextView.class);
    target.sessionCount = Utils.findRequiredViewAsType(source, R.id.sessionCount, "field 'sessionCount'", TextView.class);
    target.spectatorCount = Utils.findRequiredViewAsType(source, R.id.spectatorCount, "field 'spectatorCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalogPageFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so the binding no longer holds
    // the fragment.
    this.target = null;

    target.rlPager = null;
    target.posterBg = null;
    target.poster = null;
    target.releaseDate = null;
    target.filmTitle = null;
    target.cashFilm = null;
    target.sessionCount = null;
    target.spectatorCount = null;
  }
}
