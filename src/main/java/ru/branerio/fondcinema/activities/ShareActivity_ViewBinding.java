/*
 * Looks up ShareActivity's fourteen annotated views by id, assigns them to its fields, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one searches any given root view. Each lookup goes through
 * findRequiredViewAsType, which throws an exception naming the field if the id is absent or the
 * view has a different type.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null to mark the binding as cleared.
   */
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.shareBtn, "field 'shareBtn'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.transparent_back = Utils.findRequiredViewAsType(source, R.id.transparent_back, "field 'transparent_back'", RelativeLayout.class);
    target.tvfilmMoneyRussia2 = Utils.findRequiredViewAsType(source, R.id.tvfilmMoneyRussia2, "field 'tvfilmMoneyRussia2'", TextView.class);
    target.tvfilmMoneyRussia = Utils.findRequiredViewAsType(source, R.id.tvfilmMoneyRussia, "field 'tvfilmMoneyRussia'", TextView.class);
    target.filmName = Utils.findRequiredViewAsType(source, R.id.filmName, "field 'filmName'", TextView.class);
    target.filmYear = Utils.findRequiredViewAsType(source, R.id.filmYear, "field 'filmYear'", TextView.class);
    target.filmYear2 = Utils.findRequiredViewAsType(source, R.id.filmYear2, "field 'filmYear2'", TextView.class);
    target.filmCountry = Utils.findRequiredViewAsType(source, R.id.filmCountry, "field 'filmCountry'", TextView.class);
    target.filmCountry2 = Utils.findRequiredViewAsType(source, R.id.filmCountry2, "field 'filmCountry2'", TextView.class);
    target.filmId = Utils.findRequiredViewAsType(source, R.id.filmId, "field 'filmId'", TextView.class);
    target.filmId2 = Utils.findRequiredViewAsType(source, R.id.filmId2, "field 'filmId2'", TextView.class);
    target.ivposter = Utils.findRequiredViewAsType(source, R.id.ivposter, "field 'ivposter'", ImageView.class);
    target.tvDates = Utils.findRequiredViewAsType(source, R.id.tvDates, "field 'tvDates'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBtn = null;
    target.rlTop = null;
    target.transparent_back = null;
    target.tvfilmMoneyRussia2 = null;
    target.tvfilmMoneyRussia = null;
    target.filmName = null;
    target.filmYear = null;
    target.filmYear2 = null;
    target.filmCountry = null;
    target.filmCountry2 = null;
    target.filmId = null;
    target.filmId2 = null;
    target.ivposter = null;
    target.tvDates = null;
  }
}
