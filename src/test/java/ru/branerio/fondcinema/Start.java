package ru.branerio.fondcinema;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import ru.branerio.fondcinema.activities.AuthActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: the host (Robolectric) creates App and launches MainActivity from the
 * manifest's launcher intent against the local server, as a guest or, with -Dlogin and -Dpassword,
 * logged in through the login screen; then it prints what the first screen shows (on a refused login,
 * the login screen and its toast).
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin=... -Dpassword=...]
 */
public class Start extends AppTest {

    @Test
    public void start() {
        String login = System.getProperty("login");
        Activity main = login == null ? launch() : enter(login, System.getProperty("password", ""));
        // A refused login stays on the login screen, whose toast says why.
        if (main instanceof AuthActivity && shadowOf(main).peekNextStartedActivity() == null)
            System.out.println("=== toast: " + toast());
        else if (main instanceof AuthActivity)
            main = follow(main);
        settle();
        StringBuilder tabs = new StringBuilder();
        for (View view : views(main.getWindow().getDecorView()))
            if (view.getId() > 0 && view.isShown()) {
                String name = main.getResources().getResourceEntryName(view.getId());
                if (name.startsWith("tab")) tabs.append(' ').append(name);
            }
        System.out.println("=== " + main.getClass().getSimpleName() + ", tabs:" + tabs);
        System.out.println(screen(main));
    }
}
