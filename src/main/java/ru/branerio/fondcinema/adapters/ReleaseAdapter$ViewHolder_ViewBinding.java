/*
 * Connects a ReleaseAdapter.ViewHolder to the views of its inflated row through ButterKnife. The
 * constructor looks up each view by id, casts it into the holder's field, and attaches debounced
 * click listeners that forward to the holder's handler methods. unbind reverses this. Required
 * views must exist in the layout. expandText, followText and the llitem row may be absent, so both
 * the holder and unbind guard those cases. unbind may run once per binding.
 */
package ru.branerio.fondcinema.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.branerio.fondcinema.R;

public class ReleaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private ReleaseAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the tab_left listener after target.firstWeekend has been nulled; the
   * next three fields do the same for tab_right, follow and llitem.
   */
  private View view2131296699;

  private View view2131296701;

  private View view2131296434;

  private View view2131296490;

  @UiThread
  public ReleaseAdapter$ViewHolder_ViewBinding(final ReleaseAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.filmTitle = Utils.findRequiredViewAsType(source, R.id.filmTitle, "field 'filmTitle'", TextView.class);
    target.filmGenre = Utils.findRequiredViewAsType(source, R.id.filmGenre, "field 'filmGenre'", TextView.class);
    target.filmOwner = Utils.findRequiredViewAsType(source, R.id.filmOwner, "field 'filmOwner'", TextView.class);
    // The filmId field is filled from the pu id, not from an id of its own name.
    target.filmId = Utils.findRequiredViewAsType(source, R.id.pu, "field 'filmId'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.money1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'money1'", TextView.class);
    target.money2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'money2'", TextView.class);
    target.money3 = Utils.findRequiredViewAsType(source, R.id.money3, "field 'money3'", TextView.class);
    target.money4 = Utils.findRequiredViewAsType(source, R.id.money4, "field 'money4'", TextView.class);
    target.forecastFK = Utils.findRequiredViewAsType(source, R.id.forecastFK, "field 'forecastFK'", LinearLayout.class);
    target.forecastBK = Utils.findRequiredViewAsType(source, R.id.forecastBK, "field 'forecastBK'", LinearLayout.class);
    target.forecastDIST = Utils.findRequiredViewAsType(source, R.id.forecastDIST, "field 'forecastDIST'", LinearLayout.class);
    target.forecast4 = Utils.findRequiredViewAsType(source, R.id.forecast4, "field 'forecast4'", LinearLayout.class);
    target.expandablePanel = Utils.findRequiredViewAsType(source, R.id.expandablePanel, "field 'expandablePanel'", LinearLayout.class);
    // Optional lookup leaves the field null when the layout has no such id; ViewHolder.bind checks
    // expandText for null before using it.
    target.expandText = Utils.findOptionalViewAsType(source, R.id.expand, "field 'expandText'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
    target.moneyAverage = Utils.findRequiredViewAsType(source, R.id.moneyAverage, "field 'moneyAverage'", TextView.class);
    target.moneyAverageTv = Utils.findRequiredViewAsType(source, R.id.moneyAverageTv, "field 'moneyAverageTv'", TextView.class);
    target.percents1 = Utils.findRequiredViewAsType(source, R.id.percents1, "field 'percents1'", TextView.class);
    target.percents2 = Utils.findRequiredViewAsType(source, R.id.percents2, "field 'percents2'", TextView.class);
    target.percents3 = Utils.findRequiredViewAsType(source, R.id.percents3, "field 'percents3'", TextView.class);
    target.percents4 = Utils.findRequiredViewAsType(source, R.id.percents4, "field 'percents4'", TextView.class);
    // One lookup feeds both the field and the click handler, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.tab_left, "field 'firstWeekend' and method 'onClickfFirstWeek'");
    target.firstWeekend = Utils.castView(view, R.id.tab_left, "field 'firstWeekend'", TextView.class);
    view2131296699 = view;
    // Clicks are debounced before doClick runs, so a quick double tap does not toggle the tab
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickfFirstWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_right, "field 'allPeriod' and method 'onClickfTotal'");
    target.allPeriod = Utils.castView(view, R.id.tab_right, "field 'allPeriod'", TextView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickfTotal();
      }
    });
    // May be null; bind uses its presence to choose between the two ways of drawing the follow
    // button.
    target.followText = Utils.findOptionalViewAsType(source, R.id.followText, "field 'followText'", TextView.class);
    // The follow tap is passed to onClick with the clicked view, which decides between the
    // listener's call and delete.
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'onClick'");
    target.follow = Utils.castView(view, R.id.follow, "field 'follow'", FrameLayout.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buttonStar = Utils.findRequiredViewAsType(source, R.id.buttonStar, "field 'buttonStar'", ImageView.class);
    target.filmDistrbutionWeek = Utils.findRequiredViewAsType(source, R.id.filmDistrbutionWeek, "field 'filmDistrbutionWeek'", TextView.class);
    // Plain findViewById rather than a required lookup, matching @Optional on onClickExpand; when
    // the row is absent no listener is set and view2131296490 stays null.
    view = source.findViewById(R.id.llitem);
    if (view != null) {
      view2131296490 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickExpand(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseAdapter.ViewHolder target = this.target;
    // A second unbind throws, so owners must call it exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filmTitle = null;
    target.filmGenre = null;
    target.filmOwner = null;
    target.filmId = null;
    target.age = null;
    target.date = null;
    target.money1 = null;
    target.money2 = null;
    target.money3 = null;
    target.money4 = null;
    target.forecastFK = null;
    target.forecastBK = null;
    target.forecastDIST = null;
    target.forecast4 = null;
    target.expandablePanel = null;
    target.expandText = null;
    target.star = null;
    target.moneyAverage = null;
    target.moneyAverageTv = null;
    target.percents1 = null;
    target.percents2 = null;
    target.percents3 = null;
    target.percents4 = null;
    target.firstWeekend = null;
    target.allPeriod = null;
    target.followText = null;
    target.follow = null;
    target.buttonStar = null;
    target.filmDistrbutionWeek = null;

    // Listeners are removed through the stored views because the holder's fields are already null;
    // these three are set in every construction, so they need no null check.
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    // Guarded because the llitem row is optional and its field may never have been set.
    if (view2131296490 != null) {
      view2131296490.setOnClickListener(null);
      view2131296490 = null;
    }
  }
}
