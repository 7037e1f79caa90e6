package ru.branerio.fondcinema;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import ru.branerio.fondcinema.activities.AuthActivity;
import ru.branerio.fondcinema.activities.MainActivity;
import ru.branerio.fondcinema.utils.Preferences;
import ru.branerio.fondcinema.utils.Utils;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric, started from its launcher intent, pointed at the local
 * server from stubs/ through the fondcinema.server setting. Network calls run on a tracked io pool so
 * that a test can wait for them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected LocalServer server;
    private ThreadPoolExecutor io;

    /**
     * Each test is a new start of the app, but Robolectric keeps the static fields of the app's classes
     * between tests: Utils would still read the previous test's preferences.
     */
    @Before
    public void startServer() throws Exception {
        Field prefs = Utils.class.getDeclaredField("sPreferences");
        prefs.setAccessible(true);
        prefs.set(null, Preferences.newInstance(RuntimeEnvironment.getApplication()));
        server = LocalServer.start(0);
        System.setProperty("fondcinema.server", server.url());
        io = new ThreadPoolExecutor(4, 16, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.from(io));
    }

    @After
    public void stopServer() {
        RxJavaHooks.reset();
        io.shutdownNow();
        server.stop();
        System.clearProperty("fondcinema.server");
    }

    /** A new server on the same port: it no longer knows the sessions, so signed-in calls answer 401. */
    protected void restartServer() {
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        server = LocalServer.start(port);
    }

    /** Runs the main looper until the network calls and what they post are done. */
    protected void settle() {
        int quiet = 0;
        for (int i = 0; quiet < 4 && i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quiet = io.getActiveCount() == 0 && io.getQueue().isEmpty() ? quiet + 1 : 0;
            sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds (timers such as retries and debounces run in real time). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        settle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(50);
            settle();
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's start: the launcher activity of the manifest, as the host starts it. */
    protected MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertNotNull(intent);
        MainActivity main = (MainActivity) start(intent);
        settle();
        return main;
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the given one started last, as the system would. */
    protected <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        T activity = start(next);
        settle();
        return activity;
    }

    /** Logs in through the toolbar's profile item and the login screen, as a user would. */
    protected MainActivity login(String login, String password) {
        return follow(enter(login, password));
    }

    /** The login screen, opened from the toolbar's profile item, once its enter with these is answered. */
    protected AuthActivity enter(String login, String password) {
        MainActivity main = launch();
        clickMenu(main, R.id.action_cabinet);
        AuthActivity auth = follow(main);
        this.<EditText>find(auth, R.id.login2).setText(login);
        this.<EditText>find(auth, R.id.pass2).setText(password);
        click(auth, R.id.enter);
        waitUntil(() -> find(auth, R.id.progressBar).getVisibility() != View.VISIBLE);
        return auth;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V find(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return (V) view;
    }

    protected void click(Activity activity, int id) {
        assertTrue(find(activity, id).performClick());
        settle();
    }

    /** Taps a toolbar menu item of the activity's visible toolbars. */
    protected void clickMenu(Activity activity, int itemId) {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof Toolbar && view.isShown()) {
                MenuItem item = ((Toolbar) view).getMenu().findItem(itemId);
                if (item != null) {
                    assertTrue(((Toolbar) view).getMenu().performIdentifierAction(itemId, 0));
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + activity.getResources().getResourceEntryName(itemId));
    }

    /** Taps row i of the list, by its item view. */
    protected void clickRow(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        assertTrue(holder.itemView.performClick());
        settle();
    }

    protected static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
        return all;
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static String visibleText(View root) {
        StringBuilder out = new StringBuilder();
        for (View view : views(root))
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
                out.append(((TextView) view).getText()).append('\n');
        return out.toString();
    }

    protected static String screen(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void assertShows(Activity activity, String text) {
        String shown = screen(activity);
        assertTrue("'" + text + "' not in:\n" + shown, shown.contains(text));
    }

    protected static void assertToast(String text) {
        assertEquals(text, toast());
    }
}
