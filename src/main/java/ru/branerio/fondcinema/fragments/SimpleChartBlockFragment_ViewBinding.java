/*
 * Binds SimpleChartBlockFragment's views: two progress overlays, the hall labels, the
 * day/weekend/week and year labels, four value labels, a line chart, the refresh container and
 * three optional views. The superclass constructor runs first and binds the fields declared for
 * ChartFragment, then this constructor fills the subclass fields. unbind reverses the order: it
 * clears the subclass fields first, then calls super.unbind to release the superclass level.
 * Required lookups throw an exception naming the field when the id is missing or the view has a
 * different type.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ru.branerio.fondcinema.R;

public class SimpleChartBlockFragment_ViewBinding extends ChartFragment_ViewBinding {
  /**
   * Kept separately from the superclass's reference, so each level checks and clears its own
   * target.
   */
  private SimpleChartBlockFragment target;

  @UiThread
  public SimpleChartBlockFragment_ViewBinding(SimpleChartBlockFragment target, View source) {
    // The superclass bindings must be in place before the subclass fields are assigned.
    super(target, source);

    this.target = target;

    // Every required lookup throws if the layout lacks the id, so a layout used with this fragment
    // must contain all of them.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", FrameLayout.class);
    target.tvAllHall = Utils.findRequiredViewAsType(source, R.id.allHall, "field 'tvAllHall'", TextView.class);
    target.tvFirstHall = Utils.findRequiredViewAsType(source, R.id.firstHall, "field 'tvFirstHall'", TextView.class);
    target.tvSecondHall = Utils.findRequiredViewAsType(source, R.id.secondHall, "field 'tvSecondHall'", TextView.class);
    target.tvThreeHall = Utils.findRequiredViewAsType(source, R.id.threeHall, "field 'tvThreeHall'", TextView.class);
    target.tvFiveHall = Utils.findRequiredViewAsType(source, R.id.fiveHall, "field 'tvFiveHall'", TextView.class);
    target.tvSevenHall = Utils.findRequiredViewAsType(source, R.id.sevenHall, "field 'tvSevenHall'", TextView.class);
    target.tvNineHall = Utils.findRequiredViewAsType(source, R.id.nineHall, "field 'tvNineHall'", TextView.class);
    target.tvTwelveHall = Utils.findRequiredViewAsType(source, R.id.twelveHall, "field 'tvTwelveHall'", TextView.class);
    target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", TextView.class);
    target.tvweekend = Utils.findRequiredViewAsType(source, R.id.tvweekend, "field 'tvweekend'", TextView.class);
    target.tvweek = Utils.findRequiredViewAsType(source, R.id.tvweek, "field 'tvweek'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    target.tvcinemaValue = Utils.findRequiredViewAsType(source, R.id.tvCinemaValue, "field 'tvcinemaValue'", TextView.class);
    target.tvSessionValue = Utils.findRequiredViewAsType(source, R.id.tvSessionValue, "field 'tvSessionValue'", TextView.class);
    target.tvAverageValue = Utils.findRequiredViewAsType(source, R.id.tvAverageValue, "field 'tvAverageValue'", TextView.class);
    target.tvAverage2Value = Utils.findRequiredViewAsType(source, R.id.tvAverage2Value, "field 'tvAverage2Value'", TextView.class);
    // ivchooseup, abl and llDateButtons are optional; they are null in layouts that lack them, and
    // fragment code using them must allow for that.
    target.ivchooseup = Utils.findOptionalViewAsType(source, R.id.ivchooseup, "field 'ivchooseup'", ImageView.class);
    target.abl = Utils.findOptionalViewAsType(source, R.id.abl, "field 'abl'", AppBarLayout.class);
    // The chart is an MPAndroidChart LineChart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.llDateButtons = Utils.findOptionalViewAsType(source, R.id.llDateButtons, "field 'llDateButtons'", LinearLayout.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SimpleChartBlockFragment target = this.target;
    // Clearing target right after this check makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressBar2 = null;
    target.tvAllHall = null;
    target.tvFirstHall = null;
    target.tvSecondHall = null;
    target.tvThreeHall = null;
    target.tvFiveHall = null;
    target.tvSevenHall = null;
    target.tvNineHall = null;
    target.tvTwelveHall = null;
    target.tvday = null;
    target.tvweekend = null;
    target.tvweek = null;
    target.year = null;
    target.tvcinemaValue = null;
    target.tvSessionValue = null;
    target.tvAverageValue = null;
    target.tvAverage2Value = null;
    target.ivchooseup = null;
    target.abl = null;
    target.chart = null;
    target.llDateButtons = null;
    target.swl = null;

    // The superclass is released last; it does its own target check, so it too throws if called
    // twice.
    super.unbind();
  }
}
