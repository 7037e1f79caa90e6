/*
 * Robolectric tests that drive the analog tab of MainActivity and compare what it shows with
 * answers fetched straight from the local server through ask. Each test fetches its expected JSON,
 * launches or logs in, opens the tab with analogTab, then reads views through helpers. The list
 * helpers measure and lay out each RecyclerView at a fixed size before reading rows. returnTo
 * hands a finished AddAnalogActivity or CinemaFilterActivity result back to MainActivity, and
 * changes made there are checked through server.storedFilms under the keys "analog-" plus a film
 * id and "pager". The pagerFilms field is shared state: a test must set it before page() reads it.
 */
package ru.branerio.fondcinema;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTime;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;

import ru.branerio.fondcinema.activities.AddAnalogActivity;
import ru.branerio.fondcinema.activities.CinemaFilterActivity;
import ru.branerio.fondcinema.activities.DetailFilmActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.network.modules.Film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The analog tab (pager films, interval, analogues, adding and resetting them, cinema scope). */
public class AnalogTest extends AppTest {

    // ---- helpers ----

    /** What the local server answers to pub.aspx?method=... (anonymous, for the expected values). */
    private JsonArray ask(String query) {
        // The query carries the method name followed by its own parameters joined with '&', and
        // locale=en is fixed ahead of it; try-with-resources closes the stream on every path.
        try (InputStream in = new URL(server.url() + "/ekbapi/pub.aspx?locale=en&method=" + query).openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token; a body
            // that is not a JSON array fails in getAsJsonArray, and an empty body fails in next().
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonArray();
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError, so the calling test fails
            // without declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static String hour() {
        // Truncates the current time to the hour: 14:37:12 becomes 14:00:00, with the date part
        // written with dots before the "T". The same value is sent as both periodStart and
        // periodEnd.
        DateTime h = new DateTime().hourOfDay().roundFloorCopy();
        return h.toString("yyyy.MM.dd") + "T" + h.toString("HH:mm:ss");
    }

    private JsonArray top() {
        // Asks for the first page of 10 top films, so the pager count checked against this is at
        // most 10.
        return ask("top&periodStart=" + hour() + "&periodEnd=" + hour() + "&per-page=10&page=1&onlyFilmsOlderThenTheNoon=true");
    }

    private JsonArray analogues(String filmId, String interval, String scope) {
        // The tests read element 0 as the film's own figures and elements 1 onward as the
        // analogues in list order. scope is appended raw, so it must be empty or start with '&'.
        return ask("getAnalogues1&idFilm=" + filmId + "&idInterval=" + interval + "&per-page=11&page=1" + scope);
    }

    private static String s(JsonArray a, int i, String key) {
        // Throws if index i is out of range or the key is absent.
        return a.get(i).getAsJsonObject().get(key).getAsString();
    }

    private static String money(JsonObject film, String key) {
        // Rounds to a whole number and groups with commas: 1234567.6 gives "1,234,568 ₽".
        return String.format(Locale.US, "%,d ₽", Math.round(film.get(key).getAsDouble()));
    }

    private static String count(JsonObject film, String key) {
        // Groups digits with commas in US style: 12345 gives "12,345".
        return String.format(Locale.US, "%,d", film.get(key).getAsLong());
    }

    private MainActivity analogTab(MainActivity main) {
        click(main, R.id.tabanalog);
        // List rows 0 and 1 are the interval and add rows, so more than two items means at least
        // one analogue row has loaded.
        waitUntil(() -> list(main).getAdapter().getItemCount() > 2);
        return main;
    }

    /** The analog tab's own view (other tabs use the same view ids). */
    private static View tab(Activity main) {
        // Other tabs reuse the same ids, so lookups start from the fragment tagged "analog"; this
        // throws if that fragment is not attached.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("analog").getView();
    }

    private ViewPager pager(Activity main) {
        return tab(main).findViewById(R.id.topFilmsPager);
    }

    /** The analogue list, laid out so that its rows exist. */
    private RecyclerView list(Activity main) {
        RecyclerView list = tab(main).findViewById(R.id.my_recycler_view);
        // An exact 1080 width and a 20000 height cap, followed by layout, make the RecyclerView
        // create child views for the rows that fit. Without this, getChildCount can be zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static String text(View root) {
        return visibleText(root);
    }

    /** Titles of the analogue rows (rows from 2 on that are films), top to bottom. */
    private String[] listedTitles(Activity main) {
        RecyclerView list = list(main);
        // Only laid-out children are seen. Rows without a title view, the interval and add rows,
        // are skipped, so index 0 of the result is the first analogue.
        String[] out = new String[0];
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                out = Arrays.copyOf(out, out.length + 1);
                out[out.length - 1] = title.getText().toString();
            }
        }
        return out;
    }

    /** Brings the result of the activity the given one finished back to the starter, as the system does. */
    private void returnTo(Activity starter, Activity finished) {
        // The child must have called finish. Its request intent, result code and result data are
        // delivered to the starter, and the list is then laid out again so that the reloaded rows
        // exist.
        assertTrue(finished.isFinishing());
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
        list(starter);
    }

    private void search(Activity add, String q) {
        EditText field = find(add, R.id.q);
        field.setText(q);
        // Fires the search action as the keyboard's search key would, then lays out the AddAnalog
        // list so that the found rows can be read.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        list(add, R.id.my_recycler_view_add_analog);
    }

    private RecyclerView list(Activity activity, int id) {
        // Same layout as list(Activity), but for any activity view id instead of the analog tab's
        // list.
        RecyclerView list = find(activity, id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the tick box of the AddAnalog row with this title. */
    private void tick(Activity add, String title) {
        RecyclerView list = list(add, R.id.my_recycler_view_add_analog);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches the exact title text and taps only the first match. performClick must return
            // true, so the rchb view needs a click listener.
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                assertTrue(row.findViewById(R.id.rchb).performClick());
                return;
            }
        }
        // The failure message includes the screen text to show which rows were present.
        throw new AssertionError("no row " + title + " in\n" + screen(add));
    }

    private boolean ticked(Activity add, String title) {
        RecyclerView list = list(add, R.id.my_recycler_view_add_analog);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString()))
                return ((android.widget.CheckBox) row.findViewById(R.id.chb)).isChecked();
        }
        throw new AssertionError("no row " + title);
    }

    /** The film a started DetailFilmActivity was given. */
    private String openedFilm(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next started activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened", next);
        assertEquals(DetailFilmActivity.class.getName(), next.getComponent().getClassName());
        // The opened film is read from the Parcelable "FILM" extra as a Film.
        return ((Film) next.getParcelableExtra("FILM")).id;
    }

    /** The visible page of the pager. */
    private View page(Activity main) {
        ViewPager pager = pager(main);
        // The pager keeps only some pages as children, in no set order, so the visible page is
        // found by the title that pagerFilms gives for the current item.
        String title = s(pagerFilms, pager.getCurrentItem(), "title");
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.filmTitle);
            if (t != null && title.equals(t.getText().toString())) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + title);
    }

    /** The films the pager is expected to hold. */
    private JsonArray pagerFilms;

    private void openToolbarSettings(Activity main) {
        // Clicks the first shown ImageButton inside the first shown Toolbar of the tab that has
        // one, then stops.
        for (View view : views(tab(main)))
            if (view instanceof Toolbar && view.isShown())
                for (View child : views(view))
                    if (child instanceof ImageButton && child.isShown()) {
                        assertTrue(child.performClick());
                        settle();
                        return;
                    }
        throw new AssertionError("no settings icon");
    }

    // ---- jobs ----

    /** Job 1: the pager shows the top films with their figures; swiping changes the film; a tap opens its card. */
    @Test
    public void pagerShowsTopFilmsAndOpensTheTappedOne() {
        // Expected top films are fetched before launch so they reflect the same hour window the
        // app queries.
        pagerFilms = top();
        MainActivity main = analogTab(launch());

        // The pager holds at most one page of 10 films.
        assertEquals(Math.min(10, pagerFilms.size()), pager(main).getAdapter().getCount());
        JsonObject second = pagerFilms.get(1).getAsJsonObject();
        // The second film is used, so the check shows that selecting a page changes the displayed
        // film.
        pager(main).setCurrentItem(1);
        settle();
        String shown = text(page(main));
        assertTrue(shown, shown.contains(s(pagerFilms, 1, "title")));
        // launch_date uses dots: "yyyy.MM.dd" becomes "yyyy-MM-dd" for parsing and is expected on
        // screen as "dd.MM.yy".
        assertTrue(shown, shown.contains("Release: " + DateTime.parse(second.get("launch_date").getAsString()
                .replace(".", "-")).toString("dd.MM.yy")));
        // The analogue request for the chosen film refreshes its page with the whole run's figures.
        JsonObject whole = analogues(second.get("id").getAsString(), "4", "&forceAll=true").get(0).getAsJsonObject();
        assertTrue(shown, shown.contains(money(whole, "sum")));
        assertTrue(shown, shown.contains(count(whole, "sessions")));
        assertTrue(shown, shown.contains(count(whole, "quantity")));
        // With no extra scope, element 1 of the analogues for interval "4" must be the first
        // listed title.
        assertEquals(s(analogues(second.get("id").getAsString(), "4", ""), 1, "title"), listedTitles(main)[0]);

        // A tap on the visible page's rlPager must open DetailFilmActivity for that film.
        assertTrue(page(main).findViewById(R.id.rlPager).performClick());
        assertEquals(second.get("id").getAsString(), openedFilm(main));
    }

    /** Job 2: the last interval is the default; the picker dialog's choice reloads the analogues for it. */
    @Test
    public void intervalPickerReloadsTheAnalogues() {
        String film = s(top(), 0, "id");
        MainActivity main = analogTab(launch());
        // The intervals belong to the first top film, which is the film the tab shows on launch;
        // the last interval is expected as the default.
        JsonArray intervals = ask("getFilmAnalogInterval&idFilm=" + film);
        assertShows(main, s(intervals, intervals.size() - 1, "desc"));

        clickRow(list(main), 0);
        // Row 0 opens a dialog, found as the first DialogFragment among the activity's fragments.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElseThrow(AssertionError::new);
        RecyclerView dates = dialog.getView().findViewById(R.id.rvChoseDate);
        clickRow(dates, 0);
        assertTrue(dialog.getView().findViewById(R.id.btShow).performClick());
        settle();

        assertShows(main, s(intervals, 0, "desc"));
        // Element 1 of the analogues for the first interval's id gives the figure that must appear
        // after the reload.
        JsonObject first = analogues(film, s(intervals, 0, "id"), "").get(1).getAsJsonObject();
        assertShows(main, money(first, "sum"));
    }

    /** Job 3: the analogues of the film with their figures, no reset row by default; a tap opens the film. */
    @Test
    public void analogueListShowsTheFilmsAndOpensOne() {
        String film = s(top(), 0, "id");
        MainActivity main = analogTab(launch());
        JsonArray expected = analogues(film, "4", "");

        String[] titles = listedTitles(main);
        assertEquals(s(expected, 1, "title"), titles[0]);
        assertEquals(s(expected, 2, "title"), titles[1]);
        JsonObject first = expected.get(1).getAsJsonObject();
        // Adapter position 2 is the first film row, which matches element 1 of the expected array.
        String row = text(list(main).findViewHolderForAdapterPosition(2).itemView);
        assertTrue(row, row.contains(money(first, "firstWeekendSales")));
        assertTrue(row, row.contains(money(first, "secondWeekendSales")));
        assertTrue(row, row.contains(money(first, "money")));
        assertTrue(row, row.contains(count(first, "quantity")));
        // No change has been stored for this film, so the reset row must be absent.
        assertFalse(screen(main).contains("Reset settings"));

        clickRow(list(main), 2);
        assertEquals(first.get("id").getAsString(), openedFilm(main));
    }

    /** A film of the list that is not among the given titles. */
    private static JsonObject other(JsonArray films, String... not) {
        // Returns the first film whose title is not excluded; with no exclusions this is the first
        // film.
        for (int i = 0; i < films.size(); i++)
            if (!Arrays.asList(not).contains(s(films, i, "title"))) return films.get(i).getAsJsonObject();
        throw new AssertionError("no other film");
    }

    private static String[] titles(JsonArray films, int from) {
        // Copies the titles from index from to the end: 5 films from 1 give 4 titles. A from
        // greater than the size throws.
        String[] out = new String[films.size() - from];
        for (int i = from; i < films.size(); i++) out[i - from] = s(films, i, "title");
        return out;
    }

    /** Job 4: unticking an analogue and ticking a found one stores the change; the list shows it; reset restores it. */
    @Test
    public void analoguesChangedInAddAnalogAreStoredAndResetRestoresThem() {
        String film = s(top(), 0, "id");
        MainActivity main = analogTab(launch());
        JsonArray before = analogues(film, "4", "");
        String dropped = s(before, 2, "title");
        // The added film is taken from the available analogues, excluding every title in before,
        // including element 0, the film itself.
        JsonObject added = other(ask("getAvailableAnalogues1&idFilm=" + film + "&onlyFilmsOlderThenTheNoon=true"
                + "&moviesOnly=true&idInterval=4&forceAll=true"), titles(before, 0));

        // Row 1 is the add row and opens AddAnalogActivity.
        clickRow(list(main), 1);
        AddAnalogActivity add = follow(main);
        assertTrue(ticked(add, dropped));
        tick(add, dropped);
        search(add, added.get("title").getAsString());
        assertFalse(ticked(add, added.get("title").getAsString()));
        tick(add, added.get("title").getAsString());
        click(add, R.id.btAdd);
        returnTo(main, add);

        // The stored list has the added id first, then the removed film's id prefixed with "!".
        assertEquals(Arrays.asList(added.get("id").getAsString(), "!" + s(before, 2, "id")),
                server.storedFilms("analog-" + film));
        assertEquals(added.get("title").getAsString(), listedTitles(main)[0]);
        assertFalse(Arrays.asList(listedTitles(main)).contains(dropped));
        assertShows(main, "Reset settings");

        // After a change, position 2 holds the reset row. Tapping it clears the stored list and
        // brings back every title from element 1 on.
        clickRow(list(main), 2);
        assertEquals(0, server.storedFilms("analog-" + film).size());
        assertEquals(Arrays.asList(titles(before, 1)), Arrays.asList(listedTitles(main)));
        assertFalse(screen(main).contains("Reset settings"));
    }

    /** Job 5: the toolbar's add item chooses the pager films (stored as "pager"); reset there restores the top. */
    @Test
    public void pagerFilmsChosenInAddAnalogAndReset() {
        pagerFilms = top();
        MainActivity main = analogTab(launch());
        // An empty-query search supplies candidates, excluding every current pager title.
        JsonObject added = other(ask("search&query=&onlyFilmsOlderThenTheNoon=true&moviesOnly=true"),
                titles(pagerFilms, 0));
        String dropped = s(pagerFilms, 1, "title");

        clickMenu(main, R.id.action_add);
        AddAnalogActivity add = follow(main);
        assertTrue(ticked(add, dropped));
        tick(add, dropped);
        search(add, added.get("title").getAsString());
        tick(add, added.get("title").getAsString());
        click(add, R.id.btAdd);
        returnTo(main, add);

        assertEquals(Arrays.asList(added.get("id").getAsString(), "!" + s(pagerFilms, 1, "id")),
                server.storedFilms("pager"));
        // One film is added and one dropped, so the page count is unchanged and the pager returns
        // to the first page.
        assertEquals(pagerFilms.size(), pager(main).getAdapter().getCount());
        assertEquals(0, pager(main).getCurrentItem());
        assertTrue(text(pager(main)).contains(added.get("title").getAsString()));
        assertFalse(text(pager(main)).contains(dropped));

        clickMenu(main, R.id.action_add);
        add = follow(main);
        // Reset is on the AddAnalog screen here, not in the list. The pager reload is awaited
        // before its text is checked.
        click(add, R.id.reset);
        returnTo(main, add);
        assertEquals(0, server.storedFilms("pager").size());
        waitUntil(() -> text(pager(main)).contains(dropped));
        assertFalse(text(pager(main)).contains(added.get("title").getAsString()));
    }

    /** Job 6, type 11: the settings icon opens the scope screen; "own cinema" reloads the tab for that cinema. */
    @Test
    public void cinemaUserScopesTheTabToOwnCinema() {
        // A cinema user's scope is compared with answers for cinema c4.
        MainActivity main = analogTab(login("cinema1", "pass1"));
        openToolbarSettings(main);
        CinemaFilterActivity filter = follow(main);
        find(filter, R.id.showForCinema).performClick(); // a switch: toggles, with no click listener
        click(filter, R.id.btShow);
        returnTo(main, filter);
        waitUntil(() -> list(main).getAdapter().getItemCount() > 2);

        pagerFilms = ask("getFilmsForCinema&id=c4&periodStart=" + hour() + "&periodEnd=" + hour()
                + "&per-page=10&page=1&onlyFilmsOlderThenTheNoon=true");
        assertEquals(pagerFilms.size(), pager(main).getAdapter().getCount());
        // The cinema scope sends idCinema with forceAll=false, unlike the whole-run request in the
        // first test.
        JsonArray expected = analogues(s(pagerFilms, 0, "id"), "4", "&idCinema=c4&forceAll=false");
        String row = text(list(main).findViewHolderForAdapterPosition(2).itemView);
        assertTrue(row, row.contains(s(expected, 1, "title")));
        assertTrue(row, row.contains(money(expected.get(1).getAsJsonObject(), "sum")));
    }

    /** Job 6, type 14: one chosen cinema of the network scopes the analogues to it. */
    @Test
    public void networkUserScopesTheTabToOneChosenCinema() {
        MainActivity main = analogTab(login("network", "pass4"));
        openToolbarSettings(main);
        CinemaFilterActivity filter = follow(main);
        RecyclerView cinemas = list(filter, R.id.rvChoseDate);
        clickRow(cinemas, 1);
        // The cinema name is the row text up to the first comma or line break.
        String cinemaName = text(cinemas.findViewHolderForAdapterPosition(1).itemView).split("[,\\n]")[0];
        click(filter, R.id.btShow);
        returnTo(main, filter);
        waitUntil(() -> list(main).getAdapter().getItemCount() > 2);

        JsonArray all = ask("getCinemas&periodStart=" + hour() + "&periodEnd=" + hour());
        String cinemaId = null;
        // Maps the shown name back to an id; if several cinemas share the name, the last one wins,
        // and if none matches, the next assertion fails with the name as its message.
        for (int i = 0; i < all.size(); i++) if (s(all, i, "name").equals(cinemaName)) cinemaId = s(all, i, "id");
        assertNotNull(cinemaName, cinemaId);
        String film = s(top(), 0, "id");
        JsonArray expected = analogues(film, "4", "&idCinema=" + cinemaId + "&forceAll=false");
        String row = text(list(main).findViewHolderForAdapterPosition(2).itemView);
        assertTrue(row, row.contains(money(expected.get(1).getAsJsonObject(), "sum")));
    }

    // ---- rules and branches ----

    /** Opens AddAnalogActivity through the given tap, unticks the film and applies. */
    private void untick(MainActivity main, Runnable open, String title) {
        // open must start AddAnalogActivity, because follow expects it to be the next activity.
        open.run();
        AddAnalogActivity add = follow(main);
        tick(add, title);
        click(add, R.id.btAdd);
        returnTo(main, add);
    }

    /** The reset row belongs to the film whose analogues were changed: another pager film has none. */
    @Test
    public void resetRowShowsOnlyForTheChangedFilm() {
        pagerFilms = top();
        String film = s(pagerFilms, 0, "id");
        MainActivity main = analogTab(launch());
        // Drops the first analogue of the first pager film, storing a change only for that film.
        untick(main, () -> clickRow(list(main), 1), s(analogues(film, "4", ""), 1, "title"));
        assertShows(main, "Reset settings");

        // Another pager film has no stored change, so its list lacks the reset row; going back to
        // page 0 shows the row again.
        pager(main).setCurrentItem(1);
        waitUntil(() -> list(main).getAdapter().getItemCount() > 2);
        assertFalse(screen(main).contains("Reset settings"));
        pager(main).setCurrentItem(0);
        waitUntil(() -> list(main).getAdapter().getItemCount() > 2);
        assertShows(main, "Reset settings");
    }

    /** Resetting the pager also resets every film's analogue list (the app sends the folder "analog-*"). */
    @Test
    public void pagerResetAlsoResetsTheFilmsAnalogues() {
        pagerFilms = top();
        String film = s(pagerFilms, 0, "id");
        MainActivity main = analogTab(launch());
        untick(main, () -> clickRow(list(main), 1), s(analogues(film, "4", ""), 1, "title"));
        untick(main, () -> clickMenu(main, R.id.action_add), s(pagerFilms, 1, "title"));
        // Unticking a pager film leaves the film's analogue change in place, so one entry remains.
        assertEquals(1, server.storedFilms("analog-" + film).size());

        clickMenu(main, R.id.action_add);
        AddAnalogActivity add = follow(main);
        click(add, R.id.reset);
        returnTo(main, add);
        // Waits for the dropped pager film to return before waiting for the analogue list to
        // reload.
        waitUntil(() -> text(pager(main)).contains(s(pagerFilms, 1, "title")));
        waitUntil(() -> list(main).getAdapter().getItemCount() > 2);

        // The pager reset also clears the film's analogue key, and the list starts again from
        // element 1 of the unscoped analogues.
        assertEquals(0, server.storedFilms("analog-" + film).size());
        assertEquals(s(analogues(film, "4", ""), 1, "title"), listedTitles(main)[0]);
        assertFalse(screen(main).contains("Reset settings"));
    }
}
