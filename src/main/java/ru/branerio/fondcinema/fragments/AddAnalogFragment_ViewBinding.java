/*
 * Connects the fragment's annotated fields to views and colours looked up from the inflated view,
 * and clears the view fields again on unbind. The constructor must run before the fragment touches
 * any bound field.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AddAnalogFragment_ViewBinding implements Unbinder {
  private AddAnalogFragment target;

  @UiThread
  public AddAnalogFragment_ViewBinding(AddAnalogFragment target, View source) {
    this.target = target;

    // flq2 is looked up as optional and ends up null when the layout lacks it. The other five
    // views are required lookups, which throw if the id is missing.
    target.flq2 = Utils.findOptionalViewAsType(source, R.id.flq2, "field 'flq2'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
    target.q = Utils.findRequiredViewAsType(source, R.id.q, "field 'q'", EditText.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'btAdd'", Button.class);

    Context context = source.getContext();
    // Colours are resolved once from the view's context and stay as plain ints after unbind.
    target.mGrayColor = ContextCompat.getColor(context, R.color.colorSimpleChartLines);
    target.mWhiteColor = ContextCompat.getColor(context, R.color.colorLightGrey);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAnalogFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flq2 = null;
    target.progressBar = null;
    target.reset = null;
    target.q = null;
    target.swl = null;
    target.btAdd = null;
  }
}
