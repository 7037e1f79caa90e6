/*
 * Binds a ChartFragment to its layout. The two arrow images and the range label are required, the
 * calendar view is optional, and the clear-date button is required and wired to onClearDateClick.
 * unbind clears every field and detaches the listeners it attached; it may run only once.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  private View view2131296461;

  private View view2131296307;

  @UiThread
  public ChartFragment_ViewBinding(final ChartFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw if a view is missing or is of the wrong type.
    target.ivleft = Utils.findRequiredViewAsType(source, R.id.ivleft, "field 'ivleft'", ImageView.class);
    target.ivright = Utils.findRequiredViewAsType(source, R.id.ivright, "field 'ivright'", ImageView.class);
    target.diapason = Utils.findRequiredViewAsType(source, R.id.diapason, "field 'diapason'", TextView.class);
    // The calendar is looked up with plain findViewById, so a layout without it leaves
    // mCalendarView null and attaches no click listener.
    view = source.findViewById(R.id.iv_calendar);
    target.mCalendarView = view;
    if (view != null) {
      view2131296461 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPickDateClick();
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.bn_clear_date, "field 'mClearDateButton' and method 'onClearDateClick'");
    target.mClearDateButton = view;
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearDateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartFragment target = this.target;
    // Clearing target on the first call makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivleft = null;
    target.ivright = null;
    target.diapason = null;
    target.mCalendarView = null;
    target.mClearDateButton = null;

    // The calendar listener is detached only if one was attached, which matches the optional
    // lookup in the constructor.
    if (view2131296461 != null) {
      view2131296461.setOnClickListener(null);
      view2131296461 = null;
    }
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
