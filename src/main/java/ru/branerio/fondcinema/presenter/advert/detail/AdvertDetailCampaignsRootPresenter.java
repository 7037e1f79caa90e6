/*
 * Presenter for a campaign detail screen: it requests the campaign's summary statistics and one
 * breakdown (films, cinemas, cities or days) from the repository for the range held in mDatesUtil,
 * or with no range when isAllPeriod is set. Period and filter clicks clear the shared isDataLoaded
 * flag and start new requests; handlers push results to the view and keep copies that loads replay
 * while the flag is set. Per-day data is padded with zeroed days across the range and turned into
 * chart bars, and the class is also the chart's X-axis formatter, mapping a bar index to that
 * day's date. setCampaignResponse must precede any load.
 */
package ru.branerio.fondcinema.presenter.advert.detail;

import android.content.Context;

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
import ru.branerio.fondcinema.data.models.CampaignDaysResponse;
import ru.branerio.fondcinema.data.models.CampaignFilterResponse;
import ru.branerio.fondcinema.data.models.CampaignResponse;
import ru.branerio.fondcinema.data.models.DataPerDay;
import ru.branerio.fondcinema.data.models.StatDetailCampaignResponse;
import ru.branerio.fondcinema.data.repository.IAdvertCampaignsRepository;
import ru.branerio.fondcinema.network.NetworkFabric;
import ru.branerio.fondcinema.presenter.base.BasePresenter;
import ru.branerio.fondcinema.utils.ListUtils;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

public class AdvertDetailCampaignsRootPresenter
    extends BasePresenter<IAdvertDetailCampaignsRootView>
    implements IAxisValueFormatter {

    /**
     * Internal codes for mCurrentSelectorType, choosing which per-day count the chart bars show.
     */
    private static final int VIEWERS_TYPE = 10;
    private static final int SESSIONS_TYPE = 11;
    /**
     * Page size sent with film, cinema and city requests.
     */
    private static final int LIMIT = 10;
    private DatesUtil              mDatesUtil;
    private IAdvertCampaignsRepository mAdvertCampaignsRepository;
    private CampaignResponse                   campaignResponse;
    private StatDetailCampaignResponse mAdvertDetailCampaignResponse;
    private ArrayList<CampaignFilterResponse>  mAdvertCampaignFilterResponse = new ArrayList<>();
    private ArrayList<CampaignDaysResponse>      mAdvertCampaignDaysResponse = new ArrayList<>();
    /**
     * Day breakdown padded to one entry per day of the range, rebuilt by dayCampaigns on each day
     * response.
     */
    private ArrayList<CampaignDaysResponse>      defaultListDays = new ArrayList<>();
    /**
     * Chart days padded to the range; the bar at X index i is entry i here, which
     * getFormattedValue relies on.
     */
    private ArrayList<DataPerDay>                defaultList = new ArrayList<>();
    /**
     * Used both to format generated day strings and to parse the server's day strings, so the two
     * can be compared by calendar date.
     */
    private static final String DATE_PATTERN       = "yyyy.MM.dd'T'HH:mm:ss";
    private static final String DATE_RANGE_PATTERN = "dd MMMM yyyy";
    private static final String DATE_RANGE_PATTERN_FIRST = "dd MMMM";
    private static final String DATE_RANGE_PATTERN_DAY = "dd";
    /**
     * Calendar-picked range, set by setPeriodFromCalendar, cleared by the week and month buttons,
     * and restored by bindView when both ends are non-null.
     */
    private DateTime customRangeStart;
    private DateTime                           customRangeEnd;
    private boolean                            isAllPeriod;
    private int                                mCurrentSelectorType = VIEWERS_TYPE;
    /**
     * One flag shared by the summary and every breakdown load; any handler that finishes sets it,
     * and each entry point clears it before loading.
     */
    private boolean                            isDataLoaded;
    private Context context;
    private int currentCheckId;
    private int currentFilterId;
    /**
     * Paging position for film, cinema and city requests; lastOffset records the offset in effect
     * when the last breakdown response was handled.
     */
    private int offset = 0;
    private int lastOffset = 0;
    private String query;

    @Inject
    AdvertDetailCampaignsRootPresenter(NetworkFabric networkFabric,
                                       DatesUtil datesUtil,
                                       IAdvertCampaignsRepository mAdvertCampaignsRepository) {
        super(networkFabric);
        this.mDatesUtil = datesUtil;
        this.mAdvertCampaignsRepository = mAdvertCampaignsRepository;
        isDataLoaded = false;
    }

    /**
     * On each bind a saved calendar range is pushed back into mDatesUtil and its label rebuilt
     * (start without year, end with year, or the total-period string when isAllPeriod); without
     * one, the last chosen period button is applied again. Either way the summary and the current
     * breakdown are requested again.
     */
    @Override
    public void bindView(IAdvertDetailCampaignsRootView view) {
        super.bindView(view);
        if (customRangeStart != null && customRangeEnd != null) {
            isDataLoaded = false;
            mDatesUtil.setCustomRange(customRangeStart, customRangeEnd);
            String text = !isAllPeriod
                    ? String.format(Locale.getDefault(),
                    "%s - %s",
                    mDatesUtil.getDatesRange().first.toString(DATE_RANGE_PATTERN_FIRST),
                    mDatesUtil.getDatesRange().second.toString(DATE_RANGE_PATTERN))
                    : context.getString(R.string.periodTotal);
            if (getView() != null) {
                getView().updateDiapasonText(text);
            }
            loadAdvertData();
            // Passing false, false reloads the breakdown from the first page and drops any search
            // query.
            onChangeFilterClick(currentFilterId, false, false);

        }
        else {
            isDataLoaded = false;
            onChangePeriodClick(currentCheckId, currentFilterId);
        }

    }

    /**
     * Shows the label of range type 3, the same type the week button selects, before any period
     * has been chosen.
     */
    @Override
    protected void firstBindView(IAdvertDetailCampaignsRootView view) {
        super.firstBindView(view);
        getView().updateDiapasonText(mDatesUtil.switchDateTypeAndGetFormattedRange(3));

    }

    /**
     * Week and month drop any calendar range and reset mDatesUtil to the current date before
     * switching range type; the week label is built from the range (day only at the start, full
     * date at the end) while month takes the util's own text. The period button only shows the
     * total-period label and leaves the range as is; isAllPeriod is set true only through
     * setAllPeriod. An unknown id leaves an empty label. Then the summary and the given breakdown
     * reload from the first page.
     */
    public void onChangePeriodClick(int checkedId, int currentFilterId2) {
        String text = "";
        isDataLoaded = false;
        currentCheckId = checkedId;
        switch (checkedId) {
            case R.id.rb_week:
                isAllPeriod = false;
                customRangeStart = null;
                customRangeEnd = null;
                mDatesUtil.resetDateToCurrent();
                mDatesUtil.switchDateTypeAndGetFormattedRange(3);
                text = mDatesUtil.getDatesRange().first.toString(DATE_RANGE_PATTERN_DAY) + " - " +
                        mDatesUtil.getDatesRange().second.toString(DATE_RANGE_PATTERN);
                break;
            case R.id.rb_month:
                isAllPeriod = false;
                customRangeStart = null;
                customRangeEnd = null;
                mDatesUtil.resetDateToCurrent();
                text = mDatesUtil.switchDateTypeAndGetFormattedRange(5);
                break;
            case R.id.rb_period:
                text = context.getString(R.string.periodTotal);
                break;
        }
        if (getView() != null) {
            getView().updateDiapasonText(text);
        }
        loadAdvertData();
        onChangeFilterClick(currentFilterId2, false, false);
    }

    /**
     * Without isLoadMore the offset returns to 0, and without isSearch the query is cleared;
     * paging therefore calls changeOffset and then this with isLoadMore true. An id other than the
     * four sort buttons stores the filter but loads nothing.
     */
    public void onChangeFilterClick(int id, boolean isLoadMore, boolean isSearch) {
        currentFilterId = id;
        isDataLoaded = false;
        if (!isLoadMore) {
            clearOffset();
        }
        if (!isSearch) {
            query = null;
        }
        switch (id) {
            case R.id.rb_sortByFilms:
                loadFilmsForCampaign();
                break;
            case R.id.rb_sortByDays:
                loadDaysForCampaign();
                break;
            case R.id.rb_sortByCities:
                loadCitiesForCampaign();
                break;
            case R.id.rb_sortByCinema:
                loadCinemasForCampaign();
                break;
        }
    }

    public void clearOffset() {
        offset = 0;
    }

    /**
     * Advances one page; the step of 10 matches LIMIT, so offsets run 0, 10, 20.
     */
    public void changeOffset() {
        offset = offset + 10;
    }

    public int getOffset() {
        return offset;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public void setCampaignResponse(CampaignResponse campaignResponse) {
        this.campaignResponse = campaignResponse;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Dates pass through DATE_PATTERN text before parsing, so nothing finer than seconds survives.
     * Neither overload reloads data; the range is used by the next load. Only this overload clears
     * isAllPeriod.
     */
    public void setPeriodFromCalendar(Date startDate, Date endDate) {
        customRangeStart = DatesUtil.parseDateTime(convertDate(startDate));
        customRangeEnd = DatesUtil.parseDateTime(convertDate(endDate));
        mDatesUtil.setCustomRange(customRangeStart, customRangeEnd);
        isAllPeriod = false;
    }

    public void setPeriodFromCalendar(DateTime startDate, DateTime endDate) {
        customRangeStart = startDate;
        customRangeEnd = endDate;
        mDatesUtil.setCustomRange(customRangeStart, customRangeEnd);
    }

    public void setCurrentCheckId(int currentCheckId) {
        this.currentCheckId = currentCheckId;
    }

    public void setCurrentFilterId(int currentFilterId) {
        this.currentFilterId = currentFilterId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    private String convertDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * While isDataLoaded is set the cached summary is replayed instead of sending a request; with
     * no composite subscription nothing is loaded. The request carries a null range for the whole
     * period, otherwise mDatesUtil's current range. Errors go to the network fabric's
     * processError.
     */
    private void loadAdvertData() {
        if (isDataLoaded) {
            handleCampaignResponse(mAdvertDetailCampaignResponse);
            return;
        }
        if (getCompositeSubscription() == null) {
            return;
        }
        getCompositeSubscription().add(mAdvertCampaignsRepository
                .campaign(campaignResponse.getId(),
                        isAllPeriod ? null : mDatesUtil.getDatesRange())
                .compose(getNetworkFabric().composer())
                .compose(loadingObservableCompose())
                .subscribe(this::handleCampaignResponse,
                        getNetworkFabric()::processError));

    }

    /**
     * Same cache, subscription and range rules as loadAdvertData, plus the current query and a
     * page of LIMIT items from offset; the cinema and city loads below work the same way.
     */
    private void loadFilmsForCampaign() {
        if (isDataLoaded) {
            handleFilterCampaignsResponse(mAdvertCampaignFilterResponse);
            return;
        }
        if (getCompositeSubscription() == null) {
            return;
        }
        getCompositeSubscription().add(mAdvertCampaignsRepository
                .loadFilmsForCampaign(campaignResponse.getId(), query, LIMIT, offset,
                        isAllPeriod ? null : mDatesUtil.getDatesRange())
                .compose(getNetworkFabric().composer())
                .compose(loadingObservableCompose())
                .subscribe(this::handleFilterCampaignsResponse,
                        getNetworkFabric()::processError));
    }

    private void loadCinemasForCampaign() {
        if (isDataLoaded) {
            handleFilterCampaignsResponse(mAdvertCampaignFilterResponse);
            return;
        }
        if (getCompositeSubscription() == null) {
            return;
        }
        getCompositeSubscription().add(mAdvertCampaignsRepository
                .loadCinemasForCampaign(campaignResponse.getId(), query, LIMIT, offset,
                        isAllPeriod ? null : mDatesUtil.getDatesRange())
                .compose(getNetworkFabric().composer())
                .compose(loadingObservableCompose())
                .subscribe(this::handleFilterCampaignsResponse,
                        getNetworkFabric()::processError));
    }

    private void loadCitiesForCampaign() {
        if (isDataLoaded) {
            handleFilterCampaignsResponse(mAdvertCampaignFilterResponse);
            return;
        }
        if (getCompositeSubscription() == null) {
            return;
        }
        getCompositeSubscription().add(mAdvertCampaignsRepository
                .loadCitiesForCampaign(campaignResponse.getId(), query, LIMIT, offset,
                        isAllPeriod ? null : mDatesUtil.getDatesRange())
                .compose(getNetworkFabric().composer())
                .compose(loadingObservableCompose())
                .subscribe(this::handleFilterCampaignsResponse,
                        getNetworkFabric()::processError));
    }

    /**
     * Days ignore query and paging: a fixed 100 entries from 0 are requested.
     */
    private void loadDaysForCampaign() {
        if (isDataLoaded) {
            handleDaysCampaignResponse(mAdvertCampaignDaysResponse);
            return;
        }
        if (getCompositeSubscription() == null) {
            return;
        }
        getCompositeSubscription().add(mAdvertCampaignsRepository
                .loadDaysForCampaign(campaignResponse.getId(), 100, 0,
                        isAllPeriod ? null : mDatesUtil.getDatesRange())
                .compose(getNetworkFabric().composer())
                .compose(loadingObservableCompose())
                .subscribe(this::handleDaysCampaignResponse,
                        getNetworkFabric()::processError));

    }

    /**
     * Null responses are ignored. Totals go to the view before the chart is built;
     * prepareChartData may sort the response's per-day list in place and, for the whole period,
     * replace mDatesUtil's range. The response is kept for replay and for selector changes.
     */
    private void handleCampaignResponse(StatDetailCampaignResponse campaignResponse) {
        if (campaignResponse==null) return;
        if (getView() != null) {
            getView().setStatisticsData(campaignResponse.getTotalViewers(),
                    campaignResponse.getViewersPerSeans(),
                    campaignResponse.getSeanses(),
                    campaignResponse.getCinemas(),
                    campaignResponse.getViewers());

        }
        prepareChartData(campaignResponse.getDataPerDay());
        isDataLoaded = true;
        mAdvertDetailCampaignResponse = campaignResponse;
    }

    /**
     * An empty list with offset 0 shows the empty state; otherwise the list is padded by
     * dayCampaigns before display. The cache holds a copy of the padded list, so a replay pads
     * already padded days, which gives the same days while the range is unchanged.
     */
    private void handleDaysCampaignResponse(List<CampaignDaysResponse> campaignResponses) {
        if (campaignResponses==null) return;
        lastOffset = offset;
        if (ListUtils.isEmpty(campaignResponses)
                && offset == 0 ) {
            if (getView() != null) {
                getView().showEmptyCampaigns();
            }
        } else {
            dayCampaigns(campaignResponses);
            if (getView() != null) {
                getView().setDayCampaigns(defaultListDays);
            }
        }
        isDataLoaded = true;
        mAdvertCampaignDaysResponse = new ArrayList<>(defaultListDays);

    }

    /**
     * In range mode one zeroed entry per day from the range start is made, then each takes the
     * counts of the response day with the same calendar date; response days outside the range are
     * dropped. Within one year the count is the day-of-year difference plus one, e.g. day 40 to
     * day 46 gives 7 entries. For the whole period, or a count of 0 or less, the response list is
     * copied unchanged.
     */
    private List<CampaignDaysResponse> dayCampaigns(List<CampaignDaysResponse> campaignResponses) {
        defaultListDays.clear();
        int dayCount = 0;
        if (!isAllPeriod) {
            if(mDatesUtil.getDatesRange().first.getYear()
                    == mDatesUtil.getDatesRange().second.getYear()) {
                dayCount = mDatesUtil.getDatesRange().second.getDayOfYear() -
                        mDatesUtil.getDatesRange().first.getDayOfYear()
                        + 1;
            }
            else {

                // Across a year end: day 364 of a 365-day year to day 2 gives 3 days between + 1 =
                // 4 entries.
                dayCount = Days.daysBetween(mDatesUtil.getDatesRange().first.toLocalDate(),
                        mDatesUtil.getDatesRange().second.toLocalDate()).getDays()
                        + 1;
            }
        }
        if (dayCount > 0) {
            for (int i = 0; i < dayCount; i++) {
                CampaignDaysResponse campaignResponse = new CampaignDaysResponse();
                campaignResponse.setDay(mDatesUtil.getDatesRange().first.plusDays(i).toString(DATE_PATTERN));
                campaignResponse.setCinemas(0);
                campaignResponse.setCities(0);
                campaignResponse.setSeanses(0);
                campaignResponse.setViewers(0);
                defaultListDays.add(campaignResponse);
            }
            if (campaignResponses.size()>0) {
                for (int i = 0; i < defaultListDays.size(); i++) {
                    DateTime dateTime1 = DateTime.parse(defaultListDays.get(i).getDay(), DateTimeFormat.forPattern(DATE_PATTERN));
                    for (int k = 0; k < campaignResponses.size(); k++) {
                        DateTime dateTime2 = DateTime.parse(campaignResponses.get(k).getDay(), DateTimeFormat.forPattern(DATE_PATTERN));
                        // Days match on calendar date; if the response repeats a day, the last
                        // one wins.
                        if (dateTime1.toLocalDate().equals(dateTime2.toLocalDate())) {
                            defaultListDays.get(i).setViewers(campaignResponses.get(k).getViewers());
                            defaultListDays.get(i).setSeanses(campaignResponses.get(k).getSeanses());
                            defaultListDays.get(i).setCities(campaignResponses.get(k).getCities());
                            defaultListDays.get(i).setCinemas(campaignResponses.get(k).getCinemas());
                        }

                    }

                }
            }
        }
        else defaultListDays = new ArrayList<>(campaignResponses);
        return defaultListDays;
    }

    /**
     * Same empty-state rule as the day handler; non-empty results are shown unpadded and a copy
     * kept for replay. A later page that comes back empty is passed to the view as an empty list.
     */
    private void handleFilterCampaignsResponse(List<CampaignFilterResponse> campaignResponses) {
        if (campaignResponses==null) return;
        lastOffset = offset;
        if (ListUtils.isEmpty(campaignResponses)
                && offset == 0 ) {
            if (getView() != null) {
                getView().showEmptyCampaigns();
            }
        } else {
            if (getView() != null) {
                getView().setCinemaCampaigns(campaignResponses);
            }
        }
        isDataLoaded = true;
        mAdvertCampaignFilterResponse = new ArrayList<>(campaignResponses);
    }

    /**
     * Empties both the cached and the padded day lists; isDataLoaded is left as is.
     */
    public void clearDayResponse() {
        mAdvertCampaignDaysResponse.clear();
        defaultListDays.clear();
    }

    /**
     * For the whole period the days are sorted by date in place and the range becomes earliest day
     * to now; an empty list keeps the current range. Then one zeroed DataPerDay per day of the
     * range takes the counts of the input day with the same calendar date, and each becomes a bar
     * at its index with the count chosen by mCurrentSelectorType.
     */
    private void prepareChartData(List<DataPerDay> dataPerDays) {
        int size = 0;
        if (isAllPeriod) {
            DateTime now = new DateTime();
            Collections.sort(dataPerDays, new Comparator<DataPerDay>() {
                @Override
                public int compare(DataPerDay o1, DataPerDay o2) {
                    DateTime dateTime1 = DateTime.parse(o1.getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                    DateTime dateTime2 = DateTime.parse(o2.getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                    if (dateTime1.isBefore(dateTime2)) return -1;
                    else if (dateTime1.equals(dateTime2)) return 0;
                    else return 1;
                }
            });
            if (dataPerDays.size() > 0) {
                mDatesUtil.setCustomRange(DateTime.parse(dataPerDays.get(0).getDate(), DateTimeFormat.forPattern(DATE_PATTERN)), now);
            }
        }
        defaultList.clear();
        // Days between the two dates, e.g. 29 December to 4 January give 6 + 1 = 7 bars.
        size = Days.daysBetween(mDatesUtil.getDatesRange().first.toLocalDate(),
           mDatesUtil.getDatesRange().second.toLocalDate()).getDays() + 1;
        for (int i = 0; i < size; i++) {
            DataPerDay dataPerDay = new DataPerDay();
            dataPerDay.setDate(mDatesUtil.getDatesRange().first.plusDays(i).toString(DATE_PATTERN));
            dataPerDay.setViewers(0);
            dataPerDay.setSeanses(0);
            defaultList.add(dataPerDay);
        }
        if (dataPerDays.size()>0) {
            for (int i = 0; i < defaultList.size(); i++) {
                DateTime dateTime1 = DateTime.parse(defaultList.get(i).getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                for (int k = 0; k < dataPerDays.size(); k++) {
                    DateTime dateTime2 = DateTime.parse(dataPerDays.get(k).getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
                    if (dateTime1.toLocalDate().equals(dateTime2.toLocalDate())) {
                        defaultList.get(i).setViewers(dataPerDays.get(k).getViewers());
                        defaultList.get(i).setSeanses(dataPerDays.get(k).getSeanses());
                    }

                }

            }
        }
        // One entry per padded day: zero counts become entries with null in place of the value
        // rather than being left out, so bar X indexes keep matching defaultList.
        List<BarEntry> barEntries = new ArrayList<>(defaultList.size());
        for (int i = 0; i < defaultList.size(); i++) {
            DataPerDay dataPerDay = defaultList.get(i);
            //category data
            float value = 0;
            switch (mCurrentSelectorType) {
                case VIEWERS_TYPE:
                    value = dataPerDay.getViewers();
                    break;

                case SESSIONS_TYPE:
                    value = dataPerDay.getSeanses();

                    break;
            }
            //create barEntry
            if (value > 0)
                barEntries.add(new BarEntry(i, value));
            else barEntries.add(new BarEntry(i, null));
        }

        if (getView() != null) {
            getView().setChartData(barEntries);
        }
    }

    /**
     * The axis value is truncated to an index into defaultList; indexes past the end give an empty
     * label. A label puts the weekday over day and month, e.g. index 2 of a range starting on a
     * Monday shows Wed on its first line.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (index <= defaultList.size() - 1) {
            DateTime dateTime = DateTime.parse(defaultList.get(index).getDate(), DateTimeFormat.forPattern(DATE_PATTERN));
            return dateTime.toString("EEE\ndd MMM");
        } else return "";
    }

    public void setAllPeriod(boolean isAllPeriod) {
        this.isAllPeriod = isAllPeriod;
    }

    /**
     * A change is ignored, not stored, until a summary with non-empty per-day data has been
     * handled. An unknown id keeps the current type but still redraws.
     */
    public void onSelectorTypeChanged(int checkedId) {
        if (!isDataLoaded) return;
        if (mAdvertDetailCampaignResponse == null) return;
        if (ListUtils.isEmpty(mAdvertDetailCampaignResponse.getDataPerDay())) return;
        switch (checkedId) {
            case R.id.rb_sessions:
                mCurrentSelectorType = SESSIONS_TYPE;
                break;
            case R.id.rb_viewers:
                mCurrentSelectorType = VIEWERS_TYPE;
                break;
        }

        if (getView() == null) return;
        prepareChartData(mAdvertDetailCampaignResponse.getDataPerDay());
    }

    /**
     * Never returns null: a missing summary or campaign list gives a new empty list.
     */
    public List<CampaignResponse> getCampaigns() {
        if (mAdvertDetailCampaignResponse == null) return new ArrayList<>();
        if (mAdvertDetailCampaignResponse.getCampaignResponses() == null) return new ArrayList<>();
        return mAdvertDetailCampaignResponse.getCampaignResponses();
    }

    public DatesUtil getDatesUtil() {
        return mDatesUtil;
    }
}
