/*
 * Binds the views of a FilmSimpleAdapter row to the holder's fields and clears them again. The
 * constructor looks up each view by id: the required ones fail if absent or of the wrong type,
 * while the poster may be missing and then stays null. unbind nulls every field and the target, so
 * a second call throws IllegalStateException.
 */
package ru.branerio.fondcinema.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class FilmSimpleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilmSimpleAdapter.ViewHolder target;

  @UiThread
  public FilmSimpleAdapter$ViewHolder_ViewBinding(FilmSimpleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.filmTitle = Utils.findRequiredViewAsType(source, R.id.filmTitle, "field 'filmTitle'", TextView.class);
    target.filmId = Utils.findRequiredViewAsType(source, R.id.filmId, "field 'filmId'", TextView.class);
    target.filmMoney = Utils.findRequiredViewAsType(source, R.id.filmMoney, "field 'filmMoney'", TextView.class);
    target.filmCountryYear = Utils.findRequiredViewAsType(source, R.id.filmCountryYear, "field 'filmCountryYear'", TextView.class);
    target.llitem = Utils.findRequiredViewAsType(source, R.id.llitem, "field 'llitem'", LinearLayout.class);
    // Optional lookup: layouts without a poster leave ivposter null, which bind checks before
    // loading an image.
    target.ivposter = Utils.findOptionalViewAsType(source, R.id.ivposter, "field 'ivposter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmSimpleAdapter.ViewHolder target = this.target;
    // Clearing target first is what makes a repeated unbind throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filmTitle = null;
    target.filmId = null;
    target.filmMoney = null;
    target.filmCountryYear = null;
    target.llitem = null;
    target.ivposter = null;
  }
}
