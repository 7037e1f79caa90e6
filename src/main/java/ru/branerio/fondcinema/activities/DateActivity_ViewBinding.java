/*
 * Looks up DateActivity's three text views and its calendar picker by id and assigns them to the
 * activity's fields, failing with a message that names the field when a view is missing or of
 * another type. No click listeners are attached here; DateActivity sets its own. unbind clears the
 * target first, so calling it twice throws, and then nulls the four fields.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.squareup.timessquare.CalendarPickerView;

import ru.branerio.fondcinema.R;

public class DateActivity_ViewBinding implements Unbinder {
  private DateActivity target;

  @UiThread
  public DateActivity_ViewBinding(DateActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateActivity_ViewBinding(DateActivity target, View source) {
    this.target = target;

    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CalendarPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.calendar = null;
  }
}
