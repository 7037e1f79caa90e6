/*
 * Connects DetailCinemaInFilmActivity's tab fields to the views of its layout and clears them
 * again. The one-argument constructor searches the activity's decor view; the two-argument one
 * looks up each id in the given view and assigns it to the matching field, and unbind sets every
 * field back to null.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class DetailCinemaInFilmActivity_ViewBinding implements Unbinder {
  private DetailCinemaInFilmActivity target;

  @UiThread
  public DetailCinemaInFilmActivity_ViewBinding(DetailCinemaInFilmActivity target) {
    // The window's decor view is the root, so every id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCinemaInFilmActivity_ViewBinding(DetailCinemaInFilmActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not an ImageView, naming the field in
    // the message.
    target.tabmain = Utils.findRequiredViewAsType(source, R.id.tabmain, "field 'tabmain'", ImageView.class);
    target.tabsearch_film = Utils.findRequiredViewAsType(source, R.id.tabsearch_film, "field 'tabsearch_film'", ImageView.class);
    target.taborders = Utils.findRequiredViewAsType(source, R.id.taborders, "field 'taborders'", ImageView.class);
    target.tabtheaters = Utils.findRequiredViewAsType(source, R.id.tabtheaters, "field 'tabtheaters'", ImageView.class);
    target.tabAnalog = Utils.findRequiredViewAsType(source, R.id.tabanalog, "field 'tabAnalog'", ImageView.class);
    target.tabcampaign = Utils.findRequiredViewAsType(source, R.id.tab_advert_campaigns, "field 'tabcampaign'", ImageView.class);
    target.tabfilms = Utils.findRequiredViewAsType(source, R.id.tabfilms, "field 'tabfilms'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCinemaInFilmActivity target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabmain = null;
    target.tabsearch_film = null;
    target.taborders = null;
    target.tabtheaters = null;
    target.tabAnalog = null;
    target.tabcampaign = null;
    target.tabfilms = null;
  }
}
