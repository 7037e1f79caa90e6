/*
 * Connects a MultiSliderCell row holder to its layout. The constructor finds the MultiSlider and
 * the three TextViews for minimum, maximum and title, stores them in the holder, and fails at once
 * if any id is missing from the layout. unbind nulls all four fields.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.apptik.widget.MultiSlider;

import ru.branerio.fondcinema.R;

public class MultiSliderCell$FilterMultiSliderViewHolder_ViewBinding implements Unbinder {
  private MultiSliderCell.FilterMultiSliderViewHolder target;

  @UiThread
  public MultiSliderCell$FilterMultiSliderViewHolder_ViewBinding(
      MultiSliderCell.FilterMultiSliderViewHolder target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", MultiSlider.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.minValue, "field 'min'", TextView.class);
    target.max = Utils.findRequiredViewAsType(source, R.id.maxValue, "field 'max'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSliderCell.FilterMultiSliderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.seekBar = null;
    target.min = null;
    target.max = null;
    target.title = null;
  }
}
