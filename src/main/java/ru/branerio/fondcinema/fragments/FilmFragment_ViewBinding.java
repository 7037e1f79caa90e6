/*
 * Binds FilmFragment's swipe container and its optional flq2 frame to the inflated layout, and
 * clears both again in unbind. flq2 is looked up as optional, so a layout without it leaves the
 * field null, while a missing swipe_container throws. unbind can succeed only once.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class FilmFragment_ViewBinding implements Unbinder {
  private FilmFragment target;

  @UiThread
  public FilmFragment_ViewBinding(FilmFragment target, View source) {
    this.target = target;

    target.flq2 = Utils.findOptionalViewAsType(source, R.id.flq2, "field 'flq2'", FrameLayout.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flq2 = null;
    target.swl = null;
  }
}
