/*
 * Drives the advert campaigns screen: it keeps the selected period, sort order and page offset,
 * loads a page of campaigns, daily viewer and session figures and summary statistics from the
 * repository, and pushes the results to the bound view. Period changes, calendar picks and
 * rebinding all reset the offset to 0 before reloading, while pagination reloads only the campaign
 * list. Daily figures are spread over every day of the DatesUtil range to build chart bars, and
 * the same day list backs the chart's axis labels. setContext must be called before any path that
 * shows a toast or reads a string resource.
 */
package ru.branerio.fondcinema.presenter.advert.root;

import android.content.Context;
import android.widget.Toast;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.data.models.CreateOrderResponse;
import ru.branerio.fondcinema.data.models.DataPerDay;
import ru.branerio.fondcinema.data.models.StatCampaignResponse;
import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.presenter.base.BasePresenter;
import ru.branerio.fondcinema.utils.ListUtils;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

/**
 * Also acts as the chart's x-axis formatter, so bar index i maps to day i of the cached day list.
 */
public class AdvertCampaignsRootPresenter extends BasePresenter<IAdvertCampaignsRootView> implements IAxisValueFormatter {

    /**
     * Used both to write and to read every date string in DataPerDay entries and calendar picks,
     * so changing it also changes how server dates are parsed.
     */
    private static final String DATE_PATTERN = "yyyy.MM.dd'T'HH:mm:ss";

    private static final String DATE_RANGE_PATTERN_FIRST = "dd MMMM";

    private static final String DATE_RANGE_PATTERN_DAY = "dd";
    private static final String DATE_RANGE_PATTERN = "dd MMMM yyyy";

    /**
     * Which daily figure the chart plots; only these two values are handled, and any other leaves
     * every bar at zero.
     */
    private static final int VIEWERS_TYPE = 10;
    private static final int SESSIONS_TYPE = 11;

    /**
     * Sort keys passed straight to the repository and echoed to the view's sort label and sort
     * dialog.
     */
    public static final int BY_DATE_SORT = 0;
    public static final int BY_VIEWERS_SORT = 1;
    public static final int BY_SESSIONS_SORT = 2;
    public static final int BY_CINEMAS_SORT = 3;

    /**
     * Page size for campaign requests; changeOffset steps the offset by this amount.
     */
    private static final int LIMIT = 10;

    @Inject
    AdvertCampaignsRootPresenter(
            NetworkFabric networkFabric,
            DatesUtil datesUtil,
            IAdvertCampaignsRepository advertCampaignsRepository
    ) {
        super(networkFabric);

        this.mDatesUtil = datesUtil;
        this.mAdvertCampaignsRepository = advertCampaignsRepository;

        this.isDataLoaded = false;
    }

    /**
     * Needed for string resources and toasts; stays null until setContext is called.
     */
    private Context context;

    private DatesUtil mDatesUtil;

    /**
     * Last campaign page and last chart day list, replayed instead of a request when isDataLoaded
     * is set.
     */
    private ArrayList<CampaignResponse> campaignResponses = new ArrayList<>();
    private ArrayList<DataPerDay> defaultList = new ArrayList<>();

    private int mCurrentSelectorType = VIEWERS_TYPE;

    private int mCurrentSortType = BY_DATE_SORT;

    private IAdvertCampaignsRepository mAdvertCampaignsRepository;
    private boolean isDataLoaded;
    /**
     * Last statistics response; getCampaigns returns an empty list until it is set.
     */
    private StatCampaignResponse mAdvertCampaignResponse;

    /**
     * Id of the selected period button, replayed by bindView when no calendar range is stored.
     */
    private int currentCheckId;
    /**
     * offset is the index of the first campaign requested; lastOffset is the offset of the last
     * page that was handled.
     */
    private int offset = 0, lastOffset = 0;
    private boolean isAllPeriod = false, desc = true;
    /**
     * Calendar-picked range; only when both are non-null does bindView reapply it instead of the
     * preset button.
     */
    private DateTime customRangeStart, customRangeEnd;

    @Override
    public void bindView(IAdvertCampaignsRootView view) {
        super.bindView(view);
        // Without a complete custom range the preset period is reapplied, which also resets the
        // offset and reloads all three data sets.
        if (customRangeStart == null || customRangeEnd == null) {
            isDataLoaded = false;
            onChangePeriodClick(currentCheckId);
            return;
        }
        isDataLoaded = false;
        // Restores the stored range in DatesUtil, since other paths such as the whole-period days
        // handler overwrite the range it holds.
        mDatesUtil.setCustomRange(customRangeStart, customRangeEnd);
        DateTime start = mDatesUtil.getDatesRange().first;
        DateTime end = mDatesUtil.getDatesRange().second;
        // The label is the start as day and month and the end as day, month and year, or the
        // whole-period text when isAllPeriod is set.
        String customRangeData = !isAllPeriod ? String.format(Locale.getDefault(), "%s - %s",
                start.toString(DATE_RANGE_PATTERN_FIRST),
                end.toString(DATE_RANGE_PATTERN)) :
                context.getString(R.string.periodTotal);
        if (getView() != null) {
            getView().updateDiapasonText(customRangeData);
        }

        // the list is reloaded from the first page, as for the preset periods
        offset = 0;

        // Each load reads the DatesUtil range when it is called, so the range must be set before
        // these calls.
        loadAdvertData();
        loadDaysData();
        loadStatData();
    }

    @Override
    protected void firstBindView(IAdvertCampaignsRootView view) {
        super.firstBindView(view);

        // Uses the same type value 3 as the week button, so the first label matches the week
        // period.
        final String formattedRange = mDatesUtil.switchDateTypeAndGetFormattedRange(3);

        getView().updateDiapasonText(formattedRange);

        getView().updateSortTypeText(mCurrentSortType);
    }

    /**
     * Clearing the custom range here makes a later bindView follow this button rather than an old
     * calendar pick.
     */
    public void onChangePeriodClick(int checkedId) {
        isDataLoaded = false;
        currentCheckId = checkedId;
        customRangeStart = null;
        customRangeEnd = null;
        offset = 0;
        String formattedRange = "";
        switch (checkedId) {
            case R.id.rb_week:
                isAllPeriod = false;
                mDatesUtil.resetDateToCurrent();
                // This call switches DatesUtil to the week range; its returned label is then
                // replaced by a shorter one giving only the start's day, a dash, and the end's
                // day, month and year.
                formattedRange = mDatesUtil.switchDateTypeAndGetFormattedRange(3);
                DateTime start = mDatesUtil.getDatesRange().first;
                DateTime end = mDatesUtil.getDatesRange().second;
                formattedRange = start.toString(DATE_RANGE_PATTERN_DAY) + " - " +
                        end.toString(DATE_RANGE_PATTERN);
                break;
            case R.id.rb_month:
                isAllPeriod = false;
                mDatesUtil.resetDateToCurrent();
                formattedRange = mDatesUtil.switchDateTypeAndGetFormattedRange(5);
                break;
            // Neither sets isAllPeriod nor touches DatesUtil, so a null range is sent only if
            // setAllPeriod(true) was called before.
            case R.id.rb_period:
                formattedRange = context.getString(R.string.periodTotal);
                break;
        }

        // Any other id leaves the label empty, yet the loads below still run with the current
        // range.
        if (getView() != null) {
            getView().updateDiapasonText(formattedRange);
        }
        loadAdvertData();
        loadDaysData();
        loadStatData();
    }

    /**
     * Stores and applies the range but loads nothing; bindView picks it up and reloads. Dates pass
     * through a DATE_PATTERN string in the default locale before parsing.
     */
    public void setPeriodFromCalendar(Date start, Date end) {
        customRangeStart = DatesUtil.parseDateTime(convertDate(start));
        customRangeEnd = DatesUtil.parseDateTime(convertDate(end));
        mDatesUtil.setCustomRange(customRangeStart, customRangeEnd);
        isAllPeriod = false;
    }

    /**
     * Fetches the campaign page at the current offset only; changeOffset must be called first to
     * move to the next page.
     */
    public void loadPagination() {
        isDataLoaded = false;
        loadAdvertData();
    }

    public void setCurrentCheckId(int currentCheckId) {
        this.currentCheckId = currentCheckId;
    }

    public void setAllPeriod(boolean allPeriod) {
        isAllPeriod = allPeriod;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDesc() {
        return desc;
    }

    private String convertDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        return sdf.format(date);
    }

    public void clearOffset() {
        offset = 0;
    }

    /**
     * Moves to the next page, for example offset 0 becomes 10, then 20.
     */
    public void changeOffset() {
        offset += LIMIT;
    }

    public int getOffset() {
        return offset;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public boolean isAllPeriod() {
        return isAllPeriod;
    }

    /**
     * Any new sort starts again from the first page.
     */
    public void sortCampaigns(int sortType) {
        mCurrentSortType = sortType;

        getView().updateSortTypeText(mCurrentSortType);
        isDataLoaded = false;
        clearOffset();
        loadAdvertData();
    }

    public void changeDescOrder(boolean desk) {
        this.desc = desk;
        isDataLoaded = false;
        clearOffset();
        loadAdvertData();
    }

    public void onSortClick() {
        getView().showSelectSortDialog(mCurrentSortType);
    }

    /**
     * When isDataLoaded is set the cached response is replayed; otherwise a request is made only
     * if a subscription container exists. A whole-period selection sends a null range.
     */
    private void loadStatData() {
        if (isDataLoaded) {
            handleStatResponse(mAdvertCampaignResponse);
            return;
        }
        if (getCompositeSubscription() == null) return;
        getCompositeSubscription().add(
                mAdvertCampaignsRepository.loadStats(isAllPeriod ? null : mDatesUtil.getDatesRange())
                        .compose(getNetworkFabric().composer())
                        .subscribe((response) -> handleStatResponse(response),
                                getNetworkFabric()::processError));
    }

    private void loadDaysData() {
        if (isDataLoaded) {
            handleDaysResponse(defaultList);
            return;
        }
        if (getCompositeSubscription() == null) return;

        getCompositeSubscription().add(
                mAdvertCampaignsRepository.loadDays(isAllPeriod ? null : mDatesUtil.getDatesRange())
                        .compose(getNetworkFabric().composer())
                        .subscribe((response) -> handleDaysResponse(response),
                                getNetworkFabric()::processError));
    }

    /**
     * Requests a report for the current period; the response only decides which toast is shown.
     */
    public void createOrder(String email) {
        if (getCompositeSubscription() == null) return;
        getCompositeSubscription().add(
                mAdvertCampaignsRepository.createOrder(email, isAllPeriod ? null : mDatesUtil.getDatesRange())
                        .compose(getNetworkFabric().composer())
                        .subscribe((response) -> handleOrderResponse(response),
                                getNetworkFabric()::processError));
    }

    private void loadAdvertData() {
        if (isDataLoaded) {
            handleCampaignsResponse(campaignResponses);
            return;
        }
        if (getCompositeSubscription() == null) return;
        getCompositeSubscription().add(
                mAdvertCampaignsRepository.loadAdvertCampaigns(mCurrentSortType, desc, LIMIT, offset, isAllPeriod ? null : mDatesUtil.getDatesRange())
                        .compose(getNetworkFabric().composer())
                        .compose(this.loadingObservableCompose())
                        .subscribe((response) -> handleCampaignsResponse(response),
                                getNetworkFabric()::processError));
    }

    /**
     * Null responses are ignored. An empty first page shows the empty state, while an empty later
     * page is still passed to setCampaigns.
     */
    private void handleCampaignsResponse(List<CampaignResponse> response) {
        if (response == null) {
            return;
        }
        lastOffset = offset;

        if (ListUtils.isEmpty(response) && offset == 0) {
            if (getView() != null) {
                getView().showEmptyCampaigns();
            }
        } else {
            if (getView() != null) {
                getView().setCampaigns(response);
            }
        }

        // A copy is cached, so later changes to the response list do not reach the cache.
        campaignResponses = new ArrayList<>(response);
    }

    private void handleStatResponse(StatCampaignResponse response) {
        if (response == null) {
            return;
        }

        if (getView() != null) {
            getView().setStatisticsData(response.getCampaignsCount(),
                    response.getTotalViewers(),
                    response.getViewersPerSeans(),
                    response.getSeanses(),
                    response.getCinemas(),
                    response.getViewers());
        }
        mAdvertCampaignResponse = response;
    }

    private void handleDaysResponse(List<DataPerDay> response) {
        if (response == null) return;

        // For the whole period the days are sorted by date and the range is widened from the
        // earliest day to now, so the chart covers every day with data.
        if (isAllPeriod) {
            final DateTime nowDate = new DateTime();

            // Sorts the given list in place, oldest first; each comparison parses both dates
            // again.
            Collections.sort(response, new Comparator<DataPerDay>() {
                @Override
                public int compare(DataPerDay o1, DataPerDay o2) {
                    DateTime outDate1 = DateTime.parse(o1.getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                    DateTime outDate2 = DateTime.parse(o2.getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                    if (outDate1.isBefore(outDate2)) {
                        return -1;
                    } else if (outDate1.equals(outDate2)) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });

            // the whole period runs from the earliest day with data up to now
            if (response.size() > 0) {
                // An empty list keeps the current range.
                DateTime firstDay = DateTime.parse(response.get(0).getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                mDatesUtil.setCustomRange(firstDay, nowDate);
            }
        }

        prepareChartData(response);
    }

    private void handleOrderResponse(CreateOrderResponse response){
        if(response == null)return;

        // Any result other than ok, ignoring case, including a null result, shows the error toast.
        if(response.getResult()!= null && response.getResult().equalsIgnoreCase("ok")){
            Toast.makeText(context, context.getString(R.string.create_order_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, context.getString(R.string.ads_error_download_report), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one zero entry per day of the DatesUtil range, fills in viewers and sessions from
     * matching response days, then turns the chosen figure into bars whose x is the day index.
     */
    private void prepareChartData(List<DataPerDay> response) {
        defaultList.clear();

        int datesDiff;

        // Same year: day-of-year difference plus one, e.g. days 60 to 66 give 7 days. Across years
        // Days.daysBetween on local dates is used, again plus one to count both ends. An end
        // before the start yields no days.
        if (mDatesUtil.getDatesRange().first.getYear() == mDatesUtil.getDatesRange().second.getYear()) {
            datesDiff = mDatesUtil.getDatesRange().second.getDayOfYear() - mDatesUtil.getDatesRange().first.getDayOfYear() + 1;
        } else {
            datesDiff = Days.daysBetween(mDatesUtil.getDatesRange().first.toLocalDate(), mDatesUtil.getDatesRange().second.toLocalDate()).getDays() + 1;
        }

        // one empty entry per day of the range
        for (int i = 0; i < datesDiff; i++) {
            DataPerDay data = new DataPerDay();
            data.setDate(mDatesUtil.getDatesRange().first.plusDays(i).toString(DATE_PATTERN));
            data.setViewers(0);
            data.setSeanses(0);

            defaultList.add(data);
        }

        // Response days outside the range are dropped; each day entry is compared with every
        // response entry.
        if (response.size() > 0) {

            // Entries are matched by calendar date; when several response entries match, the
            // last one wins.
            for (int j = 0; j < defaultList.size(); j++) {
                DateTime outDate = DateTime.parse(defaultList.get(j).getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                for (int k = 0; k < response.size(); k++) {
                    DateTime outDateRes = DateTime.parse(response.get(k).getDate(), DateTimeFormat.forPattern(DATE_PATTERN));

                    if (outDate.toLocalDate().equals(outDateRes.toLocalDate())) {
                        defaultList.get(j).setViewers(response.get(k).getViewers());
                        defaultList.get(j).setSeanses(response.get(k).getSeanses());
                    }
                }
            }
        }

        final List<BarEntry> barChartValues = new ArrayList<>(defaultList.size());

        for (int i = 0; i < defaultList.size(); i++) {
            final DataPerDay item = defaultList.get(i);
            float itemValue = 0;
            // Any other selector value plots 0.
            switch (mCurrentSelectorType) {
                case VIEWERS_TYPE:
                    itemValue = item.getViewers();
                    break;
                case SESSIONS_TYPE:
                    itemValue = item.getSeanses();
                    break;
            }

            barChartValues.add(new BarEntry(i, itemValue));
        }

        if (getView() != null) {
            getView().setChartData(barChartValues);
        }
    }

    /**
     * Redraws the bars from the cached day list without a request; used when only the plotted
     * figure changes.
     */
    private void changeChartValue() {
        final List<BarEntry> barChartValues = new ArrayList<>(defaultList.size());

        for (int i = 0; i < defaultList.size(); i++) {
            final DataPerDay item = defaultList.get(i);
            float itemValue = 0;
            switch (mCurrentSelectorType) {
                case VIEWERS_TYPE:
                    itemValue = item.getViewers();
                    break;
                case SESSIONS_TYPE:
                    itemValue = item.getSeanses();
                    break;
            }

            barChartValues.add(new BarEntry(i, itemValue));
        }
        if (getView() != null) {
            getView().setChartData(barChartValues);
        }

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String chartDate = "";
        int position = (int) value;
        if (position <= defaultList.size() - 1) {
            DateTime outDate = DateTime.parse(defaultList.get(position).getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
            chartDate += outDate.toString("EEE") + "\n" + outDate.toString("dd MMM");
        }
        return chartDate;
    }

    public void onSelectorTypeChanged(int checkedId) {
        // Ignored until chart days exist, so a selection made before the first chart is not
        // recorded.
        if (defaultList == null) return;
        if (ListUtils.isEmpty(defaultList)) return;

        switch (checkedId) {
            case R.id.rb_viewers:
                mCurrentSelectorType = VIEWERS_TYPE;
                break;
            case R.id.rb_sessions:
                mCurrentSelectorType = SESSIONS_TYPE;
                break;
        }

        // An unrecognised id keeps the current type but still redraws.
        if (getView() == null) return;

        changeChartValue();
    }

    /**
     * Returns the cached list itself, not a copy, and an empty list until a statistics response
     * has arrived.
     */
    public List<CampaignResponse> getCampaigns() {
        if (mAdvertCampaignResponse == null)
            return new ArrayList<>();

        if (campaignResponses == null)
            return new ArrayList<>();

        return campaignResponses;
    }

    /**
     * Exposes the shared range holder; changes made through it affect every later load.
     */
    public DatesUtil getDatesUtil() {
        return mDatesUtil;
    }
}
