/*
 * Binds the views of the campaigns root screen's layout into AdvertCampaignsRootFragment's fields,
 * wires four click targets to its handlers and releases all of it again on unbind. The constructor
 * finds each view by id in the source view and casts it where a field needs a concrete type. It
 * keeps every view that got a listener so unbind can detach it. It also fills the fragment's
 * sort-type labels from a string array resource. The base binding is made first in the constructor
 * and released last in unbind, so the bindings here always sit inside the base ones.
 */
package ru.branerio.fondcinema.fragments.advert.root;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.fragments.base.BaseAbstractFragment_ViewBinding;

public class AdvertCampaignsRootFragment_ViewBinding extends BaseAbstractFragment_ViewBinding {
  /**
   * Fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private AdvertCampaignsRootFragment target;

  /**
   * Views holding click listeners, kept only so unbind can clear those listeners. The field names
   * follow the view ids and carry nothing else.
   */
  private View view2131296306;

  private View view2131296465;

  private View view2131296304;

  private View view2131296667;

  @UiThread
  public AdvertCampaignsRootFragment_ViewBinding(final AdvertCampaignsRootFragment target,
      View source) {
    // The base class binds its own fields first, so a view missing there fails before any field
    // here is assigned.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type. The quoted text names the field in that error.
    target.mDiapasonTextView = Utils.findRequiredViewAsType(source, R.id.tv_diapason, "field 'mDiapasonTextView'", TextView.class);
    target.mPeriodRadioGroup = Utils.findRequiredViewAsType(source, R.id.period_group, "field 'mPeriodRadioGroup'", RadioGroup.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    target.rbPeriod = Utils.findRequiredViewAsType(source, R.id.rb_period, "field 'rbPeriod'", RadioButton.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.rv_main_nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.mAdvertCampaignsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_advert_campaigns, "field 'mAdvertCampaignsRecyclerView'", RecyclerView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.mSelectedSortTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_selected_sort_campaigns_type, "field 'mSelectedSortTypeTextView'", TextView.class);
    // The search button is stored as a plain View, so it needs no cast. The same view also gets
    // the onSearchClick handler.
    view = Utils.findRequiredView(source, R.id.bn_campaign_search, "field 'mSearchButton' and method 'onSearchClick'");
    target.mSearchButton = view;
    view2131296306 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has handled the previous one, so a quick double tap calls onSearchClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.mEmptyCampaignsDataTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_campaigns_data, "field 'mEmptyCampaignsDataTextView'", TextView.class);
    target.mCampaignsCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_campaigns_count, "field 'mCampaignsCountTextView'", TextView.class);
    target.mSelectorTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.selector_group, "field 'mSelectorTypeRadioGroup'", RadioGroup.class);
    target.mViewersCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_viewers_count, "field 'mViewersCountTextView'", TextView.class);
    target.mViewersCountByAllTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_viewers_count_all_time, "field 'mViewersCountByAllTimeTextView'", TextView.class);
    target.mViewersCountPerSessionTextView = Utils.findRequiredViewAsType(source, R.id.tv_viewers_count_per_session, "field 'mViewersCountPerSessionTextView'", TextView.class);
    target.mSessionsCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_sessions_count, "field 'mSessionsCountTextView'", TextView.class);
    target.mCinemasCount = Utils.findRequiredViewAsType(source, R.id.tv_cinemas, "field 'mCinemasCount'", TextView.class);
    // The sort icon is found once as a View for the listener, then cast to ImageView for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'changeDescOrder'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDescOrder();
      }
    });
    // The info button and the sort container get click handlers only. The fragment keeps no field
    // for either.
    view = Utils.findRequiredView(source, R.id.bn_advert_info, "method 'onInfoClick'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_campaigns_container, "method 'onSortClick'");
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    // The labels are read through the source view's context, so they follow its current locale and
    // configuration.
    String[] res = source.getContext().getResources().getStringArray(R.array.campaign_sort_types);
    target.mSortTypesArray = res;
  }

  @Override
  public void unbind() {
    AdvertCampaignsRootFragment target = this.target;
    // The first unbind nulls target, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to views of a destroyed layout.
    target.mDiapasonTextView = null;
    target.mPeriodRadioGroup = null;
    target.rbWeek = null;
    target.rbPeriod = null;
    target.nestedScrollView = null;
    target.mAdvertCampaignsRecyclerView = null;
    target.mChart = null;
    target.mSelectedSortTypeTextView = null;
    target.mSearchButton = null;
    target.mEmptyCampaignsDataTextView = null;
    target.mCampaignsCountTextView = null;
    target.mSelectorTypeRadioGroup = null;
    target.mViewersCountTextView = null;
    target.mViewersCountByAllTimeTextView = null;
    target.mViewersCountPerSessionTextView = null;
    target.mSessionsCountTextView = null;
    target.mCinemasCount = null;
    target.ivSort = null;

    // The listeners are removed because each anonymous listener captures target, and the views
    // would otherwise keep holding them.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;

    // Base fields are cleared after this class's own, which is the reverse of the binding order.
    super.unbind();
  }
}
