/*
 * Attaches CinemaFilterActivity's list, progress overlay and two switches to its fields, and sends
 * debounced clicks on the btShow view to the activity's show method. The btShow view is looked up
 * only for its click, so this class holds it rather than the activity. unbind detaches that
 * listener and nulls the four fields. It may run once: the target is cleared first, so a repeat
 * call throws.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class CinemaFilterActivity_ViewBinding implements Unbinder {
  private CinemaFilterActivity target;

  private View btShowView;

  @UiThread
  public CinemaFilterActivity_ViewBinding(CinemaFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CinemaFilterActivity_ViewBinding(final CinemaFilterActivity target, View source) {
    this.target = target;

    View view;
    target.rvChooseCinema = Utils.findRequiredViewAsType(source, R.id.rvChoseDate, "field 'rvChooseCinema'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.showForCinema = Utils.findRequiredViewAsType(source, R.id.showForCinema, "field 'showForCinema'", SwitchCompat.class);
    target.showForNetworkCinema = Utils.findRequiredViewAsType(source, R.id.showForNetworkCinema, "field 'showForNetworkCinema'", SwitchCompat.class);
    // A missing btShow view fails binding with a message that names the show method.
    view = Utils.findRequiredView(source, R.id.btShow, "method 'show'");
    btShowView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not run show
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChooseCinema = null;
    target.progressBar = null;
    target.showForCinema = null;
    target.showForNetworkCinema = null;

    btShowView.setOnClickListener(null);
    btShowView = null;
  }
}
