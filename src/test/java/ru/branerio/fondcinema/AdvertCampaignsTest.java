/*
 * Drives the advert client's campaigns screen through Robolectric and checks each figure, label
 * and list row against what the campaign server answers for the same request, fetched directly
 * through api(). Every test begins with openCampaigns, which logs in and keeps the activity's
 * controller and instance in the shared fields that the helpers read. Picking a period follows a
 * fixed order: openCalendar, tapDay for the start, tapDay for the end, a click on btShow, then
 * backFrom to return the result. Rows are read only after a forced layout, because a RecyclerView
 * row has a holder only once it is laid out.
 */
package ru.branerio.fondcinema;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.MonthView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.activities.advert_campaign.AdvertCalendarActivity;
import ru.branerio.fondcinema.activities.advert_campaign.AdvertCampaignActivity;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.chart.CustomCharRender;
import ru.branerio.fondcinema.utils.chart.RoundedBarChartRenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advert client's campaigns (login advert/pass21), from the main screen's campaigns tab.
 */
public class AdvertCampaignsTest extends AppTest {

    /**
     * Server timestamp format: period() writes a start day as T00:00:00 and an end day as
     * T23:59:59, and JSON dates are looked up and parsed in the same form.
     */
    private static final DateTimeFormatter SERVER_DATE = DateTimeFormatter.ofPattern("yyyy.MM.dd'T'HH:mm:ss");

    /**
     * Set by openCampaigns and read again after a recreate; every helper that reads views goes
     * through screen, so no test may touch it before openCampaigns has run.
     */
    private ActivityController<AdvertCampaignActivity> controller;
    private AdvertCampaignActivity screen;

    // ---- jobs ----

    @Test
    public void campaignsTabShowsTheWeeksTotals() {
        openCampaigns();
        LocalDate[] week = week();
        // stat is asked for the same Thursday-to-Wednesday week the screen opens on, so its totals
        // must match the header exactly.
        JsonObject stat = api("campaigns/stat", period(week[0], week[1])).getAsJsonObject();

        assertEquals("Campaigns: " + stat.get("campaigns").getAsInt(), text(R.id.tv_campaigns_count));
        assertTotals(stat);
        // The range label gives the start's day number alone and the end day in full, e.g. a week
        // from the 4th to the 10th reads "04 - 10 <month> <year>".
        assertEquals(week[0].format(DateTimeFormatter.ofPattern("dd")) + " - "
                + week[1].format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH)), text(R.id.tv_diapason));
    }

    @Test
    public void campaignListAddsTheNextPageBelowOnScroll() {
        openCampaigns();
        LocalDate[] week = week();
        // Twenty rows in one request stand for what two pages of ten show in a row; more than ten
        // are required, or the scroll below would have nothing to add.
        List<String> all = titles(api("campaigns/campaigns", withPeriod(week, "sort", "date", "desc", "true", "limit", "20", "offset", "0")));
        assertTrue(all.size() > 10);

        // Before any scroll, only the first page of ten is shown.
        assertEquals(all.subList(0, 10), rowTitles());
        // Scrolling the outer NestedScrollView to its bottom is what asks for the next page; the
        // second ten are expected below the first.
        scrollToEnd(R.id.rv_main_nested_scroll);
        assertEquals(all, rowTitles());
    }

    @Test
    public void sortReloadsTheListFromTheFirstPageInThatOrder() {
        openCampaigns();
        LocalDate[] week = week();
        // Two pages are loaded before sorting, to prove the new order replaces them and is not
        // appended.
        scrollToEnd(R.id.rv_main_nested_scroll);

        click(screen, R.id.sort_campaigns_container);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the sort dialog is the viewers sort, as the label check below confirms.
        dialog.getListView().performItemClick(null, 1, 1);
        settle();
        assertEquals("By viewers", text(R.id.tv_selected_sort_campaigns_type));
        // After a sort change the list holds only the first page of ten in the new order.
        assertEquals(titles(api("campaigns/campaigns", withPeriod(week, "sort", "viewer", "desc", "true", "limit", "10", "offset", "0"))),
                rowTitles());

        // iv_sort flips only the direction: the same viewer sort, now with desc=false.
        click(screen, R.id.iv_sort);
        assertEquals(titles(api("campaigns/campaigns", withPeriod(week, "sort", "viewer", "desc", "false", "limit", "10", "offset", "0"))),
                rowTitles());
    }

    @Test
    public void periodMonthCalendarRangeAndAllTimeReloadTheScreen() {
        openCampaigns();
        LocalDate today = LocalDate.now();

        tap(R.id.rb_month);
        // The month runs from the 1st to the 1st of the next month minus one day, e.g. 31 days for
        // a 31-day month.
        LocalDate first = today.withDayOfMonth(1);
        assertEquals(today.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)), text(R.id.tv_diapason));
        assertTotals(api("campaigns/stat", period(first, first.plusMonths(1).minusDays(1))).getAsJsonObject());

        // A 10-day range, from 12 to 3 days back, both inclusive, checked below as 10 chart
        // entries.
        LocalDate from = today.minusDays(12), to = today.minusDays(3);
        AdvertCalendarActivity calendar = openCalendar();
        tapDay(calendar, from);
        tapDay(calendar, to);
        // Inside the calendar the chosen range is shown in the short dd.MM.yy form.
        assertEquals(from.format(DateTimeFormatter.ofPattern("dd.MM.yy")) + " - " + to.format(DateTimeFormatter.ofPattern("dd.MM.yy")),
                ((TextView) find(calendar, R.id.tv_diapason)).getText().toString());
        click(calendar, R.id.btShow);
        backFrom(calendar);
        // Back on the campaigns screen, a custom range names both months and gives the year only
        // after the end day.
        assertEquals(from.format(DateTimeFormatter.ofPattern("dd MMMM", Locale.ENGLISH)) + " - "
                + to.format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH)), text(R.id.tv_diapason));
        assertTotals(api("campaigns/stat", period(from, to)).getAsJsonObject());
        assertEquals(10, chart().getData().getEntryCount());

        calendar = openCalendar();
        click(calendar, R.id.tv_show_all_time);
        backFrom(calendar);
        assertEquals("Whole period", text(R.id.tv_diapason));
        // All time sends no dateStart or dateEnd, so stat is asked with no period at all.
        assertTotals(api("campaigns/stat").getAsJsonObject());
    }

    @Test
    public void chartShowsViewersThenSessionsPerDayThroughTheProjectsRenderers() {
        openCampaigns();
        LocalDate[] week = week();
        // Days keyed by their date string, so each bar can be matched to the day it stands for;
        // limit 50 covers the week whole.
        Map<String, JsonObject> days = byDate(api("campaigns/days", withPeriod(week, "limit", "50", "offset", "0", "desc", "true", "sort", "date")), "date");
        BarChart chart = chart();
        assertTrue(chart.getRenderer() instanceof RoundedBarChartRenderer);
        assertTrue(chart.getRendererXAxis() instanceof CustomCharRender);

        assertBars(chart, week[0], 7, days, "viewers");
        // x = 0 is labelled with the first day's short weekday, a newline, then day and short
        // month.
        assertEquals(dayLabel(week[0]), chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis()));
        // Drawing runs the project's renderers over real data; it only checks that they raise no
        // error.
        draw(chart);

        // seanses is the server's field name for the sessions count.
        tap(R.id.rb_sessions);
        assertBars(chart, week[0], 7, days, "seanses");
        draw(chart);
    }

    @Test
    public void reportOrderForACampaignAndPeriodIsSentAndToasted() {
        openCampaigns();
        LocalDate[] week = week();
        // Row 1 of the first page in date order, fetched the way the screen fetches it, so its uid
        // is the campaign behind the tapped button.
        String uid = api("campaigns/campaigns", withPeriod(week, "sort", "date", "desc", "true", "limit", "10", "offset", "0"))
                .getAsJsonArray().get(1).getAsJsonObject().get("uid").getAsString();

        rowView(1).findViewById(R.id.bn_download_order).performClick();
        settle();

        assertToast("The report has been ordered");
        // The newest entry of the orders the server has received is the one just sent.
        Map<String, String> order = server.orders().get(server.orders().size() - 1);
        assertEquals(uid, order.get("campaignId"));
        // The period goes as the week's first day at midnight through its last day at 23:59:59,
        // both in the server format.
        assertEquals(week[0].atStartOfDay().format(SERVER_DATE), order.get("periodStart"));
        assertEquals(week[1].atTime(23, 59, 59).format(SERVER_DATE), order.get("periodEnd"));
    }

    @Test
    public void tapOnACampaignShowsItsTotalsAndDailyChart() {
        openCampaigns();
        LocalDate[] week = week();
        // Read from the same list request the screen makes, so this campaign's title and uid
        // belong to the tapped row.
        JsonObject campaign = campaignOnRow(week, 2);

        clickRow(list(), 2);
        // The detail answer gives both the totals and the dataPerDay list the chart is built from.
        JsonObject detail = api("campaign/" + campaign.get("uid").getAsString(), period(week[0], week[1])).getAsJsonObject();
        assertEquals(campaign.get("title").getAsString(), text(R.id.tv_company_title));
        assertTotals(detail);
        assertBars(chart(), week[0], 7, byDate(detail.getAsJsonArray("dataPerDay"), "date"), "viewers");
        draw(chart());
    }

    @Test
    public void breakdownsByCinemasFilmsAndCitiesPageAndFilter() {
        openCampaigns();
        LocalDate[] week = week();
        String uid = openCampaign(week, "Cinema marathon");

        // The cinemas breakdown is the one shown first after a campaign opens.
        assertEquals(titles(api("cinemasForCampaign/" + uid, withPeriod(week, "limit", "10", "offset", "0"))), rowTitles());

        tap(R.id.rb_sortByFilms);
        // Twenty films stand for two pages of ten, as in the campaign list test.
        List<String> films = titles(api("filmsForCampaign/" + uid, withPeriod(week, "limit", "20", "offset", "0")));
        assertTrue(films.size() > 10);
        assertEquals(films.subList(0, 10), rowTitles());
        // This screen pages through its own NestedScrollView, ns_main_scroll.
        scrollToEnd(R.id.ns_main_scroll);
        assertEquals(films, rowTitles());

        EditText search = find(screen, R.id.et_search);
        search.setText("the");
        // The search runs on the keyboard's search action, not on each typed letter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The query reloads the list from offset 0 with only the matching films.
        assertEquals(titles(api("filmsForCampaign/" + uid, withPeriod(week, "query", "the", "limit", "10", "offset", "0"))), rowTitles());

        tap(R.id.rb_sortByCities);
        // Switching tabs clears the search text, and the cities list is asked with no query.
        assertEquals("", search.getText().toString());
        assertEquals(titles(api("citiesForCampaign/" + uid, withPeriod(week, "limit", "10", "offset", "0"))), rowTitles());
    }

    @Test
    public void breakdownByDaysShowsOneRowPerDayOfThePeriod() {
        openCampaigns();
        LocalDate[] week = week();
        String uid = openCampaign(week, "Films for the whole family");

        tap(R.id.rb_sortByDays);
        // limit 100 covers every day of the week; rows for days the server lacks are still
        // expected, with only their date checked.
        Map<String, JsonObject> days = byDate(api("daysForCampaign/" + uid, withPeriod(week, "limit", "100", "offset", "0")), "day");
        assertDayRows(week[0], 7, days);
    }

    @Test
    public void searchFindsCampaignsPagesOpensDetailsAndOrdersReports() {
        openCampaigns();
        // Campaign search is not bound to a period: only the query and paging parameters are sent.
        List<String> found = titles(api("searchForCampaign", "query", "in", "limit", "20", "offset", "0"));
        assertTrue(found.size() > 10);

        click(screen, R.id.bn_campaign_search);
        ((EditText) find(screen, R.id.et_search_query)).setText("in");
        settle();
        assertEquals(found.subList(0, 10), rowTitles());
        RecyclerView list = list();
        // Here the RecyclerView scrolls itself, so search results page on the list's own scroll,
        // not through a parent scroll view.
        list.scrollBy(0, 100000);
        settle();
        assertEquals(found, rowTitles());

        rowView(0).findViewById(R.id.bn_download_order).performClick();
        settle();
        assertToast("The report has been ordered");
        Map<String, String> order = server.orders().get(server.orders().size() - 1);
        // An order made from search results carries no periodStart.
        assertEquals(null, order.get("periodStart"));

        clickRow(list(), 0);
        assertEquals(found.get(0), text(R.id.tv_company_title));
    }

    // ---- rules, branches and error paths ----

    /** Issue item 7: the detail chart counts the days between the dates, also over New Year. */
    @Test
    public void detailChartCountsTheDaysOfAPeriodOverNewYear() {
        openCampaigns();
        LocalDate[] week = week();
        openCampaign(week, "Films for the whole family");
        // Picks a year whose New Year lies in the past along with Jan 4: during Jan 1 to 4,
        // isBefore(day 5) is true and the previous year is used.
        int year = LocalDate.now().isBefore(LocalDate.now().withDayOfYear(5)) ? LocalDate.now().getYear() - 1 : LocalDate.now().getYear();
        // Dec 29 to Jan 4 spans 7 days, 3 in December and 4 in January, so the day count must
        // cross the year change.
        LocalDate from = LocalDate.of(year - 1, 12, 29), to = LocalDate.of(year, 1, 4);

        AdvertCalendarActivity calendar = openCalendar();
        tapDay(calendar, from);
        tapDay(calendar, to);
        click(calendar, R.id.btShow);
        backFrom(calendar);

        BarChart chart = chart();
        assertEquals(7, chart.getData().getEntryCount());
        // The first and last bars, x = 0 and x = 6, must be labelled with the range's own end
        // days.
        assertEquals(dayLabel(from), chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis()));
        assertEquals(dayLabel(to), chart.getXAxis().getValueFormatter().getFormattedValue(6f, chart.getXAxis()));
        draw(chart);
    }

    /**
     * Issue item 9: coming back to the screen (here from the calendar) does not add the days again,
     * and a full page of ten days does not make the next scroll fetch and append them once more.
     */
    @Test
    public void daysBreakdownIsNotAppendedAgainOnReturnOrOnScroll() {
        openCampaigns();
        LocalDate[] week = week();
        String uid = openCampaign(week, "Films for the whole family");
        tap(R.id.rb_sortByDays);
        // A one-week period gives exactly 7 day rows.
        assertEquals(7, list().getAdapter().getItemCount());

        // Ten days inclusive, from 9 days back through today.
        LocalDate from = LocalDate.now().minusDays(9), to = LocalDate.now();
        AdvertCalendarActivity calendar = openCalendar();
        tapDay(calendar, from);
        tapDay(calendar, to);
        click(calendar, R.id.btShow);
        backFrom(calendar);
        // Both ends here are sent at the start of their day.
        Map<String, JsonObject> days = byDate(api("daysForCampaign/" + uid, "dateStart", from.atStartOfDay().format(SERVER_DATE),
                "dateEnd", to.atStartOfDay().format(SERVER_DATE), "limit", "100", "offset", "0"), "day");
        // Ten days fill exactly one page of ten, the case in which a scroll could ask for the next
        // offset.
        assertEquals(10, days.size());
        assertDayRows(from, 10, days);

        scrollToEnd(R.id.ns_main_scroll);
        // After the scroll the rows must still be the same ten days, none fetched and added twice.
        assertDayRows(from, 10, days);
    }

    /**
     * After paging through a calendar range, coming back to the screen (here from the info screen)
     * reloads the list from its first page instead of adding the last page below it once more.
     */
    @Test
    public void campaignListIsNotRepeatedWhenComingBackToTheScreen() {
        openCampaigns();
        LocalDate from = LocalDate.now().minusDays(12), to = LocalDate.now().minusDays(3);
        AdvertCalendarActivity calendar = openCalendar();
        tapDay(calendar, from);
        tapDay(calendar, to);
        click(calendar, R.id.btShow);
        backFrom(calendar);
        // Twenty rows in one request stand for the two pages the scroll below should load for this
        // range.
        List<String> all = titles(api("campaigns/campaigns", "dateStart", from.atStartOfDay().format(SERVER_DATE),
                "dateEnd", to.atStartOfDay().format(SERVER_DATE), "sort", "date", "desc", "true", "limit", "20", "offset", "0"));
        scrollToEnd(R.id.rv_main_nested_scroll);
        assertEquals(all, rowTitles());

        click(screen, R.id.bn_advert_info);
        // Leaving for the info screen and coming back is played as a pause followed by a resume.
        controller.pause();
        controller.resume();
        settle();
        // Only the first page is expected after the return, not the two pages loaded before.
        assertEquals(all.subList(0, 10), rowTitles());
    }

    /** For the whole period of a campaign over a year ago each bar keeps its own day's figures. */
    @Test
    public void allTimeDetailChartMatchesDaysByTheirDateNotTheDayOfYear() {
        openCampaigns();
        click(screen, R.id.bn_campaign_search);
        ((EditText) find(screen, R.id.et_search_query)).setText("Last year");
        // The search finds the campaign by part of its title, and its row is tapped as row 0.
        settle();
        clickRow(list(), 0);
        assertEquals("Last year's promotion", text(R.id.tv_company_title));

        AdvertCalendarActivity calendar = openCalendar();
        click(calendar, R.id.tv_show_all_time);
        backFrom(calendar);
        assertEquals("Whole period", text(R.id.tv_diapason));

        // Asked with no period, the campaign's whole run comes back.
        JsonObject detail = api("campaign/cmp4").getAsJsonObject();
        JsonArray perDay = detail.getAsJsonArray("dataPerDay");
        // LocalDate.parse keeps only the date of the server timestamp, the form the map keys are
        // compared in.
        LocalDate first = LocalDate.parse(perDay.get(0).getAsJsonObject().get("date").getAsString(), SERVER_DATE);
        // A first day over a year back means some days share a day-of-year with a later day, so a
        // bar matched by day-of-year would show the wrong day's figures.
        assertTrue(first.isBefore(LocalDate.now().minusYears(1)));
        assertTotals(detail);
        // One bar per day from the first data day through today inclusive; e.g. 400 days back
        // gives 401 bars.
        assertBars(chart(), first, (int) java.time.temporal.ChronoUnit.DAYS.between(first, LocalDate.now()) + 1,
                byDate(perDay, "date"), "viewers");
        draw(chart());
    }

    /** Search starts from two characters; a query with no campaign says so with the query. */
    @Test
    public void searchWaitsForTwoCharactersAndTellsWhenNothingIsFound() {
        openCampaigns();
        click(screen, R.id.bn_campaign_search);
        EditText query = find(screen, R.id.et_search_query);

        query.setText("i");
        settle();
        // A single character asks nothing, so the list stays empty.
        assertEquals(0, list().getAdapter().getItemCount());

        query.setText("zzz");
        settle();
        // The message quotes the query in typographic quotes.
        assertShows(screen, "Results for “zzz”");
        assertTrue(!list().isShown());
    }

    /** After the screen is recreated (a rotation), a picked period still reaches the restored list. */
    @Test
    public void periodPickedAfterTheScreenIsRecreatedReloadsIt() {
        openCampaigns();
        controller.recreate();
        // recreate makes a new activity instance, so screen must be read again from the controller
        // or later helpers would read the old views.
        screen = controller.get();
        settle();
        AdvertCalendarActivity calendar = openCalendar();
        click(calendar, R.id.tv_show_all_time);
        backFrom(calendar);
        assertEquals("Whole period", text(R.id.tv_diapason));
        assertTotals(api("campaigns/stat").getAsJsonObject());
    }

    // ---- helpers ----

    /** Logs in as the advert client and opens the campaigns tab, keeping the screen's controller. */
    private void openCampaigns() {
        // The advert client's login; openCampaigns is the only place the shared controller and
        // screen fields are set.
        MainActivity main = login("advert", "pass21");
        click(main, R.id.tab_advert_campaigns);
        // The tab only starts the campaigns activity by intent; the test builds the activity from
        // that intent so it owns the controller.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertCampaignActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs the activity through create, start and resume before the first check.
        controller = Robolectric.buildActivity(AdvertCampaignActivity.class, next).setup();
        screen = controller.get();
        settle();
    }

    /** Taps the row of the campaign with that title and returns its uid. */
    private String openCampaign(LocalDate[] week, String title) {
        // Searches only the first page of ten in date order, so the title must be among the ten
        // newest campaigns or the method throws AssertionError.
        JsonArray campaigns = api("campaigns/campaigns", withPeriod(week, "sort", "date", "desc", "true", "limit", "10", "offset", "0")).getAsJsonArray();
        for (int i = 0; i < campaigns.size(); i++) {
            if (campaigns.get(i).getAsJsonObject().get("title").getAsString().equals(title)) {
                clickRow(list(), i);
                assertEquals(title, text(R.id.tv_company_title));
                return campaigns.get(i).getAsJsonObject().get("uid").getAsString();
            }
        }
        throw new AssertionError("no campaign " + title);
    }

    private JsonObject campaignOnRow(LocalDate[] week, int row) {
        // row indexes into that first page, so a row of 10 or more throws from the JSON array.
        return api("campaigns/campaigns", withPeriod(week, "sort", "date", "desc", "true", "limit", "10", "offset", "0"))
                .getAsJsonArray().get(row).getAsJsonObject();
    }

    private AdvertCalendarActivity openCalendar() {
        // rb_period starts the calendar, and the activity it started is returned.
        click(screen, R.id.rb_period);
        return follow(screen);
    }

    /** The calendar's result goes back to the campaigns screen, which is paused and resumed meanwhile. */
    private void backFrom(AdvertCalendarActivity calendar) {
        // Choosing a range must have finished the calendar; its result code and intent are then
        // handed to the screen as onActivityResult would receive them.
        assertTrue(calendar.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Paused before the result and resumed after it, the same order the platform uses when the
        // calendar sat on top.
        controller.pause();
        shadowOf(screen).receiveResult(request.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        controller.resume();
        settle();
    }

    /** Scrolls the calendar to the day's month and taps the day. */
    private void tapDay(AdvertCalendarActivity calendar, LocalDate day) {
        // The day at local midnight, in the Date form the picker scrolls to.
        Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        com.squareup.timessquare_custom.CalendarPickerView picker = find(calendar, R.id.calendar_view);
        picker.scrollToDate(date);
        settle();
        // A layout pass is needed before the month views and day cells can be found.
        layout(calendar);
        // Month views are told apart by their visible title, formatted in the default locale as
        // the picker shows it.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
        for (View view : views(picker)) {
            if (!(view instanceof MonthView) || !visibleText(view).startsWith(month)) continue;
            for (View cell : views(view)) {
                // isCurrentMonth skips cells of the neighbouring months that share the same day
                // number.
                if (cell instanceof CalendarCellView && ((CalendarCellView) cell).isCurrentMonth()
                        && ((CalendarCellView) cell).getDayOfMonthTextView().getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                    assertTrue(cell.performClick());
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day + " on the calendar");
    }

    /**
     * A fixed 480x800 window, so views get real sizes.
     */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** Scrolls the screen's scroll view down to its end, as a finger would. */
    private void scrollToEnd(int scrollId) {
        layout(screen);
        NestedScrollView scroll = find(screen, scrollId);
        // The bottom offset is content height minus viewport height, e.g. 2000 of content in an
        // 800 view scrolls to 1200.
        int bottom = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        // A screen whose content fits in the viewport could never trigger paging, so the test
        // fails early.
        assertTrue("nothing to scroll", bottom > 0);
        scroll.scrollTo(0, bottom);
        settle();
    }

    /** Taps a view of the campaigns screen (radio buttons without a click listener of their own too). */
    private void tap(int id) {
        // performClick runs even where the view has no click listener of its own, as with radio
        // buttons.
        find(screen, id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    private RecyclerView list() {
        return find(screen, R.id.rv_advert_campaigns);
    }

    private BarChart chart() {
        return find(screen, R.id.chart);
    }

    private View rowView(int i) {
        RecyclerView list = list();
        // Layout runs first, because only laid-out rows have a view holder.
        clickRowLayout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertTrue("no row " + i, holder != null);
        return holder.itemView;
    }

    private static void clickRowLayout(RecyclerView list) {
        // Full width and up to 20000 high, so every row of a page is laid out and gets a holder,
        // not only the rows a screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The first text of every row of the screen's list (the campaign, film, cinema or city name). */
    private List<String> rowTitles() {
        RecyclerView list = list();
        clickRowLayout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertTrue("no row " + i, holder != null);
            // The row's first line of visible text is taken as its title.
            titles.add(visibleText(holder.itemView).split("\n")[0]);
        }
        return titles;
    }

    private void assertDayRows(LocalDate from, int count, Map<String, JsonObject> days) {
        RecyclerView list = list();
        clickRowLayout(list);
        // The row count must equal the number of days exactly, so a repeated day would fail here.
        assertEquals(count, list.getAdapter().getItemCount());
        for (int i = 0; i < count; i++) {
            LocalDate day = from.plusDays(i);
            String row = visibleText(list.findViewHolderForAdapterPosition(i).itemView);
            // Row i must start with the date from + i days in full, then its short weekday.
            assertTrue(row, row.startsWith(day.format(DateTimeFormatter.ofPattern("dd MMMM yyyy - EEE", Locale.ENGLISH))));
            JsonObject d = days.get(day.atStartOfDay().format(SERVER_DATE));
            if (d != null) {
                // Viewers and sessions are checked only for days the server returned; the newline
                // ends each figure in the row's text.
                assertTrue(row, row.contains(Utils.formatInt(d.get("viewers").getAsInt()) + "\n"));
                assertTrue(row, row.contains(Utils.formatInt(d.get("seanses").getAsInt()) + "\n"));
            }
        }
    }

    private void assertTotals(JsonObject stat) {
        // Figures are formatted with the app's own Utils.formatInt, so the check follows whatever
        // grouping it uses.
        assertEquals(Utils.formatInt(stat.get("viewers").getAsInt()), text(R.id.tv_viewers_count));
        assertEquals("/ " + Utils.formatInt(stat.get("totalViewers").getAsInt()), text(R.id.tv_viewers_count_all_time));
        // Only the start is compared, so the plural ending of "viewer" is left free.
        assertTrue(text(R.id.tv_viewers_count_per_session).startsWith(Utils.formatInt(stat.get("viewersPerSeans").getAsDouble()) + " viewer"));
        assertEquals(Utils.formatInt(stat.get("seanses").getAsInt()), text(R.id.tv_sessions_count));
        assertEquals("Cinemas: " + stat.get("cinemas").getAsInt(), text(R.id.tv_cinemas));
    }

    private static void assertBars(BarChart chart, LocalDate from, int count, Map<String, JsonObject> days, String field) {
        // The first data set holds the bars.
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(count, set.getEntryCount());
        for (int i = 0; i < count; i++) {
            JsonObject d = days.get(from.plusDays(i).atStartOfDay().format(SERVER_DATE));
            BarEntry bar = set.getEntryForIndex(i);
            // Bar i sits at x = i and stands for from plus i days; a day missing from the answer
            // must show as a 0 bar.
            assertEquals(i, bar.getX(), 0f);
            assertEquals("bar " + i, d == null ? 0 : d.get(field).getAsInt(), bar.getY(), 0f);
        }
    }

    /** The chart draws on a canvas of its size without an error. */
    private static void draw(BarChart chart) {
        // A 1080x600 size is given first, since a chart with no size would draw nothing.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
    }

    private static String dayLabel(LocalDate day) {
        // The chart's axis label: short weekday, a newline, then day and short month, in English.
        return day.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)) + "\n"
                + day.format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
    }

    /** The current week as the app counts it: Thursday on or before today to the Wednesday after. */
    private static LocalDate[] week() {
        LocalDate today = LocalDate.now();
        // Days back to the last Thursday are (weekday - 4 + 7) % 7: Thursday itself gives 0,
        // Monday (1) gives 4, Wednesday (3) gives 6.
        LocalDate thursday = today.minusDays((today.getDayOfWeek().getValue() - DayOfWeek.THURSDAY.getValue() + 7) % 7);
        return new LocalDate[]{thursday, thursday.plusDays(6)};
    }

    private static String[] period(LocalDate from, LocalDate to) {
        // Name/value pairs that cover a whole day range, from the first day at midnight to
        // 23:59:59 of the last.
        return new String[]{"dateStart", from.atStartOfDay().format(SERVER_DATE), "dateEnd", to.atTime(23, 59, 59).format(SERVER_DATE)};
    }

    private static String[] withPeriod(LocalDate[] week, String... more) {
        // The period pairs come first, then the caller's extra pairs in their given order.
        String[] p = period(week[0], week[1]);
        String[] all = new String[p.length + more.length];
        System.arraycopy(p, 0, all, 0, p.length);
        System.arraycopy(more, 0, all, p.length, more.length);
        return all;
    }

    private static List<String> titles(JsonElement rows) {
        List<String> titles = new ArrayList<>();
        for (JsonElement row : rows.getAsJsonArray()) {
            JsonObject o = row.getAsJsonObject();
            // A row with an empty title is named by its city field instead.
            titles.add(o.get("title").getAsString().isEmpty() ? o.get("city").getAsString() : o.get("title").getAsString());
        }
        return titles;
    }

    private static Map<String, JsonObject> byDate(JsonElement rows, String key) {
        Map<String, JsonObject> m = new java.util.HashMap<>();
        // A later row with the same key replaces an earlier one.
        for (JsonElement row : rows.getAsJsonArray()) m.put(row.getAsJsonObject().get(key).getAsString(), row.getAsJsonObject());
        return m;
    }

    /** What the campaign server answers the logged-in client for that request (English texts). */
    private JsonElement api(String path, String... params) {
        try {
            // The token saved at login is sent as stoken, so each call is answered as for the
            // logged-in client.
            String token = Preferences.newInstance(RuntimeEnvironment.getApplication()).getAuthToken();
            StringBuilder url = new StringBuilder(server.url()).append("/sapi/rest/api/").append(path)
                    .append("?locale=en&stoken=").append(URLEncoder.encode(token, "UTF-8"));
            // params hold name, value pairs, each value URL-encoded; an odd count throws at
            // params[i + 1].
            for (int i = 0; i < params.length; i += 2)
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            // Any status other than 200 fails the test, with the URL as the message.
            assertEquals(url.toString(), 200, connection.getResponseCode());
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in);
            }
        } catch (java.io.IOException e) {
            // An I/O failure is rethrown as AssertionError, so it fails the test and is not
            // reported as an error.
            throw new AssertionError(e);
        }
    }
}
