/*
 * Connects a HeaderCell row holder to its layout by finding the TextView with id header and
 * storing it as tvHeader. unbind clears that field and the stored target.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class HeaderCell$HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderCell.HeaderViewHolder target;

  @UiThread
  public HeaderCell$HeaderViewHolder_ViewBinding(HeaderCell.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws with the quoted field name if the inflated layout has no view with this id.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'tvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderCell.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
