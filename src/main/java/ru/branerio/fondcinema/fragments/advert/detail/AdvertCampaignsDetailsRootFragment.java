/*
 * Shows the statistics of one advertising campaign: headline counters, a bar chart and a list of
 * the campaign's rows grouped either by cinema (paged, searchable) or by day. The injected
 * presenter does the loading; this fragment forwards radio-group changes, search actions and
 * scroll-to-end events to it, and the presenter answers through the view methods
 * setStatisticsData, setChartData, setCinemaCampaigns, setDayCampaigns and updateDiapasonText.
 * onAttach injects the presenter and builds the adapters, onCreate copies the arguments into the
 * presenter, and onViewCreated binds the views and wires the listeners. The presenter is bound to
 * this view only between onResume and onPause.
 */
package ru.branerio.fondcinema.fragments.advert.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.TooltipCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import ru.branerio.fondcinema.data.models.CampaignDaysResponse;
import ru.branerio.fondcinema.data.models.CampaignFilterResponse;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.fragments.advert.AdvertDaysCampaignsAdapter;
import ru.branerio.fondcinema.fragments.advert.AdvertFilterCampaignsAdapter;
import ru.branerio.fondcinema.fragments.base.BaseAbstractFragment;
import ru.branerio.fondcinema.presenter.advert.detail.AdvertDetailCampaignsRootPresenter;
import ru.branerio.fondcinema.presenter.advert.detail.IAdvertDetailCampaignsRootView;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.chart.CustomCharRender;
import ru.branerio.fondcinema.utils.chart.RoundedBarChartRenderer;
import ru.branerio.fondcinema.utils.pagination.EndlessParentScrollListener;

public class AdvertCampaignsDetailsRootFragment extends BaseAbstractFragment implements IAdvertDetailCampaignsRootView {

    /**
     * Callbacks to the host activity; onAttach casts the attaching context to this type, so a host
     * that does not implement it fails with ClassCastException.
     */
    public interface OnDetailCampaignsRootFragmentListener {

        void onInfoClick();
        void onSearchClick(List<CampaignResponse> data);

        void onCalendarClick(DateTime firstDate, DateTime secondDate);
    }

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public final static String CAMPAIGN = "CAMPAIGN";
    public final static String CHECK_ID = "CHECK_ID";
    public final static String FIRST_DATE = "FIRST_DATE";
    public final static String SECOND_DATE = "SECOND_DATE";
    public final static String ALL_PERIOD = "ALL_PERIOD";

    @Inject
    AdvertDetailCampaignsRootPresenter mPresenter;

    @BindView(R.id.tv_viewers_count)
    TextView mViewersCountTextView;

    @BindView(R.id.tv_company_title)
    TextView tv_CompanyTitle;

    @BindView(R.id.tv_viewers_count_all_time)
    TextView mViewersCountByAllTimeTextView;

    @BindView(R.id.tv_viewers_count_per_session)
    TextView mViewersCountPerSessionTextView;

    @BindView(R.id.tv_cinemas)
    TextView mCinemasCount;

    @BindView(R.id.tv_sessions_count)
    TextView mSessionsCountTextView;

    @BindView(R.id.rv_advert_campaigns)
    RecyclerView mAdvertCampaignsRecyclerView;

    @BindArray(R.array.campaign_sort_types)
    String[] mSortTypesArray;

    @BindView(R.id.chart)
    BarChart mChart;

    @BindView(R.id.period_group)
    RadioGroup mPeriodRadioGroup;

    @BindView(R.id.rb_period)
    RadioButton rbPeriod;

    @BindView(R.id.rb_month)
    RadioButton rbMonth;

    @BindView(R.id.rb_week)
    RadioButton rbWeek;

    @BindView(R.id.filter_group)
    RadioGroup mFilterRadioGroup;

    @BindView(R.id.selector_group)
    RadioGroup mSelectorTypeRadioGroup;

    @BindView(R.id.tv_diapason)
    TextView mDiapasonTextView;

    @BindView(R.id.tv_empty_campaigns_data)
    TextView mEmptyCampaignsDataTextView;

    @BindView(R.id.bn_campaign_search)
    View mSearchButton;

    @BindView(R.id.ll_filter_title)
    LinearLayout llFilterTitle;

    @BindView(R.id.fl_search)
    FrameLayout fl_search;

    @BindView(R.id.ns_main_scroll)
    NestedScrollView mMainScroll;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Campaign from the arguments; its title fills the header and it is handed to the presenter.
     */
    private CampaignResponse campaignResponse;
    private OnDetailCampaignsRootFragmentListener mCampaignsRootFragmentListener;

    private Unbinder mUnbinder;

    /**
     * Period code from the arguments: 1 is week, 2 is month, any other positive value is the
     * custom period. onViewCreated checks the matching radio button once and resets it to 0, so a
     * recreated view does not check it again.
     */
    private int checkId;

    /**
     * Rows gathered across pages for the cinema grouping; emptied when the presenter's offset is 0
     * or by clearData.
     */
    private ArrayList<CampaignFilterResponse> campaignFilterResponse = new ArrayList<>();
    private ArrayList<CampaignDaysResponse> campaignDayResponse = new ArrayList<>();

    /**
     * The dates are stored only when non-null, and onCreate reads them only for checkId 3.
     */
    public static AdvertCampaignsDetailsRootFragment newInstance(final CampaignResponse campaignResponse,
                                                                 final int checkId, final DateTime firstDate,
                                                                 final DateTime secondDate,
                                                                 final boolean isAllPeriod) {

        Bundle args = new Bundle();
        args.putParcelable(CAMPAIGN, campaignResponse);
        if (firstDate != null) {
            args.putSerializable(FIRST_DATE, firstDate);
        }
        if (secondDate != null) {
            args.putSerializable(SECOND_DATE, secondDate);
        }
        args.putInt(CHECK_ID, checkId);
        args.putBoolean(ALL_PERIOD, isAllPeriod);
        AdvertCampaignsDetailsRootFragment fragment = new AdvertCampaignsDetailsRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getAdvertComponent().inject(this);
        mCampaignsRootFragmentListener = ((OnDetailCampaignsRootFragmentListener) context);
        // The adapters must exist before onViewCreated, which attaches the filter adapter to the
        // list.
        mAdvertFilterCampaignAdapter = new AdvertFilterCampaignsAdapter(context);
        mAdvertDaysAdapter = new AdvertDaysCampaignsAdapter(context);
        mPresenter.setContext(context);
    }

    @OnClick(R.id.bn_info)
    void onInfoClick() {
        mCampaignsRootFragmentListener.onInfoClick();
    }

    @OnClick(R.id.bn_campaign_search)
    void onSearchClick() {
        // Hands the presenter's current campaign list to the host.
        mCampaignsRootFragmentListener.onSearchClick(mPresenter.getCampaigns());
    }

    @Override
    public void setStatisticsData(int viewers, double viewersPerSession, int sessionsCount,
                                  int cinemasCount, int viewersAll) {

        // viewersAll is the large figure and viewers follows it after a slash.
        mViewersCountTextView.setText(Utils.formatInt(viewersAll));
        mViewersCountByAllTimeTextView.setText("/ " + Utils.formatInt(viewers));

        // The rounded average picks one of four string masks by its last digit, with the
        // last-digit rules applied only above 19, so 11 to 19 fall through to mask 3. Worked
        // through: 21.3 rounds to 21, ends in 1, giving mask 1; 23 ends in 3, giving mask 2; 12
        // matches no branch, giving mask 3; 0.4 rounds to 0, giving mask 0.
        final long modResult = Math.round(viewersPerSession) % 10;

        if (Math.round(viewersPerSession) == 0 || (viewersPerSession > 19 && modResult == 0)) {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_0,
                    Utils.formatInt(viewersPerSession)));
        } else if (Math.round(viewersPerSession) == 1 || (viewersPerSession > 19 && modResult == 1)) {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_1,
                    Utils.formatInt(viewersPerSession)));
        } else if ((Math.round(viewersPerSession) >= 2 && Math.round(viewersPerSession) <= 4)) {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_2,
                    Utils.formatInt(viewersPerSession)));
        } else if (viewersPerSession > 19 && (modResult == 2 || modResult == 3 || modResult == 4)) {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_2,
                    Utils.formatInt(viewersPerSession)));
        } else {
            mViewersCountPerSessionTextView.setText(getString(R.string.viewers_per_session_mask_3,
                    Utils.formatInt(viewersPerSession)));
        }

        mCinemasCount.setText(getString(R.string.cinemas_mask, Utils.formatInt(cinemasCount)));
        mSessionsCountTextView.setText(Utils.formatInt(sessionsCount));
    }

    @Override
    public void showEmptyCampaigns() {
        Utils.visibleIfNeeded(mEmptyCampaignsDataTextView, true);
        Utils.invisibleIfNeeded(mAdvertCampaignsRecyclerView);
    }

    @Override
    public void setCinemaCampaigns(List<CampaignFilterResponse> filmCampaigns) {
        // Cinema grouping shows the search box and hides the day-filter title.
        Utils.invisibleIfNeeded(llFilterTitle);
        Utils.visibleIfNeeded(fl_search);
        Utils.invisibleIfNeeded(mEmptyCampaignsDataTextView, true);
        Utils.visibleIfNeeded(mAdvertCampaignsRecyclerView);
        // Offset 0 means a first page, so rows from the previous query are dropped before
        // appending.
        if (mPresenter.getOffset() == 0)
            campaignFilterResponse.clear();
        // Only a non-empty page advances the presenter's offset and appends rows; a null or empty
        // page changes nothing further.
        if (filmCampaigns != null && filmCampaigns.size() > 0) {
            mPresenter.changeOffset();
            campaignFilterResponse.addAll(filmCampaigns);
            // The filter adapter is reattached on each page because setDayCampaigns may have put
            // the day adapter on the list.
            mAdvertCampaignsRecyclerView.setAdapter(mAdvertFilterCampaignAdapter);
            mAdvertFilterCampaignAdapter.setItems(campaignFilterResponse);
        }
    }

    @Override
    public void setDayCampaigns(List<CampaignDaysResponse>  dayCampaigns) {
        llFilterTitle.setVisibility(View.VISIBLE);
        fl_search.setVisibility(View.GONE);
        Utils.invisibleIfNeeded(mEmptyCampaignsDataTextView, true);
        Utils.visibleIfNeeded(mAdvertCampaignsRecyclerView);
        // The days come in one request, so each response replaces the rows shown and the day
        // adapter is reattached. Unlike the cinema branch, this method does not advance the
        // offset.
        if (mPresenter.getOffset() == 0 && dayCampaigns.size() == 0) {
            campaignDayResponse.clear();
        } else {
            campaignDayResponse.clear();
            campaignDayResponse.addAll(dayCampaigns);
            mAdvertDaysAdapter.setItems(campaignDayResponse);
            mAdvertCampaignsRecyclerView.setAdapter(mAdvertDaysAdapter);
        }
    }

    @Override
    public void setChartData(List<BarEntry> data) {

        // Resets any zoom before the new fixed scale below is applied.
        mChart.fitScreen();

        // The label stays empty since initChart disables the legend.
        final BarDataSet barDataSet = new BarDataSet(data, "");
        barDataSet.setColor(ContextCompat.getColor(getBaseActivity(), R.color.colorAccent));
        barDataSet.setDrawValues(true);
        final BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barData.setValueTextColor(Color.BLACK);

        barData.setDrawValues(true);
        barData.setHighlightEnabled(false);
        barData.setValueTextSize(9f);
        // Values that round to zero print nothing above their bar; 0.4 shows nothing, 1234.6 shows
        // 1235 formatted by Utils.formatInt.
        barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            final int roundedValue = Math.round(value);
            return roundedValue == 0 ? "" : Utils.formatInt(roundedValue);
        });

        // Integer division happens before the float conversion: 20 entries give 20 / 7 = 2, so
        // scaleX is 2.0 and about 10 bars fit on screen; 6 entries give 0.
        float scaleX = data.size() / 7;
        if (scaleX > 1) {
            // Runs only from 14 entries on; MPAndroidChart skips value labels when more entries
            // than this count are visible, so raising it to the entry count keeps every label
            // drawn.
            mChart.setMaxVisibleValueCount(data.size());
        }

        mChart.setScrollBarSize(data.size());
        mChart.getXAxis().setLabelCount(data.size());
        // Minimum and maximum scale are equal, so the user cannot zoom, only scroll.
        mChart.getViewPortHandler().setMinMaxScaleX(scaleX, scaleX);

        mChart.setData(barData);
        mChart.animateY((int) TimeUnit.SECONDS.toMillis(1));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are the ones set by newInstance; onAttach has already injected mPresenter.
        if (getArguments() != null) {
            mPresenter.setAllPeriod(getArguments().getBoolean(ALL_PERIOD));
            if (getArguments().containsKey(CAMPAIGN)) {
                campaignResponse = getArguments().getParcelable(CAMPAIGN);
            }
            if (getArguments().containsKey(CHECK_ID)) {
                checkId = getArguments().getInt(CHECK_ID);
                // Maps the period code to a radio-button id for the presenter; codes other than 1,
                // 2 and 3 leave the presenter's period as it was.
                switch (checkId) {
                    case 1:
                        mPresenter.setCurrentCheckId(R.id.rb_week);
                        break;
                    case 2:
                        mPresenter.setCurrentCheckId(R.id.rb_month);
                        break;
                    case 3:
                        mPresenter.setCurrentCheckId(R.id.rb_period);
                        // Either date may be null when newInstance was given null.
                        final DateTime firstDate = ((DateTime) getArguments().getSerializable(FIRST_DATE));
                        final DateTime secondDate = ((DateTime) getArguments().getSerializable(SECOND_DATE));
                        mPresenter.setPeriodFromCalendar(firstDate, secondDate);
                        break;
                }
                // The grouping resets to by-cinema whenever a period code is present, which
                // newInstance always writes.
                mPresenter.setCurrentFilterId(R.id.rb_sortByCinema);
            }
        }

        if (mPresenter != null)
            mPresenter.setCampaignResponse(campaignResponse);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any bound view is touched; the unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        tv_CompanyTitle.setText(campaignResponse.getTitle());

        /*
        Recycler View Setup
   */
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        mAdvertCampaignsRecyclerView.setAdapter(mAdvertFilterCampaignAdapter);
        mAdvertCampaignsRecyclerView.setLayoutManager(layoutManager);
        // The list does not scroll on its own, so the outer NestedScrollView scrolls it and the
        // endless listener on that view sees the movement.
        mAdvertCampaignsRecyclerView.setNestedScrollingEnabled(false);

        /*
            Setup Period Check Changes Listener
         */
        mPeriodRadioGroup.post(() -> {
            mPeriodRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                mPresenter.setCurrentCheckId(checkedId);
                // Choosing the custom period only records the id; the dates come from the calendar
                // opened by rbPeriod's click listener and arrive through setNewDate.
                if (checkedId != R.id.rb_period) {
                    clearData();
                    mPresenter.onChangePeriodClick(checkedId, mFilterRadioGroup.getCheckedRadioButtonId());
                }
            });
        });

        // A click listener also fires when the button is already checked, so the calendar can be
        // reopened to change the range.
        rbPeriod.setOnClickListener(v -> {
            Utils.hideSoftKeyboard2(getActivity());
            et_search.clearFocus();
            if (mCampaignsRootFragmentListener != null) {
                // The current range from the presenter's date utility is passed as the calendar's
                // starting selection.
                mCampaignsRootFragmentListener.onCalendarClick(mPresenter.getDatesUtil().getDatesRange().first,
                        mPresenter.getDatesUtil().getDatesRange().second);
            }
        });

        /*
        Setup Filter Check Changes Listener
    */
        mFilterRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any grouping change drops the loaded rows and search text and asks for a first page;
            // the second argument is true only from endless scroll and the third only when search
            // text is present.
            clearData();
            mPresenter.onChangeFilterClick(checkedId, false, false);
        });

        /*
        Setup Selector Type Check Changes Listener
     */
        mSelectorTypeRadioGroup
                .setOnCheckedChangeListener((group, checkedId) -> {
                    Utils.hideSoftKeyboard2(getActivity());
                    et_search.clearFocus();
                    mPresenter.onSelectorTypeChanged(checkedId);
                });



        // Runs before the posted period listener exists, so checking a button here does not
        // reload.
        if (checkId > 0) {
            if (checkId == 1) rbWeek.setChecked(true);
            else if (checkId == 2) rbMonth.setChecked(true);
            else rbPeriod.setChecked(true);
            checkId = 0;
        }

        mMainScroll.setOnScrollChangeListener(new EndlessParentScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Loading stops once the presenter's offset equals its last offset.
                if (mPresenter.getOffset() != mPresenter.getLastOffset()) {
                    // A non-empty search box keeps the query applied to the following pages.
                    if (et_search.getText().toString().isEmpty())
                        mPresenter.onChangeFilterClick(mFilterRadioGroup.getCheckedRadioButtonId(), true, false);
                    else mPresenter.onChangeFilterClick(mFilterRadioGroup.getCheckedRadioButtonId(), true, true);
                }
            }
        });

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank search asks for the unfiltered list without calling setQuery.
                if (!et_search.getText().toString().isEmpty()) {
                    mPresenter.setQuery(et_search.getText().toString());
                    mPresenter.onChangeFilterClick(mFilterRadioGroup.getCheckedRadioButtonId(), false, true);
                } else mPresenter.onChangeFilterClick(mFilterRadioGroup.getCheckedRadioButtonId(), false, false);
                Utils.hideSoftKeyboard2(getActivity());
                et_search.clearFocus();
            }

            // Returning false leaves the editor's own action handling in place.
            return false;
        });



        TooltipCompat.setTooltipText(mSearchButton, getString(R.string.search));

        initChart();

    }

    /**
     * Resets the search text and both row lists before a new period or grouping is loaded, and
     * clears the presenter's day data.
     */
    private void clearData() {
        Utils.hideSoftKeyboard2(getActivity());
        et_search.clearFocus();
        mPresenter.clearDayResponse();
        campaignDayResponse.clear();
        campaignFilterResponse.clear();
        mAdvertDaysAdapter.clear();
        et_search.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may call back only while this fragment is resumed.
        mPresenter.bindView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unbindView();
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        Utils.hideSoftKeyboard2(getActivity());
        // Hides the keyboard and lets the presenter release its view resources before the
        // superclass tears down the view.
        mPresenter.destroyView();
        super.onDestroyView();
    }

    @Override
    public void updateDiapasonText(String diapason) {
        mDiapasonTextView.setText(diapason);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advert_detail_campaigns_root;
    }

    /**
     * Sets up the chart once per view: rounded bars, a custom x-axis renderer, no zoom gestures,
     * hidden y axes and legend, and x-axis labels formatted by the presenter. The extra bottom
     * offset leaves room below the bars for the labels.
     */
    private void initChart() {

        RoundedBarChartRenderer renderer = new RoundedBarChartRenderer(mChart);
        mChart.setRenderer(renderer);
        mChart.setXAxisRenderer(new CustomCharRender(mChart.getViewPortHandler(), mChart.getXAxis(),
                mChart.getTransformer(YAxis.AxisDependency.LEFT)));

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
        // Seven labels until setChartData sets the count to the number of entries.
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_header_color));
        xAxis.setValueFormatter(mPresenter);

        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        mChart.getLegend().setEnabled(false);

        mChart.setExtraBottomOffset(20);
    }

    /**
     * Passes a date range from outside the fragment, such as the calendar, to the presenter.
     */
    public void setNewDate(Date fromDate, Date toDate) {
        mPresenter.setPeriodFromCalendar(fromDate, toDate);
    }

    public void setAllPeriod(boolean isAllPeriod) {
        mPresenter.setAllPeriod(isAllPeriod);
    }

    /**
     * Built in onAttach with the attaching context.
     */
    private AdvertFilterCampaignsAdapter mAdvertFilterCampaignAdapter;
    private AdvertDaysCampaignsAdapter mAdvertDaysAdapter;
}
