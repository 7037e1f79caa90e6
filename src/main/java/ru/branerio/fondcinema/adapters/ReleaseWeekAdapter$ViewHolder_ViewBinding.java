/*
 * Wires a ReleaseWeekAdapter.ViewHolder to the child views of one inflated row, and later releases
 * them. The constructor finds each required child of the source view by id, casts it to TextView
 * or ImageView and stores it in the holder's fields. It then attaches a debounced click listener
 * to the item view that calls the holder's click(). unbind() reverses this: it nulls every field
 * it assigned and detaches the listener, and it may be called only once per binding.
 */
package ru.branerio.fondcinema.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class ReleaseWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private ReleaseWeekAdapter.ViewHolder target;

  /**
   * The item view that carries the click listener, kept so that unbind() can remove that listener
   * again.
   */
  private View view2131296458;

  @UiThread
  public ReleaseWeekAdapter$ViewHolder_ViewBinding(final ReleaseWeekAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the row layout must contain every one of these ids.
    target.newTv = Utils.findRequiredViewAsType(source, R.id.newTv, "field 'newTv'", TextView.class);
    target.forecastFeesTv = Utils.findRequiredViewAsType(source, R.id.forecastFeesTv, "field 'forecastFeesTv'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.numberOfWeek = Utils.findRequiredViewAsType(source, R.id.numberOfWeek, "field 'numberOfWeek'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.film1 = Utils.findRequiredViewAsType(source, R.id.film1, "field 'film1'", TextView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.film2 = Utils.findRequiredViewAsType(source, R.id.film2, "field 'film2'", TextView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.film3 = Utils.findRequiredViewAsType(source, R.id.film3, "field 'film3'", TextView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.film4 = Utils.findRequiredViewAsType(source, R.id.film4, "field 'film4'", TextView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
    target.film5 = Utils.findRequiredViewAsType(source, R.id.film5, "field 'film5'", TextView.class);
    target.releasesOnWeek = Utils.findRequiredViewAsType(source, R.id.releasesOnWeek, "field 'releasesOnWeek'", TextView.class);
    target.forecastFees = Utils.findRequiredViewAsType(source, R.id.forecastFees, "field 'forecastFees'", TextView.class);
    // The item view itself is not stored in the holder; only its clicks are routed to
    // target.click().
    view = Utils.findRequiredView(source, R.id.item, "method 'click'");
    view2131296458 = view;
    // The debouncing listener suppresses a repeat click that arrives too soon after the first, so
    // a fast double tap calls click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseWeekAdapter.ViewHolder target = this.target;
    // A second unbind() finds target null and fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTv = null;
    target.forecastFeesTv = null;
    target.period = null;
    target.numberOfWeek = null;
    target.star1 = null;
    target.film1 = null;
    target.star2 = null;
    target.film2 = null;
    target.star3 = null;
    target.film3 = null;
    target.star4 = null;
    target.film4 = null;
    target.star5 = null;
    target.film5 = null;
    target.releasesOnWeek = null;
    target.forecastFees = null;

    // Removing the listener drops the anonymous class, which captures target; otherwise the view
    // would keep the holder reachable.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
