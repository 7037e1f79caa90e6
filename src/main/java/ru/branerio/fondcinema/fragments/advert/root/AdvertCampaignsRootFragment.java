/*
 * Shows a list of advertising campaigns with summary counts and a bar chart, and forwards user
 * actions to an injected AdvertCampaignsRootPresenter. The presenter calls back through the
 * IAdvertCampaignsRootView methods to fill the views. The host activity must implement
 * OnCampaignsRootFragmentListener, which receives requests to open a campaign, the calendar,
 * search or info. Views are bound in onViewCreated, the presenter is attached in onResume and
 * detached in onPause, and the bindings are released in onDestroyView. Campaign pages build up in
 * a local list, which the presenter's offset resets and extends as the user scrolls to the bottom.
 */
package ru.branerio.fondcinema.fragments.advert.root;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.TooltipCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.fragments.advert.AdvertCampaignsAdapter;
import ru.branerio.fondcinema.fragments.base.BaseAbstractFragment;
import ru.branerio.fondcinema.presenter.advert.root.AdvertCampaignsRootPresenter;
import ru.branerio.fondcinema.presenter.advert.root.IAdvertCampaignsRootView;
import ru.branerio.fondcinema.utils.OnCampaignClickListener;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.chart.CustomCharRender;
import ru.branerio.fondcinema.utils.chart.RoundedBarChartRenderer;

public class AdvertCampaignsRootFragment extends BaseAbstractFragment implements IAdvertCampaignsRootView {

    @BindView(R.id.rv_main_nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rb_period)
    RadioButton rbPeriod;
    @BindView(R.id.rb_week)
    RadioButton rbWeek;
    @BindView(R.id.iv_sort)
    ImageView ivSort;

    /**
     * Rows shown in the adapter across all loaded pages; the list is cleared when a page arrives
     * while the presenter's offset is zero.
     */
    private ArrayList<CampaignResponse> campaigns = new ArrayList<>();

    public static AdvertCampaignsRootFragment newInstance(){
        Bundle args = new Bundle();
        AdvertCampaignsRootFragment fragment = new AdvertCampaignsRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    AdvertCampaignsRootPresenter mPresenter;

    @BindView(R.id.rv_advert_campaigns)
    RecyclerView mAdvertCampaignsRecyclerView;
    private AdvertCampaignsAdapter mAdvertCampaignsAdapter;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.period_group)
    RadioGroup mPeriodRadioGroup;
    @BindView(R.id.tv_diapason)
    TextView mDiapasonTextView;
    @BindView(R.id.tv_empty_campaigns_data)
    TextView mEmptyCampaignsDataTextView;
    @BindView(R.id.bn_campaign_search)
    View mSearchButton;
    @BindView(R.id.tv_selected_sort_campaigns_type)
    TextView mSelectedSortTypeTextView;
    @BindArray(R.array.campaign_sort_types)
    String[] mSortTypesArray;
    @BindView(R.id.tv_sessions_count)
    TextView mSessionsCountTextView;
    @BindView(R.id.tv_viewers_count)
    TextView mViewersCountTextView;
    @BindView(R.id.tv_viewers_count_per_session)
    TextView mViewersCountPerSessionTextView;
    @BindView(R.id.tv_viewers_count_all_time)
    TextView mViewersCountByAllTimeTextView;
    @BindView(R.id.selector_group)
    RadioGroup mSelectorTypeRadioGroup;
    @BindView(R.id.tv_campaigns_count)
    TextView mCampaignsCountTextView;
    @BindView(R.id.tv_cinemas)
    TextView mCinemasCount;

    private Unbinder mUnbinder;
    /**
     * Set from the host context in onAttach; the cast there throws ClassCastException if the host
     * does not implement the interface.
     */
    private OnCampaignsRootFragmentListener mCampaignsRootFragmentListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come before every use of mPresenter further down in this method.
        App.getAdvertComponent().inject(this);
        mCampaignsRootFragmentListener = (OnCampaignsRootFragmentListener) context;
        mAdvertCampaignsAdapter = new AdvertCampaignsAdapter(context, new OnCampaignClickListener<CampaignResponse>() {
            @Override
            public void onItemClick(CampaignResponse item) {
                // 1 - week, 2 - month, 3 - custom calendar period
                int period = 1;
                // If no button is checked, no case matches and period keeps its week value of 1.
                switch (mPeriodRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_week:
                        period = 1;
                        break;
                    case R.id.rb_month:
                        period = 2;
                        break;
                    case R.id.rb_period:
                        period = 3;
                        break;
                }
                if (mCampaignsRootFragmentListener != null) {
                    // The date range and the all-period flag are read from the presenter at click
                    // time, so they match whatever period is current when the row is tapped.
                    mCampaignsRootFragmentListener.onItemCampaignClick(item,
                      period,
                      (DateTime) mPresenter.getDatesUtil().getDatesRange().first,
                      (DateTime) mPresenter.getDatesUtil().getDatesRange().second,
                      mPresenter.isAllPeriod());
                }
            }

            @Override
            public void campaignDownloadReport(CampaignResponse item) {
                mPresenter.createOrder(item.getId());
            }
        });
        mPresenter.setContext(context);
        // Starts the presenter with the week period before any view has been bound.
        mPresenter.setCurrentCheckId(R.id.rb_week);
    }

    @OnClick(R.id.bn_advert_info)
    void onInfoClick() {
        // Relies on the listener that onAttach set.
        mCampaignsRootFragmentListener.onInfoClick();
    }

    @OnClick(R.id.bn_campaign_search)
    void onSearchClick() {
        mCampaignsRootFragmentListener.onSearchClick(mPresenter.getCampaigns());
    }

    @OnClick(R.id.tv_selected_sort_campaigns_type)
    void onSortClick() {
        mPresenter.onSortClick();
    }

    @OnClick(R.id.iv_sort)
    void changeDescOrder() {
        // The presenter's sort order flips first. The icon's tag then records whether the icon is
        // currently turned to 180 degrees, and the Boolean cast needs the tag that onViewCreated
        // sets to false before any click.
        mPresenter.changeDescOrder(!mPresenter.isDesc());
        if ((Boolean) ivSort.getTag()) {
            // Rotating to 360 returns the arrow to its starting look, and the next press animates
            // from 360 back to 180.
            ivSort.animate().rotation(360).start();
            ivSort.setTag(false);
        } else {
            ivSort.animate().rotation(180).start();
            ivSort.setTag(true);
        }
    }

    @Override
    public void showSelectSortDialog(int currentSelected) {
        new AlertDialog.Builder(getBaseActivity())
          .setTitle(R.string.sort_by_dialog)
          .setSingleChoiceItems(mSortTypesArray, currentSelected, (dialog, which) -> {
              mPresenter.sortCampaigns(which);
              dialog.dismiss();
          })
          .setPositiveButton(android.R.string.ok, null)
          .setNegativeButton(android.R.string.cancel, null)
          .show();
    }

    @Override
    public void setStatisticsData(int campaignCount, int viewersBySession, double viewersPerSessionCount, int sessionCount, int cinemaCount, int viewersCount) {
        Utils.visibleIfNeeded(mCampaignsCountTextView, true);
        mViewersCountTextView.setText(Utils.formatInt(viewersCount));
        mViewersCountByAllTimeTextView.setText("/ " + Utils.formatInt(viewersBySession));
        // The label string is chosen from the rounded value and its last digit. For example, 0.4
        // rounds to 0 and uses mask_0; 21.2 rounds to 21, is above 19 and ends in 1, so it uses
        // mask_1; 3 uses mask_2; and 12 or 25 fall through to mask_3.
        if (Math.round(viewersPerSessionCount) == 0 || (viewersPerSessionCount > 19 && Math.round(viewersPerSessionCount) % 10 == 0)) {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_0, Utils.formatInt(viewersPerSessionCount)));
        } else if (Math.round(viewersPerSessionCount) == 1 || (viewersPerSessionCount > 19 && Math.round(viewersPerSessionCount) % 10 == 1)) {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_1, Utils.formatInt(viewersPerSessionCount)));
        } else if (Math.round(viewersPerSessionCount) % 10 >= 2 && Math.round(viewersPerSessionCount) <= 4 ||
          (viewersPerSessionCount > 19 && (Math.round(viewersPerSessionCount) % 10 == 2 || Math.round(viewersPerSessionCount) % 10 == 3 || Math.round(viewersPerSessionCount) % 10 == 4))) {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_2, Utils.formatInt(viewersPerSessionCount)));
        } else {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_3, Utils.formatInt(viewersPerSessionCount)));
        }
        mCampaignsCountTextView.setText(getString(R.string.campaigns_count_mask, Utils.formatInt(campaignCount)));
        mCinemasCount.setText(getString(R.string.cinemas_mask, Utils.formatInt(cinemaCount)));
        mSessionsCountTextView.setText(Utils.formatInt(sessionCount));
    }

    @Override
    public void showEmptyCampaigns() {
        // Hides the count line and the list and shows the empty-data message; setCampaigns
        // reverses these when rows arrive.
        Utils.invisibleIfNeeded(mCampaignsCountTextView, true);
        Utils.visibleIfNeeded(mEmptyCampaignsDataTextView, true);
        Utils.invisibleIfNeeded(mAdvertCampaignsRecyclerView);
    }

    @Override
    public void setCampaigns(List<CampaignResponse> campaigns) {
        Utils.invisibleIfNeeded(mEmptyCampaignsDataTextView, true);
        Utils.visibleIfNeeded(mAdvertCampaignsRecyclerView);
        // An offset of zero marks a fresh load, so earlier rows are dropped even if the new page
        // turns out to be empty.
        if (mPresenter.getOffset() == 0) {
            this.campaigns.clear();
        }
        if (campaigns != null && campaigns.size() > 0) {
            // The offset advances only for a non-empty page, so an empty or null page leaves it
            // unchanged.
            mPresenter.changeOffset();
            // The page goes below the rows already shown.
            this.campaigns.addAll(campaigns);
            mAdvertCampaignsAdapter.setItems(this.campaigns);
        }
    }

    @Override
    public void setChartData(List<BarEntry> barEntries) {
        // Resets any zoom left over from the previous data before the new set is drawn.
        mChart.fitScreen();
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(ContextCompat.getColor(getBaseActivity(), R.color.colorAccent));
        barDataSet.setDrawValues(true);

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueTextColor(Color.BLACK);
        barData.setDrawValues(true);
        barData.setHighlightEnabled(false);
        barData.setValueTextSize(9);
        // Bars with value zero get no label, and other values are rounded first, so 12.6 is shown
        // as 13 in formatInt's format.
        barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            int val = Math.round(value);
            return val == 0 ? "" : Utils.formatInt(val);
        });

        // The division is done on ints before the result becomes a float. For example, 20 entries
        // give 2, which then fixes the chart's X scale at 2, and fewer than 7 entries give 0.
        float zoneScale = barEntries.size() / 7;
        if (zoneScale > 1) {
            // This branch is reached only from 14 entries up, and it raises the chart's
            // value-label limit to the entry count.
            mChart.setMaxVisibleValueCount(barEntries.size());
        }
        mChart.setScrollBarSize(barEntries.size());
        mChart.getXAxis().setLabelCount(barEntries.size());
        mChart.getViewPortHandler().setMinMaxScaleX(zoneScale, zoneScale);
        mChart.setData(barData);
        mChart.animateY((int) TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any of the view fields below are used.
        mUnbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        mAdvertCampaignsRecyclerView.setAdapter(mAdvertCampaignsAdapter);
        mAdvertCampaignsRecyclerView.setLayoutManager(layoutManager);
        mAdvertCampaignsRecyclerView.setNestedScrollingEnabled(false);
        // The listener is attached on a later turn of the UI message queue, so check changes made
        // before then do not reach the presenter. The custom-period button is skipped here and
        // handled by its own click listener below.
        mPeriodRadioGroup.post(() -> mPeriodRadioGroup.setOnCheckedChangeListener((radioGroup, checkId) -> {
            if (checkId != R.id.rb_period) {
                mPresenter.onChangePeriodClick(checkId);
            }
        }));
        // A click fires even when the button is already checked, so the calendar can be reopened.
        // The offset is cleared so the next load starts from the first page.
        rbPeriod.setOnClickListener(v -> {
            mPresenter.setCurrentCheckId(R.id.rb_period);
            mPresenter.clearOffset();
            if (mCampaignsRootFragmentListener != null) {
                mCampaignsRootFragmentListener.onCalendarClick((DateTime) mPresenter.getDatesUtil().getDatesRange().first, (DateTime) mPresenter.getDatesUtil().getDatesRange().second);
            }
        });
        mSelectorTypeRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> mPresenter.onSelectorTypeChanged(id));
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom counts as reached when scrollY is at least the last child's height minus
            // the scroll view's own height. Only downward moves trigger a load, and paging stops
            // once the offset equals the presenter's last offset.
            View view1 = v.getChildAt(v.getChildCount() - 1);
            if (view1 != null) {
                if (scrollY >= (view1.getMeasuredHeight() - v.getMeasuredHeight())
                  && scrollY > oldScrollY) {
                    if (mPresenter.getOffset() != mPresenter.getLastOffset()) {
                        mPresenter.loadPagination();
                    }
                }
            }
        });
        TooltipCompat.setTooltipText(mSearchButton, getString(R.string.search));
        initChart();
        // Starts the sort icon in its unrotated state, which changeDescOrder reads on the first
        // click.
        ivSort.setTag(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty message is hidden before binding, so a presenter that calls back right away
        // decides its visibility afresh.
        mEmptyCampaignsDataTextView.setVisibility(View.GONE);
        mPresenter.bindView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with bindView in onResume, so the presenter stops calling into the view while the
        // fragment is paused.
        mPresenter.unbindView();
    }

    @Override
    public void onDestroyView() {
        // mUnbinder is null if onViewCreated never ran; views are released before the presenter's
        // destroyView is called.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mPresenter.destroyView();
        super.onDestroyView();
    }

    @Override
    public void updateDiapasonText(String diapason) {
        mDiapasonTextView.setText(diapason);
    }

    @Override
    public void updateSortTypeText(int sortType) {
        // sortType is used as an index into the sort-types array, so it must lie within that
        // array's bounds.
        mSelectedSortTypeTextView.setText(mSortTypesArray[sortType]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advert_campaigns_root;
    }

    private void initChart() {
        // The custom renderers replace the chart's default bar and X-axis drawing; the X-axis
        // renderer uses the left axis transformer.
        mChart.setRenderer(new RoundedBarChartRenderer(mChart));
        mChart.setXAxisRenderer(new CustomCharRender(mChart.getViewPortHandler(), mChart.getXAxis(), mChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.getDescription().setEnabled(false);
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_header_color));
        // The presenter supplies the text of each X-axis label from its value.
        xAxis.setValueFormatter(mPresenter);

        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.getLegend().setEnabled(false);
        mChart.setExtraBottomOffset(20);
    }

    public void setNewDate(Date startDate, Date endDate) {
        mPresenter.setPeriodFromCalendar(startDate, endDate);
    }

    public void setAllPeriod(boolean isAllPeriod) {
        mPresenter.setAllPeriod(isAllPeriod);
    }

    /**
     * Implemented by the host activity, since onAttach casts the context to this type.
     */
    public interface OnCampaignsRootFragmentListener {
        void onInfoClick();

        void onSearchClick(List<CampaignResponse> campaigns);

        void onItemCampaignClick(CampaignResponse campaign, int period, DateTime date, DateTime endDate, boolean isAllPeriod);

        void onCalendarClick(DateTime firstDate, DateTime endDate);
    }


}
