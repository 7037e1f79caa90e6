/*
 * Connects ReleaseWeekActivity's fields and handlers to the views of a layout, and undoes this
 * again. The constructor finds each required view by id and casts it to its field type. It also
 * attaches a TextWatcher on q that calls onSearchTextChanged, and wires clicks on flq2 only when
 * that view exists. unbind clears all fields and listeners exactly once; a second call throws.
 */
package ru.branerio.fondcinema.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class ReleaseWeekActivity_ViewBinding implements Unbinder {
  private ReleaseWeekActivity target;

  private View qView;
  private TextWatcher qTextWatcher;
  private View flq2View;

  @UiThread
  public ReleaseWeekActivity_ViewBinding(ReleaseWeekActivity target) {
    // Uses the window's decor view as the root to search for views in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseWeekActivity_ViewBinding(final ReleaseWeekActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.tabmain = Utils.findRequiredViewAsType(source, R.id.tabmain, "field 'tabmain'", ImageView.class);
    target.tabsearch_film = Utils.findRequiredViewAsType(source, R.id.tabsearch_film, "field 'tabsearch_film'", ImageView.class);
    target.taborders = Utils.findRequiredViewAsType(source, R.id.taborders, "field 'taborders'", ImageView.class);
    target.tabtheaters = Utils.findRequiredViewAsType(source, R.id.tabtheaters, "field 'tabtheaters'", ImageView.class);
    target.tabfilms = Utils.findRequiredViewAsType(source, R.id.tabfilms, "field 'tabfilms'", ImageView.class);
    target.tabAnalog = Utils.findRequiredViewAsType(source, R.id.tabanalog, "field 'tabAnalog'", ImageView.class);
    target.tabCampaign = Utils.findRequiredViewAsType(source, R.id.tab_advert_campaigns, "field 'tabCampaign'", ImageView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    // q is fetched untyped first because the same view serves both the field and the text watcher.
    view = Utils.findRequiredView(source, R.id.q, "field 'q' and method 'onSearchTextChanged'");
    target.q = Utils.castView(view, R.id.q, "field 'q'", EditText.class);
    qView = view;
    qTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
    // A plain lookup rather than a required one, so a layout without flq2 is accepted; this
    // matches @Optional in the activity.
    view = source.findViewById(R.id.flq2);
    if (view != null) {
      flq2View = view;
      // ButterKnife's debouncing listener drops clicks that arrive in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFlq2Click();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseWeekActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabmain = null;
    target.tabsearch_film = null;
    target.taborders = null;
    target.tabtheaters = null;
    target.tabfilms = null;
    target.tabAnalog = null;
    target.tabCampaign = null;
    target.swl = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.q = null;

    ((TextView) qView).removeTextChangedListener(qTextWatcher);
    qTextWatcher = null;
    qView = null;

    // Only cleared if flq2 was found while binding.
    if (flq2View != null) {
      flq2View.setOnClickListener(null);
      flq2View = null;
    }
  }
}
