/*
 * Finds DetailCinemaActivity's seven tab icons and its two pane tabs by id and stores them in the
 * activity's fields, so the activity can show, hide and listen to them after binding. Each lookup
 * fails with an error naming the field if the id is missing or the view is of another type. No
 * listeners are set here; unbind only nulls the nine fields and may run once.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class DetailCinemaActivity_ViewBinding implements Unbinder {
  private DetailCinemaActivity target;

  @UiThread
  public DetailCinemaActivity_ViewBinding(DetailCinemaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCinemaActivity_ViewBinding(DetailCinemaActivity target, View source) {
    this.target = target;

    target.tabmain = Utils.findRequiredViewAsType(source, R.id.tabmain, "field 'tabmain'", ImageView.class);
    target.tabsearch_film = Utils.findRequiredViewAsType(source, R.id.tabsearch_film, "field 'tabsearch_film'", ImageView.class);
    target.taborders = Utils.findRequiredViewAsType(source, R.id.taborders, "field 'taborders'", ImageView.class);
    target.tabtheaters = Utils.findRequiredViewAsType(source, R.id.tabtheaters, "field 'tabtheaters'", ImageView.class);
    target.tabfilms = Utils.findRequiredViewAsType(source, R.id.tabfilms, "field 'tabfilms'", ImageView.class);
    target.tabanalog = Utils.findRequiredViewAsType(source, R.id.tabanalog, "field 'tabanalog'", ImageView.class);
    // The field tabcampaign is filled from the tab_advert_campaigns id, the one case here where
    // the field name and the id differ.
    target.tabcampaign = Utils.findRequiredViewAsType(source, R.id.tab_advert_campaigns, "field 'tabcampaign'", ImageView.class);
    target.tab_left = Utils.findRequiredViewAsType(source, R.id.tab_left, "field 'tab_left'", TextView.class);
    target.tab_right = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tab_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCinemaActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of touching
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabmain = null;
    target.tabsearch_film = null;
    target.taborders = null;
    target.tabtheaters = null;
    target.tabfilms = null;
    target.tabanalog = null;
    target.tabcampaign = null;
    target.tab_left = null;
    target.tab_right = null;
  }
}
