/*
 * Binds the activity's ten view fields to layout views by id and clears them again. The
 * constructor looks up each required view under the given root, typed to its field's class, and
 * unbind nulls every field, so unbinding works once and a second call throws.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class ReleasesActivity_ViewBinding implements Unbinder {
  private ReleasesActivity target;

  @UiThread
  public ReleasesActivity_ViewBinding(ReleasesActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasesActivity_ViewBinding(ReleasesActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing from the layout or
    // the view is not of the expected type.
    target.tabmain = Utils.findRequiredViewAsType(source, R.id.tabmain, "field 'tabmain'", ImageView.class);
    target.tabsearch_film = Utils.findRequiredViewAsType(source, R.id.tabsearch_film, "field 'tabsearch_film'", ImageView.class);
    target.taborders = Utils.findRequiredViewAsType(source, R.id.taborders, "field 'taborders'", ImageView.class);
    target.tabtheaters = Utils.findRequiredViewAsType(source, R.id.tabtheaters, "field 'tabtheaters'", ImageView.class);
    target.tabfilms = Utils.findRequiredViewAsType(source, R.id.tabfilms, "field 'tabfilms'", ImageView.class);
    target.tabAnalog = Utils.findRequiredViewAsType(source, R.id.tabanalog, "field 'tabAnalog'", ImageView.class);
    target.tabCampaign = Utils.findRequiredViewAsType(source, R.id.tab_advert_campaigns, "field 'tabCampaign'", ImageView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // twice.
    ReleasesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabmain = null;
    target.tabsearch_film = null;
    target.taborders = null;
    target.tabtheaters = null;
    target.tabfilms = null;
    target.tabAnalog = null;
    target.tabCampaign = null;
    target.swl = null;
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
