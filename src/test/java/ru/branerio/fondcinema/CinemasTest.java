/*
 * Drives the app through its screens under Robolectric and checks each list or total against what
 * the local server returns when asked directly over HTTP. A test logs in through the UI, taps
 * tabs, rows and sort headers, and opens each started activity with follow. The overridden start
 * records every activity's controller, and backTo needs those records to return a finished
 * sub-screen's result to its caller. The ask and http helpers sign in again on every call and
 * query the server outside the app. The rows, names, sum and rub helpers turn list rows and JSON
 * answers into strings that can be compared.
 */
package ru.branerio.fondcinema;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.timessquare.CalendarPickerView;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import ru.branerio.fondcinema.activities.DateActivity;
import ru.branerio.fondcinema.activities.DetailCinemaActivity;
import ru.branerio.fondcinema.activities.DetailCinemaInFilmActivity;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.network.modules.Cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theaters tab, a cinema's screens, and the tab bar of the sub-screens. */
public class CinemasTest extends AppTest {

    // ---- jobs ----

    @Test
    public void theatersListShowsUsersCinemasSearchesAndOpensOne() {
        MainActivity main = login("distcinemas", "pass3");
        click(main, R.id.tabtheaters);
        RecyclerView list = shown(main, R.id.my_theater_recycler_view);
        // The expected data comes straight from the server for the same user, with one-day bounds
        // for today.
        JsonArray cinemas = ask("distcinemas", "pass3", "getCinemas", day(LocalDate.now()));
        List<String> rows = rows(list);
        // The list has one extra row: row 0 is the totals row, which names(rows) drops before
        // comparing.
        assertEquals(cinemas.size() + 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("0\nTotal\n"));
        // %,d inserts the same grouping separators the row uses, so a total of 12345 is looked for
        // as "12,345" under an English default locale.
        assertTrue(rows.get(0).contains(String.format("%,d", sum(cinemas, "sessions"))));
        // After a load the rows are ordered by quantity, largest first, so the server's names
        // sorted by quantity in descending order must match the row names.
        assertEquals(names(cinemas, "quantity", true), names(rows));

        // Typing into the search field starts a new query, and settle waits for it, so only Cosmos
        // remains.
        this.<EditText>shown(main, R.id.q).setText("Cos");
        settle();
        assertEquals(List.of("Cosmos"), names(rows(list)));

        // Position 0 is the totals row, so position 1 is the first cinema, which is Cosmos after
        // the filter.
        clickRow(list, 1);
        DetailCinemaActivity cinema = follow(main);
        assertShows(cinema, "Cosmos");
    }

    @Test
    public void theatersListSortsBothWaysAndTakesADateRange() {
        MainActivity main = login("network", "pass4");
        click(main, R.id.tabtheaters);
        RecyclerView list = shown(main, R.id.my_theater_recycler_view);
        JsonArray today = ask("network", "pass4", "getCinemas", day(LocalDate.now()));
        tap(main, R.id.man); // a load sorts by quantity, so the first tap reverses it
        assertEquals(names(today, "quantity", false), names(rows(list)));
        // The first tap on another column sorts it in descending order, and a second tap on the
        // same column reverses it to ascending.
        tap(main, R.id.sessions);
        assertEquals(names(today, "sessions", true), names(rows(list)));
        tap(main, R.id.sessions);
        assertEquals(names(today, "sessions", false), names(rows(list)));
        // The roubles column sorts by the server's sales field.
        tap(main, R.id.ruble);
        assertEquals(names(today, "sales", true), names(rows(list)));

        click(main, R.id.startDate);
        DateActivity dates = follow(main);
        LocalDate from = LocalDate.now().minusDays(9), to = LocalDate.now().minusDays(3);
        CalendarPickerView calendar = find(dates, R.id.calendar_view);
        // The start date is selected first and the end date second, and these two dates are the
        // range checked below.
        calendar.selectDate(from.toDate());
        calendar.selectDate(to.toDate());
        click(dates, R.id.tvOk);
        // OK finishes DateActivity, and backTo hands its result to main, which reloads the list
        // for the chosen range.
        backTo(main, dates);
        assertShows(main, from.toString("dd.MM.yy") + "\n" + to.toString("dd.MM.yy"));
        // The same bounds are sent to the server, from at midnight to to at midnight.
        JsonArray range = ask("network", "pass4", "getCinemas", range(from, to));
        String total = rows(list).get(0);
        // After a range load the totals row shows the summed quantity, and the rows are still
        // ordered by quantity in descending order.
        assertTrue(total, total.contains(String.format("%,d", sum(range, "quantity"))));
        assertEquals(names(range, "quantity", true), names(rows(list)));
    }

    @Test
    public void theatersChartShowsStatsByMetricAndPeriod() {
        MainActivity main = login("network", "pass4");
        click(main, R.id.tabtheaters);
        click(main, R.id.tab_right);
        RecyclerView list = shown(main, R.id.my_recycler_view);
        Map<String, String> p = day(LocalDate.now());
        // With groupBy 1 the test takes element 0 of the answer as the period's totals, and the
        // list shows those totals as its last row.
        p.put("groupBy", "1");
        JsonArray hours = ask("network", "pass4", "getCinemaStats", p);
        List<String> rows = rows(list);
        JsonObject total = hours.get(0).getAsJsonObject();
        assertEquals(hours.size(), rows.size());
        assertEquals("Total for the period\n" + rub(total.get("sum").getAsDouble()) + "\n", rows.get(rows.size() - 1));

        // The audience metric switches the totals row from a rouble sum to a plain count.
        tap(main, R.id.audience);
        rows = rows(list);
        assertEquals("Total for the period\n" + String.format("%,d", total.get("quantity").getAsLong()) + "\n",
                rows.get(rows.size() - 1));

        tap(main, R.id.tvweek);
        // The period label reads "dd.MM.yy - dd.MM.yy", so splitting on " - " gives the two ends
        // that are used to rebuild the query range.
        String[] week = this.<TextView>shown(main, R.id.diapason).getText().toString().split(" - ");
        DateTimeFormatter shownDate = DateTimeFormat.forPattern("dd.MM.yy");
        p = range(shownDate.parseLocalDate(week[0]), shownDate.parseLocalDate(week[1]));
        p.put("groupBy", "24");
        JsonArray days = ask("network", "pass4", "getCinemaStats", p);
        rows = rows(list);
        // There are eight rows, and row 0 starts with the week's first date. Row 0 matches server
        // element 1 because element 0 of the answer holds the totals.
        assertEquals(8, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith(week[0]));
        assertTrue(rows.get(0), rows.get(0).endsWith(
                "\n" + String.format("%,d", days.get(1).getAsJsonObject().get("quantity").getAsLong()) + "\n"));
    }

    @Test
    public void type11TheatersTabOpensOwnCinema() {
        MainActivity main = login("cinema1", "pass1");
        click(main, R.id.tabtheaters);
        // For this user the theaters tab opens the cinema's own card instead of a list.
        DetailCinemaActivity cinema = follow(main);
        assertShows(cinema, "Аврора");
        cinema.onBackPressed();
        backTo(main, cinema);
        // Coming back must not start the cinema card again, or the user could never leave it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cinemaScreenShowsTopFilmsAndStatsAndOpensAFilm() {
        MainActivity main = login("network", "pass4");
        click(main, R.id.tabtheaters);
        clickRow(shown(main, R.id.my_theater_recycler_view), 1);
        DetailCinemaActivity cinema = follow(main);
        // The cinema passed in the CINEMA extra provides the id for the server query, so the check
        // follows whichever cinema row 1 turned out to be.
        Cinema opened = cinema.getIntent().getParcelableExtra("CINEMA");

        Map<String, String> p = day(LocalDate.now());
        p.put("id", opened.id);
        JsonArray films = ask("network", "pass4", "getFilmsForCinema", p);
        RecyclerView top = shown(cinema, R.id.my_recycler_view);
        String first = films.get(0).getAsJsonObject().get("title").getAsString();
        assertTrue(rows(top).get(0).contains(first));

        click(cinema, R.id.tab_right);
        p.put("groupBy", "1");
        JsonArray stats = ask("network", "pass4", "getCinemaStats", p);
        List<String> rows = rows(shown(cinema, R.id.my_recycler_view));
        assertEquals(stats.size(), rows.size());
        assertEquals("Total for the period\n" + rub(stats.get(0).getAsJsonObject().get("sum").getAsDouble()) + "\n",
                rows.get(rows.size() - 1));

        // The top-films tab shows again, and top still refers to its list, so row 0 is its first
        // film.
        click(cinema, R.id.tab_left);
        clickRow(top, 0);
        DetailFilmActivity film = follow(cinema);
        assertShows(film, first);
        // The film card opened from a cinema shows the cinema's name in parentheses.
        assertShows(film, "(" + opened.name + ")");
    }

    @Test
    public void filmAtCinemaShowsItsStats() {
        MainActivity main = login("distcinemas", "pass3");
        // film returns the film card after the cinema tap, and follow opens the screen that tap
        // started.
        DetailCinemaInFilmActivity atCinema = follow(film(main));
        Cinema cinema = atCinema.getIntent().getParcelableExtra("CINEMA");
        assertShows(atCinema, "The Last Frontier\n(" + cinema.name + ")");

        String shownDay = this.<TextView>shown(atCinema, R.id.diapason).getText().toString();
        // The day is read back from the screen rather than assumed, so the query asks for the same
        // day the screen shows.
        Map<String, String> p = day(DateTimeFormat.forPattern("dd.MM.yy").parseLocalDate(shownDay));
        p.put("idFilm", "1002");
        p.put("idCinema", cinema.id);
        p.put("groupBy", "1");
        JsonArray stats = ask("distcinemas", "pass3", "getFilmForCinemaStats", p);
        List<String> rows = rows(shown(atCinema, R.id.my_recycler_view));
        assertEquals(stats.size(), rows.size());
        assertEquals("Total for the period\n" + rub(stats.get(0).getAsJsonObject().get("sum").getAsDouble()) + "\n",
                rows.get(rows.size() - 1));
    }

    @Test
    public void subScreenTabsReturnToMainShowingThatTab() {
        MainActivity main = login("network", "pass4");
        click(main, R.id.tabtheaters);
        clickRow(shown(main, R.id.my_theater_recycler_view), 1);
        DetailCinemaActivity cinema = follow(main);
        // A tab on the sub-screen finishes it, and main must switch to the orders tab once it
        // resumes.
        click(cinema, R.id.taborders);
        backTo(main, cinema);
        assertFalse(main.fragmentOrder.isHidden());
        assertTrue(main.cinemaFragment.isHidden());
    }

    // ---- faults ----

    @Test
    public void theatersListErrorOnFirstLoadShowsTheServersMessageAndAnEmptyList() {
        // Signing in stores a token. The restarted server no longer knows it, so the next launch
        // loads with a token that answers 401.
        login("network", "pass4");
        restartServer();
        MainActivity main = launch();
        click(main, R.id.tabtheaters);
        assertEquals(0, this.<RecyclerView>shown(main, R.id.my_theater_recycler_view).getAdapter().getItemCount());
        // Only the server's own message is toasted, not the generic failure text.
        assertTrue(ShadowToast.showedToast("Unknown token, please sign in again"));
        assertFalse(ShadowToast.showedToast("Failed to get the data"));
    }

    @Test
    public void theatersListErrorAfterALoadEmptiesTheList() {
        MainActivity main = login("network", "pass4");
        click(main, R.id.tabtheaters);
        RecyclerView list = shown(main, R.id.my_theater_recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // The search below triggers a load that fails against the restarted server, and that
        // failure must clear rows loaded before.
        restartServer();
        this.<EditText>shown(main, R.id.q).setText("Cos");
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theatersTabOfAFilmAtACinemaShowsTheTheatersTabForType13() {
        MainActivity main = login("distcinemas", "pass3");
        DetailFilmActivity film = film(main);
        DetailCinemaInFilmActivity atCinema = follow(film);
        click(atCinema, R.id.tabtheaters);
        // The tab unwinds two levels: the cinema-at-film screen returns to the film card, which
        // then returns to main.
        backTo(film, atCinema);
        backTo(main, film);
        assertFalse(main.cinemaFragment.isHidden());
        assertTrue(main.fragmentFilm.isHidden());
    }

    @Test
    public void type11CinemaReopenedByTabOfASubScreenStaysClosedAfterBack() {
        MainActivity main = login("cinema1", "pass1");
        // For this user main opens on the film list, and row 0 is that list's first film.
        clickRow(shown(main, R.id.my_recycler_view), 0);
        DetailFilmActivity film = follow(main);
        click(film, R.id.tabtheaters);
        backTo(main, film);
        // Returning through the theaters tab makes main start the user's own cinema card again.
        DetailCinemaActivity cinema = follow(main);
        assertShows(cinema, "Аврора");
        cinema.onBackPressed();
        backTo(main, cinema);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Films tab, The Last Frontier, its cinemas tab, a tap on the first cinema: the film card that opened it. */
    private DetailFilmActivity film(MainActivity main) {
        click(main, R.id.tabfilms);
        RecyclerView films = shown(main, R.id.my_recycler_view_search);
        // The film is found by its title rather than a fixed position, because the row order comes
        // from the server.
        clickRow(films, rowOf(films, "The Last Frontier"));
        DetailFilmActivity film = follow(main);
        click(film, R.id.tab_cinema);
        clickRow(shown(film, R.id.my_theater_recycler_view), 1);
        return film;
    }

    /**
     * Keyed by activity instance. backTo looks up both the caller and the sub-screen here, so
     * every activity a test leaves or returns to must be created through start.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** As AppTest.start, keeping the controller so that a screen can be left and returned to. */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            // The controller must be recorded before the activity is handed out, because backTo
            // later pauses, stops and restarts it through this map.
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The finished sub-screen gives way to its caller as the system does: the caller, stopped while
     * covered, restarts, receives the result, then resumes.
     */
    private void backTo(Activity caller, Activity sub) {
        assertTrue("the sub-screen did not finish", sub.isFinishing());
        ActivityController<?> c = controllers.get(caller);
        // The caller stops first and the sub-screen is destroyed next, so the caller restarts only
        // after the sub-screen is gone.
        c.pause().stop();
        controllers.get(sub).pause().stop().destroy();
        c.restart();
        // The result is delivered before resume, so the caller has already handled it when
        // onResume runs.
        shadowOf(caller).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        c.resume();
        settle();
    }

    /** Taps the shown view with the id. */
    private void tap(Activity activity, int id) {
        assertTrue(shown(activity, id).performClick());
        settle();
    }

    /** The first shown view with the id (ids repeat across the tab fragments). */
    @SuppressWarnings("unchecked")
    private <V extends View> V shown(Activity activity, int id) {
        // The views are searched depth-first from the decor view, and hidden fragments are skipped
        // because their views are not shown.
        for (View view : views(activity.getWindow().getDecorView()))
            if (view.getId() == id && view.isShown()) return (V) view;
        throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
    }

    /** The visible texts of each row of the list, laid out tall enough to hold them all. */
    private static List<String> rows(RecyclerView list) {
        // The width is fixed at 1080 and the height capped at 20000, so every row of these lists
        // gets a holder. A row beyond that height would have none, and the assert below would
        // fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull("no row " + i, holder);
            // Only the texts that are shown and not empty go in, one per line, so a row reads as,
            // for example, "3\nCosmos\n...".
            out.add(visibleText(holder.itemView));
        }
        return out;
    }

    private static int rowOf(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        throw new AssertionError(text + " not in " + rows);
    }

    /** Cinema names of the rows after the totals row (the name follows the running number). */
    private static List<String> names(List<String> rows) {
        List<String> out = new ArrayList<>();
        // Row 0 is skipped as the totals row. In "3\nCosmos\n..." element 1 of the split is
        // "Cosmos".
        for (String row : rows.subList(1, rows.size())) out.add(row.split("\n")[1]);
        return out;
    }

    /** Names of the server's cinemas ordered by the field. */
    private static List<String> names(JsonArray cinemas, String field, boolean descending) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cinemas) l.add(e.getAsJsonObject());
        // Values are compared as doubles, so whole counts and rouble sums sort the same way.
        // List.sort is stable, so ties keep the server's order.
        Comparator<JsonObject> c = Comparator.comparingDouble(o -> o.get(field).getAsDouble());
        l.sort(descending ? c.reversed() : c);
        List<String> out = new ArrayList<>();
        for (JsonObject o : l) out.add(o.get("name").getAsString());
        return out;
    }

    private static String rub(double sum) {
        // The sum is rounded to whole roubles, so 1234.6 becomes "1,235 ₽" under an English
        // default locale.
        return String.format("%,d ₽", Math.round(sum));
    }

    private static long sum(JsonArray a, String field) {
        long s = 0;
        // Each field is read as a long, so these sums only suit whole-number fields such as
        // sessions and quantity.
        for (JsonElement e : a) s += e.getAsJsonObject().get(field).getAsLong();
        return s;
    }

    private static Map<String, String> day(LocalDate d) {
        // A single day is a range whose two ends are equal.
        return range(d, d);
    }

    private static Map<String, String> range(LocalDate from, LocalDate to) {
        Map<String, String> p = new HashMap<>();
        // The date parts are separated by dots, and the time is always midnight at both ends.
        p.put("periodStart", from.toString("yyyy.MM.dd") + "T00:00:00");
        p.put("periodEnd", to.toString("yyyy.MM.dd") + "T00:00:00");
        return p;
    }

    /** What the server answers the user for a ServerAPI method (English, roubles). */
    private JsonArray ask(String login, String password, String method, Map<String, String> params) {
        // Each call signs in again and gets a fresh token, separate from the app's session. The
        // login and password go into the form without encoding.
        JsonObject user = new JsonParser().parse(http("pub.aspx?method=auth",
                "login=" + login + "&password=" + password)).getAsJsonObject();
        StringBuilder q = new StringBuilder("pub.aspx?method=" + method + "&locale=en&currId=0&auth_token="
                + user.get("auth_token").getAsString());
        for (Map.Entry<String, String> e : params.entrySet())
            q.append('&').append(e.getKey()).append('=').append(enc(e.getValue()));
        return new JsonParser().parse(http(q.toString(), null)).getAsJsonArray();
    }

    private String http(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/ekbapi/" + path).openConnection();
            // With no form the request is a plain GET.
            if (form != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The \A delimiter reads the whole body as one token, and an empty body gives "".
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            // HttpURLConnection throws for 4xx and 5xx responses, so an error status also ends the
            // test here.
            throw new AssertionError(e);
        }
    }

    private static String enc(String s) {
        try {
            // UTF-8 is always supported, so this catch exists only because encode declares a
            // checked exception.
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
