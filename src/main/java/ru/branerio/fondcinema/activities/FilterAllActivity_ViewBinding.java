/*
 * Connects FilterAllActivity's RecyclerView and its OK and Cancel text views to the activity's
 * fields by id, and disconnects them later. unbind nulls those fields and the stored target, and a
 * second unbind throws.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class FilterAllActivity_ViewBinding implements Unbinder {
  private FilterAllActivity target;

  @UiThread
  public FilterAllActivity_ViewBinding(FilterAllActivity target) {
    // Searches the whole window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterAllActivity_ViewBinding(FilterAllActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has a different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAllActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ok = null;
    target.cancel = null;
  }
}
