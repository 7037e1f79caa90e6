/*
 * Binds views from a source layout into the fields of a DetailCinemasInFilmFragment by resource
 * id, failing at bind time if a view is missing or has the wrong type. It also attaches a text
 * watcher to the q view that forwards each text change to the fragment's onSearchTextChanged.
 * unbind reverses this: it nulls every bound field, detaches the watcher from the same view it was
 * attached to and drops the saved references. unbind may be called only once per binding, because
 * a second call throws.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class DetailCinemasInFilmFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private DetailCinemasInFilmFragment target;

  /**
   * Held apart from target.q so unbind can still reach the exact view that carries the watcher
   * after target.q has been nulled.
   */
  private View qView;
  private TextWatcher qTextWatcher;

  @UiThread
  public DetailCinemasInFilmFragment_ViewBinding(final DetailCinemasInFilmFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_theater_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up as a plain View first so the same object is both cast into the field and
    // remembered in qView; the description string names the field and the method so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.q, "field 'q' and method 'onSearchTextChanged'");
    target.q = Utils.castView(view, R.id.q, "field 'q'", TextView.class);
    qView = view;
    qTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, so the fragment is called on every text change, including
        // changes made with setText, and the other two callbacks do nothing.
        target.onSearchTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(qTextWatcher);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.finishDate = Utils.findRequiredViewAsType(source, R.id.finishDate, "field 'finishDate'", TextView.class);
    target.sessions = Utils.findRequiredViewAsType(source, R.id.sessions, "field 'sessions'", RelativeLayout.class);
    target.man = Utils.findRequiredViewAsType(source, R.id.man, "field 'man'", RelativeLayout.class);
    target.ruble = Utils.findRequiredViewAsType(source, R.id.ruble, "field 'ruble'", RelativeLayout.class);
    target.sessions_choose_up = Utils.findRequiredViewAsType(source, R.id.sessions_choose_up, "field 'sessions_choose_up'", ImageView.class);
    target.man_choose_up = Utils.findRequiredViewAsType(source, R.id.man_choose_up, "field 'man_choose_up'", ImageView.class);
    target.ruble_choose_up = Utils.findRequiredViewAsType(source, R.id.ruble_choose_up, "field 'ruble_choose_up'", ImageView.class);
    target.flq2 = Utils.findRequiredViewAsType(source, R.id.flq2, "field 'flq2'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    target.filterIv = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filterIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCinemasInFilmFragment target = this.target;
    // Fails fast on a repeated unbind instead of silently touching a fragment whose fields are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.q = null;
    target.startDate = null;
    target.finishDate = null;
    target.sessions = null;
    target.man = null;
    target.ruble = null;
    target.sessions_choose_up = null;
    target.man_choose_up = null;
    target.ruble_choose_up = null;
    target.flq2 = null;
    target.progressBar = null;
    target.swl = null;
    target.filterIv = null;

    ((TextView) qView).removeTextChangedListener(qTextWatcher);
    qTextWatcher = null;
    qView = null;
  }
}
