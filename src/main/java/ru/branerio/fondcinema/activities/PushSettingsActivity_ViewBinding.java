/*
 * Binds PushSettingsActivity's two text views and wires its three click handlers with ButterKnife.
 * Each clickable view is kept in a field so unbind can remove its listener later. Clicks pass
 * through DebouncingOnClickListener, which ignores a click arriving too soon after the previous
 * one, before the activity's method is called.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class PushSettingsActivity_ViewBinding implements Unbinder {
  private PushSettingsActivity target;

  private View turnOffPushView;

  private View deleteAllFollowedView;

  private View cancelView;

  @UiThread
  public PushSettingsActivity_ViewBinding(PushSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingsActivity_ViewBinding(final PushSettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.turnOffPush, "field 'turnOffPush' and method 'turnOffPush'");
    target.turnOffPush = Utils.castView(view, R.id.turnOffPush, "field 'turnOffPush'", TextView.class);
    turnOffPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.turnOffPush();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAllFollowed, "field 'deleteAllFollowed' and method 'deleteAllFollowed'");
    target.deleteAllFollowed = Utils.castView(view, R.id.deleteAllFollowed, "field 'deleteAllFollowed'", TextView.class);
    deleteAllFollowedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteAllFollowed();
      }
    });
    // The cancel view has no field in the activity, only a handler method, so it is looked up
    // without a cast and kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingsActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turnOffPush = null;
    target.deleteAllFollowed = null;

    // Listeners are removed as well as the references, so the views stop calling into the activity
    // after unbinding.
    turnOffPushView.setOnClickListener(null);
    turnOffPushView = null;
    deleteAllFollowedView.setOnClickListener(null);
    deleteAllFollowedView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
