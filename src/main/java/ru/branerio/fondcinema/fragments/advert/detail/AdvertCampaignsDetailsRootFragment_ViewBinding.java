/*
 * Wires an AdvertCampaignsDetailsRootFragment to its inflated layout. The constructor looks up
 * each required view by id and stores it into the fragment's fields, attaches click listeners for
 * the search and info buttons, and reads the sort-type string array from resources. unbind
 * reverses this: it clears the view fields and detaches both listeners, then lets the superclass
 * release its own bindings. The constructor must run on the UI thread once the layout exists, and
 * unbind may be called only once per binding.
 */
package ru.branerio.fondcinema.fragments.advert.detail;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.fragments.base.BaseAbstractFragment_ViewBinding;

public class AdvertCampaignsDetailsRootFragment_ViewBinding extends BaseAbstractFragment_ViewBinding {
  /**
   * Held only so unbind can clear the fragment's fields; unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private AdvertCampaignsDetailsRootFragment target;

  /**
   * Kept so unbind can remove the search-button click listener; the same view is also stored in
   * the fragment's mSearchButton.
   */
  private View view2131296306;

  /**
   * Kept so unbind can remove the info-button click listener; unlike the search button, this view
   * is not stored in any fragment field.
   */
  private View view2131296304;

  @UiThread
  public AdvertCampaignsDetailsRootFragment_ViewBinding(final AdvertCampaignsDetailsRootFragment target,
      View source) {
    // The superclass binds its own views from the same source first, so its fields are set before
    // the ones below.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout that drops one of these ids fails at bind time rather than later
    // with a null.
    target.tv_CompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tv_CompanyTitle'", TextView.class);
    target.mDiapasonTextView = Utils.findRequiredViewAsType(source, R.id.tv_diapason, "field 'mDiapasonTextView'", TextView.class);
    target.mMainScroll = Utils.findRequiredViewAsType(source, R.id.ns_main_scroll, "field 'mMainScroll'", NestedScrollView.class);
    target.mPeriodRadioGroup = Utils.findRequiredViewAsType(source, R.id.period_group, "field 'mPeriodRadioGroup'", RadioGroup.class);
    target.rbPeriod = Utils.findRequiredViewAsType(source, R.id.rb_period, "field 'rbPeriod'", RadioButton.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    target.mFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.filter_group, "field 'mFilterRadioGroup'", RadioGroup.class);
    target.mAdvertCampaignsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_advert_campaigns, "field 'mAdvertCampaignsRecyclerView'", RecyclerView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.bn_campaign_search, "field 'mSearchButton' and method 'onSearchClick'");
    target.mSearchButton = view;
    view2131296306 = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // calls onSearchClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    target.llFilterTitle = Utils.findRequiredViewAsType(source, R.id.ll_filter_title, "field 'llFilterTitle'", LinearLayout.class);
    target.mEmptyCampaignsDataTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_campaigns_data, "field 'mEmptyCampaignsDataTextView'", TextView.class);
    target.mSelectorTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.selector_group, "field 'mSelectorTypeRadioGroup'", RadioGroup.class);
    target.mViewersCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_viewers_count, "field 'mViewersCountTextView'", TextView.class);
    target.mViewersCountByAllTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_viewers_count_all_time, "field 'mViewersCountByAllTimeTextView'", TextView.class);
    target.mViewersCountPerSessionTextView = Utils.findRequiredViewAsType(source, R.id.tv_viewers_count_per_session, "field 'mViewersCountPerSessionTextView'", TextView.class);
    target.mSessionsCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_sessions_count, "field 'mSessionsCountTextView'", TextView.class);
    target.mCinemasCount = Utils.findRequiredViewAsType(source, R.id.tv_cinemas, "field 'mCinemasCount'", TextView.class);
    target.fl_search = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'fl_search'", FrameLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bn_advert_info, "method 'onInfoClick'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClick();
      }
    });
    // Taken from the source view, so the array comes from the same resources the layout was
    // inflated with.
    Context context = source.getContext();
    target.mSortTypesArray = context.getResources().getStringArray(R.array.campaign_sort_types);
  }

  @Override
  public void unbind() {
    AdvertCampaignsDetailsRootFragment target = this.target;
    // A second unbind stops here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the fragment outlive its view hierarchy without holding those
    // views; mSortTypesArray is left as is because it is not a view.
    target.tv_CompanyTitle = null;
    target.mDiapasonTextView = null;
    target.mMainScroll = null;
    target.mPeriodRadioGroup = null;
    target.rbPeriod = null;
    target.rbWeek = null;
    target.rbMonth = null;
    target.mFilterRadioGroup = null;
    target.mAdvertCampaignsRecyclerView = null;
    target.mChart = null;
    target.mSearchButton = null;
    target.llFilterTitle = null;
    target.mEmptyCampaignsDataTextView = null;
    target.mSelectorTypeRadioGroup = null;
    target.mViewersCountTextView = null;
    target.mViewersCountByAllTimeTextView = null;
    target.mViewersCountPerSessionTextView = null;
    target.mSessionsCountTextView = null;
    target.mCinemasCount = null;
    target.fl_search = null;
    target.et_search = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the views.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;

    // Called last, so the superclass clears its bindings after this class has cleared its own.
    super.unbind();
  }
}
