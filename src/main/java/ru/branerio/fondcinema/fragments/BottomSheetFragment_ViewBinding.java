/*
 * Connects a BottomSheetFragment to its inflated layout. The constructor finds the turnOffPush,
 * cancel and deleteAllFollowed views, stores turnOffPush in the fragment, and sends each view's
 * clicks to the matching fragment method. The views are kept so that unbind can detach their
 * listeners and clear the fragment's field, after which the binder cannot be used again.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class BottomSheetFragment_ViewBinding implements Unbinder {
  private BottomSheetFragment target;

  private View view2131296748;

  private View view2131296319;

  private View view2131296359;

  @UiThread
  public BottomSheetFragment_ViewBinding(final BottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the view, so all three ids must exist in the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.turnOffPush, "field 'turnOffPush' and method 'onTurnOffPushClick'");
    target.turnOffPush = Utils.castView(view, R.id.turnOffPush, "field 'turnOffPush'", TextView.class);
    view2131296748 = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTurnOffPushClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAllFollowed, "method 'onDeleteAllFollowedClick'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllFollowedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turnOffPush = null;

    // Each stored view loses its listener, so it no longer holds a reference back to the fragment.
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
