/*
 * Wires AdvertCampaignActivity's campaign-tab field and six tab click handlers to its layout, and
 * undoes that in unbind. The constructor looks up each view by id from the given root and fails if
 * one is missing. It stores every clickable view and attaches a debounced listener that calls the
 * matching tab method on the activity. unbind clears the campaign-tab field, detaches every
 * listener and drops the stored views, and it may run only once.
 */
package ru.branerio.fondcinema.activities.advert_campaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class AdvertCampaignActivity_ViewBinding implements Unbinder {
  private AdvertCampaignActivity target;

  private View tabMainView;

  private View tabSearchView;

  private View tabOrdersView;

  private View tabTheatersView;

  private View tabFilmsView;

  private View tabAnalogView;

  @UiThread
  public AdvertCampaignActivity_ViewBinding(AdvertCampaignActivity target) {
    // Binds against the window's decor view, so every id below must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertCampaignActivity_ViewBinding(final AdvertCampaignActivity target, View source) {
    this.target = target;

    View view;
    // tabCampaign is bound as a field only and gets no click listener here.
    target.tabCampaign = Utils.findRequiredViewAsType(source, R.id.tab_advert_campaigns, "field 'tabCampaign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tabmain, "method 'clickTabMain'");
    tabMainView = view;
    // Debouncing means a quick second tap cannot call clickTabMain again before the first tap has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabsearch_film, "method 'clickSearch'");
    tabSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.taborders, "method 'clickOrder'");
    tabOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
    // This listener calls clickTheaters, which returns the stored authorization type rather than a
    // fixed code.
    view = Utils.findRequiredView(source, R.id.tabtheaters, "method 'clickTheaters'");
    tabTheatersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTheaters();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabfilms, "method 'clickFilms'");
    tabFilmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilms();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabanalog, "method 'clickAnalog'");
    tabAnalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAnalog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertCampaignActivity target = this.target;
    // A second unbind call throws IllegalStateException because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field makes later use of tabCampaign in the activity fail with a
    // NullPointerException instead of touching a stale view.
    target.tabCampaign = null;

    // Each listener is detached before its view reference is dropped, so no view keeps a callback
    // into the finished activity.
    tabMainView.setOnClickListener(null);
    tabMainView = null;
    tabSearchView.setOnClickListener(null);
    tabSearchView = null;
    tabOrdersView.setOnClickListener(null);
    tabOrdersView = null;
    tabTheatersView.setOnClickListener(null);
    tabTheatersView = null;
    tabFilmsView.setOnClickListener(null);
    tabFilmsView = null;
    tabAnalogView.setOnClickListener(null);
    tabAnalogView = null;
  }
}
