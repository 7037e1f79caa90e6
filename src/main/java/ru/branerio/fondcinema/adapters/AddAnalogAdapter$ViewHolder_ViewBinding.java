/*
 * Finds each view an AddAnalogAdapter.ViewHolder needs in its inflated row and assigns it to the
 * holder's fields; unbind later clears those same fields and drops the holder. The title, row
 * layout and checkbox are required lookups, while the poster may be absent.
 */
package ru.branerio.fondcinema.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.views.RightCheckBox;

public class AddAnalogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddAnalogAdapter.ViewHolder target;

  @UiThread
  public AddAnalogAdapter$ViewHolder_ViewBinding(AddAnalogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.filmTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'filmTitle'", TextView.class);
    target.rlAddAnalog = Utils.findRequiredViewAsType(source, R.id.rlAddAnalog, "field 'rlAddAnalog'", RelativeLayout.class);
    target.rchb = Utils.findRequiredViewAsType(source, R.id.rchb, "field 'rchb'", RightCheckBox.class);
    // Optional lookup: poster stays null when the row layout has no view with this id, which is
    // why the holder checks it before loading an image.
    target.poster = Utils.findOptionalViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAnalogAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filmTitle = null;
    target.rlAddAnalog = null;
    target.rchb = null;
    target.poster = null;
  }
}
