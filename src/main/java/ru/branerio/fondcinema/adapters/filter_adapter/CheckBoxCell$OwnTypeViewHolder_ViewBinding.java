/*
 * Connects a CheckBoxCell row holder to its layout: the constructor finds the RightCheckBox with
 * id rchb and stores it in the holder, and unbind drops that reference again along with the stored
 * target.
 */
package ru.branerio.fondcinema.adapters.filter_adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.views.RightCheckBox;

public class CheckBoxCell$OwnTypeViewHolder_ViewBinding implements Unbinder {
  private CheckBoxCell.OwnTypeViewHolder target;

  @UiThread
  public CheckBoxCell$OwnTypeViewHolder_ViewBinding(CheckBoxCell.OwnTypeViewHolder target,
      View source) {
    this.target = target;

    target.rchb = Utils.findRequiredViewAsType(source, R.id.rchb, "field 'rchb'", RightCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBoxCell.OwnTypeViewHolder target = this.target;
    // Because target is cleared just below, a second unbind finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rchb = null;
  }
}
