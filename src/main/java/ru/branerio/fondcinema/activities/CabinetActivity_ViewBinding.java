/*
 * Binds CabinetActivity's text views by id onto its fields and routes clicks on the ru and en
 * views to the activity's onRU and onEN handlers. The constructor does every lookup at once and
 * keeps the two clickable views, so that unbind can detach their listeners later; unbind then
 * clears the activity's fields. Call unbind at most once, after the views are no longer needed.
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

public class CabinetActivity_ViewBinding implements Unbinder {
  private CabinetActivity target;

  private View ruView;

  private View enView;

  @UiThread
  public CabinetActivity_ViewBinding(CabinetActivity target) {
    // Without an explicit root, lookups search the whole window from its decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CabinetActivity_ViewBinding(final CabinetActivity target, View source) {
    this.target = target;

    View view;
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ru, "field 'ru' and method 'onRU'");
    target.ru = Utils.castView(view, R.id.ru, "field 'ru'", TextView.class);
    // Kept here so unbind can remove the click listener; the activity's own field is nulled
    // separately.
    ruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRU();
      }
    });
    view = Utils.findRequiredView(source, R.id.en, "field 'en' and method 'onEN'");
    target.en = Utils.castView(view, R.id.en, "field 'en'", TextView.class);
    enView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEN();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabinetActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company = null;
    target.login = null;
    target.exit = null;
    target.ru = null;
    target.en = null;

    ruView.setOnClickListener(null);
    ruView = null;
    enView.setOnClickListener(null);
    enView = null;
  }
}
