/*
 * Connects the views of CinemaLeftFragment's layout to its fields and clears them again, in
 * ButterKnife's binder pattern. The constructor looks up each view by id in the given root and
 * assigns it to the matching package-visible field of the target. unbind nulls every one of those
 * fields and drops the target. Binding must happen before the fragment touches any bound view, and
 * unbind may run only once.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class CinemaLeftFragment_ViewBinding implements Unbinder {
  private CinemaLeftFragment target;

  @UiThread
  public CinemaLeftFragment_ViewBinding(CinemaLeftFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_theater_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.q = Utils.findRequiredViewAsType(source, R.id.q, "field 'q'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.finishDate = Utils.findRequiredViewAsType(source, R.id.finishDate, "field 'finishDate'", TextView.class);
    target.sessions = Utils.findRequiredViewAsType(source, R.id.sessions, "field 'sessions'", RelativeLayout.class);
    target.man = Utils.findRequiredViewAsType(source, R.id.man, "field 'man'", RelativeLayout.class);
    target.ruble = Utils.findRequiredViewAsType(source, R.id.ruble, "field 'ruble'", RelativeLayout.class);
    target.sessions_choose_up = Utils.findRequiredViewAsType(source, R.id.sessions_choose_up, "field 'sessions_choose_up'", ImageView.class);
    target.man_choose_up = Utils.findRequiredViewAsType(source, R.id.man_choose_up, "field 'man_choose_up'", ImageView.class);
    target.ruble_choose_up = Utils.findRequiredViewAsType(source, R.id.ruble_choose_up, "field 'ruble_choose_up'", ImageView.class);
    target.flq2 = Utils.findRequiredViewAsType(source, R.id.flq2, "field 'flq2'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call throw IllegalStateException instead of nulling the
    // fields again.
    CinemaLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which is why CinemaLeftFragment.closeswl
    // checks swl before using it.
    target.mRecyclerView = null;
    target.q = null;
    target.startDate = null;
    target.finishDate = null;
    target.sessions = null;
    target.man = null;
    target.ruble = null;
    target.sessions_choose_up = null;
    target.man_choose_up = null;
    target.ruble_choose_up = null;
    target.flq2 = null;
    target.progressBar = null;
    target.swl = null;
  }
}
