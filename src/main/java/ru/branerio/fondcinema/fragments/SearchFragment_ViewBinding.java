/*
 * Connects SearchFragment's fields to views in its inflated layout and routes clicks on the
 * audience and fees labels to the fragment's handlers. The constructor performs all lookups and
 * resolves the two colors; unbind then clears every field and removes both listeners. Required
 * lookups fail with an exception naming the field when the view is absent. flq2 is optional and
 * may stay null.
 */
package ru.branerio.fondcinema.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * These views are kept so unbind can remove their click listeners.
   */
  private View audienceClickView;
  private View feesClickView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Optional lookup returns null when the layout has no flq2, which the fragment's null check in
    // onCreateView covers.
    target.flq2 = Utils.findOptionalViewAsType(source, R.id.flq2, "field 'flq2'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.q = Utils.findRequiredViewAsType(source, R.id.q, "field 'q'", EditText.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.audience, "field 'mAudienceTextView' and method 'onAudienceClick'");
    target.mAudienceTextView = Utils.castView(view, R.id.audience, "field 'mAudienceTextView'", TextView.class);
    audienceClickView = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAudienceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fees, "field 'mFeesTextView' and method 'onFeesClick'");
    target.mFeesTextView = Utils.castView(view, R.id.fees, "field 'mFeesTextView'", TextView.class);
    feesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFeesClick();
      }
    });

    // Both colors are resolved once, from the context of the source view.
    Context context = source.getContext();
    target.mGrayColor = ContextCompat.getColor(context, R.color.colorSimpleChartLines);
    target.mWhiteColor = ContextCompat.getColor(context, R.color.colorLightGrey);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flq2 = null;
    target.progressBar = null;
    target.q = null;
    target.swl = null;
    target.mAudienceTextView = null;
    target.mFeesTextView = null;

    // Removing the listeners keeps the label views from calling back into the fragment once it is
    // released.
    audienceClickView.setOnClickListener(null);
    audienceClickView = null;
    feesClickView.setOnClickListener(null);
    feesClickView = null;
  }
}
