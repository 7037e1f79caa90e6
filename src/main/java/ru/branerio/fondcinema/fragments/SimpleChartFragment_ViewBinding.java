/*
 * Binds SimpleChartFragment's views: a switch icon, two progress overlays,
 * audience/sessions/fees/progress labels, period labels from day through month and all time, the
 * year label, the refresh container, a line chart, a RecyclerView and four optional views. The
 * superclass constructor binds the ChartFragment level first, and unbind clears this level before
 * calling super.unbind. Required lookups throw an exception naming the field when the view is
 * missing or of another type. This level attaches no click listeners, so it has nothing to remove
 * on unbind.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ru.branerio.fondcinema.R;

public class SimpleChartFragment_ViewBinding extends ChartFragment_ViewBinding {
  /**
   * Separate from the superclass's target, so each level checks and clears its own reference.
   */
  private SimpleChartFragment target;

  @UiThread
  public SimpleChartFragment_ViewBinding(SimpleChartFragment target, View source) {
    // The superclass bindings are set before the subclass fields are assigned.
    super(target, source);

    this.target = target;

    target.ivswitch = Utils.findRequiredViewAsType(source, R.id.ivswitch, "field 'ivswitch'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", FrameLayout.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", FrameLayout.class);
    // The ids audience and fees are bound here only as text fields, with no click handler at this
    // level.
    target.tvaudience = Utils.findRequiredViewAsType(source, R.id.audience, "field 'tvaudience'", TextView.class);
    target.tvsessions = Utils.findRequiredViewAsType(source, R.id.sessions, "field 'tvsessions'", TextView.class);
    target.tvfees = Utils.findRequiredViewAsType(source, R.id.fees, "field 'tvfees'", TextView.class);
    target.tvprogress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'tvprogress'", TextView.class);
    target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", TextView.class);
    target.tvweekend = Utils.findRequiredViewAsType(source, R.id.tvweekend, "field 'tvweekend'", TextView.class);
    target.tvweek = Utils.findRequiredViewAsType(source, R.id.tvweek, "field 'tvweek'", TextView.class);
    // mMonthTextView and mAllReleaseTimeTextView are bound to the tvmonth and all_time ids.
    target.mMonthTextView =  Utils.findRequiredViewAsType(source, R.id.tvmonth, "field 'mMonthTextView'", TextView.class);
    target.mAllReleaseTimeTextView = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'mAllReleaseTimeTextView'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // ivchooseup, abl, llDateButtons and rlProgress are optional and stay null when the layout
    // lacks them, so code using them must check for null.
    target.ivchooseup = Utils.findOptionalViewAsType(source, R.id.ivchooseup, "field 'ivchooseup'", ImageView.class);
    target.abl = Utils.findOptionalViewAsType(source, R.id.abl, "field 'abl'", AppBarLayout.class);
    target.llDateButtons = Utils.findOptionalViewAsType(source, R.id.llDateButtons, "field 'llDateButtons'", LinearLayout.class);
    target.rlProgress = Utils.findOptionalViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SimpleChartFragment target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivswitch = null;
    target.progressBar = null;
    target.progressBar2 = null;
    target.tvaudience = null;
    target.tvsessions = null;
    target.tvfees = null;
    target.tvprogress = null;
    target.tvday = null;
    target.tvweekend = null;
    target.tvweek = null;
    target.mMonthTextView = null;
    target.mAllReleaseTimeTextView = null;
    target.year = null;
    target.swl = null;
    target.chart = null;
    target.mRecyclerView = null;
    target.ivchooseup = null;
    target.abl = null;
    target.llDateButtons = null;
    target.rlProgress = null;

    // The superclass level is released last and performs its own cleared-bindings check.
    super.unbind();
  }
}
