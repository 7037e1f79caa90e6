/*
 * Looks up the fragment's views in source and assigns them to its fields, and unbind sets them
 * back to null. Required views come from findRequiredViewAsType, which throws when a view is
 * missing or of another type, while abl and rlProgress use the optional lookup and may stay null.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AnalogViewPagerFragment_ViewBinding implements Unbinder {
  private AnalogViewPagerFragment target;

  @UiThread
  public AnalogViewPagerFragment_ViewBinding(AnalogViewPagerFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", FrameLayout.class);
    target.abl = Utils.findOptionalViewAsType(source, R.id.abl, "field 'abl'", AppBarLayout.class);
    target.rlProgress = Utils.findOptionalViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    target.topFilmsPager = Utils.findRequiredViewAsType(source, R.id.topFilmsPager, "field 'topFilmsPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalogViewPagerFragment target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's view fields are null, so code such as closeswl must check them.
    target.progressBar = null;
    target.progressBar2 = null;
    target.abl = null;
    target.rlProgress = null;
    target.mRecyclerView = null;
    target.swl = null;
    target.topFilmsPager = null;
  }
}
