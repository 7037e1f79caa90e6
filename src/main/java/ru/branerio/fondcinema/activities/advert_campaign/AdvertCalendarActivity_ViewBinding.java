/*
 * Wires AdvertCalendarActivity's annotated views and click handlers to its layout, and undoes the
 * wiring in unbind. The constructor finds each required view by id, casts it to the field's type,
 * and attaches listeners that forward to closeCalendar, showForAllTime and showDate. Clickable
 * views are kept in fields so unbind can detach their listeners. unbind clears the activity's view
 * fields and listeners, and it may run only once per binding.
 */
package ru.branerio.fondcinema.activities.advert_campaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.squareup.timessquare_custom.CalendarPickerView;

import ru.branerio.fondcinema.R;

public class AdvertCalendarActivity_ViewBinding implements Unbinder {
  private AdvertCalendarActivity target;

  private View bnCalendarCloseView;

  private View tvShowAllTimeView;

  private View btShowView;

  @UiThread
  public AdvertCalendarActivity_ViewBinding(AdvertCalendarActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertCalendarActivity_ViewBinding(final AdvertCalendarActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.bn_calendar_close, "field 'bn_calendar_close' and method 'closeCalendar'");
    target.bn_calendar_close = Utils.castView(view, R.id.bn_calendar_close, "field 'bn_calendar_close'", ImageView.class);
    bnCalendarCloseView = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first one has
    // been handled, so a double tap calls closeCalendar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCalendar();
      }
    });
    target.tv_diapason = Utils.findRequiredViewAsType(source, R.id.tv_diapason, "field 'tv_diapason'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar'", CalendarPickerView.class);
    // tv_show_all_time is bound only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_show_all_time, "method 'showForAllTime'");
    tvShowAllTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showForAllTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btShow, "method 'showDate'");
    btShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertCalendarActivity target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the binding no longer points at the
    // activity.
    this.target = null;

    target.bn_calendar_close = null;
    target.tv_diapason = null;
    target.calendar = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    bnCalendarCloseView.setOnClickListener(null);
    bnCalendarCloseView = null;
    tvShowAllTimeView.setOnClickListener(null);
    tvShowAllTimeView = null;
    btShowView.setOnClickListener(null);
    btShowView = null;
  }
}
