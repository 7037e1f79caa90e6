/*
 * Fills MainActivity's view fields with the views that have matching ids, failing when a view is
 * missing or has the wrong type, and gives the campaign tab a debounced click listener that calls
 * onAdvertCampaignsClick. unbind reverses this once by nulling the fields and detaching the
 * listener.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Keeps the campaign tab view so that unbind can still remove its listener after the target's
   * fields are nulled.
   */
  private View view2131296695;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the whole window, so it must run after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tabmain = Utils.findRequiredViewAsType(source, R.id.tabmain, "field 'tabmain'", ImageView.class);
    target.tabsearch_film = Utils.findRequiredViewAsType(source, R.id.tabsearch_film, "field 'tabsearch_film'", ImageView.class);
    target.taborders = Utils.findRequiredViewAsType(source, R.id.taborders, "field 'taborders'", ImageView.class);
    target.tabtheaters = Utils.findRequiredViewAsType(source, R.id.tabtheaters, "field 'tabtheaters'", ImageView.class);
    target.tabfilms = Utils.findRequiredViewAsType(source, R.id.tabfilms, "field 'tabfilms'", ImageView.class);
    target.tabanalog = Utils.findRequiredViewAsType(source, R.id.tabanalog, "field 'tabanalog'", ImageView.class);
    // The campaign view is found once and used both for the tabCampaign field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tab_advert_campaigns, "field 'tabCampaign' and method 'onAdvertCampaignsClick'");
    target.tabCampaign = Utils.castView(view, R.id.tab_advert_campaigns, "field 'tabCampaign'", ImageView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertCampaignsClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabmain = null;
    target.tabsearch_film = null;
    target.taborders = null;
    target.tabtheaters = null;
    target.tabfilms = null;
    target.tabanalog = null;
    target.tabCampaign = null;
    target.progressBar = null;

    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
