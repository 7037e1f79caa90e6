/*
 * Binds the rvChoseDate list and btShow button of this dialog from the given layout and fails if
 * either view is missing or has another type. unbind then releases both references.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class ChoseAnalogDateDialog_ViewBinding implements Unbinder {
  private ChoseAnalogDateDialog target;

  @UiThread
  public ChoseAnalogDateDialog_ViewBinding(ChoseAnalogDateDialog target, View source) {
    this.target = target;

    // Each lookup throws rather than leaving a null field when the view is absent.
    target.rvChoseDate = Utils.findRequiredViewAsType(source, R.id.rvChoseDate, "field 'rvChoseDate'", RecyclerView.class);
    target.btShow = Utils.findRequiredViewAsType(source, R.id.btShow, "field 'btShow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseAnalogDateDialog target = this.target;
    // The check relies on target being cleared below, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChoseDate = null;
    target.btShow = null;
  }
}
