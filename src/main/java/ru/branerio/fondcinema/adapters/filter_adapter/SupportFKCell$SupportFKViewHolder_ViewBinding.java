/*
 * Connects a SupportFKCell row holder to its layout and wires its three tabs. The constructor
 * stores the title and tab TextViews in the holder and gives each tab a click listener that calls
 * the matching holder method. It also keeps each tab view in its own field, so unbind can remove
 * those listeners after it clears the holder's fields.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class SupportFKCell$SupportFKViewHolder_ViewBinding implements Unbinder {
  private SupportFKCell.SupportFKViewHolder target;

  /**
   * Kept apart from target so the listeners can still be removed once target is nulled.
   */
  private View tabAllView;

  private View tabSupportedView;

  private View tabNotSupportedView;

  @UiThread
  public SupportFKCell$SupportFKViewHolder_ViewBinding(SupportFKCell.SupportFKViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // findRequiredView checks that the id exists and castView then checks the type, so a missing
    // or wrong view fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.tab_all, "field 'tab_all' and method 'onClic'");
    target.tab_all = Utils.castView(view, R.id.tab_all, "field 'tab_all'", TextView.class);
    tabAllView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, then forwards
    // the click to onClic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_supported, "field 'tab_supported' and method 'onCli'");
    target.tab_supported = Utils.castView(view, R.id.tab_supported, "field 'tab_supported'", TextView.class);
    tabSupportedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCli();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_not_supported, "field 'tab_not_supported' and method 'onCl'");
    target.tab_not_supported = Utils.castView(view, R.id.tab_not_supported, "field 'tab_not_supported'", TextView.class);
    tabNotSupportedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFKCell.SupportFKViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tab_all = null;
    target.tab_supported = null;
    target.tab_not_supported = null;

    // Each listener captured target, so it is removed here along with the view reference.
    tabAllView.setOnClickListener(null);
    tabAllView = null;
    tabSupportedView.setOnClickListener(null);
    tabSupportedView = null;
    tabNotSupportedView.setOnClickListener(null);
    tabNotSupportedView = null;
  }
}
