/*
 * Binds the two tab TextViews of CinemaFragment from its layout and requires both to exist. unbind
 * clears them, and a second unbind throws.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class CinemaFragment_ViewBinding implements Unbinder {
  private CinemaFragment target;

  @UiThread
  public CinemaFragment_ViewBinding(CinemaFragment target, View source) {
    this.target = target;

    target.tab_left = Utils.findRequiredViewAsType(source, R.id.tab_left, "field 'tab_left'", TextView.class);
    target.tab_right = Utils.findRequiredViewAsType(source, R.id.tab_right, "field 'tab_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_left = null;
    target.tab_right = null;
  }
}
