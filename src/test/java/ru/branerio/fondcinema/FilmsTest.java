/*
 * Robolectric tests that drive the film screens and check what they show against the answers of
 * the test server the screens use. Each test starts the main activity as a guest or as a logged-in
 * user, then taps views through click() and moves between activities with follow(), pick() and
 * returnResult(). To build its expected values, a test asks the same server through api() for the
 * same query. top(), stats() and rospis() take the date range from the fragment's own DatesUtil,
 * read by reflection, so the expected data always covers exactly the period the screen is showing.
 */
package ru.branerio.fondcinema;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.timessquare.CalendarPickerView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.branerio.fondcinema.activities.DateActivity;
import ru.branerio.fondcinema.activities.DescriptionActivity;
import ru.branerio.fondcinema.activities.DetailCinemaInFilmActivity;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.activities.FilterAllActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.activities.ShareActivity;
import ru.branerio.fondcinema.activities.TopFilmsActivity;
import ru.branerio.fondcinema.base.BaseFragment;
import ru.branerio.fondcinema.utils.Pair;
import ru.branerio.fondcinema.utils.Utils;
import ru.branerio.fondcinema.utils.dates.DatesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top films, search, films tab, film card and its tabs, date range, filters. */
public class FilmsTest extends AppTest {

    // ---------------------------------------------------------------- jobs

    @Test
    public void mainTabShowsTopFilmsOfTheDayInChartAndList() {
        MainActivity main = launch();
        Fragment trend = fragment(main, "main");
        // top() fetches page 1 of the server's top films for the fragment's current range, so the
        // expected order and sums follow whatever period the tab opened on.
        JsonArray top = top(trend);
        assertTrue(top.size() > 1);
        // rows() lays the list out tall enough that every bound row is included in the text, not
        // only those on a phone-sized screen.
        String rows = rows(trend, R.id.my_recycler_view);
        for (int i = 0; i < 2; i++) {
            JsonObject film = top.get(i).getAsJsonObject();
            // Requiring a line break after the title means a longer title that only begins with
            // this one does not satisfy the check.
            assertTrue(rows, rows.contains(film.get("title").getAsString() + "\n"));
            assertTrue(rows, rows.contains(Utils.format(film.get("sum").getAsDouble())));
        }
        // The bubbles hold the films' sums, largest first.
        ChartData<?> bubbles = ((CombinedChart) view(trend, R.id.chart)).getData().getBubbleData();
        // The float chart value is compared to the server sum with a tolerance of 1, which absorbs
        // the float rounding of large sums.
        assertEquals(top.get(0).getAsJsonObject().get("sum").getAsFloat(),
                bubbles.getDataSetByIndex(0).getEntryForIndex(0).getY(), 1f);
        // Each bubble has its bar's colour, and the axis labels are rounded once, to the next suffix.
        CombinedChart chart = view(trend, R.id.chart);
        // Compares the colour at index 1 of the first bar set with the colour at the same index of
        // the first bubble set.
        assertEquals(chart.getData().getBarData().getDataSetByIndex(0).getColor(1), bubbles.getDataSetByIndex(0).getColor(1));
        IAxisValueFormatter axis = chart.getAxisLeft().getValueFormatter();
        // 1000 is formatted as "1.0" followed by the thousands suffix.
        assertEquals("1.0" + main.getString(R.string.thouthand_abr), axis.getFormattedValue(1000, null));
        // 999950 would read as 1000.0 thousands, so the formatter must move on to the million
        // suffix and show "1.0" millions instead.
        assertEquals("1.0" + main.getString(R.string.million_abr), axis.getFormattedValue(999950, null));
        // Values below a thousand get no suffix and are rounded to a whole number, so 2.7 becomes
        // "3".
        assertEquals("3", axis.getFormattedValue(2.7f, null));
        // draws() fails the test if the chart cannot render its current data.
        draws(view(trend, R.id.chart));
    }

    @Test
    public void metricButtonsAndSwitchRelistTopFilms() {
        MainActivity main = launch();
        Fragment trend = fragment(main, "main");
        JsonObject first = top(trend).get(0).getAsJsonObject();
        // Each metric button re-lists the rows. The first film's value is then expected in that
        // metric's own format: a plain number for audience, a number followed by a space for
        // sessions, and money followed by "/" for money per session.
        click(trend, R.id.audience);
        assertRowShows(trend, Utils.formatNoMoney(first.get("quantity").getAsFloat()));
        click(trend, R.id.sessions);
        assertRowShows(trend, Utils.formatNoMoney(first.get("sessions").getAsFloat()) + " ");
        click(trend, R.id.progress);
        assertRowShows(trend, Utils.format(first.get("moneyPerSession").getAsDouble()) + "/");
        // With the per-session metric active, the switch changes the value from money per session
        // to tickets per session.
        click(trend, R.id.ivswitch);
        assertRowShows(trend, Utils.formatNoMoney(first.get("ticketsPerSession").getAsFloat()));
        draws(view(trend, R.id.chart));
    }

    @Test
    public void periodButtonsArrowsCalendarAndClear() {
        MainActivity main = launch();
        Fragment trend = fragment(main, "main");
        click(trend, R.id.tvweek);
        Pair<DateTime, DateTime> week = range(trend);
        // The range ends one millisecond before the next day starts, so adding 1 gives whole days:
        // 7 × 86400000 ms divided by 86400000 is 7.
        assertEquals(7, (week.second.getMillis() + 1 - week.first.getMillis()) / 86400000L);
        // After each period change, the first row must show the sum the server gives for the new
        // range. This proves the list was reloaded and not just relabelled.
        assertRowShows(trend, Utils.format(top(trend).get(0).getAsJsonObject().get("sum").getAsDouble()));
        click(trend, R.id.ivleft);
        // The left arrow shifts the whole week back by exactly one week.
        assertEquals(week.first.minusWeeks(1), range(trend).first);
        assertRowShows(trend, Utils.format(top(trend).get(0).getAsJsonObject().get("sum").getAsDouble()));
        click(trend, R.id.tvweekend);
        assertEquals(4, range(trend).first.getDayOfWeek()); // weekends from the server: Thursday..Sunday
        click(trend, R.id.tvmonth);
        // The month button starts the range on the first day of a month, and the year button
        // starts it on the first day of a year.
        assertEquals(1, range(trend).first.getDayOfMonth());
        click(trend, R.id.year);
        assertEquals(1, range(trend).first.getDayOfYear());

        // The calendar: a custom range of a few days.
        click(trend, R.id.iv_calendar);
        // The picked range lies fully in the past and spans four days, from day −10 to day −7.
        DateTime from = DateTime.now().withTimeAtStartOfDay().minusDays(10);
        DateActivity picker = pick(main, from, from.plusDays(3));
        // For a valid range, OK finishes the picker. Compare this with the three-month range,
        // which leaves the picker open.
        assertTrue(picker.isFinishing());
        returnResult(main, picker);
        // The custom range is shown as both ends in dd.MM.yy form, joined by " - ".
        assertEquals(from.toString("dd.MM.yy") + " - " + from.plusDays(3).toString("dd.MM.yy"),
                this.<TextView>view(trend, R.id.diapason).getText().toString());
        assertRowShows(trend, Utils.format(top(trend).get(0).getAsJsonObject().get("sum").getAsDouble()));
        // The clear button is visible once a custom range is active.
        assertTrue(view(trend, R.id.bn_clear_date).isShown());

        // Clearing brings the screen back to today, shown as a single date, with the range
        // starting at today's midnight.
        click(trend, R.id.bn_clear_date);
        assertEquals(DateTime.now().toString("dd.MM.yy"), this.<TextView>view(trend, R.id.diapason).getText().toString());
        assertEquals(DateTime.now().withTimeAtStartOfDay(), range(trend).first);
    }

    @Test
    public void otherReleasesRowLoadsTheNextPage() {
        MainActivity main = launch();
        Fragment trend = fragment(main, "main");
        // The year is chosen because it is the period expected to have more than one page of ten
        // films.
        click(trend, R.id.year);
        JsonArray page2 = top(trend, 2);
        assertTrue("the year needs more than 10 films", page2.size() > 0);
        RecyclerView list = view(trend, R.id.my_recycler_view);
        // 11 rows means ten films from page 1 plus the "other releases" row.
        assertEquals(11, list.getAdapter().getItemCount());
        assertRowShows(trend, main.getString(R.string.other_releases));
        // Row 10 is the "other releases" row. Tapping it replaces that row with page 2's films, so
        // the count becomes 10 plus the size of page 2.
        clickRow(list, 10);
        assertEquals(10 + page2.size(), list.getAdapter().getItemCount());
        assertRowShows(trend, page2.get(0).getAsJsonObject().get("title").getAsString());

        // A range picked after paging lists that range's top films from page 1.
        click(trend, R.id.iv_calendar);
        DateTime from = DateTime.now().withTimeAtStartOfDay().minusDays(10);
        returnResult(main, pick(main, from, from.plusDays(3)));
        JsonArray range = top(trend);
        // Paging must start over for the new range. With 10 films the list has 11 rows, including
        // the more row. With 4 films it has 4 rows, because the more row only appears on a full
        // page of 10.
        assertEquals(range.size() + (range.size() >= 10 ? 1 : 0), list.getAdapter().getItemCount());
        assertRowShows(trend, Utils.format(range.get(0).getAsJsonObject().get("sum").getAsDouble()));
    }

    @Test
    public void searchTabFindsSortsAndOpensFilms() {
        MainActivity main = launch();
        click(main, R.id.tabsearch_film);
        Fragment search = fragment(main, "search");
        // Typing into the search box triggers the query, and settle() lets the reply fill the
        // list.
        this.<EditText>view(search, R.id.q).setText("the");
        settle();
        JsonArray found = api("search", "query", "the");
        assertTrue(found.size() > 1);
        String rows = rows(search, R.id.my_recycler_view_search);
        for (JsonElement e : found)
            assertTrue(rows, rows.contains(e.getAsJsonObject().get("title").getAsString()));
        // A title that does not contain the query must be filtered out of the results.
        assertFalse(rows, rows.contains("North Wind"));
        JsonObject byMoney = found.get(0).getAsJsonObject();
        // The server's first result is taken as the film with the most money, and the default list
        // order must put it at the top.
        assertTrue(rows, rows.startsWith(byMoney.get("title").getAsString() + "\n"));
        assertTrue(rows, rows.contains(Utils.format(byMoney.get("money").getAsDouble())));

        // The audience button re-sorts the list by tickets. byMax keeps the first of equal values,
        // which matches a stable descending sort.
        click(search, R.id.audience);
        JsonObject byTickets = byMax(found, "tickets");
        rows = rows(search, R.id.my_recycler_view_search);
        assertTrue(rows, rows.startsWith(byTickets.get("title").getAsString() + "\n"));
        assertTrue(rows, rows.contains(Utils.formatNoMoney(byTickets.get("tickets").getAsFloat())));

        // The first row after re-sorting opens the card of the film with the most tickets.
        clickRow(view(search, R.id.my_recycler_view_search), 0);
        DetailFilmActivity card = follow(main);
        assertShows(card, byTickets.get("title").getAsString());
    }

    @Test
    public void filmsTabListsTheDistributorsFilmsAndOpensTheCardWithOrder() {
        // The distributor sees only films linked to its own account on the films tab.
        MainActivity main = login("distributor", "pass2");
        click(main, R.id.tabfilms);
        Fragment films = fragment(main, "film");
        String rows = rows(films, R.id.my_recycler_view_search);
        assertTrue(rows, rows.contains("North Wind") && rows.contains("Steel Horizon"));
        assertFalse(rows, rows.contains("The Last Frontier")); // another distributor's
        // The films-tab box narrows the list that is already loaded down to titles that match the
        // text.
        this.<EditText>view(films, R.id.q).setText("Steel");
        settle();
        rows = rows(films, R.id.my_recycler_view_search);
        assertTrue(rows, rows.contains("Steel Horizon"));
        assertFalse(rows, rows.contains("North Wind"));
        clickRow(view(films, R.id.my_recycler_view_search), 0);
        DetailFilmActivity card = follow(main);
        assertShows(card, "Steel Horizon");
        // For this distributor the card shows the order button and the cinemas tab. A guest card
        // hides the order button.
        assertTrue(find(card, R.id.orderButton).isShown());
        assertTrue(find(card, R.id.tab_cinema).isShown());
    }

    @Test
    public void filmCardShowsTheFilmDescriptionAndShares() throws Exception {
        MainActivity main = launch();
        DetailFilmActivity card = openFromSearch(main, "North Wind");
        // The search by "1001" supplies the expected field values for the North Wind card opened
        // above.
        JsonObject film = api("search", "query", "1001").get(0).getAsJsonObject();
        Fragment left = fragment(card, "left");
        // Each field of the left tab is checked: title, id, year, country, the four sales figures,
        // total money and the first weekend's start date.
        for (String text : new String[]{"North Wind", "1001", film.get("year").getAsString(), "Russia",
                Utils.format(film.get("presales").getAsDouble()), Utils.format(film.get("launchDateSales").getAsDouble()),
                Utils.format(film.get("firstWeekendSales").getAsDouble()), Utils.format(film.get("secondWeekendSales").getAsDouble()),
                Utils.format(film.get("money").getAsDouble()), day(film, "firstWeekendDateStart")})
            assertShows(card, text);
        assertFalse(find(card, R.id.orderButton).isShown()); // a guest orders no report

        SwipeRefreshLayout swl = view(left, R.id.swipe_container);
        // setRefreshing(true) only shows the spinner. The listener is read out by reflection and
        // called directly to act like a user's pull.
        swl.setRefreshing(true);
        refreshListener(swl).onRefresh();
        settle();
        // Once the reload settles, the spinner must be off and the money value still shown.
        assertFalse(swl.isRefreshing());
        assertShows(card, Utils.format(film.get("money").getAsDouble()));

        click(left, R.id.tvDescription);
        DescriptionActivity description = follow(card);
        assertShows(description, film.get("description").getAsString());

        click(left, R.id.rlShareFirstWeekend);
        ShareActivity share = follow(card);
        assertShows(share, Utils.format(film.get("firstWeekendSales").getAsDouble()));
        assertShows(share, day(film, "firstWeekendDateStart"));
        // Storage permissions are granted before sharing so the screenshot file can be written to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(share, R.id.shareBtn);
        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying the screenshot as a
        // content URI.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI must come from the app's file provider authority and point to ScreenShot.png.
        assertEquals("ru.branerio.fondcinema.utils", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/ScreenShot.png"));
        File png = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/Screenshots/ScreenShot.png");
        // The PNG on external storage must be non-empty, which proves the screen was actually
        // drawn to the file.
        assertTrue(png.length() > 0);
    }

    @Test
    public void reportOrderFromTheFilmCardReachesTheServer() {
        MainActivity main = login("distributor", "pass2");
        DetailFilmActivity card = openFromFilms(main, "Steel Horizon");
        click(card, R.id.orderButton);
        assertToast(card.getString(R.string.the_report_has_been_sent));
        // server.orders() holds what the test server received. Exactly one order, for film 1008,
        // proves the tap sent one request.
        List<Map<String, String>> orders = server.orders();
        assertEquals(1, orders.size());
        assertEquals("1008", orders.get(0).get("idFilm"));
    }

    @Test
    public void filmStatisticsTabListsPeriodsWithTotalLastAndOpensTopFilms() {
        MainActivity main = launch();
        DetailFilmActivity card = openFromSearch(main, "The Last Frontier");
        click(card, R.id.tab_right);
        Fragment stats = fragment(card, "right");
        // stats() requests groupBy 1 for the tab's current range. Element 0 of the reply is the
        // total of the range.
        JsonArray series = stats(stats, "1002");
        RecyclerView list = view(stats, R.id.my_recycler_view);
        assertEquals(series.size(), list.getAdapter().getItemCount());
        String rows = rows(stats, R.id.my_recycler_view);
        // The total appears in the last row of the list and the periods above it, so the rows text
        // ends with the sum of element 0.
        assertTrue(rows, rows.trim().endsWith(Utils.format(series.get(0).getAsJsonObject().get("sum").getAsFloat())));
        assertTrue(rows, rows.contains(card.getString(R.string.total_in_range)));
        ChartData<?> line = ((LineChart) view(stats, R.id.chart)).getData();
        // The chart leaves out the total: it has one point fewer than the series, and its first
        // point is element 1.
        assertEquals(series.size() - 1, line.getDataSetByIndex(0).getEntryCount());
        assertEquals(series.get(1).getAsJsonObject().get("sum").getAsFloat(),
                line.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        draws(view(stats, R.id.chart));

        // A period row opens the top films of that period.
        JsonObject period = series.get(2).getAsJsonObject();
        clickRow(list, 1);
        TopFilmsActivity topFilms = follow(card);
        // TopFilmsActivity hosts the trend fragment in its container, so the fragment is found by
        // id rather than by tag.
        Fragment trend = topFilms.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DateTime day = DatesUtil.parseDateTime(period.get("dateStart").getAsString());
        // The opened top-films range must contain the period's start: it begins on or before it
        // and ends after it.
        assertFalse(range(trend).first.isAfter(day));
        assertTrue(range(trend).second.isAfter(day));
        JsonObject best = top(trend).get(0).getAsJsonObject();
        assertRowShows(trend, best.get("title").getAsString());
        assertRowShows(trend, Utils.format(best.get("sum").getAsDouble()));
    }

    @Test
    public void scheduleTabShowsCinemasSessionsAndHallFilter() {
        MainActivity main = launch();
        DetailFilmActivity card = openFromSearch(main, "The Last Frontier");
        click(card, R.id.tab_right_rospis);
        Fragment rospis = fragment(card, "rospis");
        // rospis() takes element 0 of the getRospis reply as the total. assertSchedule checks the
        // four summary values against that total.
        assertSchedule(rospis, rospis(rospis, null));
        JsonArray rows = api("getRospis", "idFilm", "1002", "periodStart", api(range(rospis).first),
                "periodEnd", api(range(rospis).second), "groupBy", "24");
        ChartData<?> percents = ((LineChart) view(rospis, R.id.chart)).getData();
        // As in the stats tab, element 0 is the total and is left out of the chart. Point 0 is the
        // percent of element 1.
        assertEquals(rows.size() - 1, percents.getDataSetByIndex(0).getEntryCount());
        assertEquals(rows.get(1).getAsJsonObject().get("percentFromTotal").getAsFloat(),
                percents.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        // After the hall button, the expected totals are fetched with sroomsNum set to "7". After
        // the week button they are fetched the same way, so the hall filter survives a period
        // change.
        click(rospis, R.id.twelveHall);
        assertSchedule(rospis, rospis(rospis, "7"));
        click(rospis, R.id.tvweek);
        assertSchedule(rospis, rospis(rospis, "7"));
        draws(view(rospis, R.id.chart));
    }

    @Test
    public void cinemasTabSearchesSortsFiltersAndOpensACinema() {
        MainActivity main = login("owner", "pass8");
        DetailFilmActivity card = openFromFilms(main, "Forest Adventures");
        click(card, R.id.tab_cinema);
        Fragment cinemas = fragment(card, "cinemas");
        // Both ends of the expected list are set to now, matching the tab's initial one-day range.
        JsonArray all = api("getCinemasForFilm", "id", "1004", "periodStart", now(), "periodEnd", now());
        assertTrue(all.size() > 2);
        String rows = rows(cinemas, R.id.my_theater_recycler_view);
        // Row 0 is the total row, so cinema rows start at adapter position 1.
        assertEquals(card.getString(R.string.itogo), cinemaAt(cinemas, 0));
        for (JsonElement e : all) assertTrue(rows, rows.contains(e.getAsJsonObject().get("name").getAsString()));

        // The first tap on the ruble button puts the cinema with the highest sales first. A second
        // tap reverses the order, putting the lowest first.
        click(cinemas, R.id.ruble);
        assertEquals(byMax(all, "sales").get("name").getAsString(), cinemaAt(cinemas, 1));
        click(cinemas, R.id.ruble);
        assertEquals(byMin(all, "sales").get("name").getAsString(), cinemaAt(cinemas, 1));

        String name = all.get(0).getAsJsonObject().get("name").getAsString();
        this.<EditText>view(cinemas, R.id.q).setText(name);
        settle();
        // Searching one exact cinema name leaves 2 rows: the total row and that cinema.
        assertEquals(2, this.<RecyclerView>view(cinemas, R.id.my_theater_recycler_view).getAdapter().getItemCount());
        // The search is cleared so the later checks start from the full list again.
        this.<EditText>view(cinemas, R.id.q).setText("");
        settle();

        // The date range of the list.
        click(cinemas, R.id.startDate);
        DateTime from = DateTime.now().minusDays(6);
        // The date button shows the two ends of the picked range on two lines.
        returnResult(card, pick(card, from, DateTime.now()));
        assertEquals(from.toString("dd.MM.yy") + "\n" + DateTime.now().toString("dd.MM.yy"),
                this.<TextView>view(cinemas, R.id.startDate).getText().toString());
        JsonArray week = api("getCinemasForFilm", "id", "1004", "periodStart", api(from), "periodEnd", now());
        // After the range changes, row 1 is expected to hold the largest quantity the server
        // reports for that week.
        assertEquals(Utils.formatNoMoney(byMax(week, "quantity").get("quantity").getAsFloat()),
                this.<RecyclerView>view(cinemas, R.id.my_theater_recycler_view).findViewHolderForAdapterPosition(1)
                        .itemView.<TextView>findViewById(R.id.tvNum).getText().toString());

        // The filter: chains not supported by the FK only.
        click(cinemas, R.id.filter);
        FilterAllActivity filter = follow(card);
        // The Chains option is ticked, and then the not-supported tab is clicked inside the
        // options list.
        clickOption(find(filter, R.id.recyclerView), "Chains");
        for (View v : views(find(filter, R.id.recyclerView)))
            if (v.getId() == R.id.tab_not_supported) v.performClick();
        click(filter, R.id.ok);
        returnResult(card, filter);
        // The expected list is fetched for the same week with owntype "1" and fksupported "false".
        JsonArray privates = api("getCinemasForFilm", "id", "1004", "periodStart", api(from), "periodEnd", now(),
                "owntype", "1", "fksupported", "false");
        // The filtered list must be non-empty and strictly smaller than the unfiltered week, so
        // the check proves the filter really removed cinemas.
        assertTrue(privates.size() > 0 && privates.size() < week.size());
        // The filtered list plus the total row.
        assertEquals(privates.size() + 1, this.<RecyclerView>view(cinemas, R.id.my_theater_recycler_view).getAdapter().getItemCount());

        clickRow(view(cinemas, R.id.my_theater_recycler_view), 1);
        DetailCinemaInFilmActivity inCinema = follow(card);
        // The cinema-in-film screen shows the tapped cinema's name in parentheses.
        assertShows(inCinema, "(" + cinemaAt(cinemas, 1) + ")");
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void switchOnFilmStatisticsPlotsPeriodsWithoutTheTotal() {
        MainActivity main = launch();
        DetailFilmActivity card = openFromSearch(main, "The Last Frontier");
        click(card, R.id.tab_right);
        Fragment stats = fragment(card, "right");
        JsonArray series = stats(stats, "1002");
        // Per-session mode is selected first, and then the switch moves to tickets per session,
        // the same order as on the main tab.
        click(stats, R.id.progress);
        click(stats, R.id.ivswitch);
        ChartData<?> line = ((LineChart) view(stats, R.id.chart)).getData();
        assertEquals(series.size() - 1, line.getDataSetByIndex(0).getEntryCount());
        // Chart point i−1 must equal period i for every period, with the total at element 0 left
        // out.
        for (int i = 1; i < series.size(); i++)
            assertEquals(series.get(i).getAsJsonObject().get("ticketsPerSession").getAsFloat(),
                    line.getDataSetByIndex(0).getEntryForIndex(i - 1).getY(), 0.01f);
        draws(view(stats, R.id.chart));
    }

    @Test
    public void aPeriodWithoutFilmsEmptiesTheListAndChart() {
        MainActivity main = launch();
        Fragment trend = fragment(main, "main");
        RecyclerView list = view(trend, R.id.my_recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        click(trend, R.id.iv_calendar);
        // A range 1000 days back is expected to hold no films.
        DateTime from = DateTime.now().withTimeAtStartOfDay().minusDays(1000);
        returnResult(main, pick(main, from, from.plusDays(3)));
        assertEquals(0, top(trend).size());
        // With no films, there is no "other releases" row either.
        assertEquals(0, list.getAdapter().getItemCount());
        // The chart data is cleared to null rather than left with old values. This is why draws()
        // is not called here.
        assertNull(this.<CombinedChart>view(trend, R.id.chart).getData());
    }

    @Test
    public void weekendStepsForwardFromAPastDayBetweenWeekends() {
        MainActivity main = launch();
        Fragment trend = fragment(main, "main");
        DateTime weekAgo = DateTime.now().withTimeAtStartOfDay().minusWeeks(1);
        // Steps back until the range starts more than a week ago on Monday to Wednesday. Because
        // the start is old enough, there is still a past weekend one week later to step to.
        while (!range(trend).first.isBefore(weekAgo) || range(trend).first.getDayOfWeek() > 3)
            click(trend, R.id.ivleft);
        click(trend, R.id.tvweekend);
        DateTime thursday = range(trend).first;
        // From a day between weekends, the weekend button picks a Thursday-to-Sunday range.
        assertEquals(4, thursday.getDayOfWeek());
        assertTrue(view(trend, R.id.ivright).isEnabled());
        click(trend, R.id.ivright);
        // The right arrow moves the weekend forward by exactly one week.
        assertEquals(thursday.plusWeeks(1), range(trend).first);
    }

    @Test
    public void dateRangeOfThreeMonthsIsRefused() {
        MainActivity main = launch();
        Fragment trend = fragment(main, "main");
        click(trend, R.id.iv_calendar);
        DateTime from = DateTime.now().withTimeAtStartOfDay().minusMonths(4);
        // From and end are three months apart, which the picker refuses.
        DateActivity picker = pick(main, from, from.plusMonths(3));
        assertToast(picker.getString(R.string.error_incorrect_date_diapason));
        // A refused range keeps the picker open instead of returning it.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void pullToRefreshOfflineStopsTheSpinner() {
        MainActivity main = launch();
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.tabsearch_film);
        // Both the trend and search tabs are opened, so each has a fragment and a pull-to-refresh
        // to check.
        for (String tag : new String[] {"main", "search"}) {
            SwipeRefreshLayout swl = view(fragment(main, tag), R.id.swipe_container);
            swl.setRefreshing(true);
            refreshListener(swl).onRefresh();
            settle();
            // Each spinner must stop even though no data could be loaded.
            assertFalse(tag, swl.isRefreshing());
        }
        assertToast(main.getString(R.string.error_connection));
    }

    @Test
    public void reportOrderThatFailsSaysSo() {
        MainActivity main = login("distributor", "pass2");
        DetailFilmActivity card = openFromFilms(main, "Steel Horizon");
        // Stopping the server makes the order request fail.
        server.stop();
        click(card, R.id.orderButton);
        // The failure toast is awaited by polling rather than being checked right after the click
        // settles.
        waitUntil(() -> toast() != null);
        assertToast(card.getString(R.string.unable_to_send_report));
    }

    // ---------------------------------------------------------------- helpers

    private DetailFilmActivity openFromSearch(MainActivity main, String title) {
        click(main, R.id.tabsearch_film);
        Fragment search = fragment(main, "search");
        this.<EditText>view(search, R.id.q).setText(title);
        settle();
        clickRow(view(search, R.id.my_recycler_view_search), 0);
        DetailFilmActivity card = follow(main);
        assertShows(card, title);
        return card;
    }

    /**
     * Same as openFromSearch, but through the films tab, which needs a logged-in user with films.
     */
    private DetailFilmActivity openFromFilms(MainActivity main, String title) {
        click(main, R.id.tabfilms);
        Fragment films = fragment(main, "film");
        this.<EditText>view(films, R.id.q).setText(title);
        settle();
        clickRow(view(films, R.id.my_recycler_view_search), 0);
        DetailFilmActivity card = follow(main);
        assertShows(card, title);
        return card;
    }

    /**
     * Looks up a fragment by its tag and fails with the tag's name if it is absent.
     */
    private static Fragment fragment(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no fragment " + tag, f);
        return f;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        assertNotNull("no view " + f.getResources().getResourceEntryName(id), v);
        return (V) v;
    }

    /**
     * performClick() returns true only when a click listener ran, so a view without a handler
     * fails the test. settle() then lets the work started by the click finish.
     */
    private void click(Fragment f, int id) {
        assertTrue(view(f, id).performClick());
        settle();
    }

    /** The texts of all rows of the fragment's list, laid out as on a tall screen. */
    private String rows(Fragment f, int listId) {
        // A fixed width of 1080 with a height of up to 20000 px lets the RecyclerView bind and lay
        // out every row that fits in that height, not just one screenful.
        RecyclerView list = view(f, listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        // Joins the visible text of each laid-out child in row order.
        for (int i = 0; i < list.getChildCount(); i++) out.append(visibleText(list.getChildAt(i)));
        return out.toString();
    }

    private void assertRowShows(Fragment f, String text) {
        String rows = rows(f, R.id.my_recycler_view);
        assertTrue("'" + text + "' not in:\n" + rows, rows.contains(text));
    }

    /**
     * Returns the cinema name on the given adapter row. The row must have been laid out, or the
     * view holder is null.
     */
    private String cinemaAt(Fragment f, int row) {
        RecyclerView list = view(f, R.id.my_theater_recycler_view);
        // rows() is called here only for its layout: without it, findViewHolderForAdapterPosition
        // has no holder to find.
        rows(f, R.id.my_theater_recycler_view);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvTheater)).getText().toString();
    }

    /**
     * Lays out the options list, finds the first row whose text contains the title, and clicks the
     * first RightCheckBox inside it. If no row matches, an AssertionError names the option.
     */
    private void clickOption(RecyclerView options, String title) {
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        for (int i = 0; i < options.getChildCount(); i++)
            if (visibleText(options.getChildAt(i)).contains(title)) {
                for (View v : views(options.getChildAt(i)))
                    if (v instanceof ru.branerio.fondcinema.views.RightCheckBox) {
                        v.performClick();
                        settle();
                        return;
                    }
            }
        throw new AssertionError("no option " + title);
    }

    /** Picks the range on the calendar the last started DateActivity shows, then taps OK. */
    private DateActivity pick(Activity from, DateTime start, DateTime end) {
        // Takes the DateActivity started from the given activity, selects the start date and then
        // the end date, and presses OK. The picker is returned so callers can check whether it
        // finished.
        DateActivity picker = follow(from);
        CalendarPickerView calendar = find(picker, R.id.calendar_view);
        calendar.selectDate(start.toDate());
        calendar.selectDate(end.toDate());
        click(picker, R.id.tvOk);
        return picker;
    }

    /** Hands the finished child's result to the activity that started it. */
    private void returnResult(Activity parent, Activity child) {
        // The child must already be finishing. Its own intent, result code and result data are
        // handed to the parent as a result, and settle() lets the parent apply it.
        assertTrue(child.isFinishing());
        Intent started = child.getIntent();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    @SuppressWarnings("unchecked")
    private static Pair<DateTime, DateTime> range(Fragment f) {
        try {
            Field field = BaseFragment.class.getDeclaredField("mDatesUtil");
            field.setAccessible(true);
            return ((DatesUtil) field.get(f)).getDatesRange();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection in
     * order to fire a refresh the way a pull would.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swl) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) field.get(swl);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Formats a time as the server expects: the date with dots, then "T", then the time with
     * colons.
     */
    private static String api(DateTime t) {
        return t.toString("yyyy.MM.dd") + "T" + t.toString("HH:mm:ss");
    }

    private static String now() {
        return api(DateTime.now());
    }

    private JsonArray top(Fragment trend) {
        return top(trend, 1);
    }

    /**
     * per-page is 10, the same size at which the list adds its "other releases" row. The range
     * comes from the fragment itself.
     */
    private JsonArray top(Fragment trend, int page) {
        Pair<DateTime, DateTime> r = range(trend);
        return api("top", "periodStart", api(r.first), "periodEnd", api(r.second), "page", "" + page, "per-page", "10");
    }

    /** The server's series of the film stats screen for its current period (weekend: by hour). */
    private JsonArray stats(Fragment stats, String id) {
        Pair<DateTime, DateTime> r = range(stats);
        return api("getGeneralStats", "id", id, "periodStart", api(r.first), "periodEnd", api(r.second), "groupBy", "1");
    }

    /**
     * Returns element 0, the totals, of the schedule for film 1002 over the fragment's range.
     * sroomsNum is added only when halls is non-null.
     */
    private JsonObject rospis(Fragment rospis, String halls) {
        Pair<DateTime, DateTime> r = range(rospis);
        JsonArray a = halls == null
                ? api("getRospis", "idFilm", "1002", "periodStart", api(r.first), "periodEnd", api(r.second), "groupBy", "24")
                : api("getRospis", "idFilm", "1002", "periodStart", api(r.first), "periodEnd", api(r.second), "groupBy", "24", "sroomsNum", halls);
        return a.get(0).getAsJsonObject();
    }

    private void assertSchedule(Fragment rospis, JsonObject total) {
        // sessions must be above 0, since zero sessions would make the expected averages
        // meaningless.
        int cinemas = total.get("cinemasNum").getAsInt(), sessions = total.get("seansesNum").getAsInt();
        assertTrue(sessions > 0);
        // All non-digits are stripped, so labels or separators around the count do not affect the
        // comparison.
        assertEquals("" + cinemas, this.<TextView>view(rospis, R.id.tvCinemaValue).getText().toString().replaceAll("\\D", ""));
        assertEquals("" + sessions, this.<TextView>view(rospis, R.id.tvSessionValue).getText().toString().replaceAll("\\D", ""));
        // The averages are formatted to two decimals in the default locale. For example, 15
        // sessions in 4 cinemas gives "3.75".
        assertEquals(String.format("%.2f", (float) sessions / cinemas), this.<TextView>view(rospis, R.id.tvAverageValue).getText().toString());
        assertEquals(String.format("%.2f", (float) sessions / total.get("sroomsNum").getAsInt()),
                this.<TextView>view(rospis, R.id.tvAverage2Value).getText().toString());
    }

    /**
     * Calls the server's public API and parses the reply as a JSON array. params alternate keys
     * and values, and only the values are URL-encoded. For example, ("search", "query", "the")
     * appends "&query=the" after the fixed method, locale and currency.
     */
    private JsonArray api(String method, String... params) {
        try {
            StringBuilder url = new StringBuilder(server.url() + "/ekbapi/pub.aspx?method=" + method + "&locale=en&currId=0");
            for (int i = 0; i < params.length; i += 2)
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonArray();
            }
        } catch (Exception e) {
            // Any I/O, HTTP or parse error, including a reply that is not an array, fails the
            // test.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the object with the largest value of the field. Because the comparison is strict,
     * the first of equal values wins, and an empty array gives null.
     */
    private static JsonObject byMax(JsonArray a, String field) {
        JsonObject best = null;
        for (JsonElement e : a)
            if (best == null || e.getAsJsonObject().get(field).getAsDouble() > best.get(field).getAsDouble())
                best = e.getAsJsonObject();
        return best;
    }

    /**
     * The mirror of byMax: the smallest value, with the first of equal values winning and null for
     * an empty array.
     */
    private static JsonObject byMin(JsonArray a, String field) {
        JsonObject best = null;
        for (JsonElement e : a)
            if (best == null || e.getAsJsonObject().get(field).getAsDouble() < best.get(field).getAsDouble())
                best = e.getAsJsonObject();
        return best;
    }

    /**
     * Parses the field with the app's own date parser and prints it in the dd.MM.yy form the
     * screens use.
     */
    private static String day(JsonObject film, String field) {
        return DatesUtil.parseDateTime(film.get(field).getAsString()).toString("dd.MM.yy");
    }

    /** The chart draws its data without error. */
    private static void draws(View chart) {
        // A null data set fails here rather than passing silently as an empty chart.
        assertNotNull(((Chart<?>) chart).getData());
        Bitmap bitmap = Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The chart is measured and laid out to exactly fill the 1080×800 bitmap before drawing,
        // so axis and render code runs on real sizes.
        chart.layout(0, 0, 1080, 800);
        chart.draw(new Canvas(bitmap));
    }
}
