/*
 * Connects EAISActivity's version label and four clickable views to the activity, and disconnects
 * them later. The constructor finds each view by id, assigns the label field, and attaches a
 * debouncing listener to each clickable view that forwards to the matching handler on the
 * activity. The clicked views are kept in fields so that unbind can remove their listeners, then
 * null every reference. unbind may run only once.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class EAISActivity_ViewBinding implements Unbinder {
  private EAISActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View phoneTextView;

  private View emailButtonView;

  private View siteTextView;

  private View policyView;

  @UiThread
  public EAISActivity_ViewBinding(EAISActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EAISActivity_ViewBinding(final EAISActivity target, View source) {
    this.target = target;

    // Reused for each lookup in turn; its value is copied into the matching field straight after
    // each lookup.
    View view;
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    // findRequiredView checks only that the view exists, not its class; the text names the handler
    // in the error it throws.
    view = Utils.findRequiredView(source, R.id.phoneText, "method 'onClick'");
    phoneTextView = view;
    // ButterKnife's DebouncingOnClickListener merges rapid repeated taps into one call to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailButton, "method 'onClick2'");
    emailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siteText, "method 'onClick3'");
    siteTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3(p0);
      }
    });
      view = Utils.findRequiredView(source, R.id.policy, "method 'onPrivacyPolicyClick'");
      policyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              // The clicked view p0 is dropped, because this handler takes no argument.
              target.onPrivacyPolicyClick();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    EAISActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // activity.
    phoneTextView.setOnClickListener(null);
    phoneTextView = null;
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
    siteTextView.setOnClickListener(null);
    siteTextView = null;
      policyView.setOnClickListener(null);
      policyView = null;
  }
}
