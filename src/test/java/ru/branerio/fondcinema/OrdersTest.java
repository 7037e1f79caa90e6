/*
 * Robolectric tests that drive the orders tab of MainActivity against the local server inherited
 * as server, and check each list against what the same endpoints return through this file's own
 * http helper. A test opens a category through launch, categories and clickRow, then reads rows
 * with rowText; holder lays the RecyclerView out so that rows exist, and visibleTextOf joins their
 * visible texts. The fault tests stop the server, and one restarts it, before the step they check.
 * The device id that every server call and server lookup uses is the "UUID" string kept in default
 * preferences.
 */
package ru.branerio.fondcinema;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import ru.branerio.fondcinema.activities.FollowedActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.activities.OrderActivity;
import ru.branerio.fondcinema.activities.ReleaseWeekActivity;
import ru.branerio.fondcinema.activities.ReleasesActivity;
import ru.branerio.fondcinema.activities.ResearchActivity;
import ru.branerio.fondcinema.fragments.BottomSheetFragment;
import ru.branerio.fondcinema.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders tab: reports, research documents, the release schedule with its weeks and releases,
 * following releases with push, and the followed releases screen.
 */
public class OrdersTest extends AppTest {

    /**
     * The order matters: the reports test compares it with the permissions the screen requested,
     * and grantStorage passes the same array back.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    // ---- jobs ----

    @Test
    public void ordersTabListsCategoriesAndEachOpensItsScreen() {
        MainActivity main = launch();
        // categories switches to the orders tab first, so the fragment's list is bound before rows
        // are read.
        RecyclerView list = categories(main);
        // Rows are trimmed because rowText ends every text with a newline.
        assertEquals(Arrays.asList("Reports", "Release schedule", "Research"),
                Arrays.asList(rowText(list, 0).trim(), rowText(list, 1).trim(), rowText(list, 2).trim()));
        // Row indices map to screens in this order; openCategory callers rely on the same indices
        // (0 reports, 1 schedule, 2 research).
        Class<?>[] screens = {OrderActivity.class, ReleaseWeekActivity.class, ResearchActivity.class};
        for (int i = 0; i < 3; i++) {
            clickRow(list, i);
            // getNextStartedActivity consumes the recorded intent, so each pass checks only the
            // screen its own click started.
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void reportsShowNewestFirstAndTapDownloadsTheFile() {
        OrderActivity reports = openCategory(0);
        RecyclerView list = find(reports, R.id.my_recycler_view);
        // The expected order is built from the same endpoint the screen reads, sorted by
        // published_at descending; items published at 100 and 200 are expected as 200 then 100.
        JsonArray items = get("/api/v1/files-en/").getAsJsonObject().getAsJsonArray("items");
        List<JsonObject> newest = new ArrayList<>();
        for (JsonElement e : items) newest.add(e.getAsJsonObject());
        newest.sort((a, b) -> Long.compare(b.get("published_at").getAsLong(), a.get("published_at").getAsLong()));
        assertEquals(newest.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < newest.size(); i++)
            assertTrue(rowText(list, i).startsWith(newest.get(i).get("title").getAsString() + "\n"));
        JsonObject first = newest.get(0);
        String row = rowText(list, 0);
        assertTrue(row, row.contains(first.get("films").getAsString()));
        // The amount is formatted with the same Utils helper the app uses, so this checks the
        // formatted amount itself and not the helper's number rules.
        assertTrue(row, row.contains(Utils.getPriceByLang(first.get("money_en").getAsString(), "0")));
        assertTrue(row, row.contains("$"));

        clickRow(list, 0);
        // The first tap only asks for storage permissions; no download is queued until
        // grantStorage answers.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(reports).getLastRequestedPermission().requestedPermissions));
        grantStorage(reports);
        DownloadManager.Request request = lastDownload();
        // The download URL is the base URL and the English path joined by a slash.
        assertEquals(first.get("thumbnail_base_url").getAsString() + "/" + first.get("thumbnail_path_en").getAsString(),
                shadowOf(request).getUri().toString());
        assertEquals(first.get("title").getAsString(), shadowOf(request).getTitle().toString());
        assertToast("Download started");
    }

    @Test
    public void researchListsDocumentsLoadsMoreOnScrollAndDownloads() {
        ResearchActivity research = openCategory(2);
        RecyclerView list = find(research, R.id.rv_research);
        // The research list loads after the screen opens, so the test waits for the first rows
        // before comparing.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        JsonArray page1 = post("/api/v1/research-documents/?per-page=10&page=1", "lang=en").getAsJsonArray();
        // The page is fetched with per-page=10, and the list must hold exactly that first page.
        assertEquals(10, list.getAdapter().getItemCount());
        JsonObject doc = page1.get(0).getAsJsonObject();
        // The row shows nothing but title and body, each ending with a newline.
        assertEquals(doc.get("title").getAsString() + "\n" + doc.get("body").getAsString() + "\n", rowText(list, 0));

        scrollToEnd(list);
        JsonArray page2 = post("/api/v1/research-documents/?per-page=10&page=2", "lang=en").getAsJsonArray();
        // With a second page of 4 documents the list must hold 14 rows.
        assertEquals(10 + page2.size(), list.getAdapter().getItemCount());
        assertTrue(rowText(list, 10).startsWith(page2.get(0).getAsJsonObject().get("title").getAsString()));

        // Leaving the screen and coming back keeps what was loaded.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(research);
        // After pause and resume the loop keeps settling for a second, so any reload that resume
        // starts has time to change the count before it is checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(research);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) settle();
        assertEquals(10 + page2.size(), list.getAdapter().getItemCount());

        clickRow(list, 1);
        grantStorage(research);
        DownloadManager.Request request = lastDownload();
        JsonObject second = page1.get(1).getAsJsonObject();
        // Unlike reports, the research download URL is the fileEn field as it stands, with no base
        // URL joined.
        assertEquals(second.get("fileEn").getAsString(), shadowOf(request).getUri().toString());
        assertEquals(second.get("title").getAsString(), shadowOf(request).getTitle().toString());
    }

    @Test
    public void releaseScheduleShowsWeeksScrolledToTheComingWeekAndFiltersByText() {
        ReleaseWeekActivity schedule = openCategory(1);
        RecyclerView list = find(schedule, R.id.my_recycler_view);
        // An empty search returns every week, up to the 100 the request asks for.
        JsonArray weeks = weeks("");
        assertEquals(weeks.size(), list.getAdapter().getItemCount());
        // The loop keeps the last week whose statusWeek is 3; the test needs at least one such
        // week, or weeks.get(-1) fails.
        int coming = -1;
        for (int i = 0; i < weeks.size(); i++)
            if (weeks.get(i).getAsJsonObject().get("statusWeek").getAsInt() == 3) coming = i;
        assertEquals(coming, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        JsonObject week = weeks.get(coming).getAsJsonObject();
        // Week titles are shown upper-cased, so the expected text is upper-cased too.
        assertTrue(rowText(list, coming).contains(week.get("title").getAsString().toUpperCase()));

        this.<EditText>find(schedule, R.id.q).setText("Ice");
        // settle lets the filter run after the text change before the rows are counted.
        settle();
        JsonArray found = weeks("Ice");
        // The server's own search for the same text must find exactly one week, and the list must
        // shrink to that one row.
        assertEquals(1, found.size());
        assertEquals(1, list.getAdapter().getItemCount());
        String row = rowText(list, 0);
        assertTrue(row, row.contains(found.get(0).getAsJsonObject().get("title").getAsString().toUpperCase()));
        assertTrue(row, row.contains("Ice Flight"));
    }

    @Test
    public void weekShowsItsReleasesWithForecastsAndRowsExpand() {
        ReleasesActivity releases = openWeekOf("Ice Flight");
        RecyclerView list = find(releases, R.id.my_recycler_view);
        JsonObject rel = release("r09");
        int i = rowOf(list, "Ice Flight");
        String row = rowText(list, i);
        // The collapsed row shows these texts in this order, ending with the release date
        // formatted by Utils.formatDate.
        assertTrue(row, row.contains("Ice Flight\nThriller\nVector Film\nLicence: 121000202\n16+\n"
                + Utils.formatDate(rel.get("releaseDate").getAsLong())));
        // No money amount is visible until the row is expanded.
        assertFalse(row, row.contains("$"));

        clickRow(list, i);
        row = rowText(list, i);
        // After the expanding tap the whole-period figures are the ones shown.
        assertTrue(row, row.contains(figures(rel, "Total")));
        assertTrue(row, row.contains("First weekend\nWhole period\n")); // the tabs, as they switch

        click(list, i, R.id.tab_left);
        row = rowText(list, i);
        // tab_left switches the same expanded row to the first-weekend figures.
        assertTrue(row, row.contains(figures(rel, "Week")));
    }

    @Test
    public void followAsksForPushThenFollowsAndUnfollowRemovesIt() {
        ReleasesActivity releases = openWeekOf("Ice Flight");
        RecyclerView list = find(releases, R.id.my_recycler_view);
        int row = rowOf(list, "Ice Flight");
        // Tapping follow while push is not yet on shows the push dialog first.
        click(list, row, R.id.follow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes both turns push on for this device and follows the release; the server records are
        // checked, not only the screen.
        assertTrue(dialog.findViewById(R.id.yes).performClick());
        settle();
        assertEquals(Boolean.TRUE, server.pushEnabled(uuid()));
        assertEquals(Collections.singletonList("r09"), server.followedReleases(uuid()));
        assertToast("Added to followed");
        // The follow button's label becomes the row's last visible text.
        assertTrue(rowText(list, row).endsWith("Unfollow\n"));
        assertEquals(View.VISIBLE, holder(list, row).findViewById(R.id.star).getVisibility());

        click(list, row, R.id.follow);
        // The second tap unfollows with no dialog step in the test, and the server's list is empty
        // at once.
        assertEquals(Collections.emptyList(), server.followedReleases(uuid()));
        assertTrue(rowText(list, row).endsWith("Follow\n"));
        // The star is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, holder(list, row).findViewById(R.id.star).getVisibility());
    }

    @Test
    public void followedScreenUnfollowsTogglesPushAndDeletesAll() {
        ReleaseWeekActivity schedule = openCategory(1);
        for (String id : new String[]{"r09", "r12", "r14"})
            post("/api/v1/release-schedule-followed/add/", "device_id=" + uuid() + "&release_id=" + id + "&lang=en");
        clickMenu(schedule, R.id.action_followed);
        FollowedActivity followed = follow(schedule);
        RecyclerView list = find(followed, R.id.my_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0).startsWith("Ice Flight"));

        // On this screen the follow button unfollows and removes the row at once.
        click(list, 0, R.id.follow);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(server.followedReleases(uuid()).contains("r09"));

        // sheetAction returns the label from before the tap: "Turn on" means push was off and this
        // tap turns it on; the next label shows the new state.
        assertEquals("Turn on notifications", sheetAction(followed, R.id.turnOffPush));
        assertEquals(Boolean.TRUE, server.pushEnabled(uuid()));
        assertEquals("Turn off notifications", sheetAction(followed, R.id.turnOffPush));
        assertEquals(Boolean.FALSE, server.pushEnabled(uuid()));

        sheetAction(followed, R.id.deleteAllFollowed);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(Collections.emptyList(), server.followedReleases(uuid()));
    }

    // ---- faults of the paths above ----

    @Test
    public void firstLoadErrorsShowTheMessageAnEmptyListAndNoSpinner() {
        MainActivity main = launch();
        RecyclerView categories = categories(main);
        // The server is stopped only after MainActivity has loaded, so just the category screens'
        // first loads fail.
        server.stop();
        // Only rows 0 and 1 are tried, as their screens use my_recycler_view; research uses
        // rv_research.
        for (int i = 0; i < 2; i++) {
            clickRow(categories, i);
            Activity screen = follow(main);
            RecyclerView list = find(screen, R.id.my_recycler_view);
            // The list is given a full-height layout, so any rows the adapter had would be
            // counted.
            layout(list, 1920);
            assertEquals(0, list.getAdapter().getItemCount());
            assertToast("Failed to get the data");
            assertEquals(View.GONE, find(screen, R.id.progressBar).getVisibility());
            // Resetting toasts keeps the next pass from passing on the previous screen's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void pushDialogNoOrAnErrorFollowsNothingAndAsksAgain() {
        ReleasesActivity releases = openWeekOf("Ice Flight");
        RecyclerView list = find(releases, R.id.my_recycler_view);
        int row = rowOf(list, "Ice Flight");
        click(list, row, R.id.follow);
        Dialog first = ShadowDialog.getLatestDialog();
        // No closes the dialog without any push call; a null push state on the server means
        // nothing was sent.
        assertTrue(first.findViewById(R.id.no).performClick());
        settle();
        assertFalse(first.isShowing());
        assertNull(server.pushEnabled(uuid()));

        click(list, row, R.id.follow);
        Dialog second = ShadowDialog.getLatestDialog();
        // Each tap that needs push builds a new dialog, so identity tells a fresh prompt from the
        // old one.
        assertTrue(second != first && second.isShowing());
        // The server is stopped between showing the dialog and tapping yes, so the push request is
        // the call that fails.
        server.stop();
        assertTrue(second.findViewById(R.id.yes).performClick());
        settle();
        assertToast("Failed to get the data");
        assertEquals(View.GONE, find(releases, R.id.progressBar).getVisibility());
        assertEquals(Collections.emptyList(), server.followedReleases(uuid()));
        assertTrue(rowText(list, row).endsWith("Follow\n"));
        click(list, row, R.id.follow);
        // After the failure push is still off, so the next tap asks again.
        assertTrue(ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void researchPageThatFailedLoadsOnTheNextScroll() {
        ResearchActivity research = openCategory(2);
        RecyclerView list = find(research, R.id.rv_research);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // With the server stopped the page 2 request fails and the list keeps its 10 rows.
        server.stop();
        scrollToEnd(list);
        assertEquals(10, list.getAdapter().getItemCount());
        restartServer();
        // Scrolling up first makes the next scrollToEnd move the list again, which is what asks
        // for the failed page once more.
        list.scrollBy(0, -100);
        scrollToEnd(list);
        JsonArray page2 = post("/api/v1/research-documents/?per-page=10&page=2", "lang=en").getAsJsonArray();
        assertEquals(10 + page2.size(), list.getAdapter().getItemCount());
        assertTrue(rowText(list, 10).startsWith(page2.get(0).getAsJsonObject().get("title").getAsString()));
    }

    // ---- helpers ----

    /** The FK forecast with its accuracy against real sales, and the real sales, for Week or Total. */
    private static String figures(JsonObject rel, String period) {
        // The field names are built from the period: "Week" reads forecastFkWeek_en and
        // realSalesWeek_en.
        float fk = rel.get("forecastFk" + period + "_en").getAsFloat();
        float real = rel.get("realSales" + period + "_en").getAsFloat();
        // Two lines, the formatted forecast and the value Utils.tochnost computes from real and
        // forecast, each newline-ended to match rowText output.
        return Utils.getPriceByLang(fk, 0) + "\n" + Utils.tochnost(real, 0, fk, 0) + "\n";
    }

    private RecyclerView categories(MainActivity main) {
        click(main, R.id.taborders);
        // The list is taken from the orders fragment's own view, not by id from the activity.
        return main.fragmentOrder.getView().findViewById(R.id.my_recycler_view);
    }

    /**
     * The caller's variable type picks T; a row whose screen is of another class fails with a
     * ClassCastException at the assignment.
     */
    private <T extends Activity> T openCategory(int row) {
        MainActivity main = launch();
        clickRow(categories(main), row);
        return follow(main);
    }

    private ReleasesActivity openWeekOf(String title) {
        ReleaseWeekActivity schedule = openCategory(1);
        // The week row is found by a release title it contains, not by position.
        clickRow(find(schedule, R.id.my_recycler_view), rowOf(find(schedule, R.id.my_recycler_view), title));
        return follow(schedule);
    }

    private static int rowOf(RecyclerView list, String text) {
        // The first row whose visible text contains the text wins; holder lays out the whole list,
        // so rows off the screen are searched too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (rowText(list, i).contains(text)) return i;
        throw new AssertionError("no row with " + text);
    }

    /** Opens the followed screen's bottom sheet, taps the item, returns the label it had. */
    private String sheetAction(AppCompatActivity activity, int id) {
        // The settings menu item opens the bottom sheet.
        clickMenu(activity, R.id.action_settings);
        BottomSheetFragment sheet = null;
        // The loop keeps the last added BottomSheetFragment, so after repeated opens the newest
        // sheet is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof BottomSheetFragment && f.isAdded()) sheet = (BottomSheetFragment) f;
        assertNotNull("no bottom sheet", sheet);
        View item = sheet.getDialog().findViewById(id);
        // The label is read before the tap because the tap can change it.
        String label = AppTest.visibleText(item).trim();
        assertTrue(item.performClick());
        settle();
        return label;
    }

    private void grantStorage(Activity activity) {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow grant makes later permission checks pass; the result callback is then called
        // by hand, as no system dialog answers under Robolectric.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
    }

    private static DownloadManager.Request lastDownload() {
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Exactly one download must have been queued, so a tap that queued two fails here.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(0);
        if (request == null) request = shadow.getRequest(1);
        assertNotNull(request);
        return request;
    }

    private String uuid() {
        // Empty when no device id has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("UUID", "");
    }

    private JsonArray weeks(String search) {
        // The weeks array of the first page of at most 100, filtered by search for this device in
        // English.
        return post("/api/v1/release-schedule-week_custom/?per-page=100&page=1",
                "device_id=" + uuid() + "&search=" + search + "&lang=en").getAsJsonObject().getAsJsonArray("weeks");
    }

    private JsonObject release(String id) {
        // Every release of every week is scanned; an unknown id fails the test rather than
        // returning null.
        for (JsonElement w : weeks(""))
            for (JsonElement r : w.getAsJsonObject().getAsJsonArray("releases"))
                if (r.getAsJsonObject().get("id").getAsString().equals(id)) return r.getAsJsonObject();
        throw new AssertionError("no release " + id);
    }

    private static void layout(RecyclerView list, int height) {
        // A fixed 1080-pixel width with an exact height controls how many rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    private void scrollToEnd(RecyclerView list) {
        // A 600-pixel height leaves later rows off the screen, so a large scroll reaches the end
        // of the list and can trigger the next page.
        layout(list, 600);
        list.scrollBy(0, 100000);
        settle();
    }

    private static View holder(RecyclerView list, int i) {
        // AT_MOST with 20000 pixels lets the list grow tall enough to bind every row, so
        // findViewHolderForAdapterPosition finds rows past the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    private static String rowText(RecyclerView list, int i) {
        return visibleTextOf(holder(list, i));
    }

    /** Visible texts of a row, whether or not the row's window is shown. */
    private static String visibleTextOf(View row) {
        StringBuilder out = new StringBuilder();
        // Each visible, non-empty TextView contributes its text and a newline, in view-tree order.
        for (View v : views(row))
            if (v instanceof android.widget.TextView && visible(v, row)
                    && ((android.widget.TextView) v).getText().length() > 0)
                out.append(((android.widget.TextView) v).getText()).append('\n');
        return out.toString();
    }

    private static boolean visible(View v, View root) {
        // The walk checks the view and each parent up to and including the row; any non-VISIBLE
        // one hides the text. isShown is not used since the row's window need not be attached.
        for (View p = v; p != null; p = p == root ? null : (View) p.getParent())
            if (p.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    private void click(RecyclerView list, int row, int id) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(holder(list, row).findViewById(id).performClick());
        settle();
    }

    private JsonElement get(String path) {
        return http("GET", path, null);
    }

    private JsonElement post(String path, String form) {
        return http("POST", path, form);
    }

    private JsonElement http(String method, String path, String form) {
        try {
            // server.url is the local server's base, so these requests reach the same data the app
            // reads.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod(method);
            // A form turns the request into a URL-encoded body; GET requests pass null and send no
            // body.
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes the Scanner read the whole response as one token before
                // it is parsed as JSON.
                return new JsonParser().parse(s.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, ends the
            // test as an assertion failure.
            throw new AssertionError(e);
        }
    }
}
