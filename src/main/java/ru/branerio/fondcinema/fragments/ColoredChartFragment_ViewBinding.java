/*
 * Binds the views of a ColoredChartFragment's layout to its fields and clears them again on
 * unbind. The constructor first lets the superclass binding set its own fields, then looks up each
 * view by id in source. Required lookups throw if the view is absent or of the wrong type, while
 * the last three optional lookups leave the field null when the layout has no such id. unbind
 * works once per binding: it nulls this class's fields, then hands on to the superclass unbind.
 */
package ru.branerio.fondcinema.fragments;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;

import ru.branerio.fondcinema.R;

public class ColoredChartFragment_ViewBinding extends ChartFragment_ViewBinding {
    /**
     * Kept only so unbind can reach the fragment; null after unbind, which is how a second unbind
     * is detected.
     */
    private ColoredChartFragment target;

    @UiThread
    public ColoredChartFragment_ViewBinding(ColoredChartFragment target, View source) {
        // Superclass bindings run before this class's lookups, so inherited view fields are
        // already set when these are assigned.
        super(target, source);

        this.target = target;

        // Each required lookup passes a field description that ButterKnife uses in its error
        // message, so a missing or mistyped view names the field that failed.
        target.ivswitch = Utils.findRequiredViewAsType(source, R.id.ivswitch, "field 'ivswitch'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                FrameLayout.class);
        target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'",
                FrameLayout.class);
        target.tvaudience = Utils.findRequiredViewAsType(source, R.id.audience, "field 'tvaudience'",
                TextView.class);
        target.tvsessions = Utils.findRequiredViewAsType(source, R.id.sessions, "field 'tvsessions'", TextView.class);
        target.tvfees = Utils.findRequiredViewAsType(source, R.id.fees, "field 'tvfees'", TextView.class);
        target.tvprogress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'tvprogress'", TextView.class);
        target.tvday = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvday'", TextView.class);
        target.tvweekend = Utils.findRequiredViewAsType(source, R.id.tvweekend, "field 'tvweekend'", TextView.class);
        target.tvweek = Utils.findRequiredViewAsType(source, R.id.tvweek, "field 'tvweek'", TextView.class);
        target.mMonthTextView = Utils.findRequiredViewAsType(source, R.id.tvmonth, "field 'mMonthTextView'", TextView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", CombinedChart.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.swl = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swl'", SwipeRefreshLayout.class);
        // These three are optional because not every layout variant has them; code using
        // ivchooseup, abl or rlProgress must allow for null.
        target.ivchooseup = Utils.findOptionalViewAsType(source, R.id.ivchooseup, "field 'ivchooseup'", ImageView.class);
        target.abl = Utils.findOptionalViewAsType(source, R.id.abl, "field 'abl'", AppBarLayout.class);
        target.rlProgress = Utils.findOptionalViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ColoredChartFragment target = this.target;
        // A second unbind throws here instead of passing silently, because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the check above even if nulling the fields below
        // is interrupted.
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
        target.year = null;
        target.chart = null;
        target.mRecyclerView = null;
        target.swl = null;
        target.ivchooseup = null;
        target.abl = null;
        target.rlProgress = null;

        // The superclass unbind comes last, after this class has released its own views, mirroring
        // the constructor's order in reverse.
        super.unbind();
    }
}
