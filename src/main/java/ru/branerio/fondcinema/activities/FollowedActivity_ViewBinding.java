/*
 * Binds FollowedActivity's @BindView fields to views in its layout and later clears them again.
 * Each lookup uses Butter Knife's findRequiredViewAsType, which throws if a view id is missing or
 * the view has a different type. That makes a layout mismatch fail at bind time rather than later
 * as a null.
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

public class FollowedActivity_ViewBinding implements Unbinder {
  private FollowedActivity target;

  @UiThread
  public FollowedActivity_ViewBinding(FollowedActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowedActivity_ViewBinding(FollowedActivity target, View source) {
    this.target = target;

    target.tabmain = Utils.findRequiredViewAsType(source, R.id.tabmain, "field 'tabmain'", ImageView.class);
    target.tabsearch_film = Utils.findRequiredViewAsType(source, R.id.tabsearch_film, "field 'tabsearch_film'", ImageView.class);
    target.taborders = Utils.findRequiredViewAsType(source, R.id.taborders, "field 'taborders'", ImageView.class);
    target.tabtheaters = Utils.findRequiredViewAsType(source, R.id.tabtheaters, "field 'tabtheaters'", ImageView.class);
    target.tabfilms = Utils.findRequiredViewAsType(source, R.id.tabfilms, "field 'tabfilms'", ImageView.class);
    target.tabanalog = Utils.findRequiredViewAsType(source, R.id.tabanalog, "field 'tabanalog'", ImageView.class);
    target.tabCampaign = Utils.findRequiredViewAsType(source, R.id.tab_advert_campaigns, "field 'tabCampaign'", ImageView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabmain = null;
    target.tabsearch_film = null;
    target.taborders = null;
    target.tabtheaters = null;
    target.tabfilms = null;
    target.tabanalog = null;
    target.tabCampaign = null;
    target.swl = null;
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
