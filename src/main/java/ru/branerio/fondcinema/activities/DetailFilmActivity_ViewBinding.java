/*
 * Connects eleven views of a DetailFilmActivity (seven ImageView tabs and four TextView tabs) to
 * its fields, and disconnects them later, under ButterKnife's Unbinder contract. The constructor
 * looks up each view by id inside a source view and assigns it to the activity. unbind sets every
 * one of those fields back to null, along with the stored target. Each instance can be unbound
 * only once.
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

public class DetailFilmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; once it is null, the bindings count as
   * cleared.
   */
  private DetailFilmActivity target;

  @UiThread
  public DetailFilmActivity_ViewBinding(DetailFilmActivity target) {
    // This form searches the activity's whole window decor view, so the activity's layout must
    // already be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailFilmActivity_ViewBinding(DetailFilmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.tabmain = Utils.findRequiredViewAsType(source, R.id.tabmain, "field 'tabmain'", ImageView.class);
    target.tabsearch_film = Utils.findRequiredViewAsType(source, R.id.tabsearch_film, "field 'tabsearch_film'", ImageView.class);
    target.taborders = Utils.findRequiredViewAsType(source, R.id.taborders, "field 'taborders'", ImageView.class);
    target.tabtheaters = Utils.findRequiredViewAsType(source, R.id.tabtheaters, "field 'tabtheaters'", ImageView.class);
    target.tabfilms = Utils.findRequiredViewAsType(source, R.id.tabfilms, "field 'tabfilms'", ImageView.class);
    target.tabanalog = Utils.findRequiredViewAsType(source, R.id.tabanalog, "field 'tabanalog'", ImageView.class);
    // The field name and the resource id differ here: tabCampaign is filled from
    // tab_advert_campaigns.
    target.tabCampaign = Utils.findRequiredViewAsType(source, R.id.tab_advert_campaigns, "field 'tabCampaign'", ImageView.class);
    target.tab_left = Utils.findRequiredViewAsType(source, R.id.tab_left, "field 'tab_left'", TextView.class);
    target.tab_right = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tab_right'", TextView.class);
    target.tab_right_rospis = Utils.findRequiredViewAsType(source, R.id.tab_right_rospis, "field 'tab_right_rospis'", TextView.class);
    target.tab_cinema = Utils.findRequiredViewAsType(source, R.id.tab_cinema, "field 'tab_cinema'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so this.target can be nulled before the activity's
    // fields are cleared.
    DetailFilmActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabmain = null;
    target.tabsearch_film = null;
    target.taborders = null;
    target.tabtheaters = null;
    target.tabfilms = null;
    target.tabanalog = null;
    target.tabCampaign = null;
    target.tab_left = null;
    target.tab_right = null;
    target.tab_right_rospis = null;
    target.tab_cinema = null;
  }
}
